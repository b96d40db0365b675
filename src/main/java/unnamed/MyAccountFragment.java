/*
 * Shows the signed-in user's account screen: name, email, wallet balance, a savings gauge and a
 * profile picture, with actions to log out, edit the profile, change the password and replace the
 * picture. onCreateView binds the views and sends every tap to the single onClick, which checks
 * connectivity first and then sends a JSON request with a numeric tag. Replies come back to
 * handleEvent, which routes them by that tag. Picture replies go on to ProfilePicUploader, which
 * calls onAction after it stores a picture. Permission answers go from onRequestPermissionsResult
 * through PermissionUtil into onToggled, which starts the picker or offers the app's system
 * settings page.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.text.SpannedString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Account screen. Server replies come back through handleEvent and are matched by the tag sent
 * with each request: 1020 for the request from logoutButton, 1021 for a password change,
 * 1027/1028 for the picture uploader, and 1047 for the limit reply.
 */
public class MyAccountFragment extends FormFragment implements View.OnClickListener, ActionListener {
    /**
     * Static, so it is shared by all instances. onCreateView reassigns it, so it always points at
     * the most recently created view.
     */
    public static TextView nameText;
    private TextView emailText;
    private TextView balanceText;
    private Button logoutButton;
    private LinearLayout profileLayout;
    private ImageView profileImage;
    /**
     * Created in onCreateView. It receives the picker's activity result from onActivityResult and
     * the 1027 and 1028 replies from handleEvent.
     */
    private ProfilePicUploader profileImageHelper;
    private LinearLayout changePasswordLayout;
    private FloatingActionButton pictureFab;
    /**
     * Replaced each time the change-password row is tapped. handleEvent closes it after a
     * successful 1021 reply.
     */
    private Dialog passwordDialog;
    /**
     * Matched by reference in onClick. It stays null until the password dialog is first opened, so
     * the submit branch cannot match before then.
     */
    private Button submitPasswordButton;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * Set by handleEvent to the remaining share of the limit from a qualifying 1047 reply.
     */
    private ProgressBar savingsProgress;
    private TextView savingsText;
    /**
     * Made visible only by a 1047 reply that passes the status and payload check.
     */
    private LinearLayout savingsLayout;

    /**
     * Attaches an empty arguments Bundle, so getArguments returns a non-null Bundle for this
     * fragment.
     */
    public static MyAccountFragment newInstance() {
        Bundle args = new Bundle();
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        View rootView = i.inflate(R.layout.fragment_account2, container, false);
        nameText = rootView.findViewById(R.id.acc_name);
        emailText = rootView.findViewById(R.id.acc_email_id);
        balanceText = rootView.findViewById(R.id.wallet_balance);
        savingsText = rootView.findViewById(R.id.saving_text);
        // The view with id button_refreshwallet is the one that sends the logout request in
        // onClick.
        logoutButton = rootView.findViewById(R.id.button_refreshwallet);
        profileImage = rootView.findViewById(R.id.profile_image);
        pictureFab = rootView.findViewById(R.id.fab);
        savingsProgress = rootView.findViewById(R.id.progress_savings);
        changePasswordLayout = rootView.findViewById(R.id.layout_update_password);
        // The view with id layout_logout is the profile row. Its tap opens ProfileEditDialog, not
        // a logout.
        profileLayout = rootView.findViewById(R.id.layout_logout);
        savingsLayout = rootView.findViewById(R.id.layout_savings);

        // All five views share this fragment as their listener, and onClick tells them apart by
        // reference.
        logoutButton.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        pictureFab.setOnClickListener(this);

        // With no current user, the name and email keep their layout text.
        if (MainActivity.currentUser != null) {
            emailText.setText(MainActivity.currentUser.getEmailid());
            // getName must be non-null here. toUpperCase uses the default locale.
            nameText.setText(MainActivity.currentUser.getName().toUpperCase());
        }

        // The balance is only requested when online. Otherwise balanceText keeps its layout text.
        if (NetworkUtil.isNetworkAvailable(context)) {
            showWalletBalance(balanceText, true);
        }

        // Created here, so onActivityResult and onToggled assume onCreateView has already run.
        profileImageHelper = new ProfilePicUploader(getActivity(), this, this);
        // Runs whether or not the device is online, unlike the balance request above.
        loadProfileImage(getContext(), profileImage, this);

        return rootView;
    }

