/*
 * Shows a list of BillerInfo records, each row holding a remote logo and the biller's name.
 * getView reuses recycled rows through the LogoHolder kept in the view tag and rebinds both views
 * on every call, reading each record through itemAt.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LogoListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so the adapter reads the caller's list directly.
     */
    private final List<BillerInfo> items;


    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public LogoListAdapter(Context context, List<BillerInfo> list ) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public BillerInfo itemAt(int position) {
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LogoHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new LogoHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_row_logo, null);

            holder.logoView = (SimpleDraweeView)rowView.findViewById(R.id.logoView);
            holder.nameView = (TextView) rowView.findViewById(R.id.textBillerName);


            rowView.setTag(holder);
        } else {
            holder = (LogoHolder) rowView.getTag();
        }

        // The biller's icon value is appended unchanged to a fixed base path, so it is used as a
        // path suffix without any encoding.
        holder.logoView.setImageURI("https://b2b.payments.example/PaymentService/"+itemAt(position).getBillerIcon());
        holder.nameView.setText(itemAt(position).getBillerName());

        return rowView;
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    class LogoHolder {
        SimpleDraweeView logoView;
        TextView nameView;
    }
}
