/*
 * Lets the user pick a place name and turns the location card in Sticker_Activity into a sticker
 * for the grid editor. Typing in the action-bar SearchView sends each non-empty query to the place
 * API through getPlace, and the returned names fill searchList. With an empty query, the saved
 * recent places in searchList_show are shown instead, or the search_demo view when there are none.
 * Choosing an item in either list writes the name into Sticker_Activity.location, lets the card
 * wrap it, and after a short delay calls createSticker, which snapshots the card into bitmaps for
 * Grid_Edit_Activity and closes the activity. Recent places persist through MyApplication as one
 * comma-separated string, oldest first.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.SearchAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.Live_DrawableSticker;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Livesticker_maintain;
import com.priledor.collagemaker.instacollage.photoeditor.Model.PlaceDatum;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.Rest.ApiClient;
import com.priledor.collagemaker.instacollage.photoeditor.Rest.ApiInterface;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationFragment extends Fragment {
    private SearchView searchView;
    private ListView searchList;
    private ListView searchList_show;
    /**
     * Recent places read from MyApplication, held newest first while displayed; the result click
     * handler reverses it back before appending.
     */
    private ArrayList<String> search_place = new ArrayList<>();
    /**
     * Names from the latest accepted search response; positions in searchList clicks index into
     * this list.
     */
    private ArrayList<String> place = new ArrayList<>();
    private ApiInterface apiInterface;
    /**
     * Last snapshot made by createSticker; its second capture overwrites the first.
     */
    private Bitmap bitmap;
    private TextView search_demo;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_location, container, false);
        searchList=view.findViewById(R.id.searchList);
        searchList_show=view.findViewById(R.id.searchList_show);
        search_demo=view.findViewById(R.id.search_demo);
        // initView uses the three views looked up above, so it must run after them.
        initView();
        return view;
    }



    private void initView() {
        // An empty saved string means no recent places, so the placeholder text is shown instead
        // of the list.
        if (MyApplication.getPlaces().equals("")) {
            searchList_show.setVisibility(View.GONE);
            search_demo.setVisibility(View.VISIBLE);
        } else {
            searchList_show.setVisibility(View.VISIBLE);
            search_demo.setVisibility(View.GONE);
            search_place.clear();
            // String.split drops trailing empty strings, so the trailing comma written by the save
            // code adds no blank entry: "Paris,Rome," gives [Paris, Rome].
            String[] placeStr = MyApplication.getPlaces().split(",");
            for (int i = 0; i < placeStr.length; i++) {
                search_place.add(placeStr[i]);
            }
            // Removes from the front, where the oldest entries sit; with 15 entries the loop makes
            // five removals, i going 0 to 4, and stops with ten left.
            if (search_place.size() > 10) {
                for (int i = 0; i < search_place.size(); i++) {
                    if (search_place.size() > 10) {
                        search_place.remove(0);
                    }
                }
            }
            // Reversed so the most recently chosen place appears at the top.
            Collections.reverse(search_place);
            SearchAdapter searchAdapter = new SearchAdapter(getActivity(), search_place);
            searchList_show.setAdapter(searchAdapter);

            searchList_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Item positions match search_place because the adapter was built from that
                    // same list after reversal.
                    Sticker_Activity.location.setText(search_place.get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Sticker_Activity.sticker_location.setLayoutParams(params);

                    // The delay lets the card lay out at its new wrapped size before createSticker
                    // reads its width and height.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createSticker();
                        }
                    }, 100);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu is not called, so the search view would
        // never be set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the host, so only the dashboard menu with its search item remains.
        menu.clear();
        inflater.inflate(R.menu.dashboard, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("Search Place");
        final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        // Set a custom cursor drawable through the hidden TextView field
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            // Any failure, such as the field not existing, is caught and printed, and the default
            // cursor stays.
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning true marks the submit as handled so SearchView takes no default
                // action; results already come from onQueryTextChange.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String s) {
                // Every change with text starts a new request; replies for an older query are
                // discarded in getPlace's callback.
                if (!s.isEmpty()) {
                    getPlace(s);
                    searchList_show.setVisibility(View.GONE);
                    searchList.setVisibility(View.VISIBLE);
                    search_demo.setVisibility(View.GONE);
                } else {
                    searchList_show.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    // The placeholder comes back only when there are no recent places to show.
                    if (search_place.size() == 0) {
                        search_demo.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Captures the card twice. The first capture, in the card's current style, goes into
     * Grid_Edit_Activity.orignal and live_sticker as two Live_DrawableSticker objects sharing one
     * drawable. The card is then given a transparent background with white icon and text, and
     * captured again into Grid_Edit_Activity.copy. The lists are touched only while the fragment
     * still has an activity when the delayed call runs.
     */
    private void createSticker() {
        bitmap = loadView(Sticker_Activity.sticker_location);
        if (getActivity() != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            Livesticker_maintain livesticker_maintain = new Livesticker_maintain();
            livesticker_maintain
                    .setLive_drawableSticker(new Live_DrawableSticker(bitmapDrawable, 2));
            livesticker_maintain.setStickertype("loc");
            Grid_Edit_Activity.orignal.add(livesticker_maintain);
            Grid_Edit_Activity.live_sticker
                    .addSticker(new Live_DrawableSticker(bitmapDrawable, 2));
            // finish only schedules the activity's close, so the static views below can still be
            // restyled and captured a second time.
            getActivity().finish();
            Sticker_Activity.sticker_location.setCardBackgroundColor(Color.TRANSPARENT);
            Sticker_Activity.loc_back.setBackgroundResource(R.drawable.trans_border_sticker);
            Sticker_Activity.loc_icon.setColorFilter(Color.WHITE);
            Sticker_Activity.location.setTextColor(Color.WHITE);
            bitmap = loadView(Sticker_Activity.sticker_location);
            BitmapDrawable bitmapDrawable1 = new BitmapDrawable(getResources(), bitmap);
            Livesticker_maintain livesticker_maintain1 = new Livesticker_maintain();
            livesticker_maintain1
                    .setLive_drawableSticker(new Live_DrawableSticker(bitmapDrawable1, 2));
            livesticker_maintain1.setStickertype("loc");
            Grid_Edit_Activity.copy.add(livesticker_maintain1);
        }
    }

    /**
     * Turns on the drawing cache around the capture and switches it back off afterwards.
     */
    public Bitmap loadView(CardView v) {
        v.setDrawingCacheEnabled(true);
        Bitmap output_capture = loadBitmapFromView(v);
        v.setDrawingCacheEnabled(false);
        return output_capture;
    }

    /**
     * Re-measures and lays out the view at its current size, then draws it into a new ARGB_8888
     * bitmap. A width or height of zero makes Bitmap.createBitmap throw IllegalArgumentException,
     * so the view must already have been laid out.
     */
    public Bitmap loadBitmapFromView(View v) {
        int width = v.getWidth();
        int height = v.getHeight();

        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private void getPlace(String query) {
        // A new client interface is built for every query.
        apiInterface = ApiClient.getPlaceList().create(ApiInterface.class);
        // Sends the API key from All_Combination_Images, the language tag "en-us" and the query
        // text; the callback runs later, possibly after the user has typed more.
        apiInterface.getPlace(All_Combination_Images.X_API_KEY, "en-us", query).enqueue(new Callback<List<PlaceDatum>>() {
            @Override
            public void onResponse(Call<List<PlaceDatum>> call, Response<List<PlaceDatum>> response) {
                // Responses without a body, or for a query that has since changed, are ignored,
                // and the previous results stay on screen.
                if (response.body() == null || !query.equals(searchView.getQuery().toString())) {
                    return;
                }
                // The list is refilled in place and a new adapter bound, so click positions match
                // this response.
                place.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    place.add(response.body().get(i).getLocalizedName());
                }
                SearchAdapter searchAdapter = new SearchAdapter(getActivity(), place);
                searchList.setAdapter(searchAdapter);

                searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Sticker_Activity.location.setText(place.get(i));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        Sticker_Activity.sticker_location.setLayoutParams(params);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createSticker();
                            }
                        }, 200);
                        // search_place is newest first while displayed; reversing makes it oldest
                        // first so the chosen name can be appended as newest. A name already
                        // present is moved to the end rather than duplicated.
                        Collections.reverse(search_place);
                        if (search_place.contains(place.get(i))) {
                            search_place.remove(place.get(i));
                            search_place.add(place.get(i));
                        } else {
                            search_place.add(place.get(i));
                        }
                        // Save the recent places as a comma-separated list
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String t : search_place) {
                            stringBuilder.append(t);
                            stringBuilder.append(",");
                        }
                        // Each name is followed by a comma, so [Rome, Paris] is saved as
                        // "Rome,Paris,", which initView reads back.
                        MyApplication.putPlaces(stringBuilder.toString());
                    }
                });
            }

            // Failures are ignored, and the lists keep what they showed.
            @Override
            public void onFailure(Call<List<PlaceDatum>> call, Throwable t) {
            }
        });
    }
}
