/*
 * Collects passenger details for a chosen flight, splits the fare between the wallet and a payment
 * gateway, and submits the booking. showForm reads the flight, the result list and the traveller
 * counts from the arguments and fills the form adapter. The wallet checkbox then sets payAmount
 * and payWithGateway. onClick checks the answers and either books at once or opens the gateway
 * activity; a success result from the gateway clears payWithGateway and clicks continue again.
 * submitBooking builds and signs the request, and handleEvent routes the reply's status code to
 * dialogs, a resubmit by another click, or the booking screen.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolio.oxymoney.WebViewOxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PassengerFormFragment extends FormFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * When the search's airline code contains this key, every passenger sends a date of birth,
     * adults included. Otherwise only children and infants do. It is static and public, so a change
     * applies to all instances.
     */
    public static String dobAirlineCode = "AK";
    /**
     * Static, so all instances share it. It holds the fare the form last charged against: showForm
     * sets it from the selected flight, updatePrice raises it, and the price-drop replies "303"
     * and "304" lower it. updatePrice compares new fares with it, so only an increase is sent to
     * the gateway.
     */
    private static Double lastPrice;
    private TextView amountPayable;
    private Button continueButton;
    private TextView debitText;
    private FlightResult selectedFlight;
    private SearchParams searchParams;
    private LinearLayout progressLayout;
    private FlightResultList flightList;
    /**
     * The adapter's answers, keyed by a field prefix plus the passenger index: "f" first name, "l"
     * last name, "rb" gender, "d" date of birth. For example "f0" is the lead passenger's first
     * name. onClick sets it, and validatePassengers and submitBooking read it.
     */
    private HashMap<String, String> passengerDetails;
    private ListView passengerList;
    private AppCompatCheckBox walletCheckBox;
    private String grossAmount;
    /**
     * When true, continue opens the gateway activity instead of booking. The checkbox handler and
     * updatePrice set it, and gateway result "1000" clears it.
     */
    private boolean payWithGateway;
    /**
     * The amount sent to the gateway as "pgAmount". It is the full fare, the fare minus the wallet
     * balance, or the price increase worked out by updatePrice.
     */
    private Double payAmount;

    public static PassengerFormFragment newInstance(Bundle arg) {
        PassengerFormFragment fragment = new PassengerFormFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passengerform, container, false);
        this.passengerList = (ListView) view.findViewById(R.id.passengerList);
        this.continueButton = (Button) view.findViewById(R.id.buttonContinue);
        this.amountPayable = (TextView) view.findViewById(R.id.amountPayable);
        this.progressLayout = (LinearLayout) view.findViewById(R.id.progressLayout);
        this.walletCheckBox = (AppCompatCheckBox) view.findViewById(R.id.walletCheckBox);
        this.debitText = (TextView) view.findViewById(R.id.debitText);
        // Must run before the checkbox is touched, because onCheckedChanged reads selectedFlight's
        // fare.
        showForm();
        this.continueButton.setOnClickListener(this);
        this.walletCheckBox.setOnCheckedChangeListener(this);
        // CompoundButton calls the listener only when the checked state actually changes, so the
        // debit text and button label are filled only if the box starts unchecked.
        this.walletCheckBox.setChecked(true);
        return view;
    }

    private void showForm() {
        if (getArguments() != null) {
            Bundle arg = getArguments();
            loadWalletBalance(this.amountPayable, "false");
            this.selectedFlight = (FlightResult) arg.getParcelable("flights_segment");
            this.flightList = (FlightResultList) arg.getParcelable("flight_available");
            this.searchParams = (SearchParams) arg.getParcelable("flights_traveller_count");
            this.grossAmount = arg.getString("gross_amount", "0");
            // The adapter is set only when all three parcelables are present and the result list
            // is not empty. Otherwise the list has no adapter.
            if (this.selectedFlight != null && this.searchParams != null && this.flightList != null && this.flightList.size() > 0) {
                // The starting point for later price comparisons, for example a formatted fare
                // "5000" gives 5000.0.
                lastPrice = Double.valueOf(AppUtils.formatFare(this.selectedFlight.getFare()));
                PassengerFormAdapter adapter = new PassengerFormAdapter(getActivity(), this.searchParams);
                this.passengerList.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.continueButton) {
            if (!NetworkUtil.isNetworkAvailable(this.context)) {
                MainActivity.showDismissableDialog(this.context);
                return;
            }
            try {
                this.passengerDetails = ((PassengerFormAdapter) this.passengerList.getAdapter()).getAnswers();
                List<String> details = new ArrayList<>(this.passengerDetails.values());
                int i = 0;
                // Every value the adapter returns must be non-null and non-empty. The first blank
                // one stops the submit with a snackbar, before any name rules are checked.
                while (i < details.size()) {
                    String currentDetail = details.get(i);
                    if (currentDetail == null || currentDetail.isEmpty()) {
                        Snackbar.make(this.coordinatorLayout, "Please provide all passengers details ", Snackbar.LENGTH_LONG).show();
                        AppUtils.hideKeyboard(this.context);
                        return;
                    }
                    i++;
                }
                if (!validatePassengers()) {
                    return;
                }
                // With no gateway part, either because the wallet covers the fare or because the
                // gateway has already returned success, the booking goes out at once.
                if (!this.payWithGateway) {
                    submitBooking();
                    return;
                }
                // "amount" is the full fare, while "pgAmount" is the part to charge through the
                // gateway, for example "2000.0". "IswalletUsed" is "true" or "false" from the
                // checkbox. Request code 1002 is the one onActivityResult accepts.
                Intent intent = new Intent(this.context, WebViewOxy.class);
                intent.putExtra("amount", AppUtils.formatFare(this.selectedFlight.getFare()));
                intent.putExtra("txnFor", "traveller");
                intent.putExtra("TravelId", this.searchParams.getTravelId());
                intent.putExtra("IswalletUsed", this.walletCheckBox.isChecked() + "");
                intent.putExtra("pgAmount", this.payAmount + "");
                startActivityForResult(intent, 1002);
            } catch (Exception e) {
                // Any failure here, including a missing adapter or answer key, is logged and shown.
                ErrorLogger.log(e);
                AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.errorcode), "Something went wrong....", true, null, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Only the gateway request started in onClick is handled.
            if (resultCode == Activity.RESULT_OK && requestCode == 1002 && intent != null && intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                // On "1000" the gateway flag is cleared, the wallet balance is reloaded into a
                // throwaway TextView, and performClick runs onClick again, which now goes straight
                // to submitBooking. A missing "result_code" makes equals throw, and the catch only
                // logs it.
                if (extras.getString("result_code").equals("1000")) {
                    this.payWithGateway = false;
                    loadWalletBalance(new TextView(this.context), "false");
                    this.continueButton.performClick();
                } else if (extras.getString("result_code").equals("7029")) {
                    AppUtils.showConfirmDialog(this.context, 0, getString(R.string.errorcode), getString(R.string.errormessage_7029), true, null, null);
                } else if (extras.getString("result_code").equals("7048")) {
                    AppUtils.showConfirmDialog(this.context, 0, getString(R.string.errorcode), getString(R.string.errormessage_7048), true, null, null);
                } else if (extras.getString("result_code").equals("9")) {
                    AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.errorcode), getString(R.string.errorcode_9), false, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PassengerFormFragment.this.listener.onResult(27, null);
                        }
                    });
                } else {
                    AppUtils.showConfirmDialog(this.context, 0, getString(R.string.errorcode), getString(R.string.errorcode_9), true, null, null);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds one Passenger per traveller in order (adults, then children, then infants), gives
     * each a fare share for every result in flightList, then signs the request and sends it. The
     * reply comes back to handleEvent as type 1043.
     */
    private void submitBooking() {
        try {
            List<Passenger> passengerList = new ArrayList<>();
            Passenger currentPassenger = null;
            // For example 2 adults, 1 child and 1 infant give 4 passengers. Indices 0 and 1 get
            // type 1, index 2 gets type 2, and index 3 gets type 3. Only index 0 is the lead
            // passenger.
            int passengerCount = this.searchParams.getAdultCount() + this.searchParams.getChildCount() + this.searchParams.getInfantCount();
            for (int i = 0; i < passengerCount; i++) {
                currentPassenger = new Passenger();
                if (i == 0) {
                    currentPassenger.setIsLeadPax(true);
                } else {
                    currentPassenger.setIsLeadPax(false);
                }
                if (i < this.searchParams.getAdultCount()) {
                    currentPassenger.setPaxType(1);
                } else if (i < this.searchParams.getAdultCount() + this.searchParams.getChildCount()) {
                    currentPassenger.setPaxType(2);
                } else if (i < passengerCount) {
                    currentPassenger.setPaxType(3);
                }
                currentPassenger.setFirstName(this.passengerDetails.get("f" + i));
                currentPassenger.setLastName(this.passengerDetails.get("l" + i));
                // "M" in any case maps to 1 and anything else to 2. A missing "rb" key throws, so
                // nothing is sent and the error is logged and shown.
                currentPassenger.setGender(Integer.valueOf(this.passengerDetails.get("rb" + i).equalsIgnoreCase("M") ? 1 : 2));
                String dateOfBirth = this.passengerDetails.get("d" + i);
                // Every passenger sends a date of birth when the airline code contains
                // dobAirlineCode; otherwise only types 2 and 3 do. An answer in "dd/MM/yyyy" is
                // parsed and reformatted by formatDateForApi, and an empty answer is sent
                // unchanged. A null answer or a bad date throws into the catch.
                if (this.searchParams.getAirlineCode().contains(dobAirlineCode) || currentPassenger.getPaxType().intValue() != 1) {
                    if (!dateOfBirth.isEmpty()) {
                        dateOfBirth = AppUtils.formatDateForApi(new SimpleDateFormat("dd/MM/yyyy").parse(dateOfBirth));
                    }
                    currentPassenger.setDateOfBirth(dateOfBirth);
                }
                // A male adult gets "Mr", a male child or infant gets "Mstr", and every other
                // passenger gets "Ms".
                if (currentPassenger.getGender().intValue() == 1 && currentPassenger.getPaxType().intValue() == 1) {
                    currentPassenger.setTitle("Mr");
                } else if (currentPassenger.getGender().intValue() == 1 && (currentPassenger.getPaxType().intValue() == 2 || currentPassenger.getPaxType().intValue() == 3)) {
                    currentPassenger.setTitle("Mstr");
                } else {
                    currentPassenger.setTitle("Ms");
                }
                // Address, country, frequent-flyer and passport fields are fixed values. The
                // contact number and email come from the current user and are the same for every
                // passenger.
                currentPassenger.setAddressLine1("Noida");
                currentPassenger.setAddressLine2("Noida");
                currentPassenger.setCity("Noida");
                currentPassenger.setContactNo(MainActivity.currentUser.getMobileno());
                currentPassenger.setCountryCode("IN");
                currentPassenger.setCountryName("India");
                currentPassenger.setEmail(MainActivity.currentUser.getEmailid());
                currentPassenger.setFFAirline("");
                currentPassenger.setFFNumber("");
                currentPassenger.setPassportExpiry("");
                currentPassenger.setPassportNo("");
                List<FareBreakdown> fareList = new ArrayList<>();
                // One FareBreakdown per entry in flightList, in the same order, so a two-entry
                // list gives each passenger two breakdowns.
                for (int j = 0; j < this.flightList.size(); j++) {
                    FareBreakdown fareBreakdown = new FareBreakdown();
                    PassengerFare passengerFare = new PassengerFare();
                    // Adults read fare breakdown entry 0, children read entry 1, and infants read
                    // the last entry of that result's list.
                    if (currentPassenger.getPaxType().intValue() == 1) {
                        passengerFare = this.flightList.get(j).getFareBreakdown().get(0);
                    } else if (currentPassenger.getPaxType().intValue() == 2) {
                        passengerFare = this.flightList.get(j).getFareBreakdown().get(1);
                    } else if (currentPassenger.getPaxType().intValue() == 3) {
                        passengerFare = this.flightList.get(j).getFareBreakdown().get(this.flightList.get(j).getFareBreakdown().size() - 1);
                    }
                    // Per-passenger amounts: the fare totals are divided by the passenger count of that type
                    fareBreakdown.setBaseFare("" + Double.valueOf(passengerFare.getBaseFare()).doubleValue() / passengerFare.getPassengerCount().intValue());
                    // Each value is divided as a double and turned into a string by concatenation.
                    // For example a tax of 3000 for a passenger count of 2 gives "1500.0".
                    fareBreakdown.setTax("" + Double.valueOf(passengerFare.getTax()).doubleValue() / passengerFare.getPassengerCount().intValue());
                    fareBreakdown.setYQTax("" + Double.valueOf(passengerFare.getYQTax()).doubleValue() / passengerFare.getPassengerCount().intValue());
                    // These three fees are copied whole from the result's overall fare and are not
                    // divided per passenger.
                    fareBreakdown.setTransactionFee(this.flightList.get(j).getFare().getTransactionFee());
                    fareBreakdown.setAirTransFee(this.flightList.get(j).getFare().getAirTransFee());
                    fareBreakdown.setAdditionalTxnFee(this.flightList.get(j).getFare().getAdditionalTxnFee());
                    fareBreakdown.setAdditionalTxnFeeOfrd("" + Double.valueOf(passengerFare.getAdditionalTxnFeeOfrd()).doubleValue() / passengerFare.getPassengerCount().intValue());
                    fareBreakdown.setAdditionalTxnFeePub("" + Double.valueOf(passengerFare.getAdditionalTxnFeePub()).doubleValue() / passengerFare.getPassengerCount().intValue());
                    fareList.add(fareBreakdown);
                }
                currentPassenger.setFareList(fareList);
                passengerList.add(currentPassenger);
            }
            BookingRequest request = new BookingRequest();
            request.setResultIndex(this.selectedFlight.getResultIndex());
            request.setPassengers(passengerList);
            request.setTravelId(this.searchParams.getTravelId());
            request.setLCC(this.selectedFlight.getLCC());
            request.setTraceId(this.searchParams.getTraceId());
            this.progressLayout.setVisibility(View.INVISIBLE);
            this.debitText.setVisibility(View.INVISIBLE);
            // The checksum input is TraceId, TravelId and userId, round-tripped through JSON into
            // a TreeMap<String, String> so the keys come out sorted. The profile token is then
            // added under "token".
            JSONObject tokenParam = new JSONObject();
            tokenParam.put("TraceId", this.searchParams.getTraceId());
            tokenParam.put("TravelId", this.searchParams.getTravelId());
            tokenParam.put("userId", MainActivity.currentUser.getId());
            TreeMap<String, String> token = (TreeMap<String, String>) new Gson().fromJson(tokenParam.toString(), new TypeToken<TreeMap<String, String>>() {
            }.getType());
            token.put("token", MainActivity.currentProfile.getToken());
            // Sign the request parameters with the checksum key
            String checksum = ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), token);
            request.setCHECKSUMHASH(checksum);
            request.setUserId(MainActivity.currentUser.getId());
            // The request is serialized with Gson, wrapped by JwtUtil.createToken, parsed into a
            // JSONObject and sent with type 1043, the type handleEvent matches.
            WalletApi.flightBooking(this, 1043, new JSONObject(JwtUtil.createToken(new Gson().toJson(request))));
        } catch (Exception e) {
            ErrorLogger.log(e);
            AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.errorcode), "Something went wrong....", true, null, null);
        }
    }

    /**
     * Walks the passengers in the same index order as submitBooking and checks the first name,
     * then the last name. It stops at the first failure with a snackbar naming the passenger type
     * and the field. A trimmed name must be at least 2 characters of ASCII letters and spaces:
     * "Jo" passes, while "J" and "O'Neil" fail.
     */
    private boolean validatePassengers() {
        int passengerCount = this.searchParams.getAdultCount() + this.searchParams.getChildCount() + this.searchParams.getInfantCount();
        for (int i = 0; i < passengerCount; i++) {
            Passenger currentPassenger = new Passenger();
            if (i == 0) {
                currentPassenger.setIsLeadPax(true);
            } else {
                currentPassenger.setIsLeadPax(false);
            }
            if (i < this.searchParams.getAdultCount()) {
                currentPassenger.setPaxType(1);
            } else if (i < this.searchParams.getAdultCount() + this.searchParams.getChildCount()) {
                currentPassenger.setPaxType(2);
            } else if (i < passengerCount) {
                currentPassenger.setPaxType(3);
            }
            currentPassenger.setFirstName(this.passengerDetails.get("f" + i));
            currentPassenger.setLastName(this.passengerDetails.get("l" + i));
            // A missing "rb" answer throws here, and onClick's catch shows the error dialog.
            currentPassenger.setGender(Integer.valueOf(this.passengerDetails.get("rb" + i).equalsIgnoreCase("M") ? 1 : 2));
            String dateOfBirth = this.passengerDetails.get("d" + i);
            if (!currentPassenger.getFirstName().trim().matches("[A-Za-z ]+") || currentPassenger.getFirstName().trim().length() < 2) {
                String firstNameError = "";
                if (currentPassenger.getPaxType().intValue() == 1) {
                    firstNameError = "Invalid Adult First Name.";
                } else if (currentPassenger.getPaxType().intValue() == 2) {
                    firstNameError = "Invalid Child First Name.";
                } else {
                    firstNameError = "Invalid Infant First Name.";
                }
                Snackbar.make(this.coordinatorLayout, firstNameError, Snackbar.LENGTH_LONG).show();
                AppUtils.hideKeyboard(this.context);
                return false;
            } else if (!currentPassenger.getLastName().trim().matches("[A-Za-z ]+") || currentPassenger.getLastName().trim().length() < 2) {
                String lastNameError = "";
                if (currentPassenger.getPaxType().intValue() == 1) {
                    lastNameError = "Invalid Adult Last Name.";
                } else if (currentPassenger.getPaxType().intValue() == 2) {
                    lastNameError = "Invalid Child Last Name.";
                } else {
                    lastNameError = "Invalid Infant Last Name.";
                }
                Snackbar.make(this.coordinatorLayout, lastNameError, Snackbar.LENGTH_LONG).show();
                AppUtils.hideKeyboard(this.context);
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleEvent(Object response, int type, long serviceId) {
        // Only a TransactionResponse of type 1043 is routed here. Exceptions during routing are
        // only logged, and super.handleEvent runs afterwards for every call.
        if (response != null && type == 1043 && (response instanceof TransactionResponse)) {
            try {
                final TransactionResponse bookingResponse = (TransactionResponse) response;
                // "8001" and "8002" both open a message dialog with a retry that goes through the
                // listener.
                if (bookingResponse.getStatusCode().equalsIgnoreCase("8001") || bookingResponse.getStatusCode().equalsIgnoreCase("8002")) {
                    AppUtils.showMessageDialogWithRetry(getActivity(), getString(R.string.errorcode_8001), this.listener);
                } else if (bookingResponse.getStatusCode().equalsIgnoreCase("300")) {
                    BookingResponse bookingData = bookingResponse.getFlightBookingList().get(0).getResponse();
                    if (bookingData.getError().getErrorCode().intValue() == 0) {
                        if (bookingData.getResponse().getPriceChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Price Changed", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.getFragmentManager().popBackStack();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        } else if (bookingData.getResponse().getTimeChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Timing Changed", "You want continue with new timing", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.getFragmentManager().popBackStack();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        } else {
                            openBookingScreen(bookingResponse);
                        }
                    } else {
                        showError(bookingResponse.getFlightBooking().getResponse().getError().getErrorMessage());
                    }
                } else if (bookingResponse.getStatusCode().equalsIgnoreCase("9")) {
                    AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.errorcode), bookingResponse.getStatusMsg(), false, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PassengerFormFragment.this.listener.onResult(27, null);
                        }
                    });
                } else if (bookingResponse.getStatusCode().equalsIgnoreCase("8")) {
                    AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.errorcode), bookingResponse.getStatusMsg(), false, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (bookingResponse.getFlightBookingList().size() == 2) {
                                bookingResponse.getFlightBookingList().remove(1);
                            }
                            PassengerFormFragment.this.openBookingScreen(bookingResponse);
                        }
                    });
                } else if (bookingResponse.getStatusCode().equalsIgnoreCase("301")) {
                    BookingResponse firstBooking = bookingResponse.getFlightBookingList().get(0).getResponse();
                    if (firstBooking != null && firstBooking.getError().getErrorCode().intValue() == 0) {
                        final BookingResponse secondBooking = bookingResponse.getFlightBookingList().get(1).getResponse();
                        if (secondBooking != null && secondBooking.getResponse().getPriceChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Price Increase", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        if (bookingResponse.getFlightBookingList().size() == 2) {
                                            bookingResponse.getFlightBookingList().remove(1);
                                            PassengerFormFragment.this.openBookingScreen(bookingResponse);
                                        } else {
                                            PassengerFormFragment.this.getFragmentManager().popBackStack();
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PassengerFormFragment.this.updatePrice(AppUtils.formatFare(secondBooking.getResponse().getFlightItinerary().getFare()))) {
                                        PassengerFormFragment.this.continueButton.performClick();
                                    } else {
                                        PassengerFormFragment.this.showError("Something went wrong....");
                                    }
                                }
                            });
                        } else if (secondBooking != null && secondBooking.getResponse().getTimeChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Timing Changed", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        if (bookingResponse.getFlightBookingList().size() == 2) {
                                            bookingResponse.getFlightBookingList().remove(1);
                                            PassengerFormFragment.this.openBookingScreen(bookingResponse);
                                        } else {
                                            PassengerFormFragment.this.getFragmentManager().popBackStack();
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        }
                    } else {
                        showError(bookingResponse.getFlightBooking().getResponse().getError().getErrorMessage());
                    }
                } else if (bookingResponse.getStatusCode().equalsIgnoreCase("304")) {
                    BookingResponse firstBooking = bookingResponse.getFlightBookingList().get(0).getResponse();
                    if (firstBooking != null && firstBooking.getError().getErrorCode().intValue() == 0) {
                        final BookingResponse secondBooking = bookingResponse.getFlightBookingList().get(1).getResponse();
                        if (secondBooking != null && secondBooking.getResponse().getPriceChanged()) {
                            lastPrice = Double.valueOf(AppUtils.formatFare(secondBooking.getResponse().getFlightItinerary().getFare()));
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Price Dropped", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        if (bookingResponse.getFlightBookingList().size() == 2) {
                                            bookingResponse.getFlightBookingList().remove(1);
                                            PassengerFormFragment.this.openBookingScreen(bookingResponse);
                                        } else {
                                            PassengerFormFragment.this.getFragmentManager().popBackStack();
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        } else if (secondBooking != null && secondBooking.getResponse().getTimeChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Timing Changed", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        if (bookingResponse.getFlightBookingList().size() == 2) {
                                            bookingResponse.getFlightBookingList().remove(1);
                                            PassengerFormFragment.this.openBookingScreen(bookingResponse);
                                        } else {
                                            PassengerFormFragment.this.getFragmentManager().popBackStack();
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        }
                    } else {
                        showError(bookingResponse.getFlightBooking().getResponse().getError().getErrorMessage());
                    }
                } else if (bookingResponse.getStatusCode().equalsIgnoreCase("302")) {
                    final BookingResponse bookingData = bookingResponse.getFlightBookingList().get(0).getResponse();
                    if (bookingData != null && bookingData.getError().getErrorCode().intValue() == 0) {
                        if (bookingData.getResponse().getPriceChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Price Increase", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        PassengerFormFragment.this.getFragmentManager().popBackStack();
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PassengerFormFragment.this.updatePrice(AppUtils.formatFare(bookingData.getResponse().getFlightItinerary().getFare()))) {
                                        PassengerFormFragment.this.continueButton.performClick();
                                    } else {
                                        AppUtils.showConfirmDialog(PassengerFormFragment.this.getActivity(), 0, PassengerFormFragment.this.getString(R.string.errorcode), "Something went wrong....", true, null, null);
                                    }
                                }
                            });
                        } else if (bookingData.getResponse().getTimeChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Timing Changed", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        PassengerFormFragment.this.getFragmentManager().popBackStack();
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        }
                    } else {
                        showError(bookingResponse.getFlightBooking().getResponse().getError().getErrorMessage());
                    }
                } else if (bookingResponse.getStatusCode().equalsIgnoreCase("303")) {
                    BookingResponse bookingData = bookingResponse.getFlightBookingList().get(0).getResponse();
                    if (bookingData != null && bookingData.getError().getErrorCode().intValue() == 0) {
                        if (bookingData.getResponse().getPriceChanged()) {
                            lastPrice = Double.valueOf(AppUtils.formatFare(bookingData.getResponse().getFlightItinerary().getFare()));
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Price Dropped", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        PassengerFormFragment.this.getFragmentManager().popBackStack();
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        } else if (bookingData.getResponse().getTimeChanged()) {
                            AppUtils.showConfirmDialog(getActivity(), 0, "Booking Timing Changed", bookingResponse.getStatusMsg(), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        PassengerFormFragment.this.releasePnr(PassengerFormFragment.this.searchParams.getTravelId());
                                        PassengerFormFragment.this.getFragmentManager().popBackStack();
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PassengerFormFragment.this.continueButton.performClick();
                                }
                            });
                        }
                    } else {
                        showError(bookingResponse.getFlightBooking().getResponse().getError().getErrorMessage());
                    }
                } else {
                    showError(bookingResponse.getStatusMsg());
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        super.handleEvent(response, type, serviceId);
    }

    /**
     * The argument is the new fare as a string. Returns true only for a strictly higher
     * fare: payAmount becomes the difference, the gateway is forced, and lastPrice moves up so a
     * second increase charges only the new step. E.g. 5000 then 5400 gives payAmount 400.0. An
     * equal, lower or unparsable fare, or an unset lastPrice, returns false.
     */
    public boolean updatePrice(String newFare) {
        try {
            Double newPrice = Double.valueOf(newFare);
            if (newPrice.doubleValue() > lastPrice.doubleValue()) {
                this.payAmount = Double.valueOf(newPrice.doubleValue() - lastPrice.doubleValue());
                this.payWithGateway = true;
                lastPrice = newPrice;
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the full fare and the user's final balance. Checked with fare 5000 and balance
        // 6000: payAmount is 5000.0 from the wallet with no gateway. Checked with balance 3000:
        // 3000 is debited from the wallet and payAmount is 2000.0 through the gateway. Unchecked,
        // or with a balance of 0 or less, the whole fare goes through the gateway.
        Double gateWayAmount = Double.valueOf(AppUtils.formatFare(this.selectedFlight.getFare()));
        Double walletAmount = MainActivity.currentUser.getFinalBalance();
        if (buttonView == this.walletCheckBox && isChecked) {
            if (walletAmount.doubleValue() > 0.0d) {
                if (gateWayAmount.doubleValue() <= walletAmount.doubleValue()) {
                    this.payAmount = gateWayAmount;
                    this.payWithGateway = false;
                    this.debitText.setText(getString(R.string.rs) + " " + this.payAmount + " will be debited from your wallet.");
                    this.continueButton.setText("Continue to pay");
                } else if (gateWayAmount.doubleValue() > walletAmount.doubleValue()) {
                    this.payAmount = Double.valueOf(gateWayAmount.doubleValue() - walletAmount.doubleValue());
                    this.payWithGateway = true;
                    this.debitText.setText(getString(R.string.rs) + " " + walletAmount + " will be debited from your wallet.");
                    this.continueButton.setText("Continue to pay " + getString(R.string.rs) + " " + this.payAmount);
                }
            } else {
                this.payAmount = gateWayAmount;
                this.payWithGateway = true;
                this.debitText.setText("");
                this.continueButton.setText("Continue to pay " + getString(R.string.rs) + " " + this.payAmount);
            }
        } else {
            this.payAmount = gateWayAmount;
            this.payWithGateway = true;
            this.debitText.setText("");
            this.continueButton.setText("Continue to pay " + getString(R.string.rs) + " " + this.payAmount);
        }
    }

    /**
     * The response is passed under "flight_available", the same key showForm reads, but here it
     * carries the TransactionResponse.
     */
    private void openBookingScreen(TransactionResponse response) {
        // The wallet balance is reloaded into a throwaway TextView before 26 is reported to the
        // listener along with the response and the search parameters.
        loadWalletBalance(new TextView(this.context), "false");
        Bundle b = new Bundle();
        b.putParcelable("flight_available", response);
        b.putParcelable("flights_traveller_count", this.searchParams);
        this.listener.onResult(26, b);
    }

    /**
     * Shows the message in an error dialog whose button reports 27 to the listener, the same value
     * the "9" status uses.
     */
    private void showError(String error) {
        AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.errorcode), error, false, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PassengerFormFragment.this.listener.onResult(27, null);
            }
        });
    }
}
