/*
 * Drives a flight search form: it keeps origin and destination codes, dates, passenger counts,
 * cabin class and journey type in fields, then builds a search request and sends it through
 * WalletApi. onClick routes each click to a date picker, or to a dialog fragment targeted back
 * here with request code 1200, 1201 or 1202, and onActivityResult writes the chosen values into
 * fields and views. The airport list is fetched the first time an airport side is clicked and
 * cached in a static field. handleEvent receives the airport list reply and the search reply by
 * flag, and a successful search passes its results to the listener.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * This fragment presents a flight search form which requires the user to pick
 * origin and destination airports, travel dates, passengers and class and
 * press the search button.
 * If the details entered are valid and the network connection exists and api
 * is successful, it renders the result by starting new fragment for
 * showing the results.
 */
public class FlightSearchFragment extends FormFragment
            implements View.OnClickListener,
                       RadioGroup.OnCheckedChangeListener {

    /**
     * View references are found once in onCreateView and read by the click, date and result
     * handlers, so those handlers rely on onCreateView having run.
     */
    private LinearLayout departDateLayout, returnDateLayout, passengerLayout, classLayout;
    private LinearLayout originLayout, destinationLayout;
    private ImageButton swapButton;
    private TextView departDayText, departWeekdayText, departMonthText;
    private TextView returnDayText, returnWeekdayText, returnMonthText;
    private TextView passengerCountText, classText;
    private RadioGroup journeyTypeGroup;
    private RadioButton oneWayRadio, roundTripRadio;
    private Button searchButton;

    /**
     * Form state sent with the search. classType runs 1 to 3, matching the labels in
     * updateClassText, and journeyType is 1 for one way and 2 for round trip. The defaults give
     * one adult in Economy on a one-way trip.
     */
    private int adultCount = 1, childCount = 0, infantCount = 0, classType = 1, journeyType = 1;
    /**
     * After onCreateView both dates hold a value, departure now and return a day later;
     * showDatePicker and the search step read them without a null check.
     */
    private Date departDate, returnDate;
    /**
     * Codes stay null until an airport is picked, and checkAirports blocks the search while either
     * is null or empty.
     */
    private String originCode, destinationCode;
    /**
     * Side whose airport is being picked: "F" for origin, "T" for destination. It is kept in a
     * field so the airport list reply in handleEvent can open the city search for the side that
     * was clicked.
     */
    private String leaveType = "F";
    /**
     * Static, so an airport list loaded by one instance is reused by later instances and clicks;
     * it is fetched only while null or empty.
     */
    private static AirportResponse airportResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_flight_search,
                container, false);

        departDateLayout = (LinearLayout) rootView.findViewById(R.id.depart_date_layout);
        returnDateLayout = (LinearLayout) rootView.findViewById(R.id.return_date_layout);
        passengerLayout = (LinearLayout) rootView.findViewById(R.id.passenger_count_layout);
        classLayout = (LinearLayout) rootView.findViewById(R.id.class_type_layout);

        swapButton = (ImageButton) rootView.findViewById(R.id.swap_city_button);

        originLayout = (LinearLayout) rootView.findViewById(R.id.origin_layout);
        destinationLayout = (LinearLayout) rootView.findViewById(R.id.destination_layout);

        departDayText = (TextView) rootView.findViewById(R.id.depart_day);
        departMonthText = (TextView) rootView.findViewById(R.id.depart_month);
        departWeekdayText = (TextView) rootView.findViewById(R.id.depart_weekday);

        returnDayText = (TextView) rootView.findViewById(R.id.return_day);
        returnMonthText = (TextView) rootView.findViewById(R.id.return_month);
        returnWeekdayText = (TextView) rootView.findViewById(R.id.return_weekday);

        passengerCountText = (TextView) rootView.findViewById(R.id.traveller_count_text);
        classText = (TextView) rootView.findViewById(R.id.class_type_text);

        journeyTypeGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        oneWayRadio = (RadioButton) rootView.findViewById(R.id.oneway_radio);
        roundTripRadio = (RadioButton) rootView.findViewById(R.id.return_radio);

        searchButton = (Button) rootView.findViewById(R.id.search_button);

        departDateLayout.setOnClickListener(this);
        returnDateLayout.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; the return
        // date stays disabled until round trip is chosen in onCheckedChanged.
        returnDateLayout.setClickable(false);

        passengerLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);

        journeyTypeGroup.setOnCheckedChangeListener(this);

        originLayout.setOnClickListener(this);
        destinationLayout.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);

        //set data on views
        passengerCountText.setText("" + (adultCount + childCount + infantCount));
        updateClassText();
        // Type 3 sets departure to the current moment and return to exactly one day later, and
        // fills both sets of date views.
        updateDateViews(3, Calendar.getInstance().getTime());

        //start animation
        TextView freeFlightView = (TextView) rootView.findViewById(R.id.free_text);
        // Fades the text from invisible to opaque in 200 ms and back again; reverse mode with
        // infinite repeat keeps it blinking while the view is shown.
        Animation mAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAnimation.setDuration(200);
        mAnimation.setStartOffset(20);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        freeFlightView.startAnimation(mAnimation);

        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Every click, including the date pickers and the swap, is blocked while no network is
        // available; only a dialog is shown.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MainActivity.showDismissableDialog(context);
            return;
        }

        if (v == departDateLayout) {
            showDatePicker(1);
        } else if (v == returnDateLayout) {
            showDatePicker(2);
        } else if (v == passengerLayout) {
            Bundle bdl = new Bundle();
            bdl.putInt("adCount", adultCount);
            bdl.putInt("chCount", childCount);
            bdl.putInt("inCount", infantCount);
            PassengerCountFragment pickerFragment = PassengerCountFragment.newInstance(bdl);
                    // Request code 1200 routes the chosen counts back to onActivityResult, which
                    // reads them with the same three keys.
                    pickerFragment.setTargetFragment(this, 1200);
            pickerFragment.show(getFragmentManager(), "select_traveller");
        } else if (v == classLayout) {
            Bundle bdl = new Bundle();
            bdl.putInt("classType", classType);
            ClassTypeFragment classFragment = ClassTypeFragment.newInstance(bdl);
                    // Request code 1201 routes the chosen class back to onActivityResult.
                    classFragment.setTargetFragment(this, 1201);
            classFragment.show(getFragmentManager(), "select_class");
        } else if (v == originLayout) {
            leaveType = "F";
            // With no cached airport list, a request is sent instead of opening the search, and
            // handleEvent opens it for leaveType when flag 1040 returns. The user id is wrapped in
            // a token whose string is parsed as JSON for the call.
            if (airportResponse == null || airportResponse.getAirportList().size() == 0) {
                try {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("userId", MainActivity.currentUser.getId());
                    WalletApi.getAirInitialSearch(this, 1040,
                            new JSONObject(JwtUtil.createToken(jsObj.toString())));
                } catch (Exception e) { ErrorLogger.log(e); }
            } else {
                openCitySearch(leaveType);
            }
        } else if (v == destinationLayout) {
            leaveType = "T";
            // Same flow as the origin side, but with leaveType "T" so the reply opens the
            // destination search.
            if (airportResponse == null || airportResponse.getAirportList().size() == 0) {
                try {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("userId", MainActivity.currentUser.getId());
                    WalletApi.getAirInitialSearch(this, 1040,
                            new JSONObject(JwtUtil.createToken(jsObj.toString())));
                } catch (Exception e) { ErrorLogger.log(e); }
            } else {
                openCitySearch(leaveType);
            }
        } else if (v == searchButton) {
            try {
                // On a missing airport, checkAirports opens that side's picker and the search
                // stops here; the user must press search again.
                if (!checkAirports()) {
                    return;
                }

                // Maps the form's class to the cabin value sent to the API: 1 gives 2, 2 gives 4,
                // 3 gives 3, and any other value keeps the default 3.
                int servClass = 3;
                if (classType == 1) {
                    servClass = 2;
                } else if (classType == 2) {
                    servClass = 4;
                } else if (classType == 3) {
                    servClass = 3;
                }

                JourneySegment departSegment = new JourneySegment();
                departSegment.setDestination(destinationCode);
                departSegment.setOrigin(originCode);
                departSegment.setFlightCabinClass("" + servClass);
                // Both preferred times carry the same departure date, formatted by AppUtils.
                departSegment.setPreferredArrivalTime(AppUtils.formatDateForApi(departDate));
                departSegment.setPreferredDepartureTime(AppUtils.formatDateForApi(departDate));

                FlightSearchRequest request = new FlightSearchRequest();
                request.setAdultCount("" + adultCount);
                request.setChildCount("" + childCount);
                request.setInfantCount("" + infantCount);
                request.setDirectFlight("false");
                request.setOneStopFlight("false");
                // Sent as "1" or "2"; with 2 a second segment is added below.
                request.setJourneyType("" + journeyType);

                List<JourneySegment> segList = new ArrayList<>();
                segList.add(departSegment);

                // The return segment reverses the route: origin ABC and destination XYZ give a
                // return leg from XYZ to ABC on returnDate, with the same cabin value.
                if (journeyType == 2) {
                    JourneySegment returnSegment = new JourneySegment();
                    returnSegment.setDestination(originCode);
                    returnSegment.setOrigin(destinationCode);
                    returnSegment.setFlightCabinClass("" + servClass);
                    returnSegment.setPreferredArrivalTime(AppUtils.formatDateForApi(returnDate));
                    returnSegment.setPreferredDepartureTime(AppUtils.formatDateForApi(returnDate));
                    segList.add(returnSegment);
                }

                request.setSegments(segList);

                request.setPreferredAirlines(null);

                List<String> sourceList = new ArrayList<>();
                sourceList.add(null);
                request.setSources(null);

                // Gson turns the request into JSON, which is wrapped in a token and sent with flag
                // 1041; the reply arrives in handleEvent.
                WalletApi.flightSearch(this, 1041,
                        new JSONObject(JwtUtil.createToken(new Gson().toJson(request))));
            } catch (Exception e) { ErrorLogger.log(e); }
        } else if (v == swapButton) {
            // Origin and destination trade places: their codes and the texts that show them.
            String code = originCode;
            originCode = destinationCode;
            destinationCode = code;
            // Codes swap even when one side is still null, so checkAirports catches the empty side
            // on the next search.
            TextView orCode = (TextView) originLayout.findViewById(R.id.origin_code), dstCode = (TextView) destinationLayout.findViewById(R.id.destination_code);
            TextView orName = (TextView) originLayout.findViewById(R.id.origin_name), dstName = (TextView) destinationLayout.findViewById(R.id.destination_name);
            CharSequence text = orCode.getText();
            orCode.setText(dstCode.getText());
            dstCode.setText(text);
            text = orName.getText();
            orName.setText(dstName.getText());
            dstName.setText(text);
        }
    }

    /**
     * Returns true only when both codes are set and differ ignoring case. For a missing code it
     * clicks that side's layout, which runs onClick and so fetches the airport list or opens the
     * city search for that side.
     */
    private boolean checkAirports() {

        if (originCode == null || originCode.isEmpty()) {
            originLayout.performClick();
            return false;
        } else if (destinationCode == null || destinationCode.isEmpty()) {
            destinationLayout.performClick();
            return false;
        } else if (originCode.equalsIgnoreCase(destinationCode)) {
            // Codes that differ only in letter case, such as "del" and "DEL", count as the same
            // airport.
            Snackbar.make(coordinatorLayout, "Origin and destination airport must not be same.", Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Shows a date picker for the start date (type 1) or the return date
     */
    private DatePickerDialog showDatePicker(final int type) {

        // Returns the shown dialog, or null if building it fails; failures are logged rather than
        // thrown.
        try {
            Calendar presentDate = Calendar.getInstance(TimeZone.getDefault());
            if (type == 1) {
                // The picker opens on the stored date for its side: type 1 uses departDate, any
                // other type uses returnDate.
                presentDate.setTime(departDate);
            } else {
                presentDate.setTime(returnDate);
            }

            final DatePickerDialog dp = new DatePickerDialog(getContext(), 0, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    try {
                        String strYear = String.valueOf(year);
                        String strMonth = String.valueOf(monthOfYear + 1);
                        String strDay = String.valueOf(dayOfMonth);

                        // The chosen day is rebuilt as text and parsed, giving a Date at midnight
                        // in the default time zone. monthOfYear is zero-based, so month index 2
                        // becomes "3" in the string.
                        String dateString = strDay + "/" + strMonth + "/" + strYear;
                        SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
                        // With the return on the 12th, picking a departure on the 15th passes type
                        // 3, so departure becomes the 15th and return the 16th; a departure on or
                        // before the return keeps type 1 and leaves the return as it is.
                        Date newDate = inFormat.parse(dateString);

                        // A departure after the return date moves the return to the next day.
                        updateDateViews(type == 1 && newDate.after(returnDate) ? 3 : type, newDate);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }, presentDate.get(Calendar.YEAR), presentDate.get(Calendar.MONTH), presentDate.get(Calendar.DAY_OF_MONTH));

            // Back and outside taps don't close the dialog; it closes through its buttons.
            dp.setCancelable(false);

            if (type == 1) {
                dp.setTitle("Select Start Date");
            } else {
                dp.setTitle("Select Return Date");
            }

            // Days before today can't be picked, since the lower bound sits one second before the
            // current time.
            dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dp.show();
            return dp;
        } catch (Exception ex) {
            Log.e("dob picker error", "An error occured while showing Date Picker\n\n Error Details:\n" + ex.toString());
            return null;
        }
    }

    /**
     * Type 1 sets only the departure, type 3 sets the departure and puts the return one day later,
     * and any other type sets only the return. Each shows the day number, weekday name and month
     * name in the default locale.
     */
    private void updateDateViews(int type, Date newDate) {
        if (type == 1) {
            departDate = newDate;
            SimpleDateFormat dfDay = new SimpleDateFormat("dd");
            departDayText.setText(dfDay.format(newDate));

            SimpleDateFormat dfWeekday = new SimpleDateFormat("EEEE");
            departWeekdayText.setText(dfWeekday.format(newDate));

            SimpleDateFormat dfMonth = new SimpleDateFormat("MMMM");
            departMonthText.setText(dfMonth.format(newDate));
        } else if (type == 3) {
            departDate = newDate;

            SimpleDateFormat dfDay = new SimpleDateFormat("dd");
            departDayText.setText(dfDay.format(newDate));

            SimpleDateFormat dfWeekday = new SimpleDateFormat("EEEE");
            departWeekdayText.setText(dfWeekday.format(newDate));

            SimpleDateFormat dfMonth = new SimpleDateFormat("MMMM");
            departMonthText.setText(dfMonth.format(newDate));

            Calendar returnDateObj = Calendar.getInstance();
            returnDateObj.setTime(newDate);
            // Calendar.add rolls over month and year, so the last day of a month gives the first
            // day of the next.
            returnDateObj.add(Calendar.DATE, 1);

            returnDayText.setText(dfDay.format(returnDateObj.getTime()));
            returnWeekdayText.setText(dfWeekday.format(returnDateObj.getTime()));
            returnMonthText.setText(dfMonth.format(returnDateObj.getTime()));

            returnDate = returnDateObj.getTime();
        } else {
            returnDate = newDate;

            SimpleDateFormat dfDay = new SimpleDateFormat("dd");
            returnDayText.setText(dfDay.format(newDate));

            SimpleDateFormat dfWeekday = new SimpleDateFormat("EEEE");
            returnWeekdayText.setText(dfWeekday.format(newDate));

            SimpleDateFormat dfMonth = new SimpleDateFormat("MMMM");
            returnMonthText.setText(dfMonth.format(newDate));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the return date's clickability, colour and journeyType change; returnDate keeps its
        // value, and a one-way search builds no return segment.
        if (checkedId == R.id.oneway_radio) {
            returnDateLayout.setClickable(false);
            journeyType = 1;
            returnDayText.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            returnMonthText.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            returnWeekdayText.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        } else if (checkedId == R.id.return_radio) {
            returnDateLayout.setClickable(true);
            journeyType = 2;
            returnDayText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            returnMonthText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            returnWeekdayText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch runs only for OK results, so a cancelled picker leaves the form unchanged.
        // Results carry their data under "screen_data".
        if (requestCode == 1200 && resultCode == Activity.RESULT_OK) {

            Bundle bdl = data.getBundleExtra("screen_data");

            adultCount = bdl.getInt("adCount");
            childCount = bdl.getInt("chCount");
            infantCount = bdl.getInt("inCount");
            // The shown count is the sum of all three passenger types: 2 adults, 1 child and 1
            // infant show 4.
            passengerCountText.setText("" + (adultCount + childCount + infantCount));

        } else if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {

            Bundle bdl = data.getBundleExtra("screen_data");

            classType = bdl.getInt("classType");
            updateClassText();

        } else if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {

            Airport city = data.getParcelableExtra("screen_data");

            // "F" fills the origin and any other type fills the destination. The stored code is
            // trimmed while the shown code is not.
            if (data.getStringExtra("type").equalsIgnoreCase("F")) {
                TextView orCode = (TextView) originLayout.findViewById(R.id.origin_code);
                orCode.setText(city.getAirportCode());
                originCode = city.getAirportCode().trim();

                TextView orName = (TextView) originLayout.findViewById(R.id.origin_name);
                orName.setText(city.getCityName());
            } else {
                TextView dstCode = (TextView) destinationLayout.findViewById(R.id.destination_code);
                dstCode.setText(city.getAirportCode());
                destinationCode = city.getAirportCode().trim();

                TextView dstName = (TextView) destinationLayout.findViewById(R.id.destination_name);
                dstName.setText(city.getCityName());
            }
        }

        // Called for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Values outside 1 to 3 leave the previous label in place.
     */
    private void updateClassText() {
        if (classType == 1) {
            classText.setText("Economy");
        } else if (classType == 2) {
            classText.setText("Business");
        } else if (classType == 3) {
            classText.setText("Premium Economy");
        }
    }

    @Override
    public void handleEvent(Object payload, int flag, long id) {

        // Flag 1040 carries the airport list reply. Only status code "300" stores it and opens the
        // city search for the side in leaveType; other codes do nothing.
        if (payload != null && flag == 1040 && payload instanceof ApiResponse) {

            ApiResponse response = (ApiResponse) payload;
            if (response.getStatusCode().equalsIgnoreCase("300")) {
                airportResponse = response.getResPayload();

                openCitySearch(leaveType);
            }
        } else if (payload != null && flag == 1041 && payload instanceof TransactionResponse) {
            try {
                TransactionResponse response = (TransactionResponse) payload;
                if (response.getStatusCode().equalsIgnoreCase("300")) {
                    // Inside a "300" reply, a response status of 1 hands the results on, and any
                    // other status shows the reply's error message. A null part in the reply ends
                    // in the catch, which only logs it.
                    if (response.getResPayload().getResponse().getResponseStatus() == 1) {

                        SearchResponse searchResponse = response.getResPayload().getResponse();

                        Bundle bdl = new Bundle();
                        bdl.putParcelable("flight_available", searchResponse);
                        bdl.putInt("adCount", adultCount);
                        bdl.putInt("chCount", childCount);
                        bdl.putInt("inCount", infantCount);
                        bdl.putInt("classType", classType);
                        bdl.putInt("journeyType", journeyType);

                        // Code 23 with the search response and the form's counts goes to the
                        // listener.
                        listener.onResult(23, bdl);
                    } else {
                        Snackbar.make(coordinatorLayout, response.getResPayload().getResponse().getError().getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.getStatusMsg(), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        // Runs for every payload, after this fragment's own handling.
        super.handleEvent(payload, flag, id);
    }

    private void openCitySearch(String leaveType) {
        // Does nothing until the airport list is loaded.
        if (airportResponse == null) {
            return;
        }

        Bundle bdl = new Bundle();
        bdl.putParcelable("book_city", airportResponse);
        bdl.putString("leave_type", leaveType);

        CitySearchFragment cityFragment = CitySearchFragment.newInstance(bdl);
                            // Request code 1202 sends the chosen airport back to onActivityResult,
                            // which reads a "type" extra to decide which side to fill.
                            cityFragment.setTargetFragment(this, 1202);
        cityFragment.show(getFragmentManager(), "search_city");
    }
}
