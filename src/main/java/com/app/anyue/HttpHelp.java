package com.app.anyue;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for every screen. The base address is the JVM system property anyue.host, or
 * Constants.HOST when it is unset.
 */
public class HttpHelp {
    private static HttpHelp instance;
    private final Retrofit retrofit;

    private HttpHelp() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("anyue.host", Constants.HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized HttpHelp getInstance() {
        if (instance == null) {
            instance = new HttpHelp();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
