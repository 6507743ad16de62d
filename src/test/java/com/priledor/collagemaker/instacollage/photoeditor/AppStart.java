package com.priledor.collagemaker.instacollage.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as its launcher activity inside Robolectric, over the photos of the
 * folder given as -Dphotos (by default stubs/photos), with the weather and place stand-in on
 * localhost, the permissions granted and a last known location; writes target/home.png and prints
 * what the screen lists. Run by `mvn test -Dtest=AppStart` only (the test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1100dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.mediaStore(new File(System.getProperty("photos")).getAbsoluteFile());
        AppTestSupport.grantAll();
        AppTestSupport.location(51.5074, -0.1278);
        AppTestSupport.service();

        All_Combination_Images activity = Robolectric.buildActivity(All_Combination_Images.class).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getTitle());
        print(screen, "");
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = group.getClass().getSimpleName().equals("RecyclerView");
            if (list) {
                System.out.println(indent + "[a list of " + group.getChildCount() + " shown]");
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), list ? indent + "  " : indent);
            }
        }
    }
}
