package com.priledor.collagemaker.instacollage.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageImage;
import com.priledor.collagemaker.instacollage.photoeditor.utils.GlobalData;
import com.priledor.collagemaker.instacollage.photoeditor.utils.STImageUtils;
import com.priledor.collagemaker.instacollage.photoeditor.utils.TemplateDataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MediaStoreProvider;
import standin.WeatherService;

/** What the device and the outside world give the app: photos, permissions, a location, the service. */
public final class AppTestSupport {
    private static int folders = 0;

    private AppTestSupport() {
    }

    /** Writes n photos of distinct solid colours into a new folder that the media store serves. */
    public static File photos(int n) throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Pictures/Album" + (++folders));
        folder.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.HSVToColor(new float[]{360f * i / n, 1f, 1f}));
            try (FileOutputStream out = new FileOutputStream(new File(folder, "photo" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        mediaStore(root);
        return folder;
    }

    /** Lets the media store stand-in answer for the images under root. */
    public static void mediaStore(File root) {
        MediaStoreProvider.root = root;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void location(double lat, double lon) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /**
     * Opens the editor as ImageFolder_Activity does: the first template for as many photos as the
     * paths name, filled with them.
     */
    public static ActivityController<Grid_Edit_Activity> editor(List<String> paths) {
        List<CollageImage> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new CollageImage(path, STImageUtils.decodeSampledBitmapFromFile(path, 400, 400)));
        }
        TemplateDataManager templates = TemplateDataManager.getInstance();
        templates.setSpecifiedTemplatesCopy(paths.size());
        GlobalData.getInstance().setCollageImageList(images);
        GlobalData.getInstance().setShowTemplate(templates.getSpecifiedTemplatesCopy().get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Grid_Edit_Activity.class).putExtra("pos", 0);
        return Robolectric.buildActivity(Grid_Edit_Activity.class, intent).setup();
    }

    /** Sends a touch at x, y to the open editor's collage. */
    public static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        Grid_Edit_Activity.collageCombineView.getViewController().dispatchTouchEvent(event);
        event.recycle();
    }

    /** How many pixels of the bitmap have exactly this colour. */
    public static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) n++;
            }
        }
        return n;
    }

    /** Answers reach the main looper once the service has replied: idles it until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts the weather and place stand-in once and points the app's service setting at it. */
    public static String service() throws IOException {
        String url = WeatherService.start().url();
        System.setProperty("collage.service.url", url);
        return url;
    }
}
