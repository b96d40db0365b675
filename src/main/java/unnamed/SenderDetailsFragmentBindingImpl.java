/*
 * Binds the sender details screen. mapBindings walks the inflated tree into a 14-slot array: slot
 * 0 holds the root LinearLayout and slots 1 to 13 hold the views listed in sViewsWithIds. The
 * private constructor casts each slot and passes it to SenderDetailsFragmentBinding. After that
 * only a dirty flag is kept: markAllDirty requests a rebind, and executeBindings clears the flag
 * without setting any view values.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class SenderDetailsFragmentBindingImpl extends SenderDetailsFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sender_kyc_status, 1);
        sViewsWithIds.put(R.id.radioButton1, 2);
        sViewsWithIds.put(R.id.text77, 3);
        sViewsWithIds.put(R.id.sender_mobile_no, 4);
        sViewsWithIds.put(R.id.text66, 5);
        sViewsWithIds.put(R.id.sender_observe_limit, 6);
        sViewsWithIds.put(R.id.button, 7);
        sViewsWithIds.put(R.id.button3, 8);
        sViewsWithIds.put(R.id.button4, 9);
        sViewsWithIds.put(R.id.editText3, 10);
        sViewsWithIds.put(R.id.beneficiary_list, 11);
        sViewsWithIds.put(R.id.text1, 12);
        sViewsWithIds.put(R.id.fab, 13);
    }
    // views
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public SenderDetailsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 14 must exceed the highest slot number in sViewsWithIds, 13, by one so that slot 0
        // can hold the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SenderDetailsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to fields by position. button1 gets slot 7 (R.id.button), button2 gets
        // slot 9 (R.id.button4), button3 gets slot 8 (R.id.button3) and beneficiaryList gets slot 11, so each
        // cast's type must fit the view found at that slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.support.design.widget.FloatingActionButton) bindings[13]
            , (android.widget.ListView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root, cast to LinearLayout. Its tag is cleared after mapBindings has used
        // it, and setRootTag then links the root back to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    /**
     * Sets only bit 0, the single flag this binding uses, then asks the library to schedule
     * executeBindings.
     */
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
