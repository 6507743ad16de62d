/*
 * Builds the home screen's template rows and keeps app-wide state in static fields: the image
 * folder list, rebuilt from the media store on every resume, and two keys fetched by a chain of
 * asynchronous calls. onCreate asks TemplateDataManager for each photo count from 2 to 5 in turn
 * and hands the four lists to the row adapter. onResume refreshes the folders and, while either
 * key is still null, starts the key chain: first the service key, then the place key, which needs
 * that key and a last known location. The permission dialog asks for storage and location access
 * together under one request code.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.Manifest;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Adapter.AllCombination_image_Adapter;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.Model.ImageFolder;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Key;
import com.priledor.collagemaker.instacollage.photoeditor.Model.WeatherKey;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.Rest.ApiClient;
import com.priledor.collagemaker.instacollage.photoeditor.Rest.ApiInterface;
import com.priledor.collagemaker.instacollage.photoeditor.utils.TemplateDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: the collage templates in rows by photo count, row N holding the (N+2)-photo
 * templates. It also gathers the device's image folders and the weather service keys that the
 * picker and the sticker screens read.
 */
public class All_Combination_Images extends AppCompatActivity {
    /**
     * Request code sent with the four permissions in initPermissionDialog.
     */
    private static final int PERMISSION_REQUEST = 1;

    /**
     * loadFolds replaces this with a new list each time instead of clearing it, so a reader
     * holding the old list keeps the old entries.
     */
    public static ArrayList<ImageFolder> folds = new ArrayList<>();
    public static TemplateDataManager templateDataManager;
    public static String X_API_KEY;
    public static String Weather_Key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_combination_images);
        templateDataManager = TemplateDataManager.getInstance();
        List<List<CollageViewDataSet>> allTemplates = new ArrayList<>();
        // Each count needs setSpecifiedTemplatesCopy before getSpecifiedTemplatesCopy, and the
        // lists are added in count order, so index 0 of the outer list holds the 2-photo templates
        // and index 3 the 5-photo ones.
        for (int count = 2; count <= 5; count++) {
            templateDataManager.setSpecifiedTemplatesCopy(count);
            allTemplates.add(templateDataManager.getSpecifiedTemplatesCopy());
        }
        RecyclerView recyclerView = findViewById(R.id.rv_all_combination);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AllCombination_image_Adapter(this, allTemplates));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back (e.g. from the permission request or after new photos) refreshes both.
        loadFolds();
        // Both keys are static, so once each has a value no resume fetches them again while the
        // process lives; a null in either one restarts the whole chain.
        if (X_API_KEY == null || Weather_Key == null) {
            loadKeys();
        }
    }

    /**
     * One entry per folder holding images, in the media store's order, with its image count.
     * Without the storage permission the query fails and the list stays empty.
     */
    private void loadFolds() {
        // Keyed by folder path, and the linked map keeps the order in which folders are first met:
        // rows /a/x.jpg, /b/y.jpg, /a/z.jpg give a with 2 pictures, then b with 1.
        LinkedHashMap<String, ImageFolder> found = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null)) {
            // A null cursor skips the loop and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                File parent = new File(cursor.getString(0)).getParentFile();
                if (parent == null) continue;
                ImageFolder folder = found.get(parent.getPath());
                if (folder == null) {
                    folder = new ImageFolder(parent.getPath(), parent.getName());
                    found.put(parent.getPath(), folder);
                }
                folder.addPic();
            }
        } catch (Exception e) {
            // Any failure ends the scan, including a row whose path is null, since new File(null)
            // throws; the folders found up to that point are still published below.
            e.printStackTrace();
        }
        folds = new ArrayList<>(found.values());
    }

    /**
     * Asks for the service key, then for the place key of the last known location. A failed call
     * leaves the key as it was.
     */
    private void loadKeys() {
        ApiClient.getApikey().create(ApiInterface.class).getApiKey(1).enqueue(new Callback<Key>() {
            @Override
            public void onResponse(Call<Key> call, Response<Key> response) {
                // An empty body or a null key keeps any key from an earlier run, and in either
                // case the chain goes on to the place key using that earlier key.
                if (response.body() != null && response.body().getKey() != null) {
                    X_API_KEY = response.body().getKey();
                }
                loadWeatherKey();
            }

            @Override
            public void onFailure(Call<Key> call, Throwable t) {
                loadWeatherKey();
            }
        });
    }

    private void loadWeatherKey() {
        Location location = lastKnownLocation();
        // With no service key or no location the chain stops; Weather_Key stays null, so the next
        // resume starts over.
        if (X_API_KEY == null || location == null) {
            return;
        }
        // Decimal degrees joined by a comma: latitude 12.5 and longitude 77.25 give "12.5,77.25".
        String latLon = location.getLatitude() + "," + location.getLongitude();
        ApiClient.getWeatherKey().create(ApiInterface.class).getWeatherKey(latLon, X_API_KEY).enqueue(new Callback<WeatherKey>() {
            @Override
            public void onResponse(Call<WeatherKey> call, Response<WeatherKey> response) {
                if (response.body() != null && response.body().getKey() != null) {
                    Weather_Key = response.body().getKey();
                }
            }

            // A failed place call is ignored, and the still-null Weather_Key makes the next resume
            // try again.
            @Override
            public void onFailure(Call<WeatherKey> call, Throwable t) {
            }
        });
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // GPS is asked first, and the network provider only when GPS has no fix; without
            // location permission the SecurityException below makes the result null.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tells why the permissions are needed and asks for them.
     */
    public void initPermissionDialog() {
        // All four permissions go in one request; cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.permission_allow, (dialog, which) ->
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
