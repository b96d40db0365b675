/*
 * Binds a mixed list of Transaction records into booking rows that share one layout.
 * getItemViewType picks flight (0) or recharge (1) from each transaction's type, getItem uses that
 * to return either the travel-detail list or the recharge record, and getView casts that result to
 * fill the cached BookingHolder. Flight rows show the airline logo, a fare total from formatTotal
 * and a route. Recharge rows show an icon chosen by iconFor, used as a placeholder image, with the
 * transaction amount. The adapter keeps the caller's list itself rather than a copy, and getItems
 * returns that same list.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BookingListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Same list object the caller passed in, so edits made through either reference change the
     * data this adapter reads.
     */
    private ArrayList<Transaction> items;


    public BookingListAdapter(Context context, ArrayList<Transaction> items ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // The returned type depends on the view type: a List of TravelDetail for flights, the
        // RechargeItem otherwise; getView relies on this when it casts.
        if(getItemViewType(position) ==0 )
            return items.get(position).getTravelDetails();
        else
            return items.get(position).getRechargeTxn();

}

    @Override
    public long getItemId(int position) {
        // Ids follow position, so a row's id changes if items are inserted or removed before it.
        return position;
    }

    public ArrayList<Transaction> getItems()
    {
        return items;
    }

    @Override
    public int getViewTypeCount() {
        // Two types so a recycled row is handed back only to a row of the same kind, even though
        // both kinds inflate the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches "Flight" ignoring case, so "FLIGHT" gives 0; any other type, including an empty
        // string, gives 1, and a null type throws.
        return items.get(position).getType().equalsIgnoreCase("Flight") ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BookingHolder holder = null;
        View rowView = convertView;

        // A fresh row is inflated and its child views are looked up once; the holder stored with
        // setTag lets recycled rows skip those lookups.
        if (rowView == null) {
            holder = new BookingHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_row_booking, parent, false);

            holder.logoView = (SimpleDraweeView)rowView.findViewById(R.id.image);
            holder.titleView = (TextView) rowView.findViewById(R.id.textTitle);
            holder.amountView = (TextView) rowView.findViewById(R.id.textAmount);
            holder.statusView = (TextView) rowView.findViewById(R.id.textStatus);
            holder.routeView = (TextView) rowView.findViewById(R.id.textRoute);
            holder.subtitleView = (TextView) rowView.findViewById(R.id.textSubtitle);

            rowView.setTag(holder);
        } else {
            holder = (BookingHolder) rowView.getTag();
        }

        if (getItemViewType(position) == 0) {

            // The unchecked cast holds only because getItem returned the travel-detail list for
            // type 0; only the first leg supplies the logo and the route.
            List<TravelDetail> item = (List<TravelDetail>) getItem(position);

            holder.logoView.setImageURI(AppUtils.getFlightLogoUrl(item.get(0).getAirlineCode()));
            holder.amountView.setText(context.getString(R.string.rupee_symbol) + " " + formatTotal(item));
            holder.statusView.setText(items.get(position).getStatus().toUpperCase());
            holder.subtitleView.setVisibility(View.GONE);
            holder.subtitleView.setText(items.get(position).getTransId());
            holder.titleView.setText(items.get(position).getTransId());

            // Two legs are drawn as a two-way route and any other count as one-way; both use the
            // first leg's source and destination up to the first comma, so "Delhi, India" shows as
            // "Delhi".
            if(item.size() == 2)
                holder.routeView.setText(item.get(0).getSource().split("\\,")[0]+" <~~> "+item.get(0).getDestination().split("\\,")[0]);
            else
                holder.routeView.setText(item.get(0).getSource().split("\\,")[0]+" ~~> "+item.get(0).getDestination().split("\\,")[0]);
        }
        else if (getItemViewType(position) == 1) {

            RechargeItem rechargeItem = (RechargeItem) getItem(position);
            holder.statusView.setText(items.get(position).getStatus().toUpperCase());
            holder.subtitleView.setVisibility(View.GONE);
            holder.subtitleView.setText(items.get(position).getTransId());
            // A new hierarchy with this type's icon as placeholder is built on each bind, so a
            // recycled row does not keep the previous item's image setup.
            Drawable icon = ContextCompat.getDrawable(context, iconFor(context, rechargeItem.getRechargeType()));
            holder.logoView.setHierarchy(
                    GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                            .setPlaceholderImage(icon).build());

            holder.titleView.setText(rechargeItem.getRechargeNumber());
            holder.routeView.setText(rechargeItem.getRechargeOperator() + " - " + rechargeItem.getRechargeType());

            // The amount arrives as a string; "250" is parsed to 250.0 before formatting, and
            // non-numeric text makes Double.parseDouble throw NumberFormatException.
            holder.amountView.setText(context.getString(R.string.rupee_symbol) + " " +
                             DeviceInfoUtil.formatTwoDecimals(Double.parseDouble(items.get(position).getAmount())));
        }
        return rowView;
    }

    /**
     * With exactly two legs, amounts of 1500.5 and 2000 are passed on as 3500.5; with any other
     * size only the first leg's amount is used, and an empty list throws.
     */
    private String formatTotal(List<TravelDetail> list) {

        if(list.size() == 2){

            return DeviceInfoUtil.formatTwoDecimals(list.get(0).getFlightAmt()+list.get(1).getFlightAmt());

        }else{
            return DeviceInfoUtil.formatTwoDecimals(list.get(0).getFlightAmt());
        }
    }

    /**
     * Checks in order and returns the first case-insensitive match. Prepaid and postpaid share one
     * icon, as do the two datacard types, and the last four types are compared against string
     * resources. Unknown types fall back to the user icon, and a null type throws
     * NullPointerException.
     */
    public static int iconFor(Context context, String rechargeType) {
        if (rechargeType.equalsIgnoreCase("PREPAID"))
            return R.mipmap.ic_action_mobile_device;
        else if (rechargeType.equalsIgnoreCase("POSTPAID"))
            return R.mipmap.ic_action_mobile_device;
        else if (rechargeType.equalsIgnoreCase("DTH"))
            return R.mipmap.ic_action_tv;
        else if (rechargeType.equalsIgnoreCase("DATACARD"))
            return R.mipmap.ic_action_network;
        else if (rechargeType.equalsIgnoreCase("Postpaid-Datacard"))
            return R.mipmap.ic_action_network;
        else if (rechargeType.equalsIgnoreCase(context.getString(R.string.power_txn_type)))
            return R.mipmap.ic_action_rating_important;
        else if (rechargeType.equalsIgnoreCase(context.getString(R.string.water_txn_type)))
            return R.mipmap.ic_action_volume_loud;
        else if (rechargeType.equalsIgnoreCase(context.getString(R.string.insurance_txn_type)))
            return R.mipmap.ic_action_plus;
        else if (rechargeType.equalsIgnoreCase(context.getString(R.string.insurance_cash_txn_type)))
            return R.mipmap.ic_action_new;
        else
            return R.mipmap.ic_action_user;
    }

    /**
     * Caches a row's child views; being static, it holds no reference to the adapter.
     */
    static class BookingHolder {
        SimpleDraweeView logoView;
        TextView titleView;
        TextView subtitleView;
        TextView amountView;
        TextView statusView;
        TextView routeView;
    }
}
