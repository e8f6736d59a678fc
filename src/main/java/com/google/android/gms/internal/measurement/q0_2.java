/*
 * Static helper that resolves a drawable through ContextCompat, which handles the platform version
 * differences, and sets it as a view's background.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class q0_2 {

    /**
     * Sets a drawable resource as the view's background, e.g. the select and unselect backgrounds
     * of the editor's tool icons.
     */
    public static void n(Context context, int drawableRes, View view) {
        // The drawable is resolved with the given context's theme.
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
