package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View references for the dmt_wal_row_sender_dtls row: five TextViews and a Fresco
 * SimpleDraweeView. Each is final and set once.
 */
public abstract class SenderDetailsRowBinding extends ViewDataBinding {
    
        public final TextView text1;
        public final SimpleDraweeView image;
        public final TextView text3;
        public final TextView text4;
        public final TextView text5;
        public final TextView text6;
    
    /**
     * Views arrive by position. SenderDetailsRowBindingImpl passes them in this order, so
     * reordering parameters swaps views without a compile error unless their types differ.
     */
    protected SenderDetailsRowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView text1
        , SimpleDraweeView image
        , TextView text3
        , TextView text4
        , TextView text5
        , TextView text6
        ) {
        super(bindingComponent, root, localFieldCount);
            this.text1 = text1;
            this.image = image;
            this.text3 = text3;
            this.text4 = text4;
            this.text5 = text5;
            this.text6 = text6;
    }
    
}
