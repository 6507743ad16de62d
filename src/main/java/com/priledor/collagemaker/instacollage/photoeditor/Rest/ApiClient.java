package com.priledor.collagemaker.instacollage.photoeditor.Rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit requires each base URL to end with '/', or building the client throws.
 */
public class ApiClient {
    public final static String PLACE_SEARCH = "https://api.accuweather.com/locations/v1/cities/";
    public final static String KEY_GENRAT = "https://api.accuweather.com/locations/v1/cities/geoposition/";
    public static final String FIREBASE_URL = "https://collage-app.example/";

    private static Retrofit apiKeyRetrofit = null;
    private static Retrofit weatherRetrofit = null;
    private static Retrofit placeRetrofit = null;


    /**
     * Built on first call and reused afterwards; every client parses responses with Gson.
     */
    public static Retrofit getApikey() {
        if (apiKeyRetrofit == null) {
            apiKeyRetrofit = new Retrofit.Builder()
                    .baseUrl(FIREBASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return apiKeyRetrofit;
    }
    public static Retrofit getWeatherKey() {
        if (weatherRetrofit == null) {
            weatherRetrofit = new Retrofit.Builder()
                    .baseUrl(KEY_GENRAT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return weatherRetrofit;
    }

    public static Retrofit getPlaceList() {
        if (placeRetrofit == null) {
            placeRetrofit = new Retrofit.Builder()
                    .baseUrl(PLACE_SEARCH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return placeRetrofit;
    }
}
