/*
 * Holds a saved image's path and display name as plain strings with no checks, for the views to
 * show them.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

public class Save_Image_Data {
    String show_path,show_name;

    public String getShow_path() {
        return show_path;
    }

    public void setShow_path(String show_path) {
        this.show_path = show_path;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }
}
