/*
 * Base activity that closes its dialog when the activity stops.
 */
package com.ralsator.sticker.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

public class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public AlertDialog dialog;

    static {
        DEFAULT_STATE = 0;
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public final void onStop() {
        super.onStop();
        // Only a dialog that is showing is dismissed, and only the one held in this field; other
        // dialogs are left alone.
        Dialog current = this.dialog;
        if (current != null) {
            if (current.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
