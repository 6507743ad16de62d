/*
 * Lets the user pick photos for a collage template. Folder tabs come from
 * All_Combination_Images.folds, the gallery list and sticker packs are loaded into static lists,
 * and the chosen images are held by the MyApplication singleton. When Done is pressed with enough
 * picks, each picked path is decoded at screen width into CollageImage objects. Opened with
 * EXTRA_FROM_PREVIEW, the screen just returns RESULT_OK to its caller; otherwise it hands the
 * images and the template at comb_clicked to GlobalData and starts Grid_Edit_Activity. The static
 * fields outlive this activity, so other classes and later openings see the same lists.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.Selected_Images_Adapter;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.Tab_Adapter;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageImage;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.Model.StickerList;
import com.priledor.collagemaker.instacollage.photoeditor.Model.pictureFacer;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.ads.LoadAds;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CommonUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.GlobalData;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyApplication;
import com.priledor.collagemaker.instacollage.photoeditor.utils.STImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ImageFolder_Activity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_FROM_PREVIEW = "extra_from_preview";
    /**
     * Static so other classes can reach the Done button and the selected strip; both are
     * reassigned on each initView.
     */
    public static TextView selected_button;
    public static RecyclerView selecte_recycler;
    public static int screenWidth;
    public static ArrayList<StickerList> stickerLists = new ArrayList<>();
    /**
     * Filled from the media store and kept across openings, since initView reloads it only while
     * it is empty.
     */
    public static ArrayList<pictureFacer> allpictures = new ArrayList<>();
    /**
     * Rebuilt from the decoded selection by initImageData; ALL_IMAGE_FILTER receives a copy of it
     * before the editor opens.
     */
    public static List<CollageImage> ALL_IMAGE = new ArrayList<>();
    public static List<CollageImage> ALL_IMAGE_FILTER = new ArrayList<>();
    /**
     * Template size index from the "combination" extra. The screen asks for combination + 2
     * photos, so 0 means "Select 2 Photos".
     */
    public static int combination;
    public static int view_pos = 0;
    TextView tvTitile;
    LoadAds loadAds;
    public FragmentRefreshListener fragmentRefreshListener;
    /**
     * Decoded bitmaps keyed by file path, so a path picked twice yields one entry.
     */
    HashMap<String, Bitmap> photoBMPMap = new HashMap<>();
    private Toolbar toolbar;
    private ViewPager viewPager;
    private Bitmap largeIcon;
    private TabLayout tablayout;
    private int comb_clicked;
    private MyApplication application;
    /**
     * True when the intent carries EXTRA_FROM_PREVIEW; it keeps the existing selection and turns
     * Done into a plain return.
     */
    public boolean isFromPreview = false;
    private FrameLayout adContainerView;
    private AdView adView;


    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_folder_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadAds = LoadAds.getInstance(this);
        // initView must run first, because it assigns the static selected_button that initListner
        // attaches the click handler to.
        initView();
        initListner();
    }

    private void initListner() {
        selected_button.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @SuppressWarnings("unchecked")
    private void initView() {
        // comb_clicked is the index of the chosen template in the template manager's copy list and
        // is read again in onClick.
        combination = getIntent().getIntExtra("combination", 0);
        comb_clicked = getIntent().getIntExtra("comb_clicked", 0);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        tablayout = findViewById(R.id.tablayout);
        tvTitile = findViewById(R.id.tvTitile);
        tvTitile.setText("Select " + (combination + 2) + " Photos");
        viewPager = findViewById(R.id.viewPager);
        selected_button = findViewById(R.id.selected_button);
        selecte_recycler = findViewById(R.id.selecte_recycler);
        int k = 0;
        // Tabs and the pager adapter are built only when folders exist; with none, the pager gets
        // no adapter here.
        if (All_Combination_Images.folds != null && All_Combination_Images.folds.size() > 0) {
            for (; k < All_Combination_Images.folds.size(); k++) {
                tablayout.addTab(tablayout.newTab().setText(All_Combination_Images.folds.get(k).getFolderName() + "(" + All_Combination_Images.folds.get(k).getNumberOfPics() + ")"));
            }
            initTab();
        }
        // Skips the media store scan when an earlier opening already filled the static list.
        if (allpictures.isEmpty()) {
            allpictures = getAllImages();
        }

        // A failing asset listing only prints its trace, so stickerLists may be left unchanged or
        // only partly refilled.
        try {
            getImage(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        application = MyApplication.getInstance();
        isFromPreview = getIntent().hasExtra(EXTRA_FROM_PREVIEW);
        // Coming from the preview keeps the selection the application already holds; any other
        // entry calls initializeArray first.
        if (!isFromPreview)
            application.initializeArray();
        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.filter_bg);
        // Rebuilding the pager adapter resets its page, so the selected tab position is captured
        // first and restored afterwards.
        setFragmentRefreshListener(() -> {
            int currentPagePosition = tablayout.getSelectedTabPosition();
            initTab();
            viewPager.setCurrentItem(currentPagePosition);
        });

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);
        loadAds.LoadAdaptiveBanner(ImageFolder_Activity.this, adView);

    }

    /**
     * Queries the media store for path, name and size sorted by _ID ascending, keeps rows whose
     * file still exists, and reverses the result. If reading throws, the catch closes the cursor
     * and returns the rows gathered so far in query order, unreversed. With an empty cursor, the
     * first getString throws, so the result is an empty list.
     */
    public ArrayList<pictureFacer> getAllImages() {
        ArrayList<pictureFacer> al_images = new ArrayList<>();
        pictureFacer objAllPictures;
        String[] STORE_IMAGES = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE};
        Cursor cursor_images = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, MediaStore.Images.Media._ID);
        try {
            cursor_images.moveToFirst();
            do {
                int check = cursor_images.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String checkimage = cursor_images.getString(check);
                File imagepic = new File(checkimage);
                // A DATA path can point at a file that is gone, so only entries still on disk are
                // kept.
                if (imagepic.exists()) {
                    objAllPictures = new pictureFacer();
                    objAllPictures.setPicturName(cursor_images.getString(cursor_images.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
                    objAllPictures.setPicturePath(cursor_images.getString(cursor_images.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    objAllPictures.setPictureSize(cursor_images.getString(cursor_images.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)));
                    al_images.add(objAllPictures);
                }

            } while (cursor_images.moveToNext());
            cursor_images.close();
            // newest images first
            ArrayList<pictureFacer> latestphotobyurl = new ArrayList<>();
            // Example: kept rows with _IDs 5, 9 and 12 come out as 12, 9, 5.
            for (int i_repo = al_images.size() - 1; i_repo > -1; i_repo--) {
                latestphotobyurl.add(al_images.get(i_repo));
            }
            al_images = latestphotobyurl;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor_images != null) cursor_images.close();
            return al_images;
        }
        return al_images;
    }

    /**
     * Creates a fresh Tab_Adapter over the folders and wires the pager and the tabs to follow each
     * other.
     */
    private void initTab() {
        Tab_Adapter adapter = new Tab_Adapter(getSupportFragmentManager(), this, All_Combination_Images.folds);
        viewPager.setAdapter(adapter);
        // The refresh listener calls initTab again, so old listeners are cleared first; otherwise
        // each rebuild would add another pair.
        viewPager.clearOnPageChangeListeners();
        tablayout.clearOnTabSelectedListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Adds one StickerList per folder under assets/sticker, each holding that folder's file names.
     * stickerlist_number carries the total folder count, so 5 folders give 5 on every entry.
     * The static stickerLists is refilled on each call, so no pack is listed twice.
     */
    private List<String> getImage(Context context) throws IOException {
        List<String> st;
        AssetManager assetManager = context.getAssets();
        String[] catAssets = assetManager.list("sticker");
        st = (Arrays.asList(catAssets));
        stickerLists.clear();
        for (int i = 0; i < st.size(); i++) {
            StickerList stickerList = new StickerList();
            stickerList.setStickers_name(st.get(i));
            stickerList.setStickerlist_number(st.size());

            // list() answers a file with an empty array, not null, so those are skipped too.
            String[] subCatAssets = assetManager.list("sticker/" + st.get(i));
            if (subCatAssets != null && subCatAssets.length > 0) {
                stickerList.setStickerslist(Arrays.asList(subCatAssets));
                stickerLists.add(stickerList);
            }
        }
        return st;
    }

    /**
     * Shows the pick count on the Done button; for example, 3 gives "(3) Done".
     */
    public void setSelectedData(int pos) {
        selected_button.setText("(" + pos + ") Done");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.selected_button:
                // Needs more than combination + 1 picks, that is at least combination + 2. With
                // combination 1, two picks show the toast and three go on.
                if (application.getSelectedImages().size() > combination + 1) {
                    // Decodes every pick. Picks that fail to decode are dropped, so ALL_IMAGE can
                    // end up shorter than the selection.
                    initImageData(application.getSelectedImages().size());

                    if (isFromPreview) {

                        setResult(RESULT_OK);
                        finish();

                    } else {

                        ALL_IMAGE_FILTER.clear();
                        ALL_IMAGE_FILTER.addAll(ALL_IMAGE);
                        // The template copy list is built for the number of images actually
                        // decoded, then indexed with comb_clicked. A null entry leaves the user on
                        // this screen.
                        All_Combination_Images.templateDataManager.setSpecifiedTemplatesCopy(ALL_IMAGE.size());
                        CollageViewDataSet collageViewDataSet = All_Combination_Images.templateDataManager.getSpecifiedTemplatesCopy().get(comb_clicked);
                        if (collageViewDataSet != null) {
                            // Rebuilds the copy list for the chosen template's border point count,
                            // then stores the template and the images in GlobalData for the
                            // editor.
                            All_Combination_Images.templateDataManager.setSpecifiedTemplatesCopy(collageViewDataSet.getBorderPoints().size());
                            GlobalData.getInstance().setCollageImageList(ALL_IMAGE);
                            GlobalData.getInstance().setShowTemplate(collageViewDataSet);
                            Intent intent = new Intent(ImageFolder_Activity.this, Grid_Edit_Activity.class);
                            intent.putExtra("pos", comb_clicked);
                            startActivity(intent);
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select more than " + (combination + 1) + " Images", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
        }

    }

    /**
     * Decodes each selected path, skips paths that decode to null, and rebuilds ALL_IMAGE from the
     * map after every success. Because the map is a HashMap, ALL_IMAGE follows the map's key
     * order, not pick order.
     */
    private void initImageData(int size) {
        ALL_IMAGE.clear();
        photoBMPMap.clear();
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = loadBitmap(application.getSelectedImages().get(i).getPicturePath());
            if (bitmap != null) {
                photoBMPMap.put(application.getSelectedImages().get(i).getPicturePath(), bitmap);
                ALL_IMAGE = createCollageImageList(photoBMPMap);
            }
        }
    }

    /**
     * Creates one CollageImage per map entry, pairing the path key with its bitmap.
     */
    private List<CollageImage> createCollageImageList(HashMap<String, Bitmap> photoBmp) {
        List<CollageImage> imageList = new ArrayList<>();
        for (String key : photoBmp.keySet()) {
            Bitmap bitmap = photoBmp.get(key);
            imageList.add(new CollageImage(key, bitmap));
        }
        return imageList;
    }

    /**
     * Refreshes the static screenWidth from the current display metrics and passes it as both
     * target dimensions, so each decode is sized against the screen width on both sides.
     */
    private Bitmap loadBitmap(String imagePath) {
        screenWidth = CommonUtil.getDisplayMetrics(this).widthPixels;
        return STImageUtils.decodeSampledBitmapFromFile(imagePath, screenWidth, screenWidth);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, and false is returned either way.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return false;
    }

    /**
     * Binds a new horizontal Selected_Images_Adapter over the application's current selection on
     * each call.
     */
    public void setAdapter(int selectedItemsSize) {
        Selected_Images_Adapter selected_images_adapter = new Selected_Images_Adapter(ImageFolder_Activity.this, application.getSelectedImages());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selecte_recycler.setLayoutManager(layoutManager);
        selecte_recycler.setAdapter(selected_images_adapter);
    }

    /**
     * Callback asking the activity to rebuild its tabs; the activity's own implementation keeps
     * the selected page.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }


}
