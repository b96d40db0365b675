/*
 * Lets an agent pick a money-transfer sender either by tapping a saved favourite or by typing a
 * 10-digit mobile number, and asks the server to validate that sender. Both paths post a
 * validation request with code 1084. handleEvent receives the SenderProfile and, by its status
 * code, forwards the profile with a favourite id, forwards only the mobile number, or shows the
 * status text. selectedFavourite is the state shared by the two paths and the reply: a row tap
 * sets it and a confirmed typed number clears it, so the reply carries the matching favourite id.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

public class DmtWalletFragment extends FormFragment implements  TextWatcher, View.OnClickListener, RowClickListener, ConfigProvider.ConfigSource {

    /**
     * Built only when the argument list holds at least one favourite, so it stays null otherwise;
     * onTextChanged and onRowClick both read it.
     */
    private FavouritesAdapter adapter;
    /**
     * Favourite whose number was last sent for validation; handleEvent copies its id into the
     * reply bundle, and null there means id 0.
     */
    private FavouriteSender selectedFavourite;
    private FragmentTransferBinding binding;


    public static DmtWalletFragment newInstance(Bundle args) {
        DmtWalletFragment dmt_wallet = new DmtWalletFragment();
        dmt_wallet.setArguments(args);
        return dmt_wallet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentTransferBinding) DataBindingUtil.inflate(inflater, R.layout.frag_dmt_wallet, container, false);
        new ConfigHolder(this, getActivity());
        TransferViewModel viewModel = new TransferViewModel("cl", "len");
        binding.setViewModel(viewModel);
        binding.textInput.addTextChangedListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        binding.emptyText.setOnClickListener(this);
        // The favourites list is filled only when the arguments carry an "fvlist" parcelable;
        // otherwise the recycler view gets no adapter and only a typed number can be validated.
        if (getArguments() != null && getArguments().getParcelable("fvlist") != null) {
            try {
                SenderList senderList = getArguments().getParcelable("fvlist");
                if (senderList == null)
                    senderList = new SenderList();
                showFavourites(senderList);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return binding.getRoot();
    }

    /**
     * An empty list shows nothing and leaves adapter null. The delete callback uses its position
     * as an index into senderList, posts a delete request with code 1083, and removes the row
     * locally at once without waiting for the server's answer.
     */
    private void showFavourites(final SenderList senderList) {
        if (senderList.size() > 0) {
            adapter = new FavouritesAdapter(getActivity(), senderList, new ResultCallback() {
                @Override
                public Object onResult(int position, Object data) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("agentId", MainActivity.currentUser.getId());
                        jsonObject.put("senderId", senderList.get(position).getSenderid());
                        jsonObject.put("mobileNo", senderList.get(position).getMobileno());
                        jsonObject.put("id", senderList.get(position).getFavouritid());
                        WalletApi.deleteFavourite(DmtWalletFragment.this, 1083, jsonObject);
                        senderList.remove(position);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    return null;
                }
            }, this);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setEmptyView(binding.label);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // A complete 10-digit number is confirmed by the user before the sender is validated
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String str = s.toString();
        // Only an input of exactly 10 characters opens the confirmation; 9 or 11 characters, for
        // example, do nothing.
        if (str.length() >= 10 || adapter == null) {
            if (str.length() == 10) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.textInput.getWindowToken(), 0);
                // One dialog listener only clears the input; the other posts the validation
                // request and then clears the input too, so the field is empty after either
                // choice.
                AppUtils.showConfirmDialog(getActivity(), 0, "", "Please confirm sender mobile number " + str + ".", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.textInput.setText("");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("agent", MainActivity.currentUser.getId());
                            jsonObject.put("aggreatorId", "YOUR_AGGREGATOR_ID");
                            jsonObject.put("mobileNo", str);
                            // A typed number is no favourite, so no earlier pick's id goes on.
                            selectedFavourite = null;
                            WalletApi.validateSender(DmtWalletFragment.this, 1084, jsonObject);
                            binding.textInput.setText("");
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public void handleEvent(Object result, int resultCode, long userData) {
        // Handles only sender-validation replies, code 1084 with a SenderProfile; every event,
        // handled or not, still goes on to super.handleEvent.
        if (result != null&& resultCode== 1084 && result instanceof SenderProfile) {
            SenderProfile profile = (SenderProfile) result;
            // Status "1000" forwards the profile and favourite id under result 39, "2000" forwards
            // only the mobile number under result 40, and any other status shows its description.
            // For a typed number the id is 0, since selectedFavourite was cleared before the
            // request.
            if (profile.getStatusCode().equalsIgnoreCase("1000")) {
                Integer id = 0;
                if(selectedFavourite!=null)
                    id=selectedFavourite.getFavouritid();
                Bundle args = new Bundle();
                args.putParcelable("senderdtls", (SenderProfile) result);
                args.putInt("favouritid",id);
                listener.onResult(39, args);
            } else if (profile.getStatusCode().equalsIgnoreCase("2000")) {
                Bundle args= new Bundle();
                args.putString("mobileNo",profile.getMobileNo());
                listener.onResult(40,args);
            } else {
                AppUtils.showMessageDialog(getActivity(), profile.getStatusDesc());
            }
        }
        super.handleEvent(result, resultCode, userData);
    }

    @Override
    public void onRowClick(View view, int position) {
        Log.d("FragDmtWallet", "onViewClickClick() called with: view = [" + view + "], position = [" + position + "]");
        // Stored before the request is sent, so that the 1084 reply in handleEvent can attach this
        // favourite's id.
        selectedFavourite = adapter.getItem(position);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("agent", MainActivity.currentUser.getId());
            jsonObject.put("aggreatorId", "YOUR_AGGREGATOR_ID");
            jsonObject.put("mobileNo", selectedFavourite.getMobileno());
            WalletApi.validateSender(this, 1084, jsonObject);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
