/*
 * Lists the passengers of a booking so tickets can be picked, with a header on the first row and a
 * continue button on the last. Checking a row adds its ticket id to selectedIndices, unchecking
 * removes it, and each checkbox is set from that list whenever its row is bound. The continue
 * button passes the list to the host callback with code 4321 and the current time. Passengers
 * whose cancelled flag is true show a label instead of a checkbox; when every passenger is
 * flagged, or the list is empty, the continue button stays hidden.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PassengerSelectAdapter extends BaseAdapter {
    private final Context context;
    private final List<BookingPassenger> items;
    private final boolean selectable;
    private ActivityHost callback;
    /**
     * Ticket ids of the checked rows, not row positions; shared by all rows so the selection
     * outlives view recycling.
     */
    ArrayList<Integer> selectedIndices = new ArrayList<>();

    public PassengerSelectAdapter(Context context, ActivityHost callback, List<BookingPassenger> items) {
        this.context = context;
        this.callback = callback;
        this.items = items;
        // False when every passenger is flagged cancelled or the list is empty, which keeps the
        // continue button hidden.
        this.selectable = !allRefundable(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }
    public BookingPassenger getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        PassengerViewHolder holder;
        if (row == null) {
            holder = new PassengerViewHolder();
            row = LayoutInflater.from(context).inflate(R.layout.listitem_selectable_passenger, null);
            holder.continueButton = (Button) row.findViewById(R.id.btn_continue);
            holder.headerRow = (LinearLayout) row.findViewById(R.id.section_header);
            holder.nameText = (TextView) row.findViewById(R.id.passenger_name);
            holder.detailText = (TextView) row.findViewById(R.id.passenger_detail);
            holder.selectedLabel = (TextView) row.findViewById(R.id.selected_label);
            holder.selectCheck = (CheckBox) row.findViewById(R.id.radio_select);
            row.setTag(holder);
        } else {
            holder = (PassengerViewHolder) row.getTag();
        }
        holder.nameText.setText(getEntry(position).getPassangername());
        holder.detailText.setText(getEntry(position).getTicketNumber());
        if (position == 0)
            holder.headerRow.setVisibility(View.VISIBLE);
        else
            holder.headerRow.setVisibility(View.GONE);
        // Shown only on the last row, and only when some passenger can still be selected.
        if (position == getCount() - 1 && selectable)
            holder.continueButton.setVisibility(View.VISIBLE);
        else
            holder.continueButton.setVisibility(View.GONE);
        // A null flag counts as not cancelled, so such a passenger gets a checkbox.
        if (getEntry(position).getIsPnrCancelled()==null || !getEntry(position).getIsPnrCancelled()) {
            holder.selectCheck.setVisibility(View.VISIBLE);
            holder.selectedLabel.setVisibility(View.GONE);
        } else {
            holder.selectCheck.setVisibility(View.GONE);
            holder.selectedLabel.setVisibility(View.VISIBLE);
        }
        // Set on every bound row, though only the last row's button is visible.
        holder.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putIntegerArrayList( "data", selectedIndices);
                callback.handleEvent(data, 4321, System.currentTimeMillis());
            }
        });
        // The check shows whether this row's ticket is selected; the old row's listener is
        // dropped first so it does not record the change.
        holder.selectCheck.setOnCheckedChangeListener(null);
        holder.selectCheck.setChecked(selectedIndices.contains(Integer.valueOf(getEntry(position).getTicketId())));
        holder.selectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Integer.valueOf turns the ticket id into an Integer, the value type kept in
                    // the shared list.
                    selectedIndices.add(Integer.valueOf(getEntry(position).getTicketId()));
                } else {
                    // Passing an Integer picks remove(Object), which deletes the first entry equal
                    // to the id; an int would call remove(int) and delete by position instead.
                    selectedIndices.remove(Integer.valueOf(getEntry(position).getTicketId()));
                }
            }
        });
        return row;
    }
    class PassengerViewHolder {
        LinearLayout headerRow;
        TextView nameText;
        TextView detailText;
        TextView selectedLabel;
        Button continueButton;
        CheckBox selectCheck;
    }
    /**
     * Loops over items, the same list given to the constructor. A null flag counts as not
     * cancelled, as in getView.
     */
    private boolean allRefundable(List<BookingPassenger> passengers) {
        // Stops at the first passenger not flagged cancelled; an empty list returns true.
        for (int i = 0; i < passengers.size(); i++) {
            if (items.get(i).getIsPnrCancelled() == null || !items.get(i).getIsPnrCancelled())
                return false;
        }
        return true;
    }
}
