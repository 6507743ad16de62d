/*
 * Shows one sticker pack in a grid and, when a sticker is tapped, loads it into the editor's
 * shared sticker state and closes the picker activity. The grid's contents come from the "type"
 * argument, while the loaded file names come from the pack at Sticker_Activity.sticker_view's
 * current page, indexed by the tap position. Each tap decodes two images of the same name, one
 * from the sticker folder and one from sticker1. The first goes into Grid_Edit_Activity.orignal
 * and live_sticker, the second into Grid_Edit_Activity.copy.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.StickerAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.Live_DrawableSticker;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Livesticker_maintain;
import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;

public class StickerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The grid of this page.
     */
    public GridView gvStickers;
    /**
     * Pack index handed to StickerAdapter; read back from the arguments in onCreateView.
     */
    int type;

    /**
     * The system needs a no-argument constructor to recreate the fragment; the pack then comes
     * from the arguments saved by the other constructor.
     */
    public StickerFragment() {
    }

    /**
     * The type also goes into the arguments, so a page that the system recreates shows the same
     * pack.
     */
    public StickerFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        // getArguments() is null when the page was made with the empty constructor and no
        // arguments were set, and this line then throws NullPointerException.
        type = getArguments().getInt("type");
        gvStickers = view.findViewById(R.id.gv_stickers);
        StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), type);
        gvStickers.setAdapter(stickerAdapter);
        gvStickers.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AssetManager am = getActivity().getAssets();
        // The pager's current page picks the pack, so the tapped grid is expected to be the
        // visible one.
        int poss = Sticker_Activity.sticker_view.getCurrentItem();
        try {
            // Example: a pack named x whose list holds a.png at index i opens sticker/x/a.png and
            // sticker1/x/a.png; a missing asset throws IOException, caught below.
            InputStream stream = am.open("sticker/" + ImageFolder_Activity.stickerLists.get(poss).getStickers_name() + "/" + ImageFolder_Activity.stickerLists.get(poss).getStickerslist().get(i));
            InputStream stream1 = am.open("sticker1/" + ImageFolder_Activity.stickerLists.get(poss).getStickers_name() + "/" + ImageFolder_Activity.stickerLists.get(poss).getStickerslist().get(i));

            // decodeStream returns null for data it cannot decode, and that null is still wrapped
            // in a drawable below.
            Bitmap bm = BitmapFactory.decodeStream(stream);
            Bitmap bm1 = BitmapFactory.decodeStream(stream1);
            stream.close();
            stream1.close();

            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bm);
            BitmapDrawable bitmapDrawable1 = new BitmapDrawable(getResources(), bm1);


            // orignal and copy each grow by one per tap, so entries at the same index belong to
            // the same sticker.
            Livesticker_maintain livesticker_maintain = new Livesticker_maintain();
            livesticker_maintain.setLive_drawableSticker(new Live_DrawableSticker(bitmapDrawable, 1));
            livesticker_maintain.setStickertype("local");
            Grid_Edit_Activity.orignal.add(livesticker_maintain);

            Livesticker_maintain livesticker_maintain1 = new Livesticker_maintain();
            livesticker_maintain1.setLive_drawableSticker(new Live_DrawableSticker(bitmapDrawable1, 1));
            livesticker_maintain1.setStickertype("local");
            Grid_Edit_Activity.copy.add(livesticker_maintain1);

            // A separate Live_DrawableSticker over the same drawable goes on the live view; it is
            // not the object stored in orignal.
            Grid_Edit_Activity.live_sticker.addSticker(new Live_DrawableSticker(bitmapDrawable, 1));

            // Finishing the host activity returns to the editor after a single pick.
            getActivity().finish();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
