/*
 * Creates the Retrofit clients for three services, each built on first request and reused
 * afterwards. Each client parses JSON with Gson and delivers callbacks through MAIN_THREAD.
 * serviceUrl lets the system property collage.service.url swap the host of all three base URLs
 * while keeping their paths.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public final static String PLACE_SEARCH = "https://api.accuweather.com/locations/v1/cities/";
    public final static String KEY_GENRAT = "https://api.accuweather.com/locations/v1/cities/geoposition/";
    public static final String FIREBASE_URL = "https://collage-app.example/";

    /**
     * Null until the matching getter first runs, then kept for the life of the process.
     */
    private static Retrofit apiKeyRetrofit = null;
    private static Retrofit weatherRetrofit = null;
    private static Retrofit placeRetrofit = null;
    /** Answers reach the callbacks on the main thread, where they touch the views. */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * The service's address: the system property collage.service.url (e.g. "http://127.0.0.1:40123/")
     * takes the place of the url's "scheme://host/" part when it is set.
     */
    public static String serviceUrl(String url) {
        String service = System.getProperty("collage.service.url");
        return service == null ? url : service + url.substring(url.indexOf('/', url.indexOf("://") + 3) + 1);
    }


    public static Retrofit getApikey() {
        if (apiKeyRetrofit == null) {
            // Later changes to the property do not affect a client once it is built.
            apiKeyRetrofit = new Retrofit.Builder()
                    .baseUrl(serviceUrl(FIREBASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return apiKeyRetrofit;
    }
    public static Retrofit getWeatherKey() {
        if (weatherRetrofit == null) {
            weatherRetrofit = new Retrofit.Builder()
                    .baseUrl(serviceUrl(KEY_GENRAT))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return weatherRetrofit;
    }

    public static Retrofit getPlaceList() {
        if (placeRetrofit == null) {
            placeRetrofit = new Retrofit.Builder()
                    .baseUrl(serviceUrl(PLACE_SEARCH))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return placeRetrofit;
    }
}
