/*
 * Tests the share screen and the saved-images list over three JPEGs in Constants.SAVE_FOLDER_PATH.
 * setUp empties that folder, writes images 40, 50 and 60 px wide with distinct modified times, and
 * puts the newest one's path into GlobalData as the param object. Each test builds activities with
 * Robolectric, clicks views, and reads the next started intent from the shadow activity instead of
 * launching it. savedList() goes from the share screen through save_comb to All_Save_Activity. The
 * widths tell which file an image view or a streamed URI came from, and the times fix the
 * newest-first order.
 */
package com.priledor.collagemaker.instacollage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Save_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Saveimage_Show;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Share_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.utils.Constants;
import com.priledor.collagemaker.instacollage.photoeditor.utils.FileUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Named by modified time, not by file name: b.jpg is the newest and c.jpg the middle one.
     */
    private File oldest, middle, newest;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantAll();
        File folder = new File(Constants.SAVE_FOLDER_PATH);
        FileUtil.createFolder(folder.getPath());
        // listFiles() gives null when the folder can't be listed; files left by earlier tests are
        // deleted so that the list holds exactly these three.
        File[] left = folder.listFiles();
        if (left != null) {
            for (File f : left) f.delete();
        }
        // Widths tell the files apart; the newest is the one the share screen gets.
        oldest = save(folder, "a.jpg", 40, Color.RED, 1000000000000L);
        newest = save(folder, "b.jpg", 60, Color.BLUE, 1000000300000L);
        middle = save(folder, "c.jpg", 50, Color.GREEN, 1000000100000L);
        GlobalData.getInstance().setParamObject(newest.getAbsolutePath());
    }

    /**
     * Writes a bitmap of one colour, width×30, as a JPEG at quality 90; setLastModified must
     * return true, or the order tests would rest on times that were never set.
     */
    private static File save(File folder, String name, int width, int color, long time) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(f.setLastModified(time));
        return f;
    }

    private static void idle() {
        // Runs what is queued on the main looper, so posted work and image loading have finished
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Share_Activity share() {
        // Built with no intent, so the screen takes its image only from the path put into
        // GlobalData in setUp.
        Share_Activity a = Robolectric.buildActivity(Share_Activity.class).setup().get();
        idle();
        return a;
    }

    private static int shownWidth(ImageView v) {
        // Throws ClassCastException if the view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    /** The sent intent's stream is a content URI through which the saved file reads back. */
    private static void assertStreamIs(Intent send, File file) throws Exception {
        // The stream must be a content URI of the app's provider authority; it is read back
        // through the content resolver and compared with the file by width alone, since JPEG
        // decoding can shift colours.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.priledor.collagemaker.instacollage.photoeditor.provider", uri.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            assertEquals(BitmapFactory.decodeFile(file.getPath()).getWidth(), b.getWidth());
        }
    }

    @Test
    public void shareScreenShowsSavedImage() {
        Share_Activity a = share();
        // 60 is the width of the newest file.
        assertEquals(60, shownWidth(a.findViewById(R.id.iv_photo_wall)));
    }

    @Test
    public void moreOpensChooserWithImage() throws Exception {
        Share_Activity a = share();
        // iv_more starts a chooser that wraps the send intent; the text of the send intent must
        // name the app's package.
        a.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertStreamIs(send, newest);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(a.getPackageName()));
    }

    @Test
    public void absentAppShowsNotInstalled() {
        Share_Activity a = share();
        // With checkActivities on, an intent that no installed activity resolves is not simply
        // recorded as started; each of the two app buttons then leads to its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp not installed !!!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook not installed !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeReturnsToLauncher() {
        Share_Activity a = share();
        // The home menu item goes back to All_Combination_Images with FLAG_ACTIVITY_CLEAR_TOP set.
        shadowOf(a).clickMenuItem(R.id.action_home);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(All_Combination_Images.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static All_Save_Activity savedList() {
        Share_Activity a = share();
        // The intent started by save_comb is passed to buildActivity, so the list gets whatever
        // extras the share screen sent.
        a.findViewById(R.id.save_comb).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        All_Save_Activity s = Robolectric.buildActivity(All_Save_Activity.class, next).setup().get();
        idle();
        return s;
    }

    private static GridView grid(Activity a) {
        return a.findViewById(R.id.save_grid);
    }

    @Test
    public void savedListsNewestFirstAndTapShowsIt() {
        // Three cells; clicking cell i starts Saveimage_Show with "img_show" set to the newest,
        // middle and oldest path in turn, so the list is sorted newest first.
        All_Save_Activity s = savedList();
        GridView grid = grid(s);
        assertEquals(3, grid.getChildCount());
        File[] order = {newest, middle, oldest};
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            Intent show = shadowOf(s).getNextStartedActivity();
            assertEquals(Saveimage_Show.class.getName(), show.getComponent().getClassName());
            assertEquals(order[i].getAbsolutePath(), show.getStringExtra("img_show"));
        }
        // Cell 1 is the middle file, and the show screen built from its intent displays an image
        // 50 px wide.
        grid.getChildAt(1).performClick();
        Saveimage_Show shown = Robolectric.buildActivity(Saveimage_Show.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals(50, shownWidth(shown.findViewById(R.id.iv_show)));
    }

    @Test
    public void cellShareOffersItsImage() throws Exception {
        All_Save_Activity s = savedList();
        // Cell 2 is the oldest file, and its save_share button puts that file in the chooser's
        // stream.
        grid(s).getChildAt(2).findViewById(R.id.save_share).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStreamIs(chooser.getParcelableExtra(Intent.EXTRA_INTENT), oldest);
    }

    @Test
    public void deleteAsksThenRemovesFileAndCell() {
        All_Save_Activity s = savedList();
        GridView grid = grid(s);
        // Deleting asks first; the negative button keeps the file and leaves the adapter with
        // three items.
        grid.getChildAt(1).findViewById(R.id.save_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(middle.exists());
        assertEquals(3, grid.getAdapter().getCount());

        // Deleting the same cell and confirming closes the dialog, removes only the middle file
        // and leaves the grid with two children.
        grid.getChildAt(1).findViewById(R.id.save_delete).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(middle.exists());
        assertTrue(newest.exists() && oldest.exists());
        assertEquals(2, grid.getChildCount());
        // The cell left in the deleted one's place now opens the oldest file.
        grid.getChildAt(1).performClick();
        assertEquals(oldest.getAbsolutePath(), shadowOf(s).getNextStartedActivity().getStringExtra("img_show"));
    }
}
