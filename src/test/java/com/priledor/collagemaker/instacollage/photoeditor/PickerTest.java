/*
 * Drives the photo picker under Robolectric over a generated folder of photos. open() writes the
 * photos, starts the launcher so its static folder list includes them, and then turns the picker's
 * pager to that folder's tab. tap() clicks a cell in that folder's grid and drains the main
 * looper, so the selection overlay, the count on the Done button and the strip are updated before
 * anything is asserted. The tests cover the selection limit of a template, deselecting from the
 * grid and from the strip, the hand-off to the editor, and sticker packs that are listed only
 * once.
 */
package com.priledor.collagemaker.instacollage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageImage;
import com.priledor.collagemaker.instacollage.photoeditor.Model.StickerList;
import com.priledor.collagemaker.instacollage.photoeditor.utils.GlobalData;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyApplication;
import com.priledor.collagemaker.instacollage.photoeditor.utils.TemplateDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Picking the photos for a template. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class PickerTest {

    /**
     * Set by each open() call; grid() matches fragments against its path, so tap() works only
     * after open().
     */
    private File folder;

    /** The picker for the given template, opened over a folder of the given number of photos. */
    private ImageFolder_Activity open(int photos, int combination, int combClicked) throws Exception {
        // Permissions come first so the photos can be written and listed; the launcher then fills
        // All_Combination_Images.folds, which the tab search below reads.
        AppTestSupport.grantAll();
        folder = AppTestSupport.photos(photos);
        Robolectric.setupActivity(All_Combination_Images.class);
        // Scans folds for the entry whose path equals the generated folder, and its index is that
        // folder's pager tab; if no entry matches, get() runs past the end and throws.
        int tab = 0;
        while (!All_Combination_Images.folds.get(tab).getPath().equals(folder.getPath())) tab++;
        // "combination" picks the template and "comb_clicked" is passed on; the second test opens
        // with 1 and 2 and sees 2 come back as "pos" in the editor intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFolder_Activity.class)
                .putExtra("combination", combination).putExtra("comb_clicked", combClicked);
        // Smooth scroll is off so the tab changes at once; idle() then lets the pager create that
        // page before grid() looks for it.
        ImageFolder_Activity picker = Robolectric.buildActivity(ImageFolder_Activity.class, intent).setup().get();
        ((ViewPager) picker.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        idle();
        return picker;
    }

    /**
     * Runs everything queued on the main looper, so work posted by clicks and by the pager is done
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid(ImageFolder_Activity picker) {
        // the page of the photos' folder (the pager keeps its neighbours too)
        View page = picker.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getArguments() != null
                        && folder.getPath().equals(f.getArguments().getString("Folds_Path")))
                .findFirst().get().getView();
        // findFirst().get() above throws if no created page carries this folder's path.
        return page.findViewById(R.id.folder_image_grid);
    }

    private void tap(ImageFolder_Activity picker, int index) {
        // The index is a child position in the grid; the click goes to the cell's selected_image
        // view, not to the cell itself.
        grid(picker).getChildAt(index).findViewById(R.id.selected_image).performClick();
        idle();
    }

    /**
     * The label reads "(n) Done", where n is the number of photos picked.
     */
    private static String done(ImageFolder_Activity picker) {
        return ((TextView) picker.findViewById(R.id.selected_button)).getText().toString();
    }

    @Test
    public void selectsUpToTheTemplatesCountAndDeselects() throws Exception {
        // Three photos on template 0, which allows two: the third tap is there to be refused.
        ImageFolder_Activity picker = open(3, 0, 0);
        tap(picker, 0);
        tap(picker, 1);
        assertEquals("(2) Done", done(picker));
        assertEquals(View.VISIBLE, grid(picker).getChildAt(1).findViewById(R.id.layout_select).getVisibility());

        // The refused tap shows a toast, leaves the cell's layout_select overlay gone and keeps
        // MyApplication.selectedImages at two.
        tap(picker, 2);
        assertEquals("you can't select More than 2 images", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, grid(picker).getChildAt(2).findViewById(R.id.layout_select).getVisibility());
        assertEquals(2, MyApplication.selectedImages.size());

        // a tap on a selected photo deselects it
        tap(picker, 0);
        // The count on the label drops with the deselection.
        assertEquals("(1) Done", done(picker));
        assertEquals(View.GONE, grid(picker).getChildAt(0).findViewById(R.id.layout_select).getVisibility());

        // and so does the cross on its place in the strip
        RecyclerView strip = picker.findViewById(R.id.selecte_recycler);
        // After photo 0 is deselected, photo 1 is the only one in the strip, so strip child 0 is
        // its entry; removing it empties the pick, which hides the Done button and clears photo
        // 1's overlay in the grid.
        strip.getChildAt(0).findViewById(R.id.dselect_image).performClick();
        idle();
        assertEquals(View.GONE, picker.findViewById(R.id.selected_button).getVisibility());
        assertEquals(View.GONE, grid(picker).getChildAt(1).findViewById(R.id.layout_select).getVisibility());
    }

    @Test
    public void doneNeedsTheTemplatesCountThenOpensTheEditorWithThem() throws Exception {
        // Template 1 with comb_clicked 2: two photos are too few for it and three are enough.
        ImageFolder_Activity picker = open(3, 1, 2);
        tap(picker, 0);
        tap(picker, 1);
        // Done with only two photos shows a toast and starts no activity.
        picker.findViewById(R.id.selected_button).performClick();
        assertEquals("Please select more than 2 Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        tap(picker, 2);
        picker.findViewById(R.id.selected_button).performClick();
        // With three photos, Done starts Grid_Edit_Activity, and its "pos" extra carries the
        // comb_clicked value 2.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Grid_Edit_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pos", -1));

        // Entry 2 of the three-photo template copy must have the same preview path as the template
        // GlobalData shows, which ties the shown template to the comb_clicked index.
        TemplateDataManager.getInstance().setSpecifiedTemplatesCopy(3);
        assertEquals(TemplateDataManager.getInstance().getSpecifiedTemplatesCopy().get(2).getPreviewPhotoPath(),
                GlobalData.getInstance().getShowTemplate().getPreviewPhotoPath());
        // Each collage image has a decoded bitmap, and their absolute paths form the same set as
        // the folder's files; order is not checked.
        Set<String> paths = new HashSet<>();
        for (CollageImage image : GlobalData.getInstance().getCollageImageList()) {
            assertTrue(image.getImageBMP() != null);
            paths.add(new File(image.getImagePath()).getAbsolutePath());
        }
        Set<String> photos = new HashSet<>();
        for (File photo : folder.listFiles()) photos.add(photo.getAbsolutePath());
        assertEquals(photos, paths);

        // Done again, back from the editor: the filter list holds this pick's photos once
        picker.findViewById(R.id.selected_button).performClick();
        // Pressing Done a second time must leave three entries, not six.
        assertEquals(3, ImageFolder_Activity.ALL_IMAGE_FILTER.size());
    }

    @Test
    public void stickerPacksAreTheFoldersUnderAssetsSticker() throws Exception {
        // Each open() builds the launcher and the picker again, while statics such as stickerLists
        // are kept between the two calls within the test.
        open(2, 0, 0);
        open(2, 0, 0); // the picker of a second collage
        assertFalse(ImageFolder_Activity.stickerLists.isEmpty());
        Set<String> names = new HashSet<>();
        // Each pack must have stickers, and adding its name to the set fails on a second pack with
        // the same name; the pack name is the assertion message.
        for (StickerList pack : ImageFolder_Activity.stickerLists) {
            assertFalse(pack.getStickers_name(), pack.getStickerslist().isEmpty());
            assertTrue("listed twice: " + pack.getStickers_name(), names.add(pack.getStickers_name()));
        }
    }
}
