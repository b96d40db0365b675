// A stand-in for Fresco's SimpleDraweeView (com.facebook.fresco:drawee), not the real library: an ImageView
// that hands the loading of an image URL on to the app's Volley queue and shows a hierarchy's placeholder image.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ixnolio.oxymoney.OxyApplication;

public class SimpleDraweeView extends ImageView {
    private Request<Bitmap> pending;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        setImageDrawable(hierarchy.getTopLevelDrawable());
    }

    public void setImageURI(String uriString) {
        if (pending != null) {
            pending.cancel();
        }
        // Loads through Volley at full size with no error listener, so a failed load keeps the
        // current drawable, where Fresco loads through its own pipeline.
        pending = new ImageRequest(uriString, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null);
        OxyApplication.getRequestQueue().add(pending);
    }
}
