/*
 * Application subclass. onCreate starts Crashlytics through Fabric, keeps the instance, creates
 * the save folder and opens the "insata_pref" preferences behind the static Put/Get helpers. It
 * also keeps a static list of picked images and static width and height fields. Because the
 * helpers read the static preferences and editor, they work only after onCreate has run. On low
 * memory the app ends its own process.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.priledor.collagemaker.instacollage.photoeditor.Model.pictureFacer;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {

    public static ArrayList<pictureFacer> selectedImages = new ArrayList<pictureFacer>();
    public static int width = 0;
    public static int height = 0;
    private static final String PREFS_NAME = "insata_pref";
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor prefEditor;
    private static MyApplication instance;



    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * commit writes synchronously. The getters return 0, 0 or "" when nothing has been stored.
     */
    public static void PutPos(int pos) {
        prefEditor.putInt("pos", pos);
        prefEditor.commit();
    }

    public static int GetPos() {
        return preferences.getInt("pos", 0);
    }

    public static void PutRate(int rate) {
        prefEditor.putInt("rate", rate);
        prefEditor.commit();
    }

    public static int GetRate() {
        return preferences.getInt("rate", 0);
    }

    public static void putPlaces(String place) {
        prefEditor.putString("place", place);
        prefEditor.commit();
    }

    public static String getPlaces() {
        return preferences.getString("place", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // Set before anything else reads getInstance, so getInstance returns null only before
        // onCreate.
        instance = this;

        FileUtil.createFolder(Constants.SAVE_FOLDER_PATH);

        checkReplacingState();

        // Must be assigned before any static Put or Get helper runs, because the helpers
        // dereference these fields.
        preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.commit();
        isStoragePermissionGranted();

    }

    private void checkReplacingState() {
        // With no resources available the process is ended immediately.
        if (getResources() == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    @Override
    public void onLowMemory() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    /**
     * Replaces the static list with a new empty one. Lists that were fetched earlier keep their
     * old contents.
     */
    public void initializeArray() {
        selectedImages = new ArrayList<>();
    }

    public ArrayList<pictureFacer> getSelectedImages() {
        return selectedImages;
    }

    /**
     * From API 23 the storage permission is granted at runtime, so it is checked. Below that it is
     * granted at install, so the method returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

}
