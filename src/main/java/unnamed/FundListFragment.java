/*
 * Lists the fund entries passed under "fundList" through a PaymentAdapter, falling back to a newly
 * built ItemList when that argument is absent.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class FundListFragment extends FormFragment {

    private ListView fundList;

    public static FundListFragment newInstance(Bundle bundle) {
        FundListFragment fragment = new FundListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_list, container, false);
        fundList = (ListView) view.findViewById(R.id.refundList);
        fundList.setEmptyView(view.findViewById(R.id.emptyView));

        ItemList dummy = new ItemList();
        // A null arguments bundle and a missing "fundList" entry both lead to the fallback, so the
        // adapter never receives null.
        ItemList list = getArguments() != null && getArguments().getParcelable("fundList") != null ?
                (ItemList) getArguments().getParcelable("fundList") : dummy;
        fundList.setAdapter(new PaymentAdapter(getContext(), list));

        return view;
    }
}
