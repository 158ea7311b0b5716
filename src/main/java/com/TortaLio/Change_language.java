package com.TortaLio;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code ("ar" or "en") to the given context and to the application, so strings
 * and layout direction follow it.
 */
public class Change_language {

    public static void lang(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // The screen's own resources, and the application's, so screens opened afterwards start in
        // this language.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
