/*
 * Turns an inflated view into its data-binding object for five layouts covering the wallet screen,
 * the refund list and the sender details. A static table maps each resource layout id to a local
 * number from 1 to 5. getDataBinder uses that number to pick a binding class, then checks the root
 * view's tag string before building it. getLayoutId goes the other way, from such a tag to the
 * resource id, and getDataBinderForViews covers the case of several root views.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class DmtWalletDataBinderMapper extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means
     * the layout is not handled here.
     */
    final static int LAYOUT_DMTROWREFUNDLIST = 3;

    final static int LAYOUT_FRAGDMTREFUND = 5;

    final static int LAYOUT_FRAGDMTWALLET = 2;

    final static int LAYOUT_FRAGDMTWALSENDERDTLS = 4;

    final static int LAYOUT_DMTWALROWSENDERDTLS = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt_wal_row_sender_dtls, LAYOUT_DMTWALROWSENDERDTLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dmt_wallet, LAYOUT_FRAGDMTWALLET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt_row_refund_list, LAYOUT_DMTROWREFUNDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dmt_wal_sender_dtls, LAYOUT_FRAGDMTWALSENDERDTLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dmt_refund, LAYOUT_FRAGDMTREFUND);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layoutId not put in the static block yields 0, the if is skipped and the
        // method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root of a bound layout carries a tag such as layout/frag_dmt_refund_0. Without
            // one the view cannot be matched to a binding, so an unchecked exception is thrown
            // instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DMTROWREFUNDLIST: {
                    // The tag must equal the exact string for this layout; a view with the right
                    // layout id but another tag is rejected with an IllegalArgumentException
                    // naming the received tag.
                    if ("layout/dmt_row_refund_list_0".equals(tag)) {
                        return new RowRefundListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dmt_row_refund_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGDMTREFUND: {
                    if ("layout/frag_dmt_refund_0".equals(tag)) {
                        return new RefundFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dmt_refund is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGDMTWALLET: {
                    if ("layout/frag_dmt_wallet_0".equals(tag)) {
                        return new FragmentTransferBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dmt_wallet is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGDMTWALSENDERDTLS: {
                    if ("layout/frag_dmt_wal_sender_dtls_0".equals(tag)) {
                        return new SenderDetailsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dmt_wal_sender_dtls is invalid. Received: " + tag);
                }
                case LAYOUT_DMTWALROWSENDERDTLS: {
                    if ("layout/dmt_wal_row_sender_dtls_0".equals(tag)) {
                        return new SenderDetailsRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dmt_wal_row_sender_dtls is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the first view's tag is checked. None of the five layouts has a
        // case here, so the method returns null whether or not the tag is present.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value returned for any unrecognised tag.
        if (tag == null) {
            return 0;
        }
        // Each case is the inverse of a tag test in getDataBinder, so adding a layout means
        // updating the lookup table, that switch and this one together.
        switch (tag) {
            case "layout/frag_dmt_refund_0": {
                return R.layout.frag_dmt_refund;
            }
            case "layout/dmt_wal_row_sender_dtls_0": {
                return R.layout.dmt_wal_row_sender_dtls;
            }
            case "layout/frag_dmt_wallet_0": {
                return R.layout.frag_dmt_wallet;
            }
            case "layout/dmt_row_refund_list_0": {
                return R.layout.dmt_row_refund_list;
            }
            case "layout/frag_dmt_wal_sender_dtls_0": {
                return R.layout.frag_dmt_wal_sender_dtls;
            }
        }
        return 0;
    }

}
