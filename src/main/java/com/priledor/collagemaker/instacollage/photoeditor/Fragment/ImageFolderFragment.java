/*
 * Shows the images of one folder in a grid. The folder path comes from the Folds_Path argument.
 * Only files whose names end in .jpg, .png, .bmp or .jpeg and whose length is not zero are kept.
 * Each becomes a pictureFacer with its path, name and an unselected flag, and the list goes to
 * GalleryDataAdapter together with ImageFolder_Activity.combination. A static helper formats a
 * byte count as Kb, Mb or Gb.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.GalleryDataAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Model.pictureFacer;
import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImageFolderFragment extends Fragment {
    public GalleryDataAdapter galleryDataAdapter;
    private GridView folder_image_grid;
    private TextView path;
    private File[] allFiles;
    /**
     * onCreateView replaces this value with the one from the argument bundle, so the constructor's
     * path is not the one the grid uses.
     */
    private String path_fold = "";

    private ArrayList<pictureFacer> show_path_image = new ArrayList<pictureFacer>();


    public ImageFolderFragment() {
    }

    public ImageFolderFragment(String Folds_Path) {
        this.path_fold = Folds_Path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_image_folder, container, false);


        folder_image_grid = view.findViewById(R.id.folder_image_grid);


        // Needs arguments to be set; without them getArguments() returns null and this line
        // throws.
        path_fold = getArguments().getString("Folds_Path");


        // With an empty or missing path no adapter is set and the grid stays blank.
        if (!TextUtils.isEmpty(path_fold)) {

            File f_path = new File(path_fold);

            // The filter matches lowercase endings only, so photo.JPG is left out; listFiles
            // returns null when the path is not a readable directory, and the check below handles
            // that.
            allFiles = f_path.listFiles(new FilenameFilter() {

                public boolean accept(File dir, String name) {

                    return ((name.endsWith(".jpg")) || (name
                            .endsWith(".png")) || (name.endsWith(".bmp")) || (name.endsWith(".jpeg")));
                }
            });

            // Cleared first because the list is a field and onCreateView can run again on the same
            // instance.
            show_path_image.clear();

            if (allFiles != null && allFiles.length != 0) {

                for (int c = 0; c < allFiles.length; c++) {
                    pictureFacer pic_fac = new pictureFacer();
                    String mImagePath = allFiles[c].getAbsolutePath();
                    File file = new File(mImagePath);
                    long file_size = file.length();

                    Log.e("file size", "" + file.getPath());

                    // File.length() returns 0 for a missing file as well as an empty one, so both
                    // are dropped here, before the exists check.
                    if (file_size != 0) {


                        if (file.exists()) {


                            pic_fac.setPicturePath(mImagePath);
                            pic_fac.setPicturName(allFiles[c].getName());
                            pic_fac.setSelected(false);

                            show_path_image.add(pic_fac);

                        } else {

                            Log.e("exists", "No");

                        }
                    }


                }
            }

            // Created even when no files match, which gives an empty grid. It is replaced each
            // time the view is created.
            galleryDataAdapter = new GalleryDataAdapter(getActivity(), show_path_image, ImageFolder_Activity.combination);

            folder_image_grid.setAdapter(galleryDataAdapter);

        }

        return view;

    }


    /**
     * Turns a byte count into text with 1024-based units and two decimals: 1536 gives 1.50 Kb,
     * 5242880 gives 5.00 Mb, and anything under 1024 still uses Kb, so 512 gives 0.50 Kb.
     */
    public static String getStringSizeLengthFile(long size) {

        // DecimalFormat uses the default locale, so the decimal separator can be a comma.
        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        // Sizes of 1024^4 bytes or more pass every branch and return an empty string.
        return "";
    }


}