    /**
     * Compares v with the stored views in turn. A view that matches none of them does nothing.
     */
    @Override
    public void onClick(View v) {
        // Every click, including the password dialog's submit, is checked for connectivity first.
        // When offline, only the dialog is shown.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MainActivity.showDismissableDialog(context);
        } else {
            if (v == logoutButton) {
                JSONObject obj = new JSONObject();

                try {
                    obj.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    // If currentUser is null, this line throws, and the catch below logs it, so no
                    // request is sent.
                    obj.put("userId", MainActivity.currentUser.getId());

                    // Tag 1020 routes the reply to the first branch of handleEvent, which clears
                    // the session and navigates.
                    WalletApi.logOut(this, 1020, obj);
                } catch (Exception e) {
                    // A failure while building or sending the request is only logged, and the user
                    // sees no message.
                    ErrorLogger.log(e);
                }

            } else if (v == profileImage || v == pictureFab) {
                // picking activity
                if (PermissionUtil.requestPermissions(this, getActivity().findViewById(R.id.coordinator_layout), R.string.permission_files, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false)) {
                    // The picker starts here only when requestPermissions returns true.
                    profileImageHelper.start();
                }
            } else if (v == profileLayout) {
                ProfileEditDialog dialog = new ProfileEditDialog(getContext(), 0, this);
                // The window attributes are changed before show, so the slide animation applies
                // when the dialog opens.
                dialog.getWindow().getAttributes().windowAnimations = R.style.SlideUpDownDialog;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                OtpVerifier.setCurrentDialog(dialog);
                dialog.show();

            } else if (v == changePasswordLayout) {
                // The dialog and its views are rebuilt on every open. The submit button's clicks
                // come back into this same onClick.
                passwordDialog = OtpVerifier.createDialog(context, R.layout.fragment_update_password, true, 0,true);
                // The three inputs and the button are looked up on the dialog, because they belong
                // to the dialog's layout and not to rootView.
                submitPasswordButton = passwordDialog.findViewById(R.id.button_submit_pwd);
                submitPasswordButton.setOnClickListener(this);

                oldPasswordInput = passwordDialog.findViewById(R.id.old_password);

                newPasswordInput = passwordDialog.findViewById(R.id.new_password);

                confirmPasswordInput = passwordDialog.findViewById(R.id.confirm_password);

                setSubmitOnEnter(confirmPasswordInput, submitPasswordButton);
                passwordDialog.show();
            } else if (v == submitPasswordButton) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before any check runs, so every error below is shown with
                // the keyboard closed.
                inputManager.hideSoftInputFromWindow(passwordDialog.getCurrentFocus().getWindowToken(), 0);
                // Whitespace-only input counts as empty, and the field is cleared before the error
                // is shown.
                if (oldPasswordInput.getText().toString().trim().equals("") || oldPasswordInput.getText().toString().trim().length() == 0) {
                    oldPasswordInput.setText("");
                    showFieldError("Enter your old password", oldPasswordInput);
                    return;
                }

                // If the new password fails validation, both new fields are cleared.
                if (!validatePassword(newPasswordInput)) {
                    // validatePassword checks only the new field. Confirm is cleared too, so the
                    // user types both again together.
                    newPasswordInput.setText("");
                    confirmPasswordInput.setText("");
                    return;
                }

                // The comparison uses trimmed text, so "abc " and "abc" match.
                if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                    newPasswordInput.setText("");
                    confirmPasswordInput.setText("");
                    // The mismatch error is placed on the new-password field, the first of the two
                    // cleared fields.
                    showFieldError(getString(R.string.err_pwd_not_match), newPasswordInput);
                    return;
                }


                // New and confirm are already equal at this point, so this rejects a new password
                // that is the same as the old one.
                if (oldPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                    newPasswordInput.setText("");
                    confirmPasswordInput.setText("");
                    showFieldError(getString(R.string.err_pwd_not_match_oldpwd), newPasswordInput);
                    return;
                }


                // Example: old "abc123" with new and confirm both "xyz789" passes all four checks
                // and reaches this point. A new value of "abc123" would have stopped at the
                // previous check.
                JSONObject obj = new JSONObject();

