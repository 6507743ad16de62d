package com.priledor.collagemaker.instacollage.photoeditor.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The place the geoposition search finds for "lat,lon"; its Key names the place in the current
 * conditions request.
 */
public class WeatherKey {
    @SerializedName("Key")
    private String key;

    public String getKey() {
        return key;
    }
}
