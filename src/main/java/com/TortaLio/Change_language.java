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
        // The screen's own resources.
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // The application's resources, so screens opened afterwards start in this language.
        Resources app_resources = context.getApplicationContext().getResources();
        Configuration app_config = new Configuration(app_resources.getConfiguration());
        app_config.setLocale(locale);
        app_config.setLayoutDirection(locale);
        app_resources.updateConfiguration(app_config, app_resources.getDisplayMetrics());
    }
}
