/*
 * Exposes six TextViews of one refund list row as public final fields named text1 to text6.
 * RowRefundListBindingImpl finds them in the row's CardView and passes them to this constructor in
 * parameter order, and that order decides which view each field holds.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class RowRefundListBinding extends ViewDataBinding {
    
        public final TextView text1;
        public final TextView text2;
        public final TextView text3;
        public final TextView text4;
        public final TextView text5;
        public final TextView text6;
    
    protected RowRefundListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView text1
        , TextView text2
        , TextView text3
        , TextView text4
        , TextView text5
        , TextView text6
        ) {
        super(bindingComponent, root, localFieldCount);
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.text4 = text4;
            this.text5 = text5;
            this.text6 = text6;
    }
    
}
