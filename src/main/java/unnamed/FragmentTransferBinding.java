/*
 * Abstract data-binding class for the transfer layout. It holds references to four views of the
 * inflated layout plus a view model slot, and a concrete subclass looks the views up and
 * implements setViewModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * View references for frag_dmt_wallet: the mobile number input, the favourites list, its empty
 * view and a clickable text. Each is final and set once.
 */
public abstract class FragmentTransferBinding extends ViewDataBinding {

        public final TextView emptyText;
        public final TextView label;
        public final EmptyRecyclerView recyclerView;
        public final EditText textInput;

    /**
     * Null until setViewModel is called on the subclass.
     */
    protected TransferViewModel mViewModel;

    /**
     * Subclasses pass in the views they have already found in the layout, in this parameter order.
     */
    protected FragmentTransferBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView emptyText
        , TextView label
        , EmptyRecyclerView recyclerView
        , EditText textInput
        ) {
        super(bindingComponent, root, localFieldCount);
            this.emptyText = emptyText;
            this.label = label;
            this.recyclerView = recyclerView;
            this.textInput = textInput;
    }

    public abstract void setViewModel(TransferViewModel viewModel);

}
