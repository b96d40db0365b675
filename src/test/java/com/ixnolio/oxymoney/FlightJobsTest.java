/*
 * Drives the flight journey through the app's own screens: search from the home tile, results,
 * fare quote, travellers' form, payment from the wallet or the gateway, the ticket, the history
 * detail with its email resend, and cancellation of one traveller at a time. Screens are found by
 * fragment tag, and the waits check both the fragment's class and its view, because some tags name
 * more than one screen. The search form sits in nested child managers under home, so searchIn
 * walks them. flightsOffered asks the server directly to check the app's counts. Tests that change
 * server or static state put it back in finally.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CitySearchFragment;
import unnamed.FareListFragment;
import unnamed.FlightClassFragment;
import unnamed.FlightDetailsFragment;
import unnamed.SearchResultAdapter;
import unnamed.FlightListFragment;
import unnamed.FlightSearchFragment;
import unnamed.SegmentDetails;
import unnamed.FlightSelectionFragment;
import unnamed.MainActivity;
import unnamed.PassengerFormFragment;
import unnamed.PassengerFragment;
import unnamed.ServicesFragment;
import unnamed.TravelDetailFragment;

/** Flight search, booking and cancellation, through the app's own screens against the stand-in server. */
public class FlightJobsTest extends AppTest {

