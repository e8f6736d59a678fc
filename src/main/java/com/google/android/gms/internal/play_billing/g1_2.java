package com.google.android.gms.internal.play_billing;

import android.content.Context;

import com.ralsator.sticker.activity.LanguageActivity;

/**
 * Applies the saved language on each screen; the same work as LanguageActivity.setAppLocale.
 */
public final class g1_2 {

    public static void E(Context context, String languageCode) {
        LanguageActivity.setAppLocale(context, languageCode);
    }
}
