// A stand-in for Fresco's GenericDraweeHierarchy (com.facebook.fresco:drawee), not the real library: the
// drawable it shows is its placeholder image.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchy {
    private final Drawable placeholderImage;

    GenericDraweeHierarchy(Drawable placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    /**
     * Only the placeholder here; Fresco's top-level drawable layers all of the hierarchy's images.
     */
    public Drawable getTopLevelDrawable() {
        return placeholderImage;
    }
}
