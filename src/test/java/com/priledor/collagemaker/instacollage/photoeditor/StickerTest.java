/*
 * Tests the sticker screen opened from the collage editor, with native graphics so that pixels of
 * the drawn collage can be read. openEditor empties the static pack list, builds the picker once
 * so it loads the packs again, and opens the editor on two generated photos. stickerScreen()
 * clicks the editor's sticker tool, builds Sticker_Activity from the started intent and moves the
 * looper clock 2.5 s on. Results are read from the editor's static fields (fl_main_area, copy,
 * orignal, live_sticker) and by drawing fl_main_area into a bitmap. touch() and drag() dispatch
 * events straight to fl_main_area.
 */
package com.priledor.collagemaker.instacollage.photoeditor;

import static com.priledor.collagemaker.instacollage.photoeditor.AppTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.StickerAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Model.StickerList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Stickers from the editor's sticker screen. A 400x400 px collage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    /**
     * Set before each test; stickerScreen() reads the intent this editor starts.
     */
    private Grid_Edit_Activity editor;

    /** The picker (which reads the sticker packs) and then the editor on two photos, as the picker opens it. */
    @Before
    public void openEditor() throws Exception {
        // The service is set up and permissions are granted before any photo is written or
        // activity built.
        AppTestSupport.service();
        AppTestSupport.grantAll();
        File folder = AppTestSupport.photos(2);
        // Cleared so that the picker built next fills the list once for this test, without packs
        // kept from earlier tests.
        ImageFolder_Activity.stickerLists.clear();
        Robolectric.buildActivity(ImageFolder_Activity.class).setup();
        // The two paths are in the order of the files written by AppTestSupport.photos(2), as the
        // picker would pass them.
        editor = AppTestSupport.editor(Arrays.asList(
                new File(folder, "photo0.jpg").getPath(), new File(folder, "photo1.jpg").getPath())).get();
        idle(0);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock on by ms and runs what falls due; idle(0) runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The sticker screen, opened by the editor's sticker tool, with its pager shown. */
    private ActivityController<Sticker_Activity> stickerScreen() {
        // The editor's sticker tool must start Sticker_Activity, and that started intent is the
        // one built here.
        editor.findViewById(R.id.tv_sticker).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Sticker_Activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<Sticker_Activity> controller = Robolectric.buildActivity(Sticker_Activity.class, intent).setup();
        // Waits 2500 ms of looper time so that work the screen posts with a delay has run before
        // the pager is used.
        idle(2500);
        return controller;
    }

    private Sticker_Activity openStickers() {
        return stickerScreen().get();
    }

    /** The sticker grid of the page that the pager shows. */
    private static GridView shownGrid(Sticker_Activity a) {
        // ViewPager lays pages side by side and scrolls to the left edge of the current one, so
        // the page whose left equals the scroll x is the shown one; the method returns null if no
        // kept page matches.
        View pager = a.findViewById(R.id.sticker_view);
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().getLeft() == pager.getScrollX()) return f.getView().findViewById(R.id.gv_stickers);
        return null;
    }

    /** The collage with its sticker layers, drawn as the save draws it. */
    private static Bitmap saved() {
        // The bitmap has the area's size, 400×400 per the class comment, and drawing the area
        // includes its sticker layers.
        View area = Grid_Edit_Activity.fl_main_area;
        Bitmap bitmap = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(int action, float x, float y) {
        // Down and event times are both now; x and y are in fl_main_area's own coordinates, and
        // the event goes back to the pool after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        Grid_Edit_Activity.fl_main_area.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(float x, float y, float dx, float dy) {
        // One halfway move and then the final one: drag(200, 200, 80, 60) goes through (240, 230)
        // to (280, 260) and lifts there.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void packStickerIsAddedMovesWithAFingerAndScreenCloses() throws Exception {
        Sticker_Activity a = openStickers();
        // the strip of packs turns the pager to the second pack
        RecyclerView strip = a.findViewById(R.id.sticker_list);
        // Position 1 of the strip turns the pager to the second pack; the first cell of the grid
        // it shows is then picked, which finishes the screen.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        GridView grid = shownGrid(a);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(a.isFinishing());

        // The same pack file is read from the "sticker" and "sticker1" asset folders: the first
        // must show at the collage centre (200, 200), and the second is what the copy's drawable
        // paints at (48, 48).
        StickerList pack = ImageFolder_Activity.stickerLists.get(1);
        String file = pack.getStickers_name() + "/" + pack.getStickerslist().get(0);
        int look = BitmapFactory.decodeStream(a.getAssets().open("sticker/" + file)).getPixel(48, 48);
        int second = BitmapFactory.decodeStream(a.getAssets().open("sticker1/" + file)).getPixel(48, 48);
        assertEquals(look, saved().getPixel(200, 200));
        assertEquals("local", Grid_Edit_Activity.copy.get(0).getStickertype());
        Bitmap copy = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Grid_Edit_Activity.copy.get(0).getLive_drawableSticker().draw(new Canvas(copy));
        assertEquals(second, copy.getPixel(48, 48));

        // a finger drags it; the empty text layer above lets the touch through
        drag(200, 200, 80, 60);
        // After the drag the sticker's pixel is found at (280, 260), and (170, 170) no longer
        // shows it.
        Bitmap moved = saved();
        assertEquals(look, moved.getPixel(280, 260));
        assertFalse(look == moved.getPixel(170, 170));
        // a locked layer ignores touches
        Grid_Edit_Activity.live_sticker.setLocked(true);
        drag(280, 260, -80, -60);
        assertEquals(look, saved().getPixel(280, 260));
    }

    @Test
    public void timeStickerOnlyOnce() {
        // The time sticker closes the screen, puts more than 3000 pixels of that colour into the
        // collage and adds one entry to orignal.
        Sticker_Activity a = openStickers();
        a.findViewById(R.id.sticker_time).performClick();
        assertTrue(a.isFinishing());
        assertTrue(count(saved(), 0xFF3F51B5) > 3000);
        assertEquals(1, Grid_Edit_Activity.orignal.size());

        // A second time sticker is refused with a toast, the screen stays open and orignal keeps
        // one entry.
        Sticker_Activity b = openStickers();
        b.findViewById(R.id.sticker_time).performClick();
        assertEquals("One Time to added Time Sticker...", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        assertEquals(1, Grid_Edit_Activity.orignal.size());
    }

    /** Opens the feelings sheet and taps the fourth feeling, "Sad". */
    private static void pickSad(Sticker_Activity a) {
        // The sheet is a static of Sticker_Activity; idle(0) lets it attach before its grid is
        // read, and the item click passes 3 as both position and id.
        a.findViewById(R.id.sticker_feeling).performClick();
        idle(0);
        GridView grid = Sticker_Activity.bottomSheetDialogFragment.getView().findViewById(R.id.feel_grid);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
    }

    @Test
    public void feelingPickedInTheSheetIsAdded() {
        Sticker_Activity a = openStickers();
        pickSad(a);
        // Right after the pick the label reads "Sad" and the screen is still open; it finishes
        // only once the looper clock has moved 1000 ms on.
        assertEquals("Sad", Sticker_Activity.feeling_name.getText().toString());
        assertFalse(a.isFinishing());
        idle(1000);
        assertTrue(a.isFinishing());
        // Both sticker lists get the "feel" type, and the collage shows more than 3000 pixels of
        // the given colour.
        assertTrue(count(saved(), 0xFFE91E63) > 3000);
        assertEquals("feel", Grid_Edit_Activity.orignal.get(0).getStickertype());
        assertEquals("feel", Grid_Edit_Activity.copy.get(0).getStickertype());
    }

    @Test
    public void feelingStillAddedWhenTheSheetIsDismissedDuringTheCapture() {
        Sticker_Activity a = openStickers();
        pickSad(a);
        // Dismissed right after the pick, before the 1000 ms step; the sticker must still reach
        // copy.
        Sticker_Activity.bottomSheetDialogFragment.dismiss();
        idle(1000);
        assertTrue(a.isFinishing());
        assertEquals("feel", Grid_Edit_Activity.copy.get(0).getStickertype());
    }

    @Test
    public void recreatedScreenShowsTheSamePack() throws Exception {
        // Turns the pager to page 2, recreates the screen and waits again; the private "index"
        // field, read by reflection from the adapter of the grid now shown, must be 2.
        ActivityController<Sticker_Activity> controller = stickerScreen();
        ((ViewPager) controller.get().findViewById(R.id.sticker_view)).setCurrentItem(2, false);
        idle(0);
        controller.recreate();
        idle(2500);
        Field pack = StickerAdapter.class.getDeclaredField("index");
        pack.setAccessible(true);
        assertEquals(2, pack.get(shownGrid(controller.get()).getAdapter()));
    }
}
