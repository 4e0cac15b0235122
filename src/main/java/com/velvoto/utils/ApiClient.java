package com.velvoto.utils;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Makes a Retrofit service on Constants.BASE_URL whose callbacks run on the main thread, where they
     * touch the views.
     */
    public static <S> S generateService(Class<S> serviceClass) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .callbackExecutor(mainHandler::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
