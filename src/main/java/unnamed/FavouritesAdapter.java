/*
 * Lists favourite senders in a RecyclerView and reports row actions back to its owner.
 * RecyclerView asks getItemCount for the size, onCreateViewHolder inflates one data-bound row per
 * holder, and onBindViewHolder fills that row from the sender at the given position and sets its
 * two click handlers. The adapter keeps the SenderList reference it was given, so the owner
 * changes that list and notifies the adapter for the rows to follow.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Favourite senders of the wallet transfer screen, one dmt_wal_row_sender_dtls row each. The
 * delete icon reports the row position to onDelete, and a tap on the row reports it to onPick.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteHolder> {
    private final Context context;
    /**
     * Read on every count and bind, so rows show the list's contents at that moment.
     */
    private final SenderList senders;
    private final ResultCallback onDelete;
    private final RowClickListener onPick;

    public FavouritesAdapter(Context context, SenderList senders, ResultCallback onDelete, RowClickListener onPick) {
        this.context = context;
        this.senders = senders;
        this.onDelete = onDelete;
        this.onPick = onPick;
    }

    public FavouriteSender getItem(int position) {
        return senders.get(position);
    }

    @Override
    public int getItemCount() {
        return senders.size();
    }

    @Override
    public FavouriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the list itself.
        SenderDetailsRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dmt_wal_row_sender_dtls, parent, false);
        return new FavouriteHolder(binding);
    }

    @Override
    public void onBindViewHolder(final FavouriteHolder holder, int position) {
        FavouriteSender item = getItem(position);
        holder.binding.text1.setText(item.getName());
        holder.binding.favouriteMobile.setText(item.getMobileno());
        holder.binding.favouriteLimit.setText("Transfer Limit : " + context.getString(R.string.rupee_symbol) + " " + DeviceInfoUtil.formatTwoDecimals(item.getTransferlimit()));
        holder.binding.favouriteBalance.setText(context.getString(R.string.rupee_symbol) + " " + DeviceInfoUtil.formatTwoDecimals(item.getWalletbalance()));
        holder.binding.text6.setText("KYC : " + item.getKycstatus());
        // The position is read at click time, so it stays right after rows are removed.
        holder.binding.favouriteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is always null, so the position is all that reaches
                // onDelete. getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row
                // is being removed or a layout pass is pending.
                onDelete.onResult(holder.getAdapterPosition(), null);
            }
        });
        // Both listeners are set again on every bind, so a reused holder replaces its old
        // listeners instead of adding more.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPick.onRowClick(view, holder.getAdapterPosition());
            }
        });
    }

    static class FavouriteHolder extends RecyclerView.ViewHolder {
        final SenderDetailsRowBinding binding;

        FavouriteHolder(SenderDetailsRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
