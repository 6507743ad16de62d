package com.priledor.collagemaker.instacollage.photoeditor.Model;

/**
 * The answer of ApiInterface.getApiKey: the key the weather and place requests send.
 */
public class Key {
    private String key;

    public String getKey() {
        return key;
    }
}
