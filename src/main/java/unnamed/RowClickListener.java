/*
 * Callback contract that hands a tapped row's view and list position to its implementer.
 */
package unnamed;

import android.view.View;

/**
 * Notified with the view of a tapped row and its position.
 */
public interface RowClickListener {

    void onRowClick(View view, int position);

}