    /**
     * Returns null when nothing holds the tag, which the waits below rely on.
     */
    private static Fragment tagged(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag);
    }

    private static OxyHome newUser(String mobile, double balance) {
        // The display name takes the last four digits, so 9833300001 gives Flyer 0001. The email
        // built from the number is what the ticket and history tests look for.
        server.addUser(mobile, "Secret@123", "Flyer " + mobile.substring(6), "fly" + mobile + "@example.com");
        server.setBalance(mobile, balance);
        return signIn(mobile, "Secret@123");
    }

    /** Home tile "Flight" (ll_fastag), then the Flight tab's search form. */
    private static FlightSearchFragment openSearch(OxyHome home) {
        // The Flight tile sits in the child fragment tagged quick inside home, so the wait needs a
        // ServicesFragment there before the tap.
        Fragment quick = screen(home, "home");
        waitFor(() -> tagged(quick.getChildFragmentManager(), "quick") instanceof ServicesFragment);
        tagged(quick.getChildFragmentManager(), "quick").getView().findViewById(R.id.ll_fastag).performClick();
        // The search form may appear at any depth below home, and both it and its view must exist
        // before it is used.
        waitFor(() -> searchIn(quick.getChildFragmentManager()) != null && searchIn(quick.getChildFragmentManager()).getView() != null);
        return searchIn(quick.getChildFragmentManager());
    }

    private static FlightSearchFragment searchIn(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FlightSearchFragment) return (FlightSearchFragment) f;
            // The walk is depth first. A fragment's children are searched only while that fragment
            // is added, and the first match wins.
            FlightSearchFragment inner = f.isAdded() ? searchIn(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View dialogView(Fragment host, String tag) {
        // The pickers are tagged in the manager that holds the host, not in the host's child
        // manager.
        waitFor(() -> tagged(host.getFragmentManager(), tag) != null && tagged(host.getFragmentManager(), tag).getView() != null);
        return tagged(host.getFragmentManager(), tag).getView();
    }

    /** Opens the airport picker from the given layout, types the code and taps the only match. */
    private static void pickAirport(FlightSearchFragment search, int layout, String code) {
        search.getView().findViewById(layout).performClick();
        View city = dialogView(search, "search_city");
        assertTrue(tagged(search.getFragmentManager(), "search_city") instanceof CitySearchFragment);
        ((EditText) city.findViewById(R.id.searchInput)).setText(code);
        ListView list = city.findViewById(R.id.resultList);
        // Waits until the typed code leaves exactly one match, so item 0 is that airport; the item
        // click passes no view.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Waiting for the picker to be removed keeps the next pickAirport from finding this one
        // under the same tag.
        waitFor(() -> tagged(search.getFragmentManager(), "search_city") == null);
    }

    /** Picks the date days from now in the date picker that the layout opens; returns that date. */
    private static LocalDate pickDate(FlightSearchFragment search, int layout, int days) {
        search.getView().findViewById(layout).performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().plusDays(days);
        // LocalDate months run 1 to 12 and the picker's months run 0 to 11, so May (5) is passed
        // as 4.
        dp.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog must close before the next field is tapped, or getLatestDialog could still
        // return this one.
        waitFor(() -> !dp.isShowing());
        return date;
    }

    private static FlightSearchFragment searchForm(OxyHome home, String from, String to, int days) {
        FlightSearchFragment search = openSearch(home);
        pickAirport(search, R.id.origin_layout, from);
        pickAirport(search, R.id.destination_layout, to);
        pickDate(search, R.id.depart_date_layout, days);
        return search;
    }

    /** How many flights the stand-in itself offers for a one-way search (its flightSearch, asked directly). */
    private static int flightsOffered(String from, String to, LocalDate date, int adults, int children, int cabin) {
        // The JSON is built by hand. The date prints as yyyy-mm-dd with T00:00:00 appended, and
        // the cabin goes in as a quoted string.
        String search = "{\"AdultCount\":" + adults + ",\"ChildCount\":" + children + ",\"InfantCount\":0,\"Segments\":[{\"Origin\":\""
                + from + "\",\"Destination\":\"" + to + "\",\"PreferredDepartureTime\":\"" + date + "T00:00:00\",\"FlightCabinClass\":\"" + cabin + "\"}]}";
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        // The request field holds three dot-separated, unpadded base64url parts: an empty JSON
        // header, the search, and an empty third part.
        String reply = post("/WalletService/rest/AirTravel/flightSearch", "{\"request\":\"" + encoder.encodeToString("{}".getBytes(UTF_8))
                + "." + encoder.encodeToString(search.getBytes(UTF_8)) + ".\"}");
        String token = JsonParser.parseString(reply).getAsJsonObject().get("response").getAsString();
        // The reply's response field has the same form, and part 1 is the payload.
        JsonObject answer = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), UTF_8)).getAsJsonObject();
        // Results holds one array per leg, and a one-way search counts the first.
        return answer.getAsJsonObject("flightSearch").getAsJsonObject("Response").getAsJsonArray("Results").get(0).getAsJsonArray().size();
    }

    /** Taps the form's Search and returns the results screen. */
    private static FlightClassFragment results(OxyHome home, FlightSearchFragment search) {
        search.getView().findViewById(R.id.search_button).performClick();
        String tag = home.getString(R.string.title_flight);
        // The title_flight tag also names the round-trip legs screen, so the wait checks for
        // FlightClassFragment.
        waitFor(() -> screen(home, tag) instanceof FlightClassFragment && screen(home, tag).getView() != null);
        return (FlightClassFragment) screen(home, tag);
    }

    /** Taps the form's Search for a round trip and returns the screen of the two legs. */
    private static View legs(OxyHome home, FlightSearchFragment search) {
        search.getView().findViewById(R.id.search_button).performClick();
        String tag = home.getString(R.string.title_flight);
        // Same tag as in results(), so the check here is for FlightSelectionFragment.
        waitFor(() -> screen(home, tag) instanceof FlightSelectionFragment && screen(home, tag).getView() != null);
        return screen(home, tag).getView();
    }

    /** A one-way search for one adult in economy, then the results screen. */
    private static FlightClassFragment searchOneWay(OxyHome home, String from, String to) {
        // Twelve days ahead, with the form's default single adult and economy.
        return results(home, searchForm(home, from, to, 12));
    }

    /** Taps the results row and waits for the fare details that its fare quote opens. */
    private static FlightListFragment quote(OxyHome home, FlightClassFragment results, int row) {
        ListView list = results.getView().findViewById(R.id.flight_result_list);
        // The row index follows the adapter, and the item click passes no view.
        list.performItemClick(null, row, row);
        waitFor(() -> screen(home, "flt_fare") instanceof FlightListFragment && screen(home, "flt_fare").getView() != null);
        return (FlightListFragment) screen(home, "flt_fare");
    }

    /** Fare details' Book button (the last row), then the travellers' form. */
    private static PassengerFormFragment travellers(OxyHome home, FlightListFragment fare) {
        ListView list = fare.getView().findViewById(R.id.fare_detail_list);
        // The Book button lives in the fare list's last row.
        row(list, list.getAdapter().getCount() - 1).findViewById(R.id.btn_book).performClick();
        waitFor(() -> screen(home, "flt_travellers") instanceof PassengerFormFragment && screen(home, "flt_travellers").getView() != null);
        return (PassengerFormFragment) screen(home, "flt_travellers");
    }

    /** Types first and last name into each traveller's row of the form. */
    private static void fillTravellers(PassengerFormFragment form, String... names) {
        ListView list = form.getView().findViewById(R.id.passengerList);
        for (int i = 0; i < names.length; i++) {
            // Each row comes from getView with no view to reuse, not from the list shown on
            // screen.
            View r = list.getAdapter().getView(i, null, list);
            ((EditText) r.findViewById(R.id.edittext_first_name)).setText(names[i].split(" ")[0]);
            ((EditText) r.findViewById(R.id.edittext_last_name)).setText(names[i].split(" ")[1]);
        }
    }

    private static FlightDetailsFragment waitForTicket(OxyHome home) {
        waitFor(() -> screen(home, "flt_booked") instanceof FlightDetailsFragment && screen(home, "flt_booked").getView() != null);
        return (FlightDetailsFragment) screen(home, "flt_booked");
    }

    /** One adult DEL-BOM, the cheapest flight, paid from the wallet: the booked ticket screen. */
    private static FlightDetailsFragment bookOneWay(OxyHome home, String from, String to) {
        // Row 0 is the cheapest flight, since results start in ascending price order.
        PassengerFormFragment form = travellers(home, quote(home, searchOneWay(home, from, to), 0));
        fillTravellers(form, "Asha Verma");
        form.getView().findViewById(R.id.buttonContinue).performClick();
        return waitForTicket(home);
    }

    private static String alertText(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static String snackbarText(Activity activity) {
        TextView t = activity.findViewById(R.id.snackbar_text);
        // Returns null when no snackbar is showing, so the waits can compare with equals.
        return t == null ? null : t.getText().toString();
    }

    /** Drawer "Transaction History", then the detail dialog of the newest row. */
    private static View historyDetail(OxyHome home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_balance, 0);
        waitFor(() -> screen(home, "rech_hist") != null && screen(home, "rech_hist").getView() != null);
        ListView list = screen(home, "rech_hist").getView().findViewById(R.id.transactions_list);
        list.performItemClick(null, 0, 0);
        waitFor(() -> screen(home, "txn_hist_more") instanceof TravelDetailFragment && screen(home, "txn_hist_more").getView() != null);
        return screen(home, "txn_hist_more").getView();
    }

    /** The newest booking's cancel button in the history: the list of its travellers. */
    private static ListView cancelList(OxyHome home) {
        historyDetail(home).findViewById(R.id.cancelTicketButton).performClick();
        waitFor(() -> screen(home, "cancel_flight") instanceof PassengerFragment && screen(home, "cancel_flight").getView() != null);
        return screen(home, "cancel_flight").getView().findViewById(R.id.datalist);
    }

    /** Ticks the traveller, continues (on the last row) and returns the cancellation's result screen. */
    private static View cancel(OxyHome home, ListView passengers, int position) {
        // Kept so that a fresh confirm screen can be told apart from one left by an earlier
        // cancellation under the same tag.
        Fragment before = screen(home, "cancel_flight_confirm");
        ((CheckBox) row(passengers, position).findViewById(R.id.radio_select)).setChecked(true);
        // The continue button sits in the list's last row.
        row(passengers, passengers.getAdapter().getCount() - 1).findViewById(R.id.btn_continue).performClick();
        waitFor(() -> screen(home, "cancel_flight_confirm") instanceof FareListFragment && screen(home, "cancel_flight_confirm") != before
                && screen(home, "cancel_flight_confirm").getView() != null);
        return screen(home, "cancel_flight_confirm").getView();
    }

    /** The payment page for a booking: WebViewOxy posts travelPGRequest.jsp the booking's TravelId, IswalletUsed and pgAmount. */
    private static Intent payAtGateway(OxyHome home) {
        // The function turns the payment Intent's own extras into the body expected at
        // travelPGRequest.jsp, so the check uses the app's TravelId, IswalletUsed and pgAmount.
        return payAtGateway(home, "/PaymentService/jsp/travelPGRequest.jsp", in -> "travelBooking&TravelId=" + in.getStringExtra("TravelId")
                + "&IswalletUsed=" + in.getStringExtra("IswalletUsed") + "&pgAmount=" + in.getStringExtra("pgAmount"));
    }

    @Test
    public void searchFindsFlightsForTheRouteTravellersAndClass() {
        OxyHome home = newUser("9833300001", 50000);
        FlightSearchFragment search = openSearch(home);
        pickAirport(search, R.id.origin_layout, "DEL");
        pickAirport(search, R.id.destination_layout, "BOM");
        LocalDate date = pickDate(search, R.id.depart_date_layout, 12);
        View form = search.getView();
        assertEquals("DEL", ((TextView) form.findViewById(R.id.origin_code)).getText().toString());
        assertEquals("Mumbai", ((TextView) form.findViewById(R.id.destination_name)).getText().toString());

        form.findViewById(R.id.passenger_count_layout).performClick();
        View count = dialogView(search, "select_traveller");
        count.findViewById(R.id.adultsIncrementButton).performClick();
        count.findViewById(R.id.childrenIncrementButton).performClick();
        count.findViewById(R.id.doneButton).performClick();
        // 3 travellers: the default adult, one more adult and one child. That is 2 adults and 1
        // child, as passed to flightsOffered.
        assertEquals("3", ((TextView) form.findViewById(R.id.traveller_count_text)).getText().toString());

        form.findViewById(R.id.class_type_layout).performClick();
        View cabin = dialogView(search, "select_class");
        ((RadioButton) cabin.findViewById(R.id.classBusiness)).setChecked(true);
        cabin.findViewById(R.id.confirmButton).performClick();
        assertEquals("Business", ((TextView) form.findViewById(R.id.class_type_text)).getText().toString());

        ListView list = results(home, search).getView().findViewById(R.id.flight_result_list);
        // The flights that the stand-in offers for the route, date, three travellers and business class.
        int offered = flightsOffered("DEL", "BOM", date, 2, 1, 4);
        // offered must be non-zero, so the count comparison cannot pass on two empty lists.
        assertTrue(offered > 0);
        assertEquals(offered, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The first row's time_range reads HH:MM - HH:MM.
        assertTrue(((TextView) first.findViewById(R.id.time_range)).getText().toString().matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
    }

    @Test
    public void pickOneWayFlightSortsAndQuotesTheFare() {
        OxyHome home = newUser("9833300002", 50000);
        FlightClassFragment results = searchOneWay(home, "BLR", "DEL");
        ListView list = results.getView().findViewById(R.id.flight_result_list);
        SearchResultAdapter rows = (SearchResultAdapter) list.getAdapter();
        // Prices start ascending, so the first row is the cheapest and the last the dearest.
        int cheapest = rows.getPrice(0), dearest = rows.getPrice(rows.getCount() - 1);
        assertTrue(cheapest <= dearest);
        // The price button: a first tap keeps the ascending order, a second reverses it.
        results.getView().findViewById(R.id.eticket).performClick();
        results.getView().findViewById(R.id.eticket).performClick();
        assertEquals(dearest, rows.getPrice(0));

        FlightListFragment fare = quote(home, results, 0);
        ListView details = fare.getView().findViewById(R.id.fare_detail_list);
        View total = row(details, details.getAdapter().getCount() - 1);
        // After the reversal row 0 is the dearest flight, so its price must appear in the total on
        // the fare list's last row.
        assertTrue(((TextView) total.findViewById(R.id.total_fare)).getText().toString().contains(String.valueOf(dearest)));
    }

    @Test
    public void pickRoundTripLegsQuoteAndBookBoth() {
        OxyHome home = newUser("9833300003", 50000);
        FlightSearchFragment search = searchForm(home, "DEL", "HYD", 12);
        // return_radio switches the search to a round trip. The return date is 16 days out, four
        // after the departure.
        search.getView().findViewById(R.id.return_radio).performClick();
        pickDate(search, R.id.return_date_layout, 16);
        View legs = legs(home, search);
        assertEquals("DEL - HYD", ((TextView) legs.findViewById(R.id.onward_route)).getText().toString());
        ListView onward = legs.findViewById(R.id.list2), back = legs.findViewById(R.id.list);
        onward.performItemClick(null, 0, 0);
        // Onward row 0 comes from list2 and return row 1 from list. picked and onwardRows are read
        // before the sort changes the row order.
        back.performItemClick(null, 1, 1);
        SegmentDetails picked = ((SearchResultAdapter) back.getAdapter()).getJourney(1).getSegments().get(0).get(0);
        int onwardRows = ((SearchResultAdapter) onward.getAdapter()).getJourney(0).getSegments().get(0).size();
        // Picking both legs brings up a snackbar with the total, and its action opens the fare
        // quote.
        waitFor(() -> snackbarText(home) != null && snackbarText(home).startsWith("Total Amount"));
        // The return leg's price button, twice (dearest first), after the pick: the picked flight is still the one quoted.
        legs.findViewById(R.id.two_way_stops).performClick();
        legs.findViewById(R.id.two_way_stops).performClick();
        home.findViewById(R.id.snackbar_action).performClick();

        waitFor(() -> screen(home, "flt_fare") instanceof FlightListFragment && screen(home, "flt_fare").getView() != null);
        View fare = screen(home, "flt_fare").getView();
        ListView details = fare.findViewById(R.id.fare_detail_list);
        // Fare details list the onward segments first, so row onwardRows is the return leg's first
        // segment, which must be the picked flight.
        assertEquals(picked.getAirline().getAirlineCode() + " - " + picked.getAirline().getFlightNumber(), text(row(details, onwardRows), R.id.airline_code));
        // The last row is the Book button, so count - 2 is the return leg's last segment, landing
        // back at DEL.
        View lastReturnRow = row(details, details.getAdapter().getCount() - 2);
        assertEquals("DEL", ((TextView) lastReturnRow.findViewById(R.id.arrival_city)).getText().toString());

        PassengerFormFragment form = travellers(home, (FlightListFragment) screen(home, "flt_fare"));
        fillTravellers(form, "Kiran Rao");
        form.getView().findViewById(R.id.buttonContinue).performClick();
        View ticket = waitForTicket(home).getView();
        ListView rows = ticket.findViewById(R.id.list_details);
        View last = row(rows, rows.getAdapter().getCount() - 1);
        assertEquals("Mr Kiran Rao", ((TextView) last.findViewById(R.id.passengername)).getText().toString());
        // Header, flight and traveller of the onward leg, then the same for the return leg (its own PNR).
        int second = 1;
        while (rows.getAdapter().getItemViewType(second) != 3) second++;
        View onwardHeader = row(rows, 0), returnHeader = row(rows, second);
        assertEquals("Return Flight", ((TextView) returnHeader.findViewById(R.id.airline_status)).getText().toString());
        assertFalse(((TextView) onwardHeader.findViewById(R.id.tickets_order)).getText().toString()
                .equals(((TextView) returnHeader.findViewById(R.id.tickets_order)).getText().toString()));
    }

    @Test
    public void fareDetailsShowTheFareRuleAndLeadToTheTravellersForm() {
        OxyHome home = newUser("9833300004", 50000);
        FlightListFragment fare = quote(home, searchOneWay(home, "BOM", "GOI"), 0);
        row(fare.getView().findViewById(R.id.fare_detail_list), 0).findViewById(R.id.btn_fare_rule).performClick();
        // The fare rule button on row 0 opens an alert whose text mentions Cancellation.
        waitFor(() -> alert() != null && alertText(alert()).contains("Cancellation"));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PassengerFormFragment form = travellers(home, fare);
        ListView rows = form.getView().findViewById(R.id.passengerList);
        // One adult gives one traveller row.
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void bookFromTheWalletShowsTheTicket() {
        OxyHome home = newUser("9833300005", 50000);
        FlightDetailsFragment ticket = bookOneWay(home, "DEL", "BLR");
        View root = ticket.getView();
        assertTrue(((TextView) root.findViewById(R.id.text)).getText().toString().contains("fly9833300005@example.com"));
        ListView list = root.findViewById(R.id.list_details);
        // The PNR in tickets_order has six characters, and the ticket number is three digits, a
        // dash and ten digits.
        assertEquals(6, ((TextView) row(list, 0).findViewById(R.id.tickets_order)).getText().length());
        View passenger = row(list, list.getAdapter().getCount() - 1);
        assertEquals("Mr Asha Verma", ((TextView) passenger.findViewById(R.id.passengername)).getText().toString());
        assertTrue(((TextView) passenger.findViewById(R.id.passenger_ticket_number)).getText().toString().matches("\\d{3}-\\d{10}"));
        // The wallet balance read through MainActivity.currentUser drops below the 50000 it
        // started with.
        waitFor(() -> MainActivity.currentUser.getFinalBalance() < 50000);
    }

    @Test
    public void bookThroughTheGatewayWhenTheWalletIsShort() throws Exception {
        // A balance of 1000 is less than the fare, so the payment goes through the gateway.
        OxyHome home = newUser("9833300006", 1000);
        PassengerFormFragment form = travellers(home, quote(home, searchOneWay(home, "HYD", "MAA"), 0));
        fillTravellers(form, "Ravi Kumar");
        form.getView().findViewById(R.id.buttonContinue).performClick();
        Intent paid = payAtGateway(home);
        assertEquals("traveller", paid.getStringExtra("txnFor"));
        // pgAmount is the amount less the 1000 in the wallet, so an amount of 4500 would give
        // 3500.
        assertEquals(Double.parseDouble(paid.getStringExtra("amount")) - 1000, Double.parseDouble(paid.getStringExtra("pgAmount")), 0.001);
        View ticket = waitForTicket(home).getView();
        View passenger = row(ticket.findViewById(R.id.list_details), ((ListView) ticket.findViewById(R.id.list_details)).getAdapter().getCount() - 1);
        assertEquals("Mr Ravi Kumar", ((TextView) passenger.findViewById(R.id.passengername)).getText().toString());
    }

    @Test
    public void historyResendsTheTicketEmail() {
        OxyHome home = newUser("9833300007", 50000);
        bookOneWay(home, "CCU", "DEL");
        View detail = historyDetail(home);
        detail.findViewById(R.id.sendEmailButton).performClick();
        // The resend ends in an alert that names the user's email.
        waitFor(() -> alert() != null && alertText(alert()).contains("sent to fly9833300007@example.com"));
    }

    /** Two travellers booked: the first is cancelled with its charges and refund, then the second in turn. */
    @Test
    public void cancelPassengersShowsChargesAndRefund() {
        OxyHome home = newUser("9833300008", 50000);
        FlightSearchFragment search = searchForm(home, "DEL", "BOM", 12);
        search.getView().findViewById(R.id.passenger_count_layout).performClick();
        View count = dialogView(search, "select_traveller");
        // The default adult plus one more gives two travellers.
        count.findViewById(R.id.adultsIncrementButton).performClick();
        count.findViewById(R.id.doneButton).performClick();
        PassengerFormFragment form = travellers(home, quote(home, results(home, search), 0));
        fillTravellers(form, "Asha Verma", "Ravi Verma");
        form.getView().findViewById(R.id.buttonContinue).performClick();
        waitForTicket(home);

        ListView passengers = cancelList(home);
        assertEquals("Mr Asha Verma", ((TextView) row(passengers, 0).findViewById(R.id.passenger_name)).getText().toString());
        // A ticked row shown again for the other traveller (scrolled and reused) is not ticked.
        View ticked = row(passengers, 0);
        ((CheckBox) ticked.findViewById(R.id.radio_select)).setChecked(true);
        // getView(1, ticked, ...) rebinds the ticked row's view for traveller 1, and its checkbox
        // must come back clear.
        assertFalse(((CheckBox) passengers.getAdapter().getView(1, ticked, passengers).findViewById(R.id.radio_select)).isChecked());
        View result = cancel(home, passengers, 0);
        // Result row 0 shows the cancelled leg ending at BOM, and row 2 holds the charges and
        // refund totals.
        assertEquals("BOM", ((TextView) row(result.findViewById(R.id.resultsList), 0).findViewById(R.id.arrival_city)).getText().toString());
        View totals = row(result.findViewById(R.id.resultsList), 2);
        double charges = Double.parseDouble(((TextView) totals.findViewById(R.id.total_charge)).getText().toString());
        double refund = Double.parseDouble(((TextView) totals.findViewById(R.id.refunded_amount)).getText().toString());
        assertTrue(charges > 0 && refund > 0);

        // The booking stays open for the other traveller: the first shows as cancelled, the second can be cancelled.
        passengers = cancelList(home);
        // The cancelled traveller shows selected_label and hides the checkbox. Traveller 1 is then
        // cancelled through a new confirm screen.
        assertEquals(View.VISIBLE, row(passengers, 0).findViewById(R.id.selected_label).getVisibility());
        assertEquals(View.GONE, row(passengers, 0).findViewById(R.id.radio_select).getVisibility());
        cancel(home, passengers, 1);
    }

    /** The swap button trades origin and destination, and the search goes the other way. */
    @Test
    public void swapTradesTheAirports() {
        OxyHome home = newUser("9833300012", 50000);
        FlightSearchFragment search = searchForm(home, "DEL", "BOM", 12);
        View form = search.getView();
        // Swap trades both the codes and the names of the two airports.
        form.findViewById(R.id.swap_city_button).performClick();
        assertEquals("BOM", ((TextView) form.findViewById(R.id.origin_code)).getText().toString());
        assertEquals("Mumbai", ((TextView) form.findViewById(R.id.origin_name)).getText().toString());
        assertEquals("DEL", ((TextView) form.findViewById(R.id.destination_code)).getText().toString());
        assertEquals("Delhi", ((TextView) form.findViewById(R.id.destination_name)).getText().toString());
        SearchResultAdapter rows = (SearchResultAdapter) ((ListView) results(home, search).getView().findViewById(R.id.flight_result_list)).getAdapter();
        // The first result's first segment now leaves from BOM.
        assertEquals("BOM", rows.getJourney(0).getSegments().get(0).get(0).getOrigin().getAirport().getAirportCode());
    }

    /** A round trip's departure picked after the shown return date moves the return to the next day, and the search asks for it. */
    @Test
    public void aLaterDepartureMovesTheReturnDate() {
        OxyHome home = newUser("9833300013", 50000);
        FlightSearchFragment search = openSearch(home);
        pickAirport(search, R.id.origin_layout, "DEL");
        pickAirport(search, R.id.destination_layout, "HYD");
        search.getView().findViewById(R.id.return_radio).performClick();
        // The departure is picked after round trip is switched on, and the return date moves to
        // the day after.
        LocalDate depart = pickDate(search, R.id.depart_date_layout, 5);
        View legs = legs(home, search);
        // The legs screen shows both dates in ISO form.
        assertEquals(depart.toString(), text(legs, R.id.onward_date));
        assertEquals(depart.plusDays(1).toString(), text(legs, R.id.return_date));
    }

    /** Where adults give a date of birth, the picked date stays when the row is shown again, and the booking goes through. */
    @Test
    public void anAdultsBirthDateStaysWhenItsRowIsShownAgain() {
        OxyHome home = newUser("9833300014", 50000);
        PassengerFormFragment form = travellers(home, quote(home, searchOneWay(home, "DEL", "GOI"), 0));
        // dobAirlineCode is a static field on the form class. The finally block sets it to "AK"
        // even when a wait fails, so later tests are unaffected.
        PassengerFormFragment.dobAirlineCode = "";
        try {
            ListView list = form.getView().findViewById(R.id.passengerList);
            View r = list.getAdapter().getView(0, null, list);
            ((EditText) r.findViewById(R.id.edittext_first_name)).setText("Asha");
            ((EditText) r.findViewById(R.id.edittext_last_name)).setText("Verma");
            r.findViewById(R.id.edittext_date_of_birth).performClick();
            DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Picker months are zero-based, so 4 is the fifth month.
            dp.updateDate(1990, 4, 17);
            dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !dp.isShowing());
            // The row scrolls away and back: the list binds the same view to it again.
            list.getAdapter().getView(0, r, list);
            form.getView().findViewById(R.id.buttonContinue).performClick();
            waitForTicket(home);
        } finally {
            PassengerFormFragment.dobAirlineCode = "AK";
        }
    }

    /** A traveller with no email on record still gets the booked ticket's flights and travellers. */
    @Test
    public void theTicketShowsWithoutAnEmail() {
        // The user is added with a null email, yet the ticket still lists its rows.
        server.addUser("9833300015", "Secret@123", "Flyer 300015", null);
        server.setBalance("9833300015", 50000);
        ListView list = bookOneWay(signIn("9833300015", "Secret@123"), "DEL", "BLR").getView().findViewById(R.id.list_details);
        assertEquals("Mr Asha Verma", text(row(list, list.getAdapter().getCount() - 1), R.id.passengername));
    }

    @Test
    public void searchRefusesTheSameAirportsAndLimitsTravellers() {
        OxyHome home = newUser("9833300009", 50000);
        FlightSearchFragment search = searchForm(home, "PNQ", "PNQ", 12);
        View form = search.getView();
        form.findViewById(R.id.search_button).performClick();
        // The same origin and destination give a snackbar and no results screen.
        waitFor(() -> "Origin and destination airport must not be same.".equals(snackbarText(home)));
        assertNull(screen(home, home.getString(R.string.title_flight)));

        form.findViewById(R.id.passenger_count_layout).performClick();
        View count = dialogView(search, "select_traveller");
        // Ten taps each test the caps. Adults stop at 9, children stay at 0 once the adults fill 9
        // seats, and infants stop at the number of adults.
        for (int i = 0; i < 10; i++) count.findViewById(R.id.adultsIncrementButton).performClick();
        count.findViewById(R.id.childrenIncrementButton).performClick();
        for (int i = 0; i < 10; i++) count.findViewById(R.id.infantsIncrementButton).performClick();
        assertEquals("9", ((TextView) count.findViewById(R.id.adultsText)).getText().toString());
        assertEquals("0", ((TextView) count.findViewById(R.id.childrenText)).getText().toString());
        assertEquals("9", ((TextView) count.findViewById(R.id.infantsText)).getText().toString());
        count.findViewById(R.id.adultsDecrementButton).performClick();
        // Dropping the adults to 8 pulls the infants down to 8.
        assertEquals("8", ((TextView) count.findViewById(R.id.infantsText)).getText().toString());
        count.findViewById(R.id.doneButton).performClick();
        // 16 = 8 adults + 0 children + 8 infants.
        assertEquals("16", ((TextView) form.findViewById(R.id.traveller_count_text)).getText().toString());
    }

    @Test
    public void aFareRiseAfterTheQuoteIsAskedAndTheDifferencePaid() throws Exception {
        OxyHome home = newUser("9833300010", 50000);
        PassengerFormFragment form = travellers(home, quote(home, searchOneWay(home, "BLR", "HYD"), 0));
        fillTravellers(form, "Meera Nair");
        // The factor raises the server's fare after the quote, and the finally block sets it back
        // to 1.
        server.setFareFactor(1.25);
        try {
            form.getView().findViewById(R.id.buttonContinue).performClick();
            waitFor(() -> alert() != null && alertText(alert()).contains("has gone up"));
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the alert's click handling before the gateway step.
            shadowOf(Looper.getMainLooper()).idle();
            Intent paid = payAtGateway(home);
            assertTrue(Double.parseDouble(paid.getStringExtra("pgAmount")) > 0);
            // pgAmount is above zero and below the amount, with the wallet paying the rest.
            assertTrue(Double.parseDouble(paid.getStringExtra("pgAmount")) < Double.parseDouble(paid.getStringExtra("amount")));
            waitForTicket(home);
        } finally {
            server.setFareFactor(1);
        }
    }

    @Test
    public void namesAreCheckedAndAFailedBookingGoesHome() {
        OxyHome home = newUser("9833300011", 50000);
        PassengerFormFragment form = travellers(home, quote(home, searchOneWay(home, "AMD", "COK"), 0));
        View continueButton = form.getView().findViewById(R.id.buttonContinue);
        continueButton.performClick();
        // The message is matched exactly, trailing space included.
        waitFor(() -> "Please provide all passengers details ".equals(snackbarText(home)));
        fillTravellers(form, "A Verma");
        continueButton.performClick();
        // A one-letter first name is refused.
        waitFor(() -> "Invalid Adult First Name.".equals(snackbarText(home)));

        // The wallet is emptied elsewhere after the form read the balance: the booking is refused.
        server.setBalance("9833300011", 0);
        fillTravellers(form, "Anil Verma");
        continueButton.performClick();
        waitFor(() -> alert() != null && alertText(alert()).contains("less than the fare"));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the alert the app returns home and drops the travellers' form.
        waitFor(() -> screen(home, "home") != null && screen(home, "flt_travellers") == null);
    }
}
