/*
 * Exercises the editor's bottom panels (template, ratio, corner and spacing, filter, background)
 * on a two-photo collage, where photos(2) colours photo 0 at hue 0 (red) and photo 1 at hue 180
 * (cyan). A panel opens by clicking its tool and a preview changes the collage at once. The tests
 * check that dismiss returns to the last saved state and that save keeps the preview. Colours are
 * read by rendering fl_main_area, pieces() fingerprints a layout by bounds, and the editor's
 * static fields pos, fl_main_area and collageCombineView carry the state the assertions read.
 */
package com.priledor.collagemaker.instacollage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.FilterAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Custom.CollageLayout;
import com.priledor.collagemaker.instacollage.photoeditor.utils.TemplateDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** The tool bar's panels, on a 400x400 px collage of two photos (red left, cyan right). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class PanelsTest {

    private ActivityController<Grid_Edit_Activity> controller;
    private Grid_Edit_Activity editor;

    @Before
    public void open() throws Exception {
        AppTestSupport.grantAll();
        File folder = AppTestSupport.photos(2);
        // Two paths select template 0 of the two-photo templates, 2_1, so the split is at x 200.
        controller = AppTestSupport.editor(Arrays.asList(
                new File(folder, "photo0.jpg").getPath(), new File(folder, "photo1.jpg").getPath()));
        editor = controller.get();
        idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private View item(int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        // A position that is not laid out gives a null holder, and this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pieces' bounds, to tell layouts apart. */
    private static String pieces() {
        CollageLayout collage = Grid_Edit_Activity.collageCombineView.getViewController();
        // Left, top, right and bottom of each piece in child order, so layouts with equal bounds
        // compare equal.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < collage.getChildCount(); i++) {
            View piece = collage.getChildAt(i);
            out.append(piece.getLeft()).append(',').append(piece.getTop()).append(',')
                    .append(piece.getRight()).append(',').append(piece.getBottom()).append(' ');
        }
        return out.toString();
    }

    /** The colour of the collage area at x, y, drawn as the save draws it. */
    private static int shown(int x, int y) {
        View area = Grid_Edit_Activity.fl_main_area;
        Bitmap bitmap = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static boolean near(int expected, int colour) {
        // A summed channel difference under 60 counts as the same colour, allowing for JPEG loss.
        return Math.abs(Color.red(expected) - Color.red(colour)) + Math.abs(Color.green(expected) - Color.green(colour))
                + Math.abs(Color.blue(expected) - Color.blue(colour)) < 60;
    }

    /** Opens the filter panel and taps the filter at this position. */
    private void preview(int position) {
        click(R.id.tv_filter);
        item(R.id.filterListView, position).performClick();
        idle();
    }

    /** Long-presses the left photo and drops it on the right one. */
    private static void swap() {
        AppTestSupport.touch(MotionEvent.ACTION_DOWN, 100, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.touch(MotionEvent.ACTION_MOVE, 300, 200);
        AppTestSupport.touch(MotionEvent.ACTION_UP, 300, 200);
        idle();
    }

    @Test
    public void templatePanelSwitchesTheLayoutDismissGoesBackSaveKeeps() {
        String first = pieces();
        click(R.id.tv_grid2);
        RecyclerView list = editor.findViewById(R.id.rc_grid);
        // The grid lists every template for this photo count, three for two photos.
        assertEquals(TemplateDataManager.getInstance().getSpecifiedTemplatesCopy().size(), list.getAdapter().getItemCount());
        // Cell 1 is template 2_2, one photo above the other, so the bounds change and pos becomes
        // 1.
        item(R.id.rc_grid, 1).findViewById(R.id.iv_template_preview).performClick();
        idle();
        String second = pieces();
        assertNotEquals(first, second);
        assertEquals(1, Grid_Edit_Activity.pos);
        // Dismiss without a save restores template 0 and hides the panel container.
        click(R.id.bt_dissmiss);
        assertEquals(0, Grid_Edit_Activity.pos);
        assertEquals(first, pieces());
        assertEquals(View.GONE, editor.findViewById(R.id.fl_navigation_container_fragment).getVisibility());

        click(R.id.tv_grid2);
        item(R.id.rc_grid, 1).findViewById(R.id.iv_template_preview).performClick();
        idle();
        click(R.id.iv_grid_save);
        assertEquals(1, Grid_Edit_Activity.pos);
        assertEquals(second, pieces());
        // Dismiss now goes back to the saved template.
        click(R.id.tv_grid2);
        // After the save, previewing template 0 and dismissing returns to template 1, not to the
        // one the editor opened with.
        item(R.id.rc_grid, 0).findViewById(R.id.iv_template_preview).performClick();
        idle();
        click(R.id.bt_dissmiss);
        assertEquals(second, pieces());
    }

    @Test
    public void eachRatioResizesTheCollageArea() {
        click(R.id.tv_scale2);
        int[] ids = {R.id.ratio_11, R.id.ratio_12, R.id.ratio_23, R.id.ratio_32, R.id.ratio_34, R.id.ratio_43};
        // Each size fits its ratio inside 400x400 px: 2:3 gives 400*2/3 = 266.7, rounded to 267,
        // and 3:4 gives 300.
        int[][] sizes = {{400, 400}, {200, 400}, {267, 400}, {400, 267}, {300, 400}, {400, 300}};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(sizes[i][0], Grid_Edit_Activity.fl_main_area.getWidth());
            assertEquals(sizes[i][1], Grid_Edit_Activity.fl_main_area.getHeight());
            // Only the icon of the ratio just clicked carries the selected colour filter.
            for (int id : ids) {
                assertEquals(id == ids[i], ((ImageView) editor.findViewById(id)).getColorFilter()
                        .equals(new PorterDuffColorFilter(editor.getColor(R.color.selected), PorterDuff.Mode.SRC_ATOP)));
            }
        }
    }

    @Test
    public void cornerAndSpacingBarsSaveKeepsDismissDrops() {
        int red = shown(100, 200);
        click(R.id.tv_adjust2);
        SeekBar corner = editor.findViewById(R.id.sb_size);
        SeekBar spacing = editor.findViewById(R.id.sb_scale);
        // Corner 40 rounds the corners so pixel 1,1 is no longer red, while 1,200 on the left edge
        // stays red until spacing 100 insets the pieces.
        corner.setProgress(40);
        idle();
        assertFalse(near(red, shown(1, 1)));
        assertTrue(near(red, shown(1, 200)));
        spacing.setProgress(100);
        idle();
        assertFalse(near(red, shown(1, 200)));
        click(R.id.iv_grid_save);
        // Progress 40 and 100 save as 20 and 10, so the editor stores its own values rather than
        // bar progress.
        assertEquals(20, editor.getOldCorner());
        assertEquals(10, editor.getOldScale());

        click(R.id.tv_adjust2);
        // Reopening the panel puts the bars back at the saved progress.
        assertEquals(40, corner.getProgress());
        assertEquals(100, spacing.getProgress());
        corner.setProgress(0);
        spacing.setProgress(0);
        idle();
        assertTrue(near(red, shown(1, 1)));
        // Dismiss drops the zeroed bars and redraws with the saved corner and spacing, so neither
        // pixel is red again.
        click(R.id.bt_dissmiss);
        assertEquals(20, editor.getOldCorner());
        assertEquals(10, editor.getOldScale());
        assertFalse(near(red, shown(1, 1)));
        assertFalse(near(red, shown(1, 200)));
    }

    @Test
    public void filterChangesEveryPhotoDismissRestoresSaveKeeps() throws Exception {
        int red = shown(100, 200), cyan = shown(300, 200);
        preview(1);
        int left = shown(100, 200), right = shown(300, 200);
        assertFalse(near(red, left));
        assertFalse(near(cyan, right));
        // Filter 1 makes left red equal green and right green equal blue, so neither photo keeps
        // its colour.
        assertTrue(Color.red(left) == Color.green(left) && Color.green(right) == Color.blue(right));
        click(R.id.bt_dissmiss);
        assertTrue(near(red, shown(100, 200)) && near(cyan, shown(300, 200)));

        preview(3);
        click(R.id.iv_grid_save);
        assertTrue(near(cyan, shown(100, 200)) && near(red, shown(300, 200)));
        // A later preview dismissed goes back to the saved filter.
        click(R.id.tv_filter);
        // The panel comes back with the saved filter as its adapter's selection.
        Field selected = FilterAdapter.class.getDeclaredField("selectedPosition");
        selected.setAccessible(true);
        // The adapter's private selectedPosition, read by reflection, must be the saved filter 3
        // when the panel opens again.
        assertEquals(3, selected.get(((RecyclerView) editor.findViewById(R.id.filterListView)).getAdapter()));
        item(R.id.filterListView, 1).performClick();
        idle();
        click(R.id.bt_dissmiss);
        assertTrue(near(cyan, shown(100, 200)) && near(red, shown(300, 200)));
    }

    @Test
    public void filterDismissedAfterASwapLeavesEachPieceOnItsPhoto() {
        int red = shown(100, 200), cyan = shown(300, 200);
        // After the swap the left piece holds the cyan photo, so a dismissed preview must restore
        // each piece from the photo it now holds, not from its slot.
        swap();
        preview(1);
        click(R.id.bt_dissmiss);
        assertTrue(near(cyan, shown(100, 200)) && near(red, shown(300, 200)));

        // with a filter saved (it turns red to cyan and cyan to red), then a swap back
        preview(3);
        click(R.id.iv_grid_save);
        // Traced: after the first swap left is cyan and right red; saved filter 3 shows them red
        // and cyan; swapping back puts red left and cyan right, shown cyan and red, and dismissing
        // preview 1 must return to that.
        swap();
        preview(1);
        click(R.id.bt_dissmiss);
        assertTrue(near(cyan, shown(100, 200)) && near(red, shown(300, 200)));
    }

    @Test
    public void backgroundFirstWhiteThenPatternDismissBlack() {
        click(R.id.tv_background);
        // Cell 0 sets a white colour background on the collage view; cell 2 replaces it with a
        // pattern bitmap whose first pixel is checked.
        item(R.id.rc_back, 0).performClick();
        idle();
        assertEquals(Color.WHITE, ((ColorDrawable) Grid_Edit_Activity.collageCombineView.getBackground()).getColor());
        item(R.id.rc_back, 2).performClick();
        idle();
        Bitmap pattern = ((BitmapDrawable) Grid_Edit_Activity.collageCombineView.getBackground()).getBitmap();
        assertEquals(0xFFB3E5FC, pattern.getPixel(0, 0));
        // Dismissing the background panel leaves a black colour background rather than either
        // preview, and hides the panel container.
        click(R.id.bt_back_dissmiss);
        assertEquals(Color.BLACK, ((ColorDrawable) Grid_Edit_Activity.collageCombineView.getBackground()).getColor());
        assertEquals(View.GONE, editor.findViewById(R.id.fl_navigation_container_fragment).getVisibility());
    }
}
