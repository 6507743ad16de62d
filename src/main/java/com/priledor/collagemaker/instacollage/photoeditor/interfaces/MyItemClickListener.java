/*
 * Callbacks that carry the tapped view and its position, for item clicks, sticker clicks and long
 * clicks.
 */
package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

import android.view.View;

public interface MyItemClickListener {

    void OnItemClick(View v, int pos);

    void onStickerClick(View v, int pos);

    void onItemLongClick(View v, int pos);
}
