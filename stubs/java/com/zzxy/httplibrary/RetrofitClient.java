// Stand-in for the in-house HTTP library com.zzxy.httplibrary (not to be had): hands on to the served
// Retrofit with the Gson converter. The base URL is the setting garrilix.baseUrl (a system property,
// read when a service is made), which defaults to the stand-in server on this machine. Answers arrive on the
// main thread, as Retrofit gives them on Android.
package com.zzxy.httplibrary;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static final String BASE_URL_PROPERTY = "garrilix.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8866/";

    private static RetrofitClient instance;
    private Retrofit retrofit;

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public synchronized <T> T create(Class<T> service) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit.create(service);
    }
}
