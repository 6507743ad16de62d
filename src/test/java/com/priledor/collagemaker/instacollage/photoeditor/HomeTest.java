package com.priledor.collagemaker.instacollage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.SubCombination_Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The launcher's template rows, the permission gate and the service keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Before any key request, so the clients are built against the local service.
        AppTestSupport.service();
        // The keys are static and can survive an earlier test, so clearing them lets the fetch
        // test wait for a real change from null.
        All_Combination_Images.X_API_KEY = null;
        All_Combination_Images.Weather_Key = null;
    }

    private static RecyclerView rows(All_Combination_Images home) {
        // Idling first lets posted layout and binding finish, so the rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.rv_all_combination);
    }

    private static void tapTemplate(All_Combination_Images home, int row, int cell) {
        // getChildAt counts only laid-out children, so row and cell must be on screen.
        RecyclerView sub = rows(home).getChildAt(row).findViewById(R.id.sub_recycler);
        sub.getChildAt(cell).findViewById(R.id.image_combination).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsOneRowPerPhotoCountInOrder() throws Exception {
        All_Combination_Images home = Robolectric.setupActivity(All_Combination_Images.class);
        RecyclerView rows = rows(home);
        // Four rows for 2, 3, 4 and 5 photos; TemplateDataManager holds 3, 3, 3 and 2 templates of
        // these counts, so every row passes the at-least-two check.
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.combination_title);
            assertEquals((i + 2) + " Photo Collage", title.getText().toString());
            RecyclerView sub = rows.getChildAt(i).findViewById(R.id.sub_recycler);
            assertTrue(sub.getAdapter().getItemCount() >= 2);
        }
        // cells bound again keep no more decoded previews than one
        RecyclerView sub = rows.getChildAt(0).findViewById(R.id.sub_recycler);
        for (int i = 0; i < 3; i++) {
            sub.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Reads the adapter's private bitmaps list by name; renaming that field breaks this test.
        Field kept = SubCombination_Adapter.class.getDeclaredField("bitmaps");
        kept.setAccessible(true);
        assertEquals(1, ((List<?>) kept.get(sub.getAdapter())).size());
    }

    @Test
    public void withoutPermissionsATapAsksForThem() {
        All_Combination_Images home = Robolectric.setupActivity(All_Combination_Images.class);
        // Row 1, cell 0 is a 3-photo template; with no grantAll the tap shows a dialog and starts
        // nothing.
        tapTemplate(home, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withPermissionsATapOpensThePickerForThatCount() throws Exception {
        AppTestSupport.grantAll();
        ActivityController<All_Combination_Images> controller =
                Robolectric.buildActivity(All_Combination_Images.class).setup();
        // photos taken while the home screen is away show up when it comes back
        controller.pause().stop();
        // Three photos in a new AlbumN folder, whose tab must read that name followed by (3).
        File folder = AppTestSupport.photos(3);
        controller.restart().start().resume();
        All_Combination_Images home = controller.get();

        tapTemplate(home, 1, 1);
        assertNull(ShadowDialog.getLatestDialog());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageFolder_Activity.class.getName(), intent.getComponent().getClassName());
        // Both extras are 1: combination is the row (3 photos minus two) and comb_clicked the cell
        // tapped.
        assertEquals(1, intent.getIntExtra("combination", -1));
        assertEquals(1, intent.getIntExtra("comb_clicked", -1));

        ImageFolder_Activity picker = Robolectric.buildActivity(ImageFolder_Activity.class, intent).setup().get();
        // The title comes from the row: 1 + 2 = 3 photos.
        assertEquals("Select 3 Photos", ((TextView) picker.findViewById(R.id.tvTitile)).getText().toString());
        TabLayout tabs = picker.findViewById(R.id.tablayout);
        boolean found = false;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            found |= (folder.getName() + "(3)").equals(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertTrue(found);
    }

    @Test
    public void fetchesTheServiceKeyAndThePlaceKeyOfTheLastLocation() throws Exception {
        AppTestSupport.grantAll();
        AppTestSupport.location(48.85, 2.35);
        Robolectric.setupActivity(All_Combination_Images.class);
        AppTestSupport.until(() -> All_Combination_Images.Weather_Key != null);
        assertNotNull(All_Combination_Images.X_API_KEY);
        assertNotNull(All_Combination_Images.Weather_Key);
    }
}
