package com.rentenix.life.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the server that Config names, once per base URL. Answers are
 * handed to the callbacks on the main thread.
 */
public class RestClient {

    private static ApiService apiService;
    private static String serviceBaseUrl;

    public static synchronized ApiService getModalApiService(Context context) {
        String baseUrl = Config.getBaseURL();
        if (apiService == null || !baseUrl.equals(serviceBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            apiService = retrofit.create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return apiService;
    }
}
