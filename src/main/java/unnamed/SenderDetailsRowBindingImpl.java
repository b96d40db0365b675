/*
 * Binds one sender details row. mapBindings fills seven slots: slot 0 holds the root CardView and
 * slots 1 to 6 hold the views whose ids are in sViewsWithIds. The private constructor casts them
 * and passes them to SenderDetailsRowBinding. No data is bound; a dirty flag only tracks requested
 * rebinds.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

public class SenderDetailsRowBindingImpl extends SenderDetailsRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favourite_delete, 1);
        sViewsWithIds.put(R.id.favourite_limit, 2);
        sViewsWithIds.put(R.id.favourite_balance, 3);
        sViewsWithIds.put(R.id.favourite_mobile, 4);
        // Slots 5 and 6 hold the views with ids image and line, which end up as the fields text1
        // and text6.
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.line, 6);
    }
    // views
    private final CardView mboundView0;

    /**
     * Begins with every bit set, so the binding counts as pending even before markAllDirty runs in
     * the constructor.
     */
    private long mDirtyFlags = -1L;

    public SenderDetailsRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SenderDetailsRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields take slots by position, not by name: text1 gets slot 5, favouriteDelete gets slot
        // 1, favouriteMobile gets slot 4, favouriteLimit gets slot 2, favouriteBalance gets slot 3
        // and text6 gets slot 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The root CardView's tag is cleared once mapBindings has matched the views, and
        // setRootTag stores this binding on the root.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
