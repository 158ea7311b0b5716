package com.TortaLio;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * Application class. It keeps the push id of this device, which register and login send as
 * device_token.
 */
public class Elia extends Application {
    /**
     * Stays null until the push service reports its ids.
     */
    public static String device_token;

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                device_token = userId;
            }
        });
    }
}
