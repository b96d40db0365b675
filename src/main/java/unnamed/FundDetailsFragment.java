/*
 * Inflates the refund layout through data binding and attaches a RefundAdapter to its list, with
 * an empty view set for when the list has no rows.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FundDetailsFragment extends FormFragment {

 RefundFragmentBinding binding;

    public static FundDetailsFragment newInstance(Bundle bundle) {
        FundDetailsFragment fragment = new FundDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=(RefundFragmentBinding) DataBindingUtil.inflate(inflater,R.layout.frag_dmt_refund,container,false);
        // The empty view is looked up from the bound root, so the emptyView id must exist in
        // frag_dmt_refund.
        binding.refundList.setEmptyView(binding.getRoot().findViewById(R.id.emptyView));
        RefundAdapter adapter=new RefundAdapter(getContext());
         binding.refundList.setAdapter(adapter);
        return binding.getRoot();
    }
}
