/*
 * Builds the refund screen binding from an inflated root. mapBindings fills a three-slot array:
 * slot 0 holds the root LinearLayout and slots 1 and 2 hold the views whose ids are in
 * sViewsWithIds. The private constructor hands those views to RefundFragmentBinding. No values are
 * bound; the dirty flag only records that a rebind was requested until executeBindings clears it.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class RefundFragmentBindingImpl extends RefundFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refundList, 1);
        sViewsWithIds.put(R.id.text1, 2);
    }
    // views
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set. markAllDirty in the constructor narrows it to bit 0, and
     * hasPendingBindings reports true until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public RefundFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RefundFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the reverse of the slots: text1 gets slot 2 and refundList gets slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
