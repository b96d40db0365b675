/*
 * Exposes the views of one sender details row: a SimpleDraweeView favouriteDelete, TextViews for
 * the favourite mobile, limit and balance, and two more TextViews, text1 and text6.
 * SenderDetailsRowBindingImpl finds them in the row's CardView and hands them over in constructor
 * parameter order, and that order alone decides what each field holds.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class SenderDetailsRowBinding extends ViewDataBinding {
    
        public final TextView text1;
        public final SimpleDraweeView favouriteDelete;
        public final TextView favouriteMobile;
        public final TextView favouriteLimit;
        public final TextView favouriteBalance;
        public final TextView text6;
    
    protected SenderDetailsRowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView text1
        , SimpleDraweeView favouriteDelete
        , TextView favouriteMobile
        , TextView favouriteLimit
        , TextView favouriteBalance
        , TextView text6
        ) {
        super(bindingComponent, root, localFieldCount);
            this.text1 = text1;
            this.favouriteDelete = favouriteDelete;
            this.favouriteMobile = favouriteMobile;
            this.favouriteLimit = favouriteLimit;
            this.favouriteBalance = favouriteBalance;
            this.text6 = text6;
    }
    
}
