package com.gallanix.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the school's web API. The address is the setting
 * "school.api.url" (a system property), by default the server on this machine.
 */
public class ServiceGenerator {

    public static final String API_BASE_URL_SETTING = "school.api.url";
    public static final String DEFAULT_API_BASE_URL = "http://localhost:8088/";

    public static <S> S createService(Class<S> serviceClass) {
        // A new Retrofit is built on every call. The property is read each time, so a change
        // applies to later services.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_BASE_URL_SETTING, DEFAULT_API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
