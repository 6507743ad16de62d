/*
 * Declares three HTTP calls whose relative paths resolve against the base URL of the Retrofit
 * instance that creates the interface. Each method parameter is sent as a query parameter in the
 * request URL, and each method returns a Call that runs only when executed or enqueued.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Rest;

import com.priledor.collagemaker.instacollage.photoeditor.Model.Key;
import com.priledor.collagemaker.instacollage.photoeditor.Model.PlaceDatum;
import com.priledor.collagemaker.instacollage.photoeditor.Model.WeatherKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @POST("search.json")
    Call<WeatherKey> getWeatherKey(
            @Query("q") String q,
            @Query("apikey") String apikey);

    @GET("autocomplete.json")
    Call<List<PlaceDatum>> getPlace(
            @Query("apikey") String apikey,
            @Query("language") String language,
            @Query("q") String q);

    @GET("weatherkey.json")
    Call<Key> getApiKey(
            @Query("dl")
                    int key);
}
