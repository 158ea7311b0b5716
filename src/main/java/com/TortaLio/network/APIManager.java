package com.TortaLio.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app. The server address comes from the "api.url" system
 * property, else the local default.
 */
public class APIManager {
    private static APIManager instance;
    private API api;

    private APIManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers go to the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        api = retrofit.create(API.class);
    }

    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    public API getAPI() {
        return api;
    }
}
