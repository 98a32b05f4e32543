/*
 * Only ON exists here; the library also has OFF and ON_TOUCH.
 */
package com.theartofdev.edmodo.cropper;

/** Stand-in for the cropper's view (see {@link CropImage}): only its guideline setting is used. */
public class CropImageView {
    public enum Guidelines {
        ON
    }
}
