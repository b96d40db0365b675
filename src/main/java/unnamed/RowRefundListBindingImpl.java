/*
 * Binds one refund list row. mapBindings fills seven slots: slot 0 holds the root CardView and
 * slots 1 to 6 hold the views whose ids appear in sViewsWithIds. The constructor passes them up to
 * RowRefundListBinding. It only tracks a dirty flag and binds no data.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

public class RowRefundListBindingImpl extends RowRefundListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refund_item_refund_amt, 1);
        sViewsWithIds.put(R.id.text22, 2);
        sViewsWithIds.put(R.id.text11, 3);
        sViewsWithIds.put(R.id.line2, 4);
        sViewsWithIds.put(R.id.refund_item_txn_amt, 5);
        sViewsWithIds.put(R.id.refund_item_mobile_no, 6);
    }
    // views
    private final CardView mboundView0;

    private long mDirtyFlags = -1L;

    public RowRefundListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowRefundListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields take slots by position: text1 is slot 6 (refund_item_mobile_no), text2 slot 3
        // (text11), text3 slot 2 (text22), text4 slot 1 (refund_item_refund_amt), text5 slot 5
        // (refund_item_txn_amt) and text6 slot 4 (line2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the same lock markAllDirty uses, so a concurrent mark
        // is either seen here or left pending.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
