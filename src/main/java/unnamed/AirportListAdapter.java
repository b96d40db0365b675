/*
 * Adapter for airport search in which three list fields share the work: originalItems holds the
 * popular airports, sourceItems the full airport list, and filteredItems whatever is shown now.
 * ItemFilter builds matches on the filter's worker thread, and publishResults swaps filteredItems
 * and redraws on the UI thread. Each row shows code, "city, country code" and airport name through
 * a view holder kept in the row's tag.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the popular airports until a query is typed, then searches the full airport list; getCount
 * and getView read whichever list was published last.
 */
public class AirportListAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * The popular list, shown while the query is empty.
     */
    private List<Airport> originalItems;
    private List<Airport> filteredItems;
    /**
     * The full list, scanned by every non-empty query.
     */
    private List<Airport> sourceItems;

    /**
     * One filter instance is reused for every query typed.
     */
    private ItemFilter filter = new ItemFilter();

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public AirportListAdapter(Context context, AirportResponse list) {
        this.context = context;
        originalItems = list.getPopularAirportList();
        filteredItems = list.getAirportList();
        sourceItems = list.getAirportList();
        // Rows start as the popular list; the full list read above survives only in sourceItems,
        // which every search scans.
        filteredItems = originalItems;
    }

    @Override
    public int getCount() {
        // The popular list must not be null, since the rows start from it and size() is called
        // here.
        return filteredItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public Airport itemAt(int position) {
        return filteredItems.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new ItemHolder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            rowView = LayoutInflater.from(context).inflate(R.layout.item_row_flights_route, null);

            holder.titleView = (TextView)rowView.findViewById(R.id.textTitle);
            holder.subtitleView = (TextView)rowView.findViewById(R.id.textSubtitle);
            holder.detailView = (TextView)rowView.findViewById(R.id.textDetail);

            rowView.setTag(holder);
        }else{
            // A recycled row already holds its views in the tag, so no findViewById calls are
            // repeated.
            holder = (ItemHolder)rowView.getTag();
        }


        Airport item = itemAt(position);

        holder.titleView.setText(item.getAirportCode());
        // For example, city "Pune" and country code "IN" give "Pune, IN".
        holder.subtitleView.setText(item.getCityName()+", "+item.getCountryCode());
        holder.detailView.setText(item.getAirportName());

        return rowView;
    }

    /**
     * Cached TextViews for one row, kept in the row's tag.
     */
    static class ItemHolder
    {
        TextView titleView;
        TextView subtitleView;
        TextView detailView;
    }


    @Override
    public Filter getFilter() {

        return filter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence query) {


            // The query is lowercased once here and each candidate below, so matching ignores
            // case.
            query = query.toString().toLowerCase();
            FilterResults filtered = new FilterResults();
            List<Airport> list;

            List<Airport> matches = new ArrayList<Airport>();

            // A non-empty query scans sourceItems from the start each time, not the previous
            // results.
            if(query.length() != 0) {

                list = sourceItems;


                int count = list.size();

                for(int i = 0; i < count; i++) {
                    // City and code are joined with no separator, so a query can match across the
                    // join: city "Pune" with code "PNQ" gives "punepnq", which "epn" matches.
                    String filterableString = (list.get(i).getCityName() + list.get(i).getAirportCode());
                    if(filterableString.toLowerCase().contains(query))
                        matches.add(list.get(i));
                }

            }else
                matches = originalItems;



            filtered.values = matches;
            // count is set to match values, though publishResults reads only values.
            filtered.count = matches.size();

            return filtered;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Called on the UI thread after filtering; the row list is swapped before the redraw.
            filteredItems = (List<Airport>) results.values;

            notifyDataSetChanged();
        }

    }
}
