/*
 * Shows one booking from the "screen_data" Transaction argument and lets the user cancel a booked
 * flight segment or resend its ticket email. showBookingDetails fills the view while it is
 * created. A flight with one segment fills the first card, a flight with two also fills the return
 * card, and every other transaction is shown as a recharge with its type icon. Booking id and PNR
 * are remembered per segment only when that segment is TICKETBOOKED, and the click handlers send
 * requests only when they are set. handleEvent passes a status "300" answer to the target fragment
 * and dismisses, or shows the message in a dialog whose button dismisses.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

public class TravelDetailFragment extends SoftInputDialogFragment implements View.OnClickListener {
    private TextView routeText;
    private TextView statusText;
    private TextView departTimeText;
    private TextView travelDateLabel;
    private TextView bookingIdText;
    private TextView fareText;
    private TextView timeRangeText;
    private TextView cancelFirstButton;
    private TextView cancelReturnButton;
    private TextView sendEmailIconButton;
    private TextView sendEmailButton;
    private SimpleDraweeView logoImage;
    private CardView firstPnrCard;
    private CardView returnSegmentCard;
    private TextView returnRouteText;
    private TextView returnStatusText;
    private TextView returnDepartTimeText;
    private TextView returnDateLabel;
    private TextView returnBookingIdText;
    private TextView returnTravelDateText;
    private TextView returnTimeRangeText;
    private CardView returnPnrCard;
    private SimpleDraweeView returnLogoImage;
    /**
     * Booking id and PNR of the first segment. Both stay null unless its status is TICKETBOOKED,
     * and while null, cancel and email do nothing.
     */
    private String firstBookingId;
    private String firstPnr;
    /**
     * The same pair for the second segment, set only in the two-segment flight branch.
     */
    private String returnBookingId;
    private String returnPnr;

    public TravelDetailFragment() {
    }

    public static TravelDetailFragment newInstance(Bundle bundle) {
        TravelDetailFragment fragment = new TravelDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.travel_detail_fragment, container, false);
        routeText = view.findViewById(R.id.txtStationName);
        statusText = view.findViewById(R.id.txtStatusName);
        departTimeText = view.findViewById(R.id.txtDepartTime);
        travelDateLabel = view.findViewById(R.id.txtDate);
        bookingIdText = view.findViewById(R.id.txtBookingId);
        // fareText receives the segment fare in the flight branches and the amount in the
        // generic branch, not a date.
        fareText = view.findViewById(R.id.buttonExpiryDate);
        timeRangeText = view.findViewById(R.id.txtArrivalTime);
        cancelFirstButton = view.findViewById(R.id.cancelTicketButton);
        sendEmailButton = view.findViewById(R.id.sendEmailButton);
        logoImage = view.findViewById(R.id.imageFlightIcon);
        firstPnrCard = view.findViewById(R.id.firstCardPnr);
        returnSegmentCard = view.findViewById(R.id.returnSegmentLayout);
        returnRouteText = view.findViewById(R.id.txtReturnStationName);
        returnStatusText = view.findViewById(R.id.txtReturnStatusName);
        returnDepartTimeText = view.findViewById(R.id.txtReturnDepartTime);
        returnBookingIdText = view.findViewById(R.id.txtReturnBookingId);
        // returnTravelDateText receives the second segment's fare, not a date.
        returnTravelDateText = view.findViewById(R.id.buttonReturnExpiryDate);
        returnDateLabel = view.findViewById(R.id.txtReturnDate);
        returnTimeRangeText = view.findViewById(R.id.txtReturnArrivalTime);
        returnLogoImage = view.findViewById(R.id.imageReturnFlightIcon);
        returnPnrCard = view.findViewById(R.id.returnSegmentCardPnr);
        cancelReturnButton = view.findViewById(R.id.returnCancelTicketButton);
        sendEmailIconButton = view.findViewById(R.id.sendEmailIconButton);
        cancelFirstButton.setOnClickListener(this);
        cancelReturnButton.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
        sendEmailIconButton.setOnClickListener(this);
        // Details are filled here, so the stored ids exist before any click. The method also
        // catches and dismisses on its own, so this outer catch only logs.
        try {
            showBookingDetails();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tapping outside the dialog closes it; this is set again on each resume.
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(true);
    }

    private void showBookingDetails() {
        if (getArguments() != null) {
            try {
                // There is no null check on the Parcelable. A missing "screen_data" throws, and
                // the catch below logs and dismisses.
                Transaction transaction = getArguments().getParcelable("screen_data");
                // The type test ignores case, and the segment count chooses the layout: exactly
                // one or exactly two segments. A "Flight" with zero or three segments falls
                // through to the generic branch, which reads getRechargeTxn.
                if (transaction.getType().equalsIgnoreCase("Flight") && transaction.getTravelDetails().size() == 1) {
                    logoImage.setImageURI(AppUtils.getFlightLogoUrl(transaction.getTravelDetails().get(0).getAirlineCode()));
                    fareText.setText(DeviceInfoUtil.formatTwoDecimals(transaction.getTravelDetails().get(0).getFlightAmt()));
                    travelDateLabel.setText("Traveling Date");
                    departTimeText.setText("Depart Time : \n"
                            + AppUtils.formatDateLong(transaction.getTravelDetails().get(0).getDeptDate())
                            + "\n"
                            + "Arrival Time:  \n"
                            + AppUtils.formatDateLong(transaction.getTravelDetails().get(0).getArrDate()));
                    // Only a TICKETBOOKED segment shows its PNR card and records the ids used by
                    // cancel and email. Any other status hides the card and leaves the ids null.
                    if (transaction.getTravelDetails().get(0).getStatus().equalsIgnoreCase("TICKETBOOKED")) {
                        bookingIdText.setText("Booking Id: "
                                + transaction.getTransId() + "\n"
                                + "PNR: "
                                + transaction.getTravelDetails().get(0).getPnr());
                        firstPnrCard.setVisibility(View.VISIBLE);
                        firstBookingId = transaction.getTransId();
                        firstPnr = transaction.getTravelDetails().get(0).getPnr();
                    } else {
                        bookingIdText.setText("Booking Id: "
                                + transaction.getTransId());
                        firstPnrCard.setVisibility(View.GONE);
                    }

                    // timeRangeText shows the transaction date; the flight's own departure and
                    // arrival go into departTimeText.
                    timeRangeText.setText(AppUtils.formatDateLong(transaction.getTxnDate()));
                    statusText.setText(
                            "Ongoing Flight - "
                                    + transaction.getTravelDetails().get(0).getStatus());
                    routeText.setText(transaction.getTravelDetails().get(0).getSource()
                            + " "
                            + getString(R.string.to)
                            + " "
                            + transaction.getTravelDetails().get(0).getDestination());
                } else if (transaction.getType().equalsIgnoreCase("Flight") && transaction.getTravelDetails().size() == 2) {
                    // Round trip: segment 0 fills the first card as in the one-segment branch, and
                    // segment 1 fills the return card below.
                    logoImage.setImageURI(AppUtils.getFlightLogoUrl(transaction.getTravelDetails().get(0).getAirlineCode()));
                    fareText.setText(DeviceInfoUtil.formatTwoDecimals(transaction.getTravelDetails().get(0).getFlightAmt()));
                    travelDateLabel.setText("Travelling Date");
                    departTimeText.setText("Depart Time: \n"
                            + AppUtils.formatDateLong(transaction.getTravelDetails().get(0).getDeptDate())
                            + "\n"
                            + "Arrival Time:  \n"
                            + AppUtils.formatDateLong(transaction.getTravelDetails().get(0).getArrDate()));
                    if (transaction.getTravelDetails().get(0).getStatus().equalsIgnoreCase("TICKETBOOKED")) {
                        bookingIdText.setText("Booking Id: "
                                + transaction.getTransId() + "\n"
                                + "PNR: "
                                + transaction.getTravelDetails().get(0).getPnr());
                        firstPnrCard.setVisibility(View.VISIBLE);
                        firstBookingId = transaction.getTransId();
                        firstPnr = transaction.getTravelDetails().get(0).getPnr();
                    } else {
                        bookingIdText.setText("Booking Id: "
                                + transaction.getTransId());
                        firstPnrCard.setVisibility(View.GONE);
                    }

                    timeRangeText.setText(AppUtils.formatDateLong(transaction.getTxnDate()));
                    statusText.setText(
                            "Ongoing Flight - "
                                    + transaction.getTravelDetails().get(0).getStatus());
                    routeText.setText(transaction.getTravelDetails().get(0).getSource()
                            + " "
                            + getString(R.string.to)
                            + " "
                            + transaction.getTravelDetails().get(0).getDestination());
                    // The return card is made visible only in this branch; elsewhere it keeps its
                    // layout visibility.
                    returnSegmentCard.setVisibility(View.VISIBLE);

                    //segment 2
                    returnLogoImage.setImageURI(AppUtils.getFlightLogoUrl(transaction.getTravelDetails().get(1).getAirlineCode()));
                    returnTravelDateText.setText(DeviceInfoUtil.formatTwoDecimals(transaction.getTravelDetails().get(1).getFlightAmt()));
                    returnDateLabel.setText("Travelling Date");
                    returnDepartTimeText.setText("Depart Time: \n"
                            + AppUtils.formatDateLong(transaction.getTravelDetails().get(1).getDeptDate())
                            + "\n"
                            + "Arrival Time:  \n"
                            + AppUtils.formatDateLong(transaction.getTravelDetails().get(1).getArrDate()));
                    // The return segment's status decides its own PNR card and ids independently
                    // of the first. For example, a booked return with an unbooked onward leg
                    // allows cancelling only the return.
                    if (transaction.getTravelDetails().get(1).getStatus().equalsIgnoreCase("TICKETBOOKED")) {
                        returnBookingIdText.setText("Booking Id: "
                                + transaction.getTransId() + "\n"
                                + "PNR: "
                                + transaction.getTravelDetails().get(1).getPnr());
                        returnPnrCard.setVisibility(View.VISIBLE);
                        // Both segments use the transaction's id as booking id; only the PNR tells
                        // them apart in a cancel request.
                        returnBookingId = transaction.getTransId();
                        returnPnr = transaction.getTravelDetails().get(1).getPnr();
                    } else {
                        returnBookingIdText.setText("Booking Id: "
                                + transaction.getTransId());
                        returnPnrCard.setVisibility(View.GONE);
                    }

                    // Shows the same transaction date as the first card.
                    returnTimeRangeText.setText(AppUtils.formatDateLong(transaction.getTxnDate()));
                    returnStatusText.setText(
                            "Return Flight - "
                                    + transaction.getTravelDetails().get(1).getStatus());
                    returnRouteText.setText(transaction.getTravelDetails().get(1).getSource()
                            + " "
                            + getString(R.string.to)
                            + " "
                            + transaction.getTravelDetails().get(1).getDestination());

                } else {
                    // Generic branch: the logo gets a placeholder icon chosen by
                    // BookingListAdapter.iconFor from the recharge type, set as the drawee
                    // hierarchy instead of loading a URL.
                    Drawable initialDrawable = ContextCompat.getDrawable(this.getContext(), BookingListAdapter.iconFor(this.getContext(), transaction.getRechargeTxn().getRechargeType()));
                    logoImage.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(this.getResources()).setPlaceholderImage(initialDrawable).build());
                    // The amount is a string here and is parsed with Double.parseDouble. A value
                    // that does not parse throws and reaches the catch, which dismisses.
                    fareText.setText(DeviceInfoUtil.formatTwoDecimals(Double.parseDouble(transaction.getAmount())));
                    // The time and booking-id fields are reused for the transaction id and the
                    // recharge number.
                    departTimeText.setText(transaction.getTransId());
                    bookingIdText.setText(transaction.getRechargeTxn().getRechargeNumber());
                    timeRangeText.setText(AppUtils.formatDateLong(transaction.getTxnDate()));
                    statusText.setText(transaction.getType() + " - " + transaction.getStatus());

                    routeText.setText(transaction.getRechargeTxn().getRechargeType() + " - " + transaction.getRechargeTxn().getRechargeOperator());
                }
            } catch (Exception e) {
                // Any failure while filling the view is logged, and the dialog closes instead of
                // showing partial details.
                ErrorLogger.log(e);
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelFirstButton) {

            try {

                // Does nothing until the first segment has been recorded as booked.
                if (firstBookingId == null || firstPnr == null) return;

                JSONObject object = new JSONObject();
                object.put("travelId", firstBookingId);
                object.put("pnr", firstPnr);


                // The travel id and PNR are wrapped by JwtUtil.createToken, and its result is
                // parsed as a JSON object to form the body, so that call has to return JSON text.
                // A parse failure is logged by the catch.
                JSONObject param = new JSONObject(JwtUtil.createToken(object.toString()));

                // Both cancel buttons use source 1050, so handleEvent treats an answer the same
                // whichever segment it came from.
                WalletApi.getTicketDetails(this, 1050, param);

            } catch (Exception e) {
                ErrorLogger.log(e);
            }


        } else if (v == cancelReturnButton) {

            try {

                // Return cancel needs the second segment's ids, which exist only for a two-segment
                // flight whose second segment is booked.
                if (returnBookingId == null || returnPnr == null) return;

                JSONObject object = new JSONObject();
                object.put("travelId", returnBookingId);
                object.put("pnr", returnPnr);

                JSONObject param = new JSONObject(JwtUtil.createToken(object.toString()));

                WalletApi.getTicketDetails(this, 1050, param);

            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        } else if (v == sendEmailButton || v == sendEmailIconButton) {
            try {

                // Email uses only the first segment's booking id, so it is skipped while the first
                // segment is not booked, even when the return one is.
                if (firstBookingId == null) return;

                JSONObject object = new JSONObject();
                object.put("travelId", firstBookingId);
                // The address is the current user's email from MainActivity, not one entered in
                // this dialog.
                object.put("emailId", MainActivity.currentUser.getEmailid());

                JSONObject param = new JSONObject(JwtUtil.createToken(object.toString()));

                // The answer arrives in handleEvent with source 1052.
                WalletApi.resendEmail(this, 1052, param);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void handleEvent(Object eventData, int eventSource, long actionId) {
        // Cancel answers: status "300", compared ignoring case, counts as success and goes to the
        // target fragment as request 1002.
        if (eventData != null && eventSource == 1050 && eventData instanceof CancelResponse) {
            CancelResponse response = (CancelResponse) eventData;
            if (response.getStatusCode().equalsIgnoreCase("300")) {
                Intent i = new Intent();
                i.putExtra("screen_data", response);
                getTargetFragment().onActivityResult(1002, Activity.RESULT_OK, i);
                dismiss();
            } else {
                // On any other status the server message is shown in a confirm dialog, and this
                // dialog stays open until that dialog's button dismisses it.
                AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.dialog_title), response.getStatusMsg(), false, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();

                    }
                });
            }
        } else if (eventData != null && eventSource == 1052 && eventData instanceof CancelResponse) {
            // Email answers also arrive as CancelResponse; success uses the same status "300" and
            // is passed on as request code 1003.
            CancelResponse response = (CancelResponse) eventData;
            if (response.getStatusCode().equalsIgnoreCase("300")) {
                Intent i = new Intent();
                i.putExtra("screen_data", response);
                getTargetFragment().onActivityResult(1003, Activity.RESULT_OK, i);
                dismiss();
            } else {
                AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.dialog_title), response.getStatusMsg(), false, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();

                    }
                });
            }
        }
        // The base class receives every event too, after any handling above.
        super.handleEvent(eventData, eventSource, actionId);
    }
}
