/*
 * Shows the outcome of a recharge, transfer or utility payment from the Bundle the fragment was
 * created with, then starts a wallet balance load. showStatus reads "screen_type" and, by its
 * value, takes the object under "screen_data" as one of four types. It then fills the id and
 * number rows and chooses a title, icon and message from the status code. Codes 8001 and 8002 also
 * open a retry dialog given the host listener. The home button sends result 12 to that listener.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TransactionStatusFragment extends FormFragment implements View.OnClickListener {

    private TextView detailText, messageText, titleText, idText, mobileText, subtitleText, homeButton;
    private ImageView statusIcon;
    /**
     * Holds getArguments() once showStatus has read it; it stays null when the fragment has no
     * arguments.
     */
    private Bundle arguments;

    public static TransactionStatusFragment newInstance(Bundle args) {
        // The given Bundle becomes the arguments as is, not wrapped under "child_data". It must
        // carry "screen_type" and "screen_data", and for the non-recharge types also
        // "screen_mobile" and "screen_amount".
        TransactionStatusFragment fragment = new TransactionStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_status, container, false);

        mobileText = (TextView) view.findViewById(R.id.tv_content_mobile);
        subtitleText = (TextView) view.findViewById(R.id.tv_content_subtitle);
        idText = (TextView) view.findViewById(R.id.tv_content_pnr);
        titleText = (TextView) view.findViewById(R.id.tv_message_title);
        messageText = (TextView) view.findViewById(R.id.tv_message_sub_title);
        detailText = (TextView) view.findViewById(R.id.tv_content_msg);
        statusIcon = (ImageView) view.findViewById(R.id.iv_success_failure);
        homeButton = (TextView) view.findViewById(R.id.tv_back_home);

        homeButton.setOnClickListener(this);

        // Runs after every view is looked up, since showStatus writes into them.
        showStatus();
        return view;
    }
  /**
   * Nothing is filled in and no balance load runs when getArguments() is null. loadWalletBalance sits inside
   * the same if.
   */
  private void showStatus()
{
    if (getArguments() != null) {
        arguments = getArguments();
        // getInt returns 0 when "screen_type" is absent, so a missing type matches no branch and
        // only the balance load runs. Types 1, 2 and 3 read a Serializable RechargeRequest and
        // take the amount from it, not from "screen_amount"; 2 and 3 are the values the DTH and
        // data card forms put under screen_type.
        if (arguments.getInt("screen_type") != 0 && (arguments.getInt("screen_type") == 1 || arguments.getInt("screen_type") == 2 || arguments.getInt("screen_type") == 3)) {
            RechargeRequest request = (RechargeRequest) arguments.getSerializable("screen_data");
            idText.setText(": "+request.getRechargeId());
            mobileText.setText(": "+request.getRechargeNumber());
            // Success and pending are matched as the strings "1000" and "100". Every later branch
            // parses the code with Integer.valueOf, which throws NumberFormatException if the code
            // is not a decimal integer.
            if (request.getStatusCode().equalsIgnoreCase("1000")) {
                titleText.setText("Congratulations");
                messageText.setText("Your Recharge For " + getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(request.getRechargeAmt()) + " is Successfully Done.");
                statusIcon.setImageResource(R.drawable.ic_success_smiley);
            } else if (request.getStatusCode().equalsIgnoreCase("100")) {
                titleText.setText("Pending");
                statusIcon.setImageResource(R.drawable.ic_pending_smiley);
                messageText.setText("Dear Customer, Your Recharge of "+getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(request.getRechargeAmt()) + " is pending.\n You will receive an update from the operator and Kestrelpay shortly.");
            } else if (AppUtils.handleFlightError(getContext(),Integer.valueOf(request.getStatusCode())) || AppUtils.handleBookingError(getContext(),Integer.valueOf(request.getStatusCode()))){
                titleText.setText("UH-OH! Recharge Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText(getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(request.getRechargeAmt()) + " has been refunded to your Kestrelpay Wallet. We are investigating reason of failure.");
            }else if(Integer.valueOf(request.getStatusCode()) == 8001 || Integer.valueOf(request.getStatusCode()) == 8002) {
                titleText.setText("UH-OH! Recharge Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText(getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(request.getRechargeAmt()) + " has been refunded to your Kestrelpay Wallet. We are investigating reason of failure.");
                 // Only these two codes also open a dialog with the connection_error text and the
                 // host listener; the page text is the same as for other failures.
                 AppUtils.showMessageDialogWithRetry(getContext(), getString(R.string.connection_error), listener);
            } else{
                titleText.setText("UH-OH! Recharge Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText(getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(request.getRechargeAmt()) + " has been refunded to your Kestrelpay Wallet. We are investigating reason of failure.");
            }
        } else if (arguments.getInt("screen_type") != 0 && (arguments.getInt("screen_type") == 9 || arguments.getInt("screen_type") == 33)) {
            ((LinearLayout) idText.getParent()).setVisibility(View.GONE);
            mobileText.setText(": "+arguments.getString("screen_mobile"));
            // ResponseStatus gives its code as an int, so no string parsing can fail in this
            // branch.
            ResponseStatus status = (ResponseStatus) arguments.getSerializable("screen_data");
            // Only the subtitle label changes for 33; its messages are the same as for type 9.
            if (arguments.getInt("screen_type") == 33) {
                subtitleText.setText("MID No.");
            }
            if (status.getResCode() == 1000) {
                titleText.setText("Congratulations");
                statusIcon.setImageResource(R.drawable.ic_success_smiley);
                // The amount here comes from the "screen_amount" string, which must be present and
                // parse as a double, or Double.valueOf throws.
                messageText.setText("Your Transfer For "+getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" is Successfully Done.");
            } else if (AppUtils.handleFlightError(getContext(),status.getResCode()) || AppUtils.handleBookingError(getContext(),status.getResCode())){
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText( getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
            }else if(status.getResCode() == 8001 || status.getResCode() == 8002) {
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText( getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
                 AppUtils.showMessageDialogWithRetry(getContext(), getString(R.string.connection_error), listener);
            } else {
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText(getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
            }
        } else if (arguments.getInt("screen_type") != 0 && (arguments.getInt("screen_type") == 18)) {
            // Type 18 relabels the subtitle as "Account No." and, unlike 9 and 33, keeps the id
            // row visible.
            mobileText.setText(": "+arguments.getString("screen_mobile"));
            subtitleText.setText("Account No.");
            // Unlike types 1 to 3, 9 and 33, this payload is read as a Parcelable WalletTransfer.
            // Its status code is trimmed before parsing, so surrounding spaces are accepted.
            WalletTransfer status = arguments.getParcelable("screen_data");
            idText.setText(": "+status.getWtbtxnId());
            Integer responseCode=Integer.valueOf(status.getStatusCode().trim());
            if (responseCode == 1000) {
                titleText.setText("Congratulations");
                statusIcon.setImageResource(R.drawable.ic_success_smiley);
                messageText.setText("Your Transfer For "+getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" is Successfully Done.");
            } else if (AppUtils.handleFlightError(getContext(),responseCode) || AppUtils.handleBookingError(getContext(),responseCode)){
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText( getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
            }else if(responseCode == 8001 || responseCode == 8002) {
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText( getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
                 AppUtils.showMessageDialogWithRetry(getContext(), getString(R.string.connection_error), listener);
            } else {
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText(getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
            }

        } else if (arguments.getInt("screen_type") != 0 && (arguments.getInt("screen_type") == 14)) {

            mobileText.setText(": "+arguments.getString("screen_mobile"));
            subtitleText.setText("Account No.");
            // Type 14 reads a Parcelable StatusResponse, and getResPayload() must be non-null for
            // the id line.
            StatusResponse status = arguments.getParcelable("screen_data");
            idText.setText(": "+status.getResPayload().getTxnId());
            Integer resCode = Integer.valueOf(status.getStatusCode());
            // Code 300 alone is not enough; the status text decides between success and pending.
            // For example, code 300 with status "Failed" matches neither. It then goes to the two
            // error helpers and the 8001/8002 check, and ends in the last branch unless a helper
            // claims it.
            if (resCode ==300 && status.getStatus().equalsIgnoreCase("Success")) {
                titleText.setText("Congratulations");
                statusIcon.setImageResource(R.drawable.ic_success_smiley);
                messageText.setText("Your Utility Pay For "+getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" is Successfully Done.");
            } else if (resCode ==300 && status.getStatus().equalsIgnoreCase("Pending")) {
                titleText.setText("Pending");
                statusIcon.setImageResource(R.drawable.ic_pending_smiley);
                messageText.setText("Your utility pay for "+getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" is pending.\n You will receive an update from the operator and Kestrelpay shortly.");
            } else if (AppUtils.handleFlightError(getContext(),resCode) || AppUtils.handleBookingError(getContext(),resCode)){
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText( getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
            }else if(resCode == 8001 || resCode == 8002) {
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                messageText.setText( getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted. We are investigating reason of failure.");
                 AppUtils.showMessageDialogWithRetry(getContext(), getString(R.string.connection_error), listener);
            } else {
                titleText.setText("UH-OH! Transfer Failed");
                statusIcon.setImageResource(R.drawable.ic_failure_smiley);
                // Only this final branch appends the server's status message, on a new line after
                // the refund text.
                messageText.setText( getString(R.string.rupee_symbol)+DeviceInfoUtil.formatTwoDecimals(Double.valueOf(arguments.getString("screen_amount")))+" has been refunded to your Kestrelpay wallet if deducted."+ "\n"+status.getStatusMsg());
            }
        }

        // Runs for every screen_type, including unmatched ones. The target is a new TextView that
        // is never added to the layout.
        loadWalletBalance(new TextView(context),"false");
}
    }

    @Override
    public void onClick(View view) {
            // Only homeButton registers this listener, so every call comes from it; result 12 is
            // sent with no data.
            listener.onResult(12,null);
    }
}
