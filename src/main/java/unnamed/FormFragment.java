/*
 * Base fragment for input forms. It binds to a host that must implement ResultCallback and hold a
 * view with id coordinator_layout, checks EditText input, and marks each failure with a red field
 * error and focus. It also wires keyboard and touch helpers. The operator, recharge-plan and
 * balance lookups send requests through WalletApi with an anonymous ActivityHost whose handleEvent
 * acts only on its own request code (1032, 1022, 1024), then store results through
 * AppPreferenceStore or MainActivity.currentUser and update the given views. Each resume reports a
 * screen view to the analytics tracker.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class FormFragment extends Fragment implements ActivityHost, LoadingListener {
    //Coordinator layout that the hosting activity must define
    public View coordinatorLayout;
    /**
     * Set from the host in onAttach, cleared in onDetach and set again in onResume when the stored
     * context still qualifies.
     */
    public ResultCallback listener;
    /**
     * Set in onAttach and again from getContext() in onStart; the keyboard helpers and
     * loadWalletBalance read it, so they need the fragment attached.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment take part in building the options menu.
        setHasOptionsMenu(true);
    }


    @Override
    public void onAttach(Context context) {
        this.context = context;
        // A host that does not implement ResultCallback fails at attach time instead of at first
        // use.
        if (context instanceof ResultCallback) {
            listener = (ResultCallback) context;
        } else {
            throw new ClassCastException(context.getClass().getSimpleName() + "must implement FragmentToShow");
        }
        super.onAttach(context);
    }

    //Validate Mobileno
    public boolean validateMobileNumber(EditText editText) {
        // After trimming, exactly ten digits with the first from 6 to 9: "7000000000" passes,
        // while "5000000000" and the nine-digit "700000000" fail.
        if (!editText.getText().toString().trim().matches("^([6-9]{1})([0-9]{9})$")) {
            String msg = "Please Enter Correct Mobile Number.";
            showFieldError(msg, editText);
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        context = getContext();
        super.onStart();
        // The lookup runs in the activity's view tree, so the activity layout must already be set;
        // a missing view throws here.
        coordinatorLayout = getActivity().findViewById(R.id.coordinator_layout);
        if (coordinatorLayout == null) {
            throw new ClassCastException(getClass().getSimpleName() + "must define coordinatorlayout in BaseActivity");
        }

    }

    /**
     * Once the field holds five or more characters, the first five go to
     * WalletApi.getOperatorCircle as numberSeries. A reply of the form "operator|circle" selects
     * the matching entries in the two spinners.
     */
    public void addMobileSeriesWatcher(EditText mobileText, Spinner operatorSpinner, Spinner circleSpinner, int requestCode) {
        mobileText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() >= 5 || s.toString().length() == 10) {
                    // Sends the lookup only for an insert of five or more characters at the start,
                    // or for typing into the fifth position with nothing replaced. Typing digits
                    // one by one fires on the fifth (start 4, before 0); the sixth has start 5 and
                    // fires nothing.
                    if ((start == 0 && count >= 5) || (start == 4 && before == 0)) {
                        try {
                            JSONObject request = new JSONObject();
                            final TelecomInfo telecomInfo = new TelecomInfo();

                            request.put("numberSeries", s.toString().substring(0, 5));

                            WalletApi.getOperatorCircle(new ActivityHost() {
                                @Override
                                public void handleEvent(final Object data, int requestcode, long timestamp) {
                                    if (data != null && requestcode == 1032) {
                                        if (data instanceof ResponseStatus) {
                                            // The reply is split on '|'. "FAIL" as the first part
                                            // leaves the spinners unchanged; otherwise part one is
                                            // the operator and part two the circle.
                                            String[] values = ((ResponseStatus) data).getResValue().trim().split("\\|");
                                            if (values[0].equalsIgnoreCase("FAIL")) {
                                                //do nothing
                                            } else {
                                                telecomInfo.setOperator(values[0].trim());
                                                telecomInfo.setTelecomCircle(values[1].trim());
                                                if (telecomInfo != null) {
                                                    if (telecomInfo.operator != null && telecomInfo.telecomCircle != null) {
                                                        try {
                                                            ((AppCompatActivity) getActivity()).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // findSpinnerIndex returns 0 when nothing matches,
                                                                    // which selects the first entry, the default that
                                                                    // populateSpinner puts there.
                                                                    setSpinnerSelection(circleSpinner, findSpinnerIndex(circleSpinner, telecomInfo.telecomCircle), true);
                                                                    setSpinnerSelection(operatorSpinner, findSpinnerIndex(operatorSpinner, telecomInfo.operator), true);
                                                                }
                                                            });

                                                        } catch (Exception e) {
                                                            cbh.a(e);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public Activity getHostActivity() {
                                    return (AppCompatActivity) getActivity();
                                }
                            }, 1032, request);

                        } catch (Exception e) {
                            cbh.a(e);
                        }
                    }
                }

                // This check is separate from the lookup: each change that brings the trimmed text
                // to ten characters hides the keyboard.
                if (s.toString().trim().length() == 10) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mobileText.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is the runtime class, so each subclass is reported under its own name.
        // Nothing is sent when no APP tracker is available.
        Tracker appTracker = TrackerProvider.get().get(TrackerProvider.TrackerType.APP);
        if (appTracker != null) {
            appTracker.setScreenName(getClass().getName());
            appTracker.send((new HitBuilders.ScreenViewBuilder()).build());
        }
        // onDetach() clears listener. This derives it again from the stored context when that context
        // still implements ResultCallback.
        if (listener == null && context instanceof ResultCallback) {
            listener = (ResultCallback) context;
        }
    }

    /**
     * The nine-digit limit keeps the value at 999999999 at most, below Integer.MAX_VALUE, so
     * parseInt never overflows.
     */
    public boolean validateMinAmount(EditText editText, int minAmount) {

        // Empty input, anything but up to nine digits (a decimal point, say) or a value below
        // minAmount fails. With minAmount 10, "9" fails and "10" passes.
        if (!editText.getText().toString().trim().matches("[0-9]{1,9}") || Integer.parseInt(editText.getText().toString().trim()) < minAmount) {
            String msg = "Please Enter Amount.(Min. Rs." + minAmount + ")";
            showFieldError(msg, editText);
            return false;
        }
        return true;
    }

    public boolean validateMaxAmount(EditText editText) {
        // The upper limit is fixed at 5000: "5000" passes and "5001" fails, and so does anything
        // but up to nine digits.
        if (!editText.getText().toString().trim().matches("[0-9]{1,9}") || Integer.valueOf(editText.getText().toString().trim()) > 5000) {
            String msg = "Please Enter Amount.(Max. Rs." + 5000 + ")";
            showFieldError(msg, editText);
            return false;
        }
        return true;
    }

    /**
     * Length is counted after trimming, so "  a " counts as 1. msg is shown exactly as given.
     */
    public boolean validateMinLength(EditText editText, String msg, int len) {

        if (editText.getText().toString().trim().length() < len) {
            showFieldError(msg, editText);
            return false;
        }
        return true;
    }

    /**
     * Validates the e-mail address in the given field and shows an error on the field if it is not valid.
     *
     * @return {@code true} if the field holds a valid e-mail address, {@code false} otherwise.
     */
    protected boolean validateEmail(EditText editText) {
        String email = editText.getText().toString().trim();
        // Surrounding spaces are trimmed before matching, and empty input falls to the error
        // branch.
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        } else {
            showFieldError(getResources().getString(R.string.invalid_email), editText);
            return false;
        }
    }

    //Set submit butotn action on click keyboard's enter button
    public void setSubmitOnEnter(final EditText editText, final Button submitButton) {
        // Only IME_ACTION_DONE is handled. Returning true consumes it; other actions return false
        // and keep their default handling. The keyboard is hidden before the click runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    submitButton.performClick();

                    return true;
                }
                return false;
            }
        });
    }

    //Set submit butotn action on click keyboard's enter button
    public void setSubmitOnEnter(final EditText editText, final ImageButton submitButton) {
        // Same behaviour as the Button overload, for an ImageButton.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    submitButton.performClick();

                    return true;
                }
                return false;
            }
        });
    }

    public boolean validatePassword(EditText editText) {
        // After trimming: 8 to 15 characters, no whitespace, and at least one upper-case letter,
        // one lower-case letter, one digit and one of ! @ # $ ^ *. "Abcdef1!" passes; "abcdef1!"
        // fails because it has no upper-case letter.
        String pattern = "^(?=.*?[A-Z])(?=(.*[a-z]){1,})(?=(.*[\\d]){1,})(?=(.*[!@#$^*]){1,})(?!.*\\s).{8,15}$" ;
        if (!editText.getText().toString().trim().matches(pattern)) {
            String msg = getString(R.string.invalid_password);
            // Unlike the other validators, a failure here shows a message dialog instead of a
            // field error.
            AppUtils.showMessageDialog(editText.getContext(),msg);
            return false;
        }
        return true;
    }

    public boolean validateName(EditText editText) {
        // Letters and spaces only, with at least two characters after trimming: "Ab" passes, while
        // "A" and "Ab1" fail.
        if (!editText.getText().toString().trim().matches("[A-Za-z ]+") || editText.getText().toString().trim().length() < 2) {
            String msg = getString(R.string.msg_user_name);
            showFieldError(msg, editText);
            return false;
        }
        return true;
    }

    //VALIDATE PAN NUMBER
    public static boolean isValidPan(String inputPan) {
        // The whole string must be five letters, four digits and one letter, in either case;
        // "ABCDE1234F" passes. inputPan must not be null.
        if (!inputPan.matches("[A-Za-z]{5}\\d{4}[A-Za-z]{1}")) {
            return false;
        }
        return true;
    }

    public static boolean isValidIdNumber(String iDNumber) {
        //Validate it by regex
        if (!iDNumber.matches("^[A-PR-WYa-pr-wy][1-9]\\d\\d{4}[1-9]$")) {
            return false;
        }
        return true;
    }

    //Validate Aadhaar number
    public static boolean isValidAadhaar(String input) {
        // The checksum runs only on exactly twelve digits. Shorter, longer or non-digit input
        // returns false without calling it.
        boolean isValid = input.matches("\\d{12}");
        if (isValid) { //Validate it by checksum
            isValid = AadhaarChecksum.isValid(input);
        }
        return isValid;
    }


    /**
     * The message is wrapped in a red font tag and parsed with Html.fromHtml, so any HTML in
     * message is interpreted. Focus moves to the field so its error popup shows.
     */
    public Spanned showFieldError(String message, EditText editText) {
        editText.setError(Html.fromHtml("<font color='red'>" + message + "</font>"));
        editText.requestFocus();
        return null;
    }

    @Override
    public void onDetach() {
        // Dropped so that no host reference is held while detached; onResume can set it again.
        listener = null;
        super.onDetach();
    }

    /**
     * A finger lift at or right of the right compound drawable's left edge counts as a tap on that
     * icon. On the three mobile-number fields this asks for READ_CONTACTS and returns true,
     * consuming the touch. Every other case returns false, including a view that is not an
     * EditText or has no right drawable, whose exception is caught.
     */
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // getCompoundDrawables orders its entries left, top, right, bottom, so index 2 is
                // the right drawable.
                final int DRAWABLE_RIGHT = 2;
                Drawable drawable = ((EditText) v).getCompoundDrawables()[DRAWABLE_RIGHT];

                if (event.getRawX() >= (((EditText) v).getRight() - (((EditText) v).getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))) {

                    if (v.getId() == R.id.srcMobileNo || v.getId() == R.id.mobile
                            || v.getId() == R.id.mobileNo) {
                        // pickContact runs here only when requestPermissions returns true; the
                        // touch is consumed either way.
                        if (PermissionUtil.requestPermissions(this, getActivity()
                                .findViewById(R.id.root_layout), R.string.label_permission_contact,
                                new String[]{Manifest.permission.READ_CONTACTS}, false)) {
                            pickContact();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            cbh.a(e);
        }
        return false;
    }

    private void pickContact() {
        Log.d("onTouch", "DRAWABLE_RIGHT");

        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // The picked contact comes back through onActivityResult with request code 1100.
        startActivityForResult(contactPickerIntent, 1100);
    }


    public RechargePlans fetchRechargeOperators() {
        JSONObject requestObject = null;
        requestObject = new JSONObject();

        // Sends an empty request. A RechargePlans reply for code 1022 is saved and clears
        // QuickServicesFragment.refreshOnLoad. The method returns null before any reply, so
        // callers reach the plans only through AppPreferenceStore.
        WalletApi.getRechargeOperator(new ActivityHost() {
            @Override
            public void handleEvent(Object data, int requestcode, long timestamp) {
                if (data != null && requestcode == 1022) {
                    if (data instanceof RechargePlans) {
                        RechargePlans model = (RechargePlans) data;
                        AppPreferenceStore.saveOperatorModel(getContext(), model);
                        QuickServicesFragment.refreshOnLoad = false;
                    }
                }
            }

            @Override
            public Activity getHostActivity() {
                return getActivity();
            }
        }, 1022, requestObject);

        return null;
    }

    public void showAlert() {
        String message = getString(R.string.message_toggle_wifi);

        AppUtils.showConfirmDialog(getContext(), 0, "", message,
                Boolean.TRUE,
                null,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    public void hideKeyboardOnFullLength(final EditText editText, final int len) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, deletions included, so the keyboard hides each time
                // the trimmed length equals len exactly.
                if (s.toString().trim().length() == len) {
                    try {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    } catch (Exception e) {
                        cbh.a(e);
                    }
                }
            }
        });
    }

    /**
     * Copies data and sorts it in String natural order (upper case before lower case), then puts
     * defVal at index 0. With data {"b","a"} and defVal "Select", the list is Select, a, b.
     * Duplicates are kept.
     */
    public void populateSpinner(Spinner listSpinner, String defVal, Collection<String> data) {
        // Creating adapter for spinner
        List<String> dataList = new ArrayList<>(data);
        Collections.sort(dataList);
        dataList.add(0, defVal);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, dataList);
        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        listSpinner.setAdapter(dataAdapter);
    }

    /**
     * Compares each item's trimmed text without regard to case. The last match wins, and 0 comes
     * back when nothing matches, including a null value.
     */
    public int findSpinnerIndex(Spinner sp, String value) {
        int ind = 0;
        for (int i = 0; i < sp.getCount(); i++) {
            if (sp.getItemAtPosition(i).toString().trim().equalsIgnoreCase(value)) {
                ind = i;
            }
        }
        return ind;
    }

    private void setSpinnerSelection(Spinner spinner, int pos, boolean animate) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // A null adapter counts as zero items, so the selection is left unchanged.
        int n = adapter == null ? 0 : adapter.getCount();
        // Positions at or past the adapter count are ignored, and so is an empty or missing adapter.
        if (n > 0 && pos < n) {
            spinner.setSelection(pos, animate);
        }
        //Otherwise no corrosponding index is available.
    }

    public void loadWalletBalance(final TextView view, final String showText) {
        // MainActivity.currentUser must be set, because its wallet id is read before the request;
        // otherwise the exception is caught and nothing is sent.
        WalletProfile model = MainActivity.currentUser;
        try {
            JSONObject req = new JSONObject();
            req.put("aggreatorid", "YOUR_AGGREGATOR_ID");
            req.put("walletId", model.getWalletid());

            WalletApi.getWalletBalance(new ActivityHost() {
                @Override
                public void handleEvent(Object data, int requestcode, long timestamp) {
                    if (data != null && requestcode == 1024) {
                        if (data instanceof ResponseStatus) {
                            ResponseStatus responseStatus = (ResponseStatus) data;
                            // A non-empty reply is parsed as a double and stored both in the saved
                            // user and in MainActivity.currentUser before any view is updated.
                            if (responseStatus.getResValue() != null && !responseStatus.getResValue().isEmpty()) {
                                WalletProfile currentUser = AppPreferenceStore.getUserInfo(context);
                                currentUser.setFinalBalance(Double.parseDouble(responseStatus.getResValue()));
                                AppPreferenceStore.saveUserInfo(context, currentUser);
                                MainActivity.currentUser = currentUser;
                                // showText "true" (any case) gives the labelled form. Otherwise
                                // the view id picks the format: the two balance views get the
                                // rupee sign and amount only. tv_balTxt first runs the
                                // ActionListener stored in its tag with action 1 and then gets a
                                // ": " prefix, as does any other view.
                                if (showText.equalsIgnoreCase("true")) {
                                    view.setText("Wallet Balance: " + getString(R.string.rupee)
                                            + " " + DeviceInfoUtil.formatTwoDecimals(Double.parseDouble(responseStatus.getResValue())));
                                } else if (view.getId() == R.id.tv_balance || view.getId() == R.id.RechargeBalView) {
                                    view.setText(getString(R.string.rupee) + " " + DeviceInfoUtil.formatTwoDecimals(MainActivity.currentUser.getFinalBalance()));
                                } else if (view.getId() == R.id.tv_balTxt) {
                                    ActionListener runnable = (ActionListener) view.getTag();
                                    runnable.onAction(1, null);
                                    view.setText(": " + getString(R.string.rupee) + " " + DeviceInfoUtil.formatTwoDecimals(MainActivity.currentUser.getFinalBalance()));
                                } else {
                                    view.setText(": " + getString(R.string.rupee) + " " + DeviceInfoUtil.formatTwoDecimals(MainActivity.currentUser.getFinalBalance()));
                                }
                            }
                        }
                    }
                }

                @Override
                public Activity getHostActivity() {
                    return getActivity();
                }
            }, 1024, req);
        } catch (Exception e) {
            cbh.a(e);
        }

    }

    /**
     * Shows the balance already held in MainActivity.currentUser without a request; showHeading
     * adds the "Wallet Balance:" label. A failure such as a missing current user is caught.
     */
    public void showWalletBalance(final TextView view, boolean showHeading) {
        try {
            if (showHeading) {
                view.setText("Wallet Balance: " + getString(R.string.rupee) + " " + DeviceInfoUtil.formatTwoDecimals(MainActivity.currentUser.getFinalBalance()));
            } else {
                view.setText(getString(R.string.rupee) + " " + DeviceInfoUtil.formatTwoDecimals(MainActivity.currentUser.getFinalBalance()));
            }
        } catch (Exception e) {
            cbh.a(e);
        }
    }

    public void releasePnr(String id) {
        try {

            JSONObject req = new JSONObject();
            req.put("TravelId", id);

            // The TravelId request is wrapped by JwtUtil.createToken, whose result must parse as a
            // JSON object. The reply for code 1045 is ignored.
            WalletApi.releasePnr(new ActivityHost() {
                @Override
                public void handleEvent(Object data, int requestcode, long timestamp) {
                }

                @Override
                public Activity getHostActivity() {
                    return getActivity();
                }
            }, 1045, new JSONObject(JwtUtil.createToken(req.toString())));
        } catch (Exception e) {
            cbh.a(e);
        }
    }

    /**
     * Static and independent of fragment state. It uses the stored picture scaled to 250×250 when
     * there is one. Otherwise, if the network is available, it requests the picture with code 1027
     * and leaves the reply to host. A null imgView also takes the request path.
     */
    public static void loadProfileImage (final Context ctx, final ImageView imgView, final ActivityHost host){
       Bitmap picture = AppPreferenceStore.getPics(ctx);
       if (picture != null && imgView != null) {
           imgView.setImageBitmap(Bitmap.createScaledBitmap(picture, 250, 250, true));
       } else {
           if (NetworkUtil.isNetworkAvailable(ctx)) {
               try {
                   JSONObject req = new JSONObject();
                   req.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                   req.put("userId", MainActivity.currentUser.getId());
                   WalletApi.getProfilePic(host, 1027, req);
               } catch (Exception e) {
                   cbh.a(e);
               }
           }
       }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionUtil first, so it sees results for the requests it
        // starts.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onToggled(boolean status) {
        if (status) {
            pickContact();
        } else {
            try {
                AppUtils.showConfirmDialog(getActivity(), 0, "Permission", getString(R.string.message_toggle_permission),
                        Boolean.FALSE,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                // The settings screen opens in a new task and is kept out of
                                // history and the recents list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        });
            } catch (Exception e) {
                cbh.a(e);
            }

        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void handleEvent(Object data, int requestCode, long timestamp) {

    }

}