                try {
                    obj.put("userId", MainActivity.currentUser.getId());
                    obj.put("oldpassword", oldPasswordInput.getText().toString().trim());
                    // The confirm value is sent; it equals the new password after the checks
                    // above.
                    obj.put("password", confirmPasswordInput.getText().toString().trim());
                    obj.put("imeiIP", DeviceInfoUtil.getDeviceId(context));
                    obj.put("aggreatorid", "YOUR_AGGREGATOR_ID");


                    // Tag 1021 routes the reply to the second branch of handleEvent. The dialog
                    // stays open until that reply arrives.
                    WalletApi.changePassword(this, 1021, obj);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }


        }
    }

    /**
     * Every result goes to the uploader first, and the uploader ignores any request code other
     * than its own 1028.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        profileImageHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Branches are tried in order by tag. A 1020 or 1021 event that is not a ResponseStatus falls
     * through the later checks and, unless its tag is 1047, reaches only super.
     */
    @Override
    public void handleEvent(Object evt, int tag, long uid) {
        if (tag == 1020 && evt instanceof ResponseStatus) {
            if (((ResponseStatus) evt).getResValid()) {
                // Navigation only happens when clearing the session succeeds. An invalid response
                // does nothing here.
                if (AppPreferenceStore.clearSessionData(context)) {
                    listener.onResult(7, null);
                }
            }
        } else if (evt != null && tag == 1021 && evt instanceof ResponseStatus) {
            ResponseStatus r = (ResponseStatus) evt;

            // Result code 1000 means success. The dialog is only closed if it is still showing.
            if (r.getResCode() == 1000) {
                if (passwordDialog != null && passwordDialog.isShowing()) {
                    // cancel also dismisses the dialog and fires any cancel listener first.
                    passwordDialog.cancel();
                    passwordDialog.dismiss();
                }

                Toast.makeText(context, "Password Successfully Changed", Toast.LENGTH_LONG).show();
            } else if (!AppUtils.handleBookingError(context, r.getResCode())) {
                // The generic failure toast appears only when AppUtils.handleBookingError returns
                // false for this result code.
                Toast.makeText(context, "Password Not Change ,Please Try Again", Toast.LENGTH_LONG).show();
            }
        } else if ((tag == 1028
                || tag == 1027)
                && evt instanceof ResponseStatus) {
            // The null check covers picture replies that arrive before onCreateView has created
            // the uploader.
            if (profileImageHelper != null) {
                profileImageHelper.onResponse(evt, tag, uid);
            }
        }else if (tag==1047){
           // The cast assumes tag 1047 always carries a LimitResponse.
           LimitResponse limitResponse=(LimitResponse) evt;
            // The savings block is only shown for status "300" with a remaining-limit payload.
            // Otherwise it keeps its current visibility.
            if (limitResponse.getStatusCode().equalsIgnoreCase("300")&&limitResponse.getRemainingLimitload()!=null){
                try {
                    savingsLayout.setVisibility(View.VISIBLE);
                    // The amounts arrive as strings. A parse failure is caught and logged below,
                    // and by then the layout may already be visible.
                    Double usedAmount= Double.valueOf(limitResponse.getRemainingLimitload().getUsedAmount());
                    Double limit= Double.valueOf(limitResponse.getRemainingLimitload().getTotalLimit());
                    // The styled resource text is converted to HTML and used as a format string.
                    // It takes two values: the remaining amount and the total limit.
                    SpannedString spannedString = new SpannedString(getResources().getText(R.string.label_txn_eom));
                    String txtMessage = Html.toHtml(spannedString).toString().trim();
                    // Example: limit 5000 and used 1250 give savings 3750. Savings fills the first
                    // format slot and the limit the second.
                    double savings=limit-usedAmount;
                    savingsText.setText(Html.fromHtml(String.format(txtMessage,
                            DeviceInfoUtil.formatTwoDecimals(savings),
                            DeviceInfoUtil.formatTwoDecimals(limit))).toString().trim());
                    // Remaining share as a percentage, e.g. limit 5000 and used 1250 give 75. The
                    // int cast truncates, so 74.9 becomes 74.
                    int progress = (int) ((limit - usedAmount)/ limit *100);

                    Log.d(">>>>>>>>>.", "setScreenData: "+progress);
                    // The progress drawable is tinted again on every qualifying 1047 reply, before
                    // the new progress is set.
                    savingsProgress.getProgressDrawable().setColorFilter(Color.parseColor("#008000"), PorterDuff.Mode.SRC_IN );
                    // The animated setProgress overload exists only from API 24.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        savingsProgress.setProgress(progress, true);
                    } else {
                        savingsProgress.setProgress(progress);
                    }
                }catch (Exception e){
                    ErrorLogger.log(e);
                }

            }
        }
        // super receives every event, including ones handled above.
        super.handleEvent(evt, tag, uid);
    }

    /**
     * ProfilePicUploader calls this after storing a picture and passes the reply tag as
     * resultCode.
     */
    @Override
    public void onAction(int resultCode, Object data) {
        // Runs for any resultCode: the picture is reloaded, then the screen navigates.
        loadProfileImage(getContext(), profileImage, this);
        listener.onResult(13, null);
    }

    /**
     * PermissionUtil calls onToggled on the host that is waiting. For the picture request made in
     * onClick, that host is this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int r, String[] p, int[] g) {
        // Results go to PermissionUtil before super.
        PermissionUtil.onRequestPermissionsResult(r, p, g);

        super.onRequestPermissionsResult(r, p, g);
    }

    @Override
    public void onToggled(boolean isOn) {
        // On denial, a dialog is shown whose second button opens this app's system settings.
        if (isOn) {
            // permissions granted
            profileImageHelper.start();
        } else {
            // permissions denied
            try {
                // settings prompt
                AppUtils.showConfirmDialog(getActivity(), 0, "Permission",
                        getString(R.string.permission_rationale_files),
                        false,
                        new DialogInterface.OnClickListener() {
                            // The first button only closes the dialog. The permissions stay denied
                            // until the picture is tapped again.
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // nothing for this time
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // open settings
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // The "package:" URI selects this app's details page.
                                intent.setData(Uri.parse("package:"
                                        + getActivity().getPackageName()));
                                // Settings opens in its own task and is kept out of history and
                                // recents.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                // getActivity must still return the host when the button is
                                // pressed, because it supplies the package name above.
                                startActivity(intent);
                            }
                        });
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
