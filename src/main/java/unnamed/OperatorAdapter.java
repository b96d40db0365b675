/*
 * Adapts two parallel arrays for a RecyclerView. onCreateViewHolder inflates a cell and keeps its
 * icon and text views in an OperatorHolder, and onBindViewHolder fills them from the same index of
 * both arrays.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Operator grid of the DTH screen: one item_operator cell (icon and name) per operator. icons and
 * names are parallel arrays. Taps are read by the fragment's gesture detector, not here.
 */
public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorHolder> {
    private final Context context;
    private final int[] icons;
    private final String[] names;

    public OperatorAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        // The count comes from names alone, so icons must be at least as long, or binding the
        // later rows throws ArrayIndexOutOfBoundsException.
        return names.length;
    }

    @Override
    public OperatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the cell take its layout params from the
        // RecyclerView, which attaches the cell itself.
        return new OperatorHolder(LayoutInflater.from(context).inflate(R.layout.item_operator, parent, false));
    }

    @Override
    public void onBindViewHolder(OperatorHolder holder, int position) {
        holder.iconView.setImageResource(icons[position]);
        holder.nameView.setText(names[position]);
    }

    static class OperatorHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        OperatorHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does no findViewById calls.
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
