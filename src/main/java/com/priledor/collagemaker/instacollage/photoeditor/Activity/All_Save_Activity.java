/*
 * Lists the regular files in the save folder, sorted newest first, as Save_Image_Data entries
 * holding path and name, and passes them to the grid's adapter.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Activity;

import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.priledor.collagemaker.instacollage.photoeditor.Adapter.SaveAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Save_Image_Data;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Grid of the collages saved in Constants.SAVE_FOLDER_PATH, newest first.
 */
public class All_Save_Activity extends AppCompatActivity {

    private GridView save_grid;
    /**
     * loadFiles fills this before the adapter is made, and nothing here refills it, so a collage
     * saved later appears only when the screen is created again.
     */
    private ArrayList<Save_Image_Data> allFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_save);
        setTitle("Saved");
        save_grid = findViewById(R.id.save_grid);
        loadFiles();
        save_grid.setAdapter(new SaveAdapter(this, allFiles));
    }

    private void loadFiles() {
        File[] files = new File(Constants.SAVE_FOLDER_PATH).listFiles();
        // listFiles returns null when the folder is missing or can't be read; the grid is then
        // empty.
        if (files == null) {
            return;
        }
        // Newest first; files saved within the same clock tick keep their names' order reversed.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed for descending order: a file modified at 2000 ms
                // sorts before one modified at 1000 ms.
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : b.getName().compareTo(a.getName());
            }
        });
        for (File f : files) {
            // Subfolders are sorted with the rest but are skipped here.
            if (f.isFile()) {
                Save_Image_Data data = new Save_Image_Data();
                data.setShow_path(f.getAbsolutePath());
                data.setShow_name(f.getName());
                allFiles.add(data);
            }
        }
    }
}
