/*
 * Stand-in for the colour picker library's OnColorSelectedListener (com.flask.colorpicker,
 * not served here): told of each colour tapped in the picker.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
