/*
 * Lets the user compose a text sticker. The user types into an EditText that previews the chosen
 * font, color or texture. Three fields carry the choice until confirmation: color, texture (-1 for
 * none) and fontfile. Choosing a color clears any texture, so the two never apply together. The
 * confirm menu item builds a TextSticker from those fields, adds it to Grid_Edit_Activity.sticker,
 * and closes the screen.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.FontPickerAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.TextTextureAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.Text_Sticker.TextSticker;
import com.priledor.collagemaker.instacollage.photoeditor.utils.Constants;

import java.io.IOException;
import java.util.Random;

public class Textsticker_Activity extends AppCompatActivity implements View.OnClickListener {
    public EditText name;
    private RecyclerView text_style_recyclerview, text_pattern_recyclerview;
    private FrameLayout content;
    /**
     * Font file names under assets/textfonts. setTextStyle indexes into this array by font
     * position.
     */
    public static String[] fileList;
    /**
     * Passed as both the minimum and the maximum size of the sticker.
     */
    int textsize = 50;
    /**
     * texture holds a drawable resource id from Constants.textpattern, or -1 when no texture is
     * set.
     */
    int color,texture=-1;
    String fontfile;
    private TextSticker sticker_text;
    public static int colors[];
    private RecyclerView sticker_list;
    private Shader gradientShader;
    private LinearLayout lout_color;
    private LinearLayoutManager linearLayoutManager;
    private Random mRandom = new Random();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textsticker_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Text Sticker");
        initView();
        initListener();
    }
    private void initListener() {
        lout_color.setOnClickListener(this);
    }
    private void initView() {
        name = findViewById(R.id.name);
        // Each opening starts with an empty text.
        name.getText().clear();
        text_style_recyclerview = findViewById(R.id.text_style_recyclerview);
        text_pattern_recyclerview=findViewById(R.id.text_pattern_recyclerview);
        lout_color = findViewById(R.id.lout_color);
        // Must run before initAdapter, because the font adapter receives fileList.
        listFiles("textfonts");
        // This call also clears any texture shader.
        setEditTextColor(Color.WHITE);
        initAdapter();
    }
    private void initAdapter() {

        // Both pickers are two-row grids that scroll sideways.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        text_style_recyclerview.setLayoutManager(linearLayoutManager);
        text_style_recyclerview.setAdapter(new FontPickerAdapter(this, fileList));
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        text_pattern_recyclerview.setLayoutManager(linearLayoutManager1);
        text_pattern_recyclerview.setAdapter(new TextTextureAdapter(this,Constants.textpattern,true));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item:
                // Empty text shows a toast and leaves the screen open. Otherwise the keyboard is
                // hidden before the sticker is added and the activity finishes.
                if (!name.getText().toString().equalsIgnoreCase("")) {
                    hideSoftKeyboard(name);
                    if (!name.getText().toString().equalsIgnoreCase("")) {
                        addText(name.getText().toString(), color, fontfile, texture, textsize);
                    }
                    finish();
                } else {
                    Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
                break;
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * fileList starts as an empty array, so a failed listing leaves it empty rather than null.
     * fontfile defaults to the first name listed.
     */
    private void listFiles(String directory) {
        AssetManager assetManager = getResources().getAssets();
        fileList = new String[0];
        try {
            fileList = assetManager.list(directory);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileList != null) {
            fontfile = fileList[0];
        }
    }
    /**
     * font is an index into fileList. The chosen file is stored for addText and applied to the
     * preview.
     */
    public void setTextStyle(int font) {
        fontfile = fileList[font];
        setEditTextStyle();
    }
    private void setEditTextStyle() {
        Typeface fontStyle = Typeface.createFromAsset(getAssets(), "textfonts/" + fontfile);
        name.setTypeface(fontStyle);
    }
    /**
     * Sets the color, removes the preview's shader and resets texture to -1. Picking a color
     * therefore cancels a texture.
     */
    private void setEditTextColor(int Color) {
        color = Color;
        name.getPaint().setShader(null);
        texture = -1;
        name.setTextColor(Color);
    }
    /**
     * The texture parameter shadows the field. A texture is applied only when it is not -1, and
     * the font file is set before resizeText. The finished sticker goes into Grid_Edit_Activity's
     * static sticker view.
     */
    public void addText(final String content, final int textColor, final String textFont, int texture, final int size) {
        sticker_text = new TextSticker(Textsticker_Activity.this);
        sticker_text.setText(content);
        sticker_text.setTextColor(textColor);
        sticker_text.setMinTextSize(size);
        sticker_text.setMaxTextSize(size);
        if (texture != -1) {
            sticker_text.setTexture(getApplicationContext(), texture);
        }
        if (gradientShader != null) {
            sticker_text.setDefaultTexture(getApplicationContext());
            sticker_text.setGradientText(this, gradientShader);
        }
        sticker_text.setTextFontFile(getApplicationContext(), textFont);
        sticker_text.resizeText();
        Grid_Edit_Activity.sticker.addSticker(sticker_text);
    }
    public void setTextTexture(int texture) {
        // Slot 0 is "none": it drops the texture and keeps the chosen color.
        if (texture == 0) { setEditTextColor(color); return; }
        // Maps the picker slot to a resource id. For example, slot 3 stores
        // Constants.textpattern[3].
        this.texture = Constants.textpattern[texture];
        setEditTextTexture();
    }
    private void setEditTextTexture() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), texture);
        // MIRROR tiling repeats the texture image across text larger than the bitmap, flipping
        // each repeat.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        name.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        name.getPaint().setShader(shader);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lout_color:
                // The dialog always opens on white, whatever color is current. The live selection
                // listener does nothing, so only OK changes the color, and that also drops any
                // texture.
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                setEditTextColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).build().show();

                break;
        }
    }
    /**
     * A failure to hide the keyboard is printed and ignored, so confirmation continues.
     */
    protected void hideSoftKeyboard(EditText input) {
        try {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
