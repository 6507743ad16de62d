/*
 * Stand-in for the colour picker library's ColorPickerClickListener (com.flask.colorpicker,
 * not served here): the dialog's positive button, given the chosen colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
