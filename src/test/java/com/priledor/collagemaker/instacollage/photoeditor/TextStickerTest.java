package com.priledor.collagemaker.instacollage.photoeditor;

import static com.priledor.collagemaker.instacollage.photoeditor.AppTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Textsticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.StickerView;
import com.priledor.collagemaker.instacollage.photoeditor.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
// Text is drawn with real fonts and pixels only in the native graphics mode.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private static final int W = 300, H = 200;

    @Before
    public void setUp() {
        // The editor's sticker layer, standing alone: the text screen adds to it.
        Grid_Edit_Activity.sticker = new StickerView(RuntimeEnvironment.getApplication());
        Grid_Edit_Activity.sticker.layout(0, 0, W, H);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Textsticker_Activity open() {
        Textsticker_Activity a = Robolectric.buildActivity(Textsticker_Activity.class).setup().get();
        idle();
        return a;
    }

    private static void tapRow(Textsticker_Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void done(Textsticker_Activity a) {
        shadowOf(a).clickMenuItem(R.id.menu_item);
        idle();
    }

    /** The sticker layer as it draws into the saved collage. */
    private static Bitmap layer() {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Grid_Edit_Activity.sticker.draw(new Canvas(b));
        return b;
    }

    /** Width of the drawn ink, from the first to the last column with a painted pixel. */
    private static int inkWidth(Bitmap b) {
        int first = -1, last = -1;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    if (first < 0) first = x;
                    last = x;
                    break;
                }
        return first < 0 ? 0 : last - first + 1;
    }

    /** Opens the text screen, picks the font (or keeps the default when null), types, presses done. */
    private Bitmap addWithFont(String font, Integer swatch) {
        Textsticker_Activity a = open();
        int color = Color.WHITE;
        if (font != null) {
            Typeface before = a.name.getTypeface();
            tapRow(a, R.id.text_style_recyclerview, Arrays.asList(Textsticker_Activity.fileList).indexOf(font));
            assertNotSame(before, a.name.getTypeface());
        }
        if (swatch != null) {
            a.findViewById(R.id.lout_color).performClick();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ColorPickerView picker = (ColorPickerView) shadowOf(dialog).getView();
            picker.performItemClick(null, swatch, swatch);
            color = (Integer) picker.getItemAtPosition(swatch);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(color, a.name.getCurrentTextColor());
        }
        a.name.setText("iiii");
        done(a);
        assertTrue(a.isFinishing());
        Bitmap b = layer();
        assertTrue(count(b, color) > 20);
        return b;
    }

    @Test
    public void textWithFontAndColorIsAddedAndScreenCloses() {
        int plain = inkWidth(addWithFont(null, null));
        setUp();
        // Monospaced narrow letters come out wider than in the default font.
        int mono = inkWidth(addWithFont("DejaVuSansMono.ttf", 2));
        assertTrue(mono + " vs " + plain, mono > plain * 3 / 2);
    }

    @Test
    public void emptyTextIsRefused() {
        Textsticker_Activity a = open();
        done(a);
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, inkWidth(layer()));
    }

    @Test
    public void textureFillsTextAndNoneDropsIt() {
        int texel = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                Constants.textpattern[1]).getPixel(0, 0);
        Textsticker_Activity a = open();
        tapRow(a, R.id.text_pattern_recyclerview, 1);
        assertTrue(a.name.getPaint().getShader() instanceof BitmapShader);
        tapRow(a, R.id.text_pattern_recyclerview, 0);
        assertNull(a.name.getPaint().getShader());
        tapRow(a, R.id.text_pattern_recyclerview, 1);
        a.name.setText("iiii");
        done(a);
        assertTrue(a.isFinishing());
        Bitmap b = layer();
        assertTrue(count(b, texel) > 20);
        assertEquals(0, count(b, Color.WHITE));
    }
}
