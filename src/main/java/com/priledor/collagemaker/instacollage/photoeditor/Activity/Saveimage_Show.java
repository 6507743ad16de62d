/*
 * Decodes the image file named by the "img_show" extra at full size and shows it; with no extra
 * the view stays empty.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.priledor.collagemaker.instacollage.photoeditor.R;

/**
 * Shows one saved collage, whose path comes in the extra "img_show".
 */
public class Saveimage_Show extends AppCompatActivity {

    private ImageView iv_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveimage_show);
        iv_show = findViewById(R.id.iv_show);
        String path = getIntent().getStringExtra("img_show");
        if (path != null) {
            // decodeFile returns null for a missing or unreadable file, which leaves the view
            // blank.
            iv_show.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
