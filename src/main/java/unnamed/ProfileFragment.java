/*
 * Shows the profile screen from a fixed layout and hides the search menu item while this
 * fragment's options menu is built; the fragment keeps no state of its own.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class ProfileFragment extends FormFragment {

    public static ProfileFragment newInstance(Bundle args) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        return i.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu.findItem returns null when the item is absent, so this relies on menu_search
        // already being in the menu.
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
