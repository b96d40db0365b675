// A stand-in for Fresco's initializer (com.facebook.fresco:drawee), not the real library: the
// SimpleDraweeView stand-in loads its images through Volley and needs no set-up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    /**
     * Empty here, while Fresco's initialize sets up its image pipeline.
     */
    public static void initialize(Context context) {
    }
}
