package com.priledor.collagemaker.instacollage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.StickerView;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

/** The weather and location stickers over the weather and place service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private static final int W = 400, H = 400;

    /** The launcher fetches the service key and the place key of the last known location (near London). */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.service();
        AppTestSupport.grantAll();
        AppTestSupport.location(51.50, -0.10);
        All_Combination_Images.X_API_KEY = null;
        All_Combination_Images.Weather_Key = null;
        Robolectric.setupActivity(All_Combination_Images.class);
        AppTestSupport.until(() -> All_Combination_Images.Weather_Key != null);
        Grid_Edit_Activity.orignal.clear();
        Grid_Edit_Activity.copy.clear();
        Grid_Edit_Activity.live_sticker = new StickerView(RuntimeEnvironment.getApplication());
        Grid_Edit_Activity.live_sticker.layout(0, 0, W, H);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Sticker_Activity open() {
        Sticker_Activity a = Robolectric.buildActivity(Sticker_Activity.class).setup().get();
        idle(0);
        return a;
    }

    private static int stickerPixels(int colour) {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Grid_Edit_Activity.live_sticker.draw(new Canvas(b));
        int n = 0;
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                if (b.getPixel(x, y) == colour) n++;
        return n;
    }

    private static SearchView searchView(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SearchView s = searchView(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    @Test
    public void weatherCardShowsTheNearestPlacesTemperatureAndTapAddsIt() throws Exception {
        Sticker_Activity a = open();
        TextView weather = a.findViewById(R.id.weather);
        AppTestSupport.until(() -> !"Weather".equals(weather.getText().toString()));
        // London is the stand-in's place nearest to the location; it has 14.5 degrees
        assertEquals("14.5℃ ", weather.getText().toString());
        a.findViewById(R.id.sticker_weather).performClick();
        assertTrue(a.isFinishing());
        assertEquals("weth", Grid_Edit_Activity.orignal.get(0).getStickertype());
        assertTrue(stickerPixels(0xFFFF9800) > 1000);
    }

    @Test
    public void placeSearchSetsTheCardAddsItAndKeepsItFirstInRecents() throws Exception {
        MyApplication.putPlaces("London,");
        Sticker_Activity a = open();
        a.findViewById(R.id.sticker_location).performClick();
        idle(0);
        SearchView search = searchView(a.getWindow().getDecorView());
        search.setQuery("Lo", false);
        ListView results = a.findViewById(R.id.searchList);
        AppTestSupport.until(() -> results.getOnItemClickListener() != null);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("London", row(results, 0));
        assertEquals("Los Angeles", row(results, 1));
        assertEquals("Lodz", row(results, 2));

        results.performItemClick(null, 1, 1);
        assertEquals("Los Angeles", Sticker_Activity.location.getText().toString());
        idle(200);
        assertTrue(a.isFinishing());
        assertEquals("loc", Grid_Edit_Activity.copy.get(0).getStickertype());
        assertTrue(stickerPixels(0xFF009688) > 1000);

        // a second location sticker is refused
        Sticker_Activity b = open();
        b.findViewById(R.id.sticker_location).performClick();
        idle(0);
        assertEquals("One Time to added Loaction Sticker...", ShadowToast.getTextOfLatestToast());
        assertTrue(b.getSupportFragmentManager().getFragments().isEmpty());

        // in a new collage the recents show the picked place first
        Grid_Edit_Activity.copy.clear();
        Sticker_Activity c = open();
        c.findViewById(R.id.sticker_location).performClick();
        idle(0);
        ListView recents = c.findViewById(R.id.searchList_show);
        assertEquals(2, recents.getAdapter().getCount());
        assertEquals("Los Angeles", row(recents, 0));
        assertEquals("London", row(recents, 1));
    }

    @Test
    public void serviceDownLeavesTheWeatherCardAsItIs() throws Exception {
        String url = System.getProperty("collage.service.url");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("collage.service.url", "http://127.0.0.1:" + port + "/");
        try {
            Sticker_Activity a = open();
            TextView weather = a.findViewById(R.id.weather);
            assertEquals("Weather", weather.getText().toString());
            idle(2500);
            assertFalse(a.isFinishing());
            assertEquals(View.VISIBLE, a.findViewById(R.id.sticker_view).getVisibility());
        } finally {
            System.setProperty("collage.service.url", url);
        }
    }

    @Test
    public void slowServiceDoesNotHoldTheScreenUp() throws Exception {
        String url = System.getProperty("collage.service.url");
        try (ServerSocket slow = new ServerSocket(0)) {
            // takes each request and closes it after three seconds without an answer
            Thread server = new Thread(() -> {
                while (true) {
                    try (Socket socket = slow.accept()) {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        return; // the test is over
                    }
                }
            });
            server.setDaemon(true);
            server.start();
            System.setProperty("collage.service.url", "http://127.0.0.1:" + slow.getLocalPort() + "/");
            long start = System.currentTimeMillis();
            Sticker_Activity a = open();
            assertTrue(System.currentTimeMillis() - start < 6000);
            assertEquals("Weather", ((TextView) a.findViewById(R.id.weather)).getText().toString());
        } finally {
            System.setProperty("collage.service.url", url);
        }
    }
}
