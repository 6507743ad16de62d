/*
 * Builds the sticker picker. A horizontal list of sticker categories and a pager of sticker pages
 * share one list of categories, so tapping a tab moves the pager to the matching page. Four "live"
 * stickers (time, weather, location, feeling) are cards on this screen. Tapping a card renders it
 * to a bitmap and pushes the result into Grid_Edit_Activity's static lists and live sticker view,
 * then the activity finishes. The weather card's temperature comes from a network request made on
 * a background thread, and the result is posted back to the view.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priledor.collagemaker.instacollage.photoeditor.Adapter.StickerList_Adapter;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.StickerViewPager;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.LocationFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.Live_DrawableSticker;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Livesticker_maintain;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.Rest.ApiClient;
import com.priledor.collagemaker.instacollage.photoeditor.Rest.ApiInterface;
import com.priledor.collagemaker.instacollage.photoeditor.ads.LoadAds;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.MyItemClickListener;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyApplication;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyBottomSheetDialog;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class Sticker_Activity extends AppCompatActivity implements MyItemClickListener,View.OnClickListener {
    /**
     * Static, so this pager can be reached without a reference to the activity. It is replaced
     * each time initView runs.
     */
    public static ViewPager sticker_view;
    private RecyclerView sticker_list;
    private FrameLayout content;
    private StickerList_Adapter stickerList_adapter;
    private CardView sticker_feeling,sticker_time,sticker_weather;
    public static CardView sticker_location;
    private Grid_Edit_Activity grid;
    private Bitmap bitmap;
    private final int[] mTabsIcon = {
            R.drawable.emotion_01,
            R.drawable.love_01,
            R.drawable.comic_01,
            R.drawable.candy_02,
            R.drawable.a_glasses02
    };
    private AutoCompleteTextView autoCompleteTextView,autocomplete_text;
    private ApiInterface apiInterface;
    public static TextView feeling_name,feel_default;
    private TextView weather,time;
    public static TextView location;
    public static LinearLayout feel_back,loc_back;
    private LinearLayout time_back,weat_back;
    private ImageView time_icon,weat_icon;
    public static ImageView feel_icon,loc_icon;
    private ProgressBar progress_temp;
    /**
     * Temperature value from the last successful weather request. It is written on the background
     * thread before the text update is posted, and it stays null until a request succeeds.
     */
    public static String weather_data;
    /**
     * Created once per onCreate in initView, and shown by the feeling card.
     */
    public static MyBottomSheetDialog bottomSheetDialogFragment;
    public static CardView feeling_sticker;
    LoadAds loadAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadAds = LoadAds.getInstance(this);
        int min = 1;
        int max = 4;

        Random r = new Random();
        // nextInt(4) + 1 gives 1 to 4, so the full-screen ad is shown when the draw is 2, about
        // one opening in four.
        int i1 = r.nextInt(max - min + 1) + min;
        if (i1== 2) {
            loadAds.showFullAd(1);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Stickers");
        // Lifts StrictMode's checks on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        progress_temp = findViewById(R.id.progress_temp);
        // initView must run first, because the three calls after it use the views and the list
        // adapter it sets up.
        initView();
        initListAdapter();
        initListener();
        initAdapter();
        // The request runs on its own thread, so onCreate doesn't wait for the network. It must
        // come after initView because the result is written to weather.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initTemp();
            }
        }).start();
        // The Handler is bound to the main looper, so the runnable can touch views.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sticker_view.setVisibility(View.VISIBLE);
                progress_temp.setVisibility(View.GONE);
            }
        };
        // 2500 ms after onCreate the pager is shown and the spinner hidden, whether or not the
        // weather request has answered.
        handler.postDelayed(runnable, 2500);
    }
    /**
     * The list and the pager are both built from ImageFolder_Activity.stickerLists, so a tab's
     * position equals its page index.
     */
    private void initListAdapter() {
        stickerList_adapter = new StickerList_Adapter(this, ImageFolder_Activity.stickerLists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sticker_list.setLayoutManager(linearLayoutManager);
        sticker_list.setAdapter(stickerList_adapter);
    }
    /**
     * Must follow initListAdapter, because it registers this activity on stickerList_adapter.
     */
    private void initListener() {
        sticker_feeling.setOnClickListener(this);
        sticker_weather.setOnClickListener(this);
        sticker_time.setOnClickListener(this);
        sticker_location.setOnClickListener(this);
        stickerList_adapter.setItemClickListener(this);
    }
    private void initAdapter() {
        StickerViewPager adapter = new StickerViewPager(getSupportFragmentManager(),this,ImageFolder_Activity.stickerLists);
        sticker_view.setAdapter(adapter);
        // With the offscreen limit equal to the number of categories, every page is kept alive
        // once created, so swiping never rebuilds a page.
        sticker_view.setOffscreenPageLimit(ImageFolder_Activity.stickerLists.size());
    }
    private void initView() {
        sticker_view = findViewById(R.id.sticker_view);
        sticker_time = findViewById(R.id.sticker_time);
        sticker_weather = findViewById(R.id.sticker_weather);
        sticker_location = findViewById(R.id.sticker_location);
        sticker_feeling = findViewById(R.id.sticker_feeling);
        feeling_sticker = findViewById(R.id.feeling_sticker);
        weather = findViewById(R.id.weather);
        time = findViewById(R.id.time);
        location = findViewById(R.id.location);
        time_back = findViewById(R.id.time_back);
        loc_back = findViewById(R.id.loc_back);
        feel_back = findViewById(R.id.feel_back);
        feeling_name = findViewById(R.id.feeling_name);
        feel_default = findViewById(R.id.feel_default);
        weat_back =findViewById(R.id.weat_back);
        time_icon = findViewById(R.id.time_icon);
        loc_icon = findViewById(R.id.loc_icon);
        weat_icon = findViewById(R.id.weat_icon);
        feel_icon = findViewById(R.id.feel_icon);
        // Formats the current time on the 12-hour clock with a zero-padded hour. For example 15:07
        // gives 3 and "03:07 PM", 22:30 gives "10:30 PM", 12:05 gives "12:05 PM", 00:40 gives
        // "12:40 AM" and 9:15 gives "09:15 AM".
        Calendar c = Calendar.getInstance();
        int houre_24 = c.get(Calendar.HOUR_OF_DAY);
        // %02d pads minutes, so 7 becomes "07".
        String min = String.format("%02d", c.get(Calendar.MINUTE));
        if (houre_24 > 12) {
            int houre_12 = houre_24 - 12;
            if (houre_12 == 11 || houre_12 == 10) {
                time.setText(houre_12 + ":" + min + " PM");
            }
            else {
                time.setText("0" + houre_12 + ":" + min + " PM");
            }
        }
        else if (houre_24 == 12) {
            time.setText("12" + ":" + min + " PM");
        }
        else if (houre_24 < 12) {
            if (houre_24 == 0) {
                time.setText("12" + ":" + min + " AM");
            }
            else if (houre_24 == 11 || houre_24 == 10) {
                time.setText(houre_24 + ":" + min + " AM");
            }
            else {
                time.setText("0" + houre_24 + ":" + min + " AM");
            }
        }
        bottomSheetDialogFragment = MyBottomSheetDialog.newInstance("Bottom Sheet Dialog");
        content = findViewById(R.id.content);
        sticker_list = findViewById(R.id.sticker_list);
        grid = new Grid_Edit_Activity();
    }
    /**
     * Only the home arrow is handled, by going back. The method returns false in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return false;
    }
    @Override
    public void onStickerClick(View v, int position) {
        sticker_view.setCurrentItem(position);
        MyApplication.PutPos(position);
    }
    /**
     * Runs on a worker thread. It builds the request URL through ApiClient.serviceUrl and issues a
     * GET. On status 200 it reads the body and takes Temperature.Metric.Value from the first
     * element of the JSON array. Any other status closes the body stream and throws an
     * IOException, which is caught and printed like a JSON error. In both failure cases the
     * weather view keeps its layout text.
     */
    private void initTemp() {
        String url = ApiClient.serviceUrl("https://api.accuweather.com/currentconditions/v1/" + All_Combination_Images.Weather_Key + ".json?apikey=" + All_Combination_Images.X_API_KEY + "&language=en-us&details=true&getphotos=false");
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            response = httpclient.execute(new HttpGet(url));
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                // The body is decoded with the platform default charset.
                String responseString = out.toString();
                weather_data = new JSONArray(responseString).getJSONObject(0).getJSONObject("Temperature").getJSONObject("Metric").getString("Value");
                out.close();
                // Views may only be changed on the main thread, so the update is posted to the
                // view.
                weather.post(new Runnable() {
                    @Override
                    public void run() {
                        weather.setText(weather_data + "℃ ");
                    }
                });
            } else {
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, releasing the client's connections.
            httpclient.getConnectionManager().shutdown();
        }
    }
    @Override
    public void OnItemClick(View v, int position) {

    }

    @Override
    public void onItemLongClick(View v, int position) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scans the copy list for a "time" entry. A match shows a toast and adds nothing.
            case R.id.sticker_time:
                // Only one time sticker may be added
                boolean check = false;

                for (int i = 0; i < Grid_Edit_Activity.copy.size(); i++) {

                    if (Grid_Edit_Activity.copy.get(i).getStickertype().equals("time")) {
                        check = true;
                        break;
                    }
                }
                if (check == false) {

                    // The card is captured in its current styling. That drawable goes into orignal
                    // and onto the live sticker view.
                    bitmap = loadView(sticker_time);
                    Drawable d = new BitmapDrawable(getResources(), bitmap);
                    Livesticker_maintain lvm = new Livesticker_maintain();
                    lvm.setLive_drawableSticker(new Live_DrawableSticker(d, 2));
                    lvm.setStickertype("time");
                    Grid_Edit_Activity.orignal.add(lvm);
                    Grid_Edit_Activity.live_sticker.addSticker(new Live_DrawableSticker(d, 2));
                    // finish only asks the activity to close. The statements after it still run in
                    // this call.
                    finish();
                    // The card is restyled transparent with white icon and text, then captured
                    // again. So the copy list gets the white version, while orignal and the view
                    // get the first capture.
                    sticker_time.setCardBackgroundColor(Color.TRANSPARENT);
                    time_back.setBackgroundResource(R.drawable.trans_border_sticker);
                    time_icon.setColorFilter(Color.WHITE);
                    time.setTextColor(Color.WHITE);

                    bitmap = loadView(sticker_time);
                    Drawable d1 = new BitmapDrawable(getResources(), bitmap);
                    Livesticker_maintain lvm1 = new Livesticker_maintain();
                    lvm1.setLive_drawableSticker(new Live_DrawableSticker(d1, 2));
                    lvm1.setStickertype("time");
                    Grid_Edit_Activity.copy.add(lvm1);
                } else {
                    Toast.makeText(this, "One Time to added Time Sticker...", Toast.LENGTH_SHORT).show();
                }

                break;
            // Unlike time and location, there is no single-instance check, so each tap adds
            // another weather sticker. It follows the same two-capture order as the time card,
            // tagged "weth".
            case R.id.sticker_weather:

                bitmap = loadView(sticker_weather);
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                Livesticker_maintain lvm = new Livesticker_maintain();
                lvm.setLive_drawableSticker(new Live_DrawableSticker(d, 2));
                lvm.setStickertype("weth");
                Grid_Edit_Activity.orignal.add(lvm);
                Grid_Edit_Activity.live_sticker.addSticker(new Live_DrawableSticker(d, 2));
                finish();
                sticker_weather.setCardBackgroundColor(Color.TRANSPARENT);
                weat_icon.setColorFilter(Color.WHITE);
                weat_back.setBackgroundResource(R.drawable.trans_border_sticker);
                weather.setTextColor(Color.WHITE);
                bitmap = loadView(sticker_weather);
                Drawable d2 = new BitmapDrawable(getResources(), bitmap);
                Livesticker_maintain lvm2 = new Livesticker_maintain();
                lvm2.setLive_drawableSticker(new Live_DrawableSticker(d2, 2));
                lvm2.setStickertype("weth");
                Grid_Edit_Activity.copy.add(lvm2);
                break;
            case R.id.sticker_location:

                // Only one location sticker may be added
                boolean check1=false;
                for (int i=0;i<Grid_Edit_Activity.copy.size();i++)
                {
                    if (Grid_Edit_Activity.copy.get(i).getStickertype().equals("loc"))
                    {
                        check1=true;
                        break;
                    }
                }
                // The location fragment is placed in fragment_container and added to the back
                // stack, so Back removes it before leaving the activity.
                if (check1==false)
                {
                    LocationFragment locationFragment = new LocationFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, locationFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else
                {
                    Toast.makeText(this, "One Time to added Loaction Sticker...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sticker_feeling:
                // The dialog instance is reused. Checking isAdded keeps a repeated tap from
                // showing the same fragment twice.
                if (!bottomSheetDialogFragment.isAdded()) {
                    bottomSheetDialogFragment.show(getSupportFragmentManager(),
                            bottomSheetDialogFragment.getTag());
                }
                break;
        }
    }
    /**
     * The drawing cache is turned on only for the capture and turned off afterwards.
     */
    public Bitmap loadView(CardView card) {
        card.setDrawingCacheEnabled(true);
        Bitmap b = loadBitmapFromView(card);
        card.setDrawingCacheEnabled(false);
        return b;
    }
    /**
     * Precondition: the view must already be laid out with a nonzero size, since createBitmap
     * rejects a width or height of 0. The view is measured and laid out at its current size,
     * anchored at the origin, then drawn into an ARGB_8888 bitmap of that size.
     */
    public Bitmap loadBitmapFromView(View poster) {
        int wi = poster.getWidth();
        int hi = poster.getHeight();
        poster.measure(View.MeasureSpec.makeMeasureSpec(wi, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(hi, View.MeasureSpec.AT_MOST));
        poster.layout(0, 0, wi, hi);
        Bitmap bit_poster = Bitmap.createBitmap(wi, hi, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit_poster);
        poster.draw(canvas);
        return bit_poster;
    }
}
