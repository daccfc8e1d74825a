// Stand-in for ImagePicker's crop view; only its crop-frame style is named by the app.
package com.lzy.imagepicker.view;

/**
 * Not a View here; the library's CropImageView is an ImageView.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
