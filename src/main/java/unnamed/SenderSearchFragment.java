/*
 * Finds a sender either by picking a saved favourite or by typing a 10-digit mobile number, and
 * validates that sender through validateSenderBk (request 1062). Favourites come from the "fvlist"
 * argument, or from getFavouriteListBk (request 1061) after a KYC check, and populateList wraps
 * them in a SenderListAdapter whose callback deletes a favourite. Typing fewer than 10 characters
 * filters the list; reaching 10 asks for confirmation first. selectedItem links a list pick to the
 * later 1062 reply so its favourite id can be passed on with result 35; status "2000" leads to
 * result 36 instead.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

public class SenderSearchFragment extends FormFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView resultList;
    private TextInputEditText mobileEdit;
    private SenderListAdapter adapter;
    private TextView favouritesButton;
    /**
     * Set by a list click and cleared when a typed number is confirmed; handleEvent reads it to
     * choose the favourite id.
     */
    private FavouriteSender selectedItem;

    public static SenderSearchFragment newInstance(Bundle bundle) {
        SenderSearchFragment fragment = new SenderSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sender_search, container, false);
        resultList = (ListView) view.findViewById(R.id.resultList);
        mobileEdit = (TextInputEditText) view.findViewById(R.id.mobileEdit);
        resultList.setEmptyView((TextView) view.findViewById(R.id.emptyView));

        favouritesButton = (TextView) view.findViewById(R.id.favouritesButton);

       resultList.setOnItemClickListener(this);
        favouritesButton.setOnClickListener(this);

        mobileEdit.addTextChangedListener(this);

        // A favourites list in the arguments is shown at once, without the KYC check that the
        // favourites button applies.
        if(getArguments() != null && getArguments().getParcelable("fvlist") != null){
            try {
                SenderList fvlist = getArguments().getParcelable("fvlist");
                populateList(fvlist!=null?fvlist:new SenderList());
            }catch (Exception e){
                ErrorLogger.log(e);
            }
        }



        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("FragDmtBank", "onItemClick() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
         // The adapter may be filtered, so the item is taken from the adapter at this position,
         // not from the source list.
         selectedItem = (FavouriteSender) parent.getAdapter().getItem(position);
        try {
                JSONObject object = new JSONObject();
                object.put("agent", MainActivity.currentUser.getId());
                object.put("aggreatorId", "YOUR_AGGREGATOR_ID");
                object.put("mobileNo", selectedItem.getMobileno());

                WalletApi.validateSenderBk(this, 1062, object);
        }catch (Exception e){
            ErrorLogger.log(e);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {

        final String mobileNo = s.toString();
        // Under 10 characters the text filters the favourites, once a list has been loaded; at
        // exactly 10 the keyboard is hidden and a confirm dialog opens; longer input does nothing.
        // For example, typing "98" filters, and the tenth digit opens the dialog.
        if(mobileNo.length()<10) {
            if(adapter!=null)
                adapter.getFilter().filter(s.toString());
        }else if(mobileNo.length()==10){
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);

            AppUtils.showConfirmDialog(getContext(), 0, "", "Please confirm sender mobile number " + mobileNo + ".",
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the field so the number can be retyped.
                            mobileEdit.setText("");
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("agent", MainActivity.currentUser.getId());
                                object.put("aggreatorId", "YOUR_AGGREGATOR_ID");
                                object.put("mobileNo", mobileNo);
                                // A typed number is no favourite, so no earlier pick's id goes on.
                                selectedItem = null;

                                WalletApi.validateSenderBk(SenderSearchFragment.this, 1062, object);
                                // Clearing the field re-enters onTextChanged with length 0, which
                                // only refilters the list.
                                mobileEdit.setText("");
                            }catch (Exception e){
                                ErrorLogger.log(e);
                            }
                        }
                    });
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void handleEvent(Object data, int requestCode, long requestId) {

        // Status "1000" passes the profile and favourite id on as result 35; "2000" passes only
        // the mobile number as result 36; any other status shows its description.
        if (data != null && requestCode == 1062 && data instanceof SenderProfile) {
            SenderProfile senderProfile = ((SenderProfile) data);
            if(senderProfile.getStatusCode().equalsIgnoreCase("1000")) {
                // The favourite id is 0 unless the sender was picked from the list.
                Integer favouriteId = selectedItem != null ? selectedItem.getFavouritid() : 0;
                Bundle bundle = new Bundle();
                bundle.putParcelable("senderdtls", senderProfile);
                // A typed number gives 0; a favourite with id 7 gives 7.
                bundle.putInt("favouritid", favouriteId);
                listener.onResult(35, bundle);
            }
            else if(senderProfile.getStatusCode().equalsIgnoreCase("2000")){
                Bundle bundle = new Bundle();
                bundle.putString("mobileNo",  senderProfile.getMobileNo());
                listener.onResult(36, bundle);
            }
            else
                AppUtils.showMessageDialog(getContext(),senderProfile.getStatusDesc());

        } else if (data != null && requestCode == 1061 && data instanceof SenderList) {
                // Reply to the favourites request sent by the favourites button.
                populateList((SenderList) data);
        }
        super.handleEvent(data, requestCode, requestId);
    }

    /**
     * An empty list leaves the adapter and ListView untouched, so the empty view, or any earlier
     * list, stays on screen.
     */
    private void populateList(SenderList list) {
        if(list.size()>0) {
            adapter = new SenderListAdapter(getContext(), list, new ResultCallback() {
                @Override
                public Object onResult(int id, Object item) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("agentId", MainActivity.currentUser.getId());
                        // id is a position in the adapter's filtered list.
                        FavouriteSender sender = adapter.getSenderAt(id);
                        object.put("senderId", sender.getSenderid());
                        object.put("mobileNo", sender.getMobileno());
                        object.put("id", sender.getFavouritid());
                        WalletApi.deleteFavouriteBk(SenderSearchFragment.this, 1067, object);
                        // The row is removed from the local list right after the delete request is
                        // sent, and the current text is re-applied as a filter to refresh the
                        // visible rows.
                        list.remove(sender);
                        adapter.getFilter().filter(mobileEdit.getText().toString());
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    return null;
                }
            });
            resultList.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == favouritesButton) {
            // The list is fetched only for a user whose KYC status is "1"; no user, a null status
            // or any other value shows the KYC message.
            if (MainActivity.currentUser == null || MainActivity.currentUser.getKycstatus() == null || !MainActivity.currentUser.getKycstatus().equalsIgnoreCase("1")) {
                AppUtils.showMessageDialog(getContext(), getContext().getString(R.string.kyc_message));
                return;
            }

            try {
                JSONObject object = new JSONObject();
                object.put("agentId", MainActivity.currentUser.getId());
                WalletApi.getFavouriteListBk(this, 1061, object);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
