/*
 * Shows the finished collage whose file path another screen left in GlobalData's param object, and
 * sizes the preview to the image's aspect ratio. From here the user can send the file to other
 * apps or open All_Save_Activity. Every button goes through onClick, which wraps the file in a
 * FileProvider content URI and an ACTION_SEND intent before picking a target. Leaving by the back
 * key or the toolbar's home arrow first calls setLocked(false) on Grid_Edit_Activity's static
 * sticker, if one is set.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.ads.LoadAds;
import com.priledor.collagemaker.instacollage.photoeditor.utils.GlobalData;

import java.io.File;

public class Share_Activity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout iv_facebook, iv_gmail, iv_ins, iv_whatsapp;
    private Button iv_more, save_comb;
    private ImageView iv_photo_wall;
    private String photoPath;
    private Bitmap orgBitmap;
    LoadAds loadAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadAds = LoadAds.getInstance(this);
        loadAds.showFullAd(1);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Share");
        initView();
        initListener();
    }


    private void initListener() {
        iv_facebook.setOnClickListener(this);
        iv_ins.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_whatsapp.setOnClickListener(this);
        iv_gmail.setOnClickListener(this);
        save_comb.setOnClickListener(this);
    }

    private void initView() {
        iv_photo_wall = findViewById(R.id.iv_photo_wall);
        iv_ins = findViewById(R.id.iv_ins);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_gmail = findViewById(R.id.iv_gmail);
        iv_more = findViewById(R.id.iv_more);
        save_comb = findViewById(R.id.save_comb);


        // The param object is cast to String, so any other type stored there throws here.
        photoPath = (String) GlobalData.getInstance().getParamObject();
        Log.e("photoPath", photoPath);

        // decodeFile returns null when the file can't be decoded. The view then falls back to
        // loading the file URI itself, and the ratio step below is skipped.
        orgBitmap = BitmapFactory.decodeFile(photoPath);

        File ff = new File(photoPath);
        if (ff.exists())
        {
            Log.e("IsExist","Yes");
        }
        if (orgBitmap != null) {
            Log.e("SetBitmap==<","Yes");
            iv_photo_wall.setImageBitmap(orgBitmap);
        } else {
            iv_photo_wall.setImageURI(Uri.fromFile(ff));
            Log.e("SetBitmap==<"," NUll");
        }

        // Posted so it runs after layout, when getWidth returns the view's real width.
        iv_photo_wall.post(new Runnable() {
            @Override
            public void run() {
                //如果照片过长，调整一下比例
                if (orgBitmap != null) {
                    // Height over width. With a view 1000 px wide, a 1500x3000 image (ratio 2)
                    // gets height 1000 and width 500. A 3000x1500 image (ratio 0.5) keeps its
                    // width and gets height 500. Tall and square images are therefore fitted
                    // inside a square as wide as the view.
                    float ratio = 1.0f * orgBitmap.getHeight() / orgBitmap.getWidth();
                    if (ratio >= 1.0f) {
                        iv_photo_wall.getLayoutParams().height = iv_photo_wall.getWidth();
                        iv_photo_wall.getLayoutParams().width = (int) (1.0f * iv_photo_wall.getWidth() / ratio);
                        iv_photo_wall.requestLayout();
                    } else {
                        iv_photo_wall.getLayoutParams().height = (int) (iv_photo_wall.getWidth() * ratio);
                        iv_photo_wall.requestLayout();
                    }
                } else {
                    Log.e("photoPath", "Btmnilk");
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home unlocks the editor's sticker and goes back. action_home starts
        // All_Combination_Images with CLEAR_TOP, which removes the screens above it if it is
        // already on the back stack. false is returned in all cases.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            if (Grid_Edit_Activity.sticker != null)
                Grid_Edit_Activity.sticker.setLocked(false);
            super.onBackPressed();
        } else if (i == R.id.action_home) {
            Intent intent = new Intent(Share_Activity.this, All_Combination_Images.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key unlocks the sticker just as the toolbar arrow does, so both ways out leave
        // it in the same state.
        if (Grid_Edit_Activity.sticker != null)
            Grid_Edit_Activity.sticker.setLocked(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The URI is built before the switch, so every button, save included, needs the file
        // inside the paths of the ".provider" FileProvider; getUriForFile throws
        // IllegalArgumentException otherwise.
        File file = new File(photoPath);

        Uri uri = FileProvider.getUriForFile(
                getApplicationContext(),
                getPackageName() + ".provider",
                file);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The read grant lets the receiving app open the content URI without needing storage
        // permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        switch (v.getId()) {
            case R.id.iv_more:
                String sharebody = getResources().getString(R.string.app_name) + " Created By :";
                String sharesub = "https://play.google.com/store/apps/details?id="
                        + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharebody + "\n"
                        + sharesub);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share with..."));
                break;
            // Each named target pins the intent to one package. When that app is missing,
            // startActivity throws ActivityNotFoundException and a toast is shown instead. This
            // target and the next send only the image and the subject, with no text.
            case R.id.iv_facebook:
                shareIntent.setPackage("com.facebook.katana");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,
                            "Facebook not installed !!!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_ins:
                shareIntent.setPackage("com.instagram.android");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,
                            "Instagram not installed !!!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_whatsapp:
                shareIntent.setPackage("com.whatsapp");
                try {
                    // Adds the same caption and store link as the chooser path.
                    sharebody = getResources().getString(R.string.app_name) + " Created By :";
                    sharesub = "https://play.google.com/store/apps/details?id="
                            + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sharebody + "\n"
                            + sharesub);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,
                            "WhatsApp not installed !!!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_gmail: {
                shareIntent.setPackage("com.google.android.gm");
                try {
                    sharebody = getResources().getString(R.string.app_name) + " Created By :";
                    sharesub = "https://play.google.com/store/apps/details?id="
                            + getPackageName();

                    shareIntent.putExtra(Intent.EXTRA_TEXT, sharebody + "\n" + sharesub);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Gmail not installed !!!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Opens All_Save_Activity without sending anything.
            case R.id.save_comb:
                startActivity(new Intent(Share_Activity.this, All_Save_Activity.class));
                break;
        }
    }

}
