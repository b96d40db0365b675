/*
 * Gives typed, public final access to the refund screen's TextView text1 and ListView refundList.
 * RefundFragmentBindingImpl looks both up in the inflated view tree and passes them to this
 * constructor along with the component and root.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public abstract class RefundFragmentBinding extends ViewDataBinding {
    
        public final TextView text1;
        public final ListView refundList;
    
    protected RefundFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView text1
        , ListView refundList
        ) {
        super(bindingComponent, root, localFieldCount);
            this.text1 = text1;
            this.refundList = refundList;
    }
    
}
