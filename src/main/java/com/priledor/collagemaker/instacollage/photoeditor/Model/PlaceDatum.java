/*
 * Holds one place's localized name, filled in by Gson from the autocomplete response.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One place of the autocomplete answer.
 */
public class PlaceDatum {
    @SerializedName("LocalizedName")
    private String localizedName;

    public String getLocalizedName() {
        return localizedName;
    }
}
