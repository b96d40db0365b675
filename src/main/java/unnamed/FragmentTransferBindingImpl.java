/*
 * Concrete binding for the transfer layout. It maps view ids to slots, casts the views it finds
 * into the base-class fields, and tracks pending work with dirty bits. markAllDirty and
 * setViewModel set bits and ask for a rebind. executeBindings later takes and clears those bits
 * under the same lock but writes nothing to the views.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class FragmentTransferBindingImpl extends FragmentTransferBinding  {

    /**
     * No included layouts, so the mapper only resolves the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, slots 1 to 4 are the four views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textInput, 1);
        sViewsWithIds.put(R.id.emptyText, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.label, 4);
    }
    // views
    private final LinearLayout mboundView0;

    /**
     * Bit 0 is the view model, bit 1 the whole layout.
     */
    private long mDirtyFlags = -1L;

    public FragmentTransferBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable values are watched, so only markAllDirty and
        // setViewModel mark this binding dirty.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (unnamed.EmptyRecyclerView) bindings[3]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag checked by the mapper, before this binding is attached to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Assigned rather than ORed, so any earlier bit is replaced by the whole-layout bit.
            mDirtyFlags = 0x2L;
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

    /**
     * TransferViewModel exposes no values, so it is only kept.
     */
    @Override
    public void setViewModel(TransferViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // ORed in, so a whole-layout rebind that is still pending is kept.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock, so a flag set by another thread during the swap is
            // not lost. Afterwards hasPendingBindings reports false until the next mark.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
