/*
 * Lists RechargeItem records from a RechargeItemList, each row showing a type icon, the recharge
 * number, the amount, and the operator, type and date. getView reuses rows through the
 * RechargeHolder tag, rebuilds the icon hierarchy for the current item, and fills the text views
 * through itemAt. The icon choice uses the same type-to-icon mapping as
 * BookingListAdapter.iconFor.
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

public class RechargeListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference; getCount and itemAt read it directly through size and get.
     */
    private RechargeItemList items;

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public RechargeListAdapter(Context context, RechargeItemList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public RechargeItem itemAt(int position) {
       return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RechargeHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new RechargeHolder();
            // Inflated against the parent but not attached, so the parent's layout params apply
            // while the list stays in charge of adding the row.
            rowView = LayoutInflater.from(context).inflate(R.layout.item_row_recharges, parent, false);

            holder.logoView = (SimpleDraweeView)rowView.findViewById(R.id.image);
            holder.titleView = (TextView) rowView.findViewById(R.id.textTitle);
            holder.amountView = (TextView) rowView.findViewById(R.id.textAmount);
            holder.extraView = (TextView) rowView.findViewById(R.id.textStatus);
            holder.detailView = (TextView) rowView.findViewById(R.id.textRoute);

            rowView.setTag(holder);
        } else {
            holder = (RechargeHolder) rowView.getTag();
        }

        // A new hierarchy with the type's icon as placeholder is set on every bind, so a recycled
        // row drops the previous item's icon.
        Drawable icon = ContextCompat.getDrawable(context, iconFor(itemAt(position).getRechargeType()));
        holder.logoView.setHierarchy(
        GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setPlaceholderImage(icon).build());

        holder.titleView.setText(itemAt(position).getRechargeNumber());
        // The amount is appended as getRechargeAmt returns it, without the two-decimal formatting
        // that BookingListAdapter applies.
        holder.amountView.setText(context.getString(R.string.rupee_symbol)+" "+itemAt(position).getRechargeAmt());
        // Operator and type go on the first line and the recharge date on a second, separated by a
        // newline.
        holder.detailView.setText(itemAt(position).getRechargeOperator()+" - "+itemAt(position).getRechargeType()+"\n"+itemAt(position).getRechargeDate());


        return rowView;
    }

    /**
     * Checks in order and returns the first case-insensitive match; the last four compare against
     * string resources, and any unmatched type gets the user icon. A null type throws
     * NullPointerException.
     */
    private int iconFor(String rechargeType) {
        if(rechargeType.equalsIgnoreCase("PREPAID"))
            return R.mipmap.ic_action_mobile_device;
        else if(rechargeType.equalsIgnoreCase("POSTPAID"))
            return R.mipmap.ic_action_mobile_device;
        else if(rechargeType.equalsIgnoreCase("DTH"))
            return R.mipmap.ic_action_tv;
        else if(rechargeType.equalsIgnoreCase("DATACARD"))
            return R.mipmap.ic_action_network;
        else if(rechargeType.equalsIgnoreCase("Postpaid-Datacard"))
            return R.mipmap.ic_action_network;
        else if(rechargeType.equalsIgnoreCase(context.getString(R.string.power_txn_type)))
            return R.mipmap.ic_action_rating_important;
        else if(rechargeType.equalsIgnoreCase(context.getString(R.string.water_txn_type)))
            return R.mipmap.ic_action_volume_loud;
        else if(rechargeType.equalsIgnoreCase(context.getString(R.string.insurance_txn_type)))
            return R.mipmap.ic_action_plus;
        else if(rechargeType.equalsIgnoreCase(context.getString(R.string.insurance_cash_txn_type)))
            return R.mipmap.ic_action_new;
        else
            return R.mipmap.ic_action_user;
    }



    /**
     * Static holder, so it keeps no reference to the adapter.
     */
    static class RechargeHolder
    {
        SimpleDraweeView logoView;
        TextView titleView;
        TextView amountView;
        TextView detailView;
        TextView extraView;
    }

}
