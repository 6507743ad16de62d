package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priledor.collagemaker.instacollage.photoeditor.Custom.CollageCombineView;
import com.priledor.collagemaker.instacollage.photoeditor.Custom.CollageLayout;
import com.priledor.collagemaker.instacollage.photoeditor.Filter.TattooFilter;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.FilterFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.MainNavigationFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.NavigationFragmentManager;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.SingleEditNavigationFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.StickerView;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Livesticker_maintain;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.CollageViewMotionListener;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CollageUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CommonUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.Constants;
import com.priledor.collagemaker.instacollage.photoeditor.utils.FileUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.GlobalData;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MessageDeliverHelper;
import com.priledor.collagemaker.instacollage.photoeditor.utils.TemplateDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The collage editor: the template from GlobalData filled with its photos, two sticker layers over
 * it, the tool bar and the containers the panels open in. Save (the menu's action) draws the
 * collage with its stickers into a PNG and opens the share screen on it.
 */
public class Grid_Edit_Activity extends AppCompatActivity implements UserMotionListener,
        FilterFragment.FilterListListener, CollageViewMotionListener {

    public static StickerView sticker, live_sticker;
    public static ArrayList<Livesticker_maintain> orignal = new ArrayList<>();
    public static ArrayList<Livesticker_maintain> copy = new ArrayList<>();
    public static CollageCombineView collageCombineView;
    public static FrameLayout fl_main_area;
    /**
     * The template's index in TemplateDataManager's templates, and the ratio (RatioChangeFragment).
     */
    public static int pos, ratioIndex;

    private CollageLayout collageLayout;
    private int oldCorner, oldScale;
    private final SingleEditNavigationFragment singleEditNavigationFragment = new SingleEditNavigationFragment();

    private final MessageDeliverHelper.OnMessageListener onMessageListener = new MessageDeliverHelper.OnMessageListener() {
        @Override
        public boolean ding_dong(MessageDeliverHelper.MessageTag messageTag) {
            if (messageTag == MessageDeliverHelper.MessageTag.DISMISS_SELECT_BORDER) {
                collageLayout.dismissSelectBorder();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_edit);
        pos = getIntent().getIntExtra("pos", 0);
        ratioIndex = 0;
        // The stickers and the saved filter belong to the collage being edited.
        orignal = new ArrayList<>();
        copy = new ArrayList<>();
        FilterFragment.save.clear();

        fl_main_area = findViewById(R.id.fl_main_area);
        collageCombineView = findViewById(R.id.collage_combine_view);
        live_sticker = findViewById(R.id.live_sticker_view);
        sticker = findViewById(R.id.sticker_view);
        // A square of the screen width, the 1:1 ratio.
        int width = CollageUtil.getDisplayMetrics(this).widthPixels;
        fl_main_area.getLayoutParams().width = width;
        fl_main_area.getLayoutParams().height = width;

        collageLayout = collageCombineView.getViewController();
        collageLayout.setCollageViewMotionListener(this);
        collageLayout.setCollageImageList(GlobalData.getInstance().getCollageImageList());
        collageLayout.setCollageViewDataSet(GlobalData.getInstance().getShowTemplate());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main_navigation_container, new MainNavigationFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageDeliverHelper.getInstance().addListener(onMessageListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
    }

    /**
     * Back goes to the listeners first, then closes the top navigation fragment: the single photo
     * tools, or a panel from the back stack. With only the tool bar left it leaves the editor.
     */
    @Override
    public void onBackPressed() {
        if (MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.BACK_PRESSED)) {
            return;
        }
        Fragment top = NavigationFragmentManager.getInstance().getTopFragment();
        if (top instanceof SingleEditNavigationFragment) {
            hideSingleEdit();
            return;
        }
        if (top != null && !(top instanceof MainNavigationFragment)) {
            findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
            findViewById(R.id.fl_edit_photo_container).setVisibility(View.GONE);
        }
        super.onBackPressed();
    }

    private void hideSingleEdit() {
        if (singleEditNavigationFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(singleEditNavigationFragment).commitNow();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item) {
            saveCollage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws fl_main_area (the collage and both sticker layers) into a PNG in
     * Constants.SAVE_FOLDER_PATH, tells the album and opens Share_Activity on it. The text sticker
     * layer stays locked until the share screen is left.
     */
    private void saveCollage() {
        collageLayout.dismissSelectBorder();
        sticker.setLocked(true);
        Bitmap bitmap = Bitmap.createBitmap(fl_main_area.getWidth(), fl_main_area.getHeight(), Bitmap.Config.ARGB_8888);
        fl_main_area.draw(new Canvas(bitmap));
        FileUtil.createFolder(Constants.SAVE_FOLDER_PATH);
        File file = new File(CommonUtil.pathContant(Constants.SAVE_FOLDER_PATH, "collage_" + System.currentTimeMillis() + ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            sticker.setLocked(false);
            Toast.makeText(this, "Could not save the collage", Toast.LENGTH_SHORT).show();
            return;
        }
        CommonUtil.notifyAlbumInsertToContentProvider(this, file);
        GlobalData.getInstance().setParamObject(file.getAbsolutePath());
        startActivity(new Intent(this, Share_Activity.class));
    }

    public int getOldCorner() {
        return oldCorner;
    }

    public int getOldScale() {
        return oldScale;
    }

    public void setOldScale(int scale) {
        oldScale = scale;
    }

    public void setCorner(int corner) {
        oldCorner = corner;
        collageLayout.setCorner(corner);
    }

    /**
     * The spacing step (0 to 10) in pixels: at 10 two neighbours are the total border width apart.
     */
    private int spacing(int scale) {
        return scale * getResources().getDimensionPixelSize(R.dimen.new_collage_frame_border_total_width) / 20;
    }

    private void applyTemplate(CollageViewDataSet data) {
        collageLayout.setCollageViewDataSet(data);
        collageLayout.setCorner(oldCorner);
        collageLayout.setScale(spacing(oldScale));
        onTemplateFilterChange();
    }

    @Override
    public void onReadyPhotoReplace() {
        collageLayout.ensureExistSelectedView();
    }

    @Override
    public void onSizeChange(int width, int height) {
        collageCombineView.changeSize(width, height);
    }

    /**
     * true previews the value; false goes back to the saved one.
     */
    @Override
    public void onCornerChange(boolean isPreview, int corner) {
        collageLayout.setCorner(isPreview ? corner : oldCorner);
    }

    @Override
    public void onScaleChange(boolean isPreview, int scale) {
        collageLayout.setScale(spacing(isPreview ? scale : oldScale));
    }

    /**
     * Puts the saved filter back on the pieces.
     */
    @Override
    public void onTemplateFilterChange() {
        collageLayout.filter(false, null, 0, this);
    }

    /**
     * true shows the tapped template; false goes back to the template at pos, which the grid panel
     * restores right after this call.
     */
    @Override
    public void onTemplateChange(boolean isPreview, CollageViewDataSet data) {
        if (isPreview) {
            applyTemplate(data);
        } else {
            fl_main_area.post(new Runnable() {
                @Override
                public void run() {
                    applyTemplate(TemplateDataManager.getInstance().getSpecifiedTemplatesCopy().get(pos));
                }
            });
        }
    }

    @Override
    public void onMirror() {
        collageLayout.mirror();
    }

    @Override
    public void onFlip() {
        collageLayout.flip();
    }

    /**
     * A tapped piece shows the single photo tools.
     */
    @Override
    public void onPieceClick() {
        if (!singleEditNavigationFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_single_edit_container, singleEditNavigationFragment).commitNow();
        }
    }

    @Override
    public void onPhotoChange(String scrImages) {
        collageLayout.replacePhoto(scrImages);
    }

    @Override
    public void onFilterClick(boolean isFilterClick, TattooFilter tattooFilter, int pos) {
        collageLayout.filter(isFilterClick, tattooFilter, pos, this);
    }

    @Override
    public void onLayoutChange() {
        collageLayout.dismissSelectBorder();
        hideSingleEdit();
    }

    /**
     * A touch on the collage is handled by the collage itself.
     */
    @Override
    public void onViewTouch() {
    }
}
