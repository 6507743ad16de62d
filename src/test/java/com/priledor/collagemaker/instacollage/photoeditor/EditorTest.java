/*
 * Drives the collage editor through Robolectric with three generated solid-colour photos: two fill
 * the collage and the third is only in the picture list, so replace has one left to pick. Every
 * test calls open() first; it fills the picture list and, through AppTestSupport.editor, the
 * template and image list before the activity starts. Touches go straight to the static collage
 * view, and shown() renders fl_main_area so colours can be checked by position. With template 2_1
 * on 400 px the split is at x 200, so x 100 is the left photo and x 300 the right.
 */
package com.priledor.collagemaker.instacollage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.priledor.collagemaker.instacollage.photoeditor.AppTestSupport.touch;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Share_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Custom.CollageLayout;
import com.priledor.collagemaker.instacollage.photoeditor.Custom.PieceView;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.Live_DrawableSticker;
import com.priledor.collagemaker.instacollage.photoeditor.Model.pictureFacer;
import com.priledor.collagemaker.instacollage.photoeditor.utils.Constants;
import com.priledor.collagemaker.instacollage.photoeditor.utils.GlobalData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The collage editor. A 400x400 px collage; template 0 of two photos is side by side. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class EditorTest {

    private ActivityController<Grid_Edit_Activity> controller;
    private Grid_Edit_Activity editor;
    private File[] photos;

    /** Opens the editor as ImageFolder_Activity does: template 0 of two photos; a third is on the device. */
    private void open() throws Exception {
        // n is the photo count of the collage; one more photo is written so that replace has a
        // picture not yet in it.
        int n = 2;
        AppTestSupport.grantAll();
        photos = new File[n + 1];
        // photos(3) colours photo i with hue 360*i/3: 0 red, 120 green, 240 blue, which
        // assertColour recomputes from photos.length.
        File folder = AppTestSupport.photos(n + 1);
        List<String> paths = new ArrayList<>();
        // The replace tests tap cells by position and expect cell i to be photo i, so the order of
        // this static list matters.
        ImageFolder_Activity.allpictures = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            photos[i] = new File(folder, "photo" + i + ".jpg");
            pictureFacer picture = new pictureFacer();
            picture.setPicturePath(photos[i].getPath());
            ImageFolder_Activity.allpictures.add(picture);
            if (i < n) paths.add(photos[i].getPath());
        }
        controller = AppTestSupport.editor(paths);
        editor = controller.get();
        idle();
    }

    @After
    public void close() {
        // @After runs even when open() threw before controller was set, hence the null check.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CollageLayout collage() {
        return Grid_Edit_Activity.collageCombineView.getViewController();
    }

    private static PieceView piece(int i) {
        return CollageLayout.mPieceView.get(i);
    }

    /**
     * Down and up go in with no idle between them, so no delayed long press can run;
     * longPressDragSwapsPhotos instead idles a second after the down.
     */
    private static void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** The colour of fl_main_area at x, y, drawn as the save draws it. */
    private static int shown(int x, int y) {
        View area = Grid_Edit_Activity.fl_main_area;
        // The bitmap takes the area's own pixel size, so x and y are in the same 400x400 px space
        // as the touches.
        Bitmap bitmap = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private void assertColour(int photo, int colour) {
        // A tolerance of 60 summed over the channels absorbs JPEG loss at quality 95: expected
        // 0xFF00FF00 against a drawn 0xFF05F803 gives 5 + 7 + 3 = 15 and passes.
        int expected = Color.HSVToColor(new float[]{360f * photo / photos.length, 1f, 1f});
        int diff = Math.abs(Color.red(expected) - Color.red(colour)) + Math.abs(Color.green(expected) - Color.green(colour))
                + Math.abs(Color.blue(expected) - Color.blue(colour));
        assertTrue("photo " + photo + " expected, got " + Integer.toHexString(colour), diff < 60);
    }

    @Test
    public void buildsTheTemplateWithThePhotos() throws Exception {
        open();
        assertEquals(2, collage().getChildCount());
        assertEquals(0, piece(0).getLeft());
        // 200 is H = 0.5 of the 400 px width, from template 2_1.
        assertEquals(200, piece(1).getLeft());
        assertEquals(photos[1].getPath(), piece(1).getPieceData().getSrcPhotoPath());
        assertColour(0, shown(100, 200));
        assertColour(1, shown(300, 200));
    }

    @Test
    public void longPressDragSwapsPhotos() throws Exception {
        open();
        Bitmap left = piece(0).getImageBitmap(), right = piece(1).getImageBitmap();
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // Idling a full second lets the long-press callback, posted on the main looper at the
        // down, run before the move, so the move and up act as a drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_MOVE, 300, 210);
        touch(MotionEvent.ACTION_UP, 300, 210);
        idle();
        // assertSame shows the pieces trade the very bitmap objects, and the source path moves
        // with the photo rather than staying with the slot.
        assertSame(right, piece(0).getImageBitmap());
        assertSame(left, piece(1).getImageBitmap());
        assertEquals(photos[0].getPath(), piece(1).getPieceData().getSrcPhotoPath());
        assertColour(1, shown(100, 200));
    }

    @Test
    public void draggingTheLineReshapesBothPieces() throws Exception {
        open();
        // x 201 is just right of the border at 200, on the move line; moving 60 px puts the line
        // at 260, so piece 0 spans 0..260 and x 240 now shows photo 0.
        touch(MotionEvent.ACTION_DOWN, 201, 200);
        touch(MotionEvent.ACTION_MOVE, 261, 200);
        touch(MotionEvent.ACTION_UP, 261, 200);
        idle();
        assertEquals(260, piece(0).getWidth());
        assertEquals(260, piece(1).getLeft());
        assertColour(0, shown(240, 200));
    }

    @Test
    public void tapShowsToolsThatMirrorAndFlip() throws Exception {
        open();
        tap(300, 200);
        assertTrue(piece(1).isSelected());
        editor.findViewById(R.id.tv_mirror).performClick();
        editor.findViewById(R.id.tv_flip).performClick();
        float[] values = new float[9];
        piece(1).getTranslationMatrix().getValues(values);
        // Mirror negates the x scale and flip the y scale of the selected piece only; piece 0's x
        // scale stays positive.
        assertTrue(values[Matrix.MSCALE_X] < 0);
        assertTrue(values[Matrix.MSCALE_Y] < 0);
        piece(0).getTranslationMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > 0);
    }

    @Test
    public void backDeselectsThenLeaves() throws Exception {
        open();
        tap(300, 200);
        editor.findViewById(R.id.tv_replace).performClick();
        idle();
        // Each back press undoes one layer: the first leaves the replace panel with a white area
        // background, the second clears the selection and removes the piece tools, and only the
        // third finishes.
        editor.onBackPressed();
        idle();
        assertEquals(Color.WHITE, ((ColorDrawable) Grid_Edit_Activity.fl_main_area.getBackground()).getColor());
        editor.onBackPressed();
        idle();
        assertFalse(piece(1).isSelected());
        assertFalse(editor.isFinishing());
        assertEquals(null, editor.findViewById(R.id.tv_mirror));
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /** Opens the selected piece's replace panel, taps these pictures in turn and presses done. */
    private void replace(int... cells) {
        editor.findViewById(R.id.tv_replace).performClick();
        idle();
        RecyclerView pictures = editor.findViewById(R.id.rc_edit_replace);
        // Idling after each tap lets the adapter rebind before the next holder lookup.
        for (int cell : cells) {
            pictures.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.iv_edit_photo).performClick();
            idle();
        }
        editor.findViewById(R.id.iv_done_frag).performClick();
        idle();
    }

    @Test
    public void replacePutsThePickedPictureIn() throws Exception {
        open();
        tap(300, 200);
        // Picture 2, then picture 0: the mark's rebinds leave cell 2 bound last, done takes 0.
        replace(2, 0);
        assertEquals(photos[0].getPath(), piece(1).getPieceData().getSrcPhotoPath());
        assertColour(0, shown(300, 200));
        assertEquals(null, editor.findViewById(R.id.rc_edit_replace));
    }

    @Test
    public void filterAfterAnUnreadableReplacementFiltersTheOtherPiece() throws Exception {
        open();
        // These bytes are not an image, so decoding photo 2 fails and after the replace the left
        // piece holds no bitmap.
        try (FileOutputStream out = new FileOutputStream(photos[2])) {
            out.write("damaged".getBytes());
        }
        tap(100, 200);
        replace(2);
        Bitmap right = piece(1).getImageBitmap();
        editor.findViewById(R.id.tv_filter).performClick();
        idle();
        RecyclerView filters = editor.findViewById(R.id.filterListView);
        // Filter 1 must still give the right piece a new bitmap although the left piece has none.
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertNull(piece(0).getImageBitmap());
        assertNotSame(right, piece(1).getImageBitmap());
    }

    @Test
    public void saveWritesTheCollageAndOpensSharing() throws Exception {
        open();
        // The save folder points at a fresh app directory, so listFiles sees only this save.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "saved");
        Constants.SAVE_FOLDER_PATH = folder.getPath();
        Bitmap black = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        // The test expects this 40x40 black sticker at the collage centre, pixel 200,200 of the
        // saved file.
        Grid_Edit_Activity.live_sticker.addSticker(new Live_DrawableSticker(new BitmapDrawable(editor.getResources(), black), 1));
        tap(100, 200);
        // No idle follows the click, so the file must be written and the share activity queued
        // before the click returns.
        shadowOf(editor).clickMenuItem(R.id.menu_item);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The saved path is passed on through GlobalData for the share screen.
        assertEquals(saved[0].getAbsolutePath(), GlobalData.getInstance().getParamObject());
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(image);
        assertColour(0, image.getPixel(100, 200));
        assertColour(0, image.getPixel(1, 200)); // no selection border
        assertColour(1, image.getPixel(300, 200));
        assertEquals(Color.BLACK, image.getPixel(200, 200));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), next.getComponent().getClassName());
    }
}
