/*
 * A form screen with no behaviour of its own: the factory stores the given bundle as arguments,
 * and the view is inflated from the empty_fragment layout without attaching it.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyFragment extends FormFragment {


    public static EmptyFragment newInstance(Bundle data) {
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_fragment, container, false);
    }
}
