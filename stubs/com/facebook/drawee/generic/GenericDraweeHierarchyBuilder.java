// A stand-in for Fresco's GenericDraweeHierarchyBuilder (com.facebook.fresco:drawee), not the real library:
// it only carries the placeholder image.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchyBuilder {
    private Drawable placeholderImage;

    /**
     * The resources are ignored here, unlike Fresco's builder, which keeps them for its drawables.
     */
    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder();
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholderDrawable) {
        placeholderImage = placeholderDrawable;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(placeholderImage);
    }
}
