/*
 * Dialog that loads the current user's profile, shows it read-only, and lets the user edit and
 * save it. onCreate requests the profile under code 1029, and handleEvent fills the details
 * container with that reply. The Edit button swaps the details for the edit form. Save validates
 * the form and builds a UserProfile from it, taking id, status, pan and aadhaar from the loaded or
 * stored profile, then sends it under code 1030. The 1030 reply updates stored preferences, the
 * static current user and the account screen, then dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolio.oxymoney.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class ProfileEditDialog extends Dialog implements ActivityHost, View.OnClickListener {

    /**
     * Serves as host activity, preferences context and toast context; it must be a MainActivity,
     * since several calls cast it.
     */
    private final Context context;
    /**
     * Fragment that opened the dialog; its type decides whether field validation and the refresh
     * after a save happen.
     */
    private final Fragment listener;
    private String tag = this.getClass().getName();
    private TextView nameView = null;
    private ProgressBar progressBar = null;
    private Button editButton = null;
    protected ProgressDialog progressDialog = null;
    /**
     * Profile from the latest 1029 or 1030 reply; onClick falls back to the stored profile while
     * this is null.
     */
    private UserProfile userProfile;
    private View detailsView = null;

    public ProfileEditDialog(Context context, int theme, Fragment listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.setCancelable(true);
        // Back closes the dialog but an outside tap does not.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.profile_edit_dialog);

        nameView = (TextView) this.findViewById(R.id.title_name);
        detailsView = this.findViewById(R.id.profile_details_container);
        // The edit button sits inside the details container, so detailsView must be looked up
        // first.
        editButton = (Button) detailsView.findViewById(R.id.add_button);
        progressBar = (ProgressBar) this.findViewById(R.id.progress);

        editButton.setOnClickListener(this);
        editButton.setText("Edit");
        findViewById(R.id.btn_profile_save).setOnClickListener(this);
        findViewById(R.id.btn_profile_cancel).setOnClickListener(this);


        // The profile image starts as the bundled default image decoded from resources.
        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.profile_image);
        Bitmap bm =
                BitmapFactory.decodeResource(getContext().getResources(), R.drawable.default_profile_image);
        imageView.setImageBitmap(bm);

        // The profile fetch starts as soon as the dialog is created; its result comes back to
        // handleEvent with index 1029 while the progress bar is visible.
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aggreatorid", "YOUR_AGGREGATOR_ID");
            jsonBody.put("userId", MainActivity.currentUser.getId());
            WalletApi.showUserProfile(this, 1029, jsonBody);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    @Override
    public Activity getHostActivity() {
        // Lets request holders reach the activity for progress display and context.
        return (MainActivity) this.context;
    }

    @Override
    public void handleEvent(Object data, int index, long id) {

        // Null data, data of another type or another index is ignored here; after a failed fetch
        // the progress bar stays as it was.
        if (data != null && index == 1029 &&  data instanceof UserProfile) {

            userProfile = (UserProfile) data;
            progressBar.setVisibility(View.GONE);

            // A profile without a wallet id counts as unusable, so the dialog shows a toast and
            // closes instead of showing details.
            if(userProfile!=null && (userProfile.getWalletid() != null )){
                AppPreferenceStore.saveUserProfile(this.context,userProfile);
                nameView.setVisibility(View.GONE);
                if (detailsView != null) {

                    detailsView.setVisibility(View.VISIBLE);
                    TextView nameView = (TextView) detailsView.findViewById(R.id.customer_name);
                    nameView.setText(": "+userProfile.getName());
                    TextView mobilenoView = (TextView) detailsView.findViewById(R.id.customer_mobileno);
                    mobilenoView.setText(": "+userProfile.getMobileno());
                    TextView emailidView = (TextView) detailsView.findViewById(R.id.customer_emailid);
                    emailidView.setText(": "+userProfile.getEmailid());
                    TextView address1View = (TextView) detailsView.findViewById(R.id.customer_address1);
                    // Optional address fields show "--" when null, so a missing city displays as
                    // ": --"; name, mobile, email and creation date are concatenated as they are.
                    address1View.setText(": "+(userProfile.getAddress1() == null? "--" :userProfile.getAddress1()));
                    TextView address2View = (TextView) detailsView.findViewById(R.id.customer_address2);
                    address2View.setText(": "+(userProfile.getAddress2() == null?  "--" :userProfile.getAddress2()));
                    TextView cityView = (TextView) detailsView.findViewById(R.id.customer_city);
                    cityView.setText(": " + (userProfile.getCity() == null? "--" :userProfile.getCity()));
                    TextView stateView= (TextView) detailsView.findViewById(R.id.customer_state);
                    stateView.setText(": "+(userProfile.getState() == null? "--" :userProfile.getState()));
                    TextView pinView = (TextView) detailsView.findViewById(R.id.customer_pin);
                    pinView.setText(": "+(userProfile.getPin() ==null ? "--" :userProfile.getPin()));
                    TextView creationDateView = (TextView) detailsView.findViewById(R.id.customer_creation_date);
                    creationDateView.setText(": "+userProfile.getCreationDate());

                }

                // The Edit button appears only after a usable profile has been shown.
                editButton.setVisibility(View.VISIBLE);

            }else{
                Toast.makeText(this.context , "Please contact us by customer number." ,Toast.LENGTH_LONG).show();
                this.dismiss();
            }
        }
        else if(data!= null && index== 1030 && data instanceof UserProfile){
            // This branch handles the reply to a save, and it first hides the loading indicator
            // shown in onClick.
            userProfile = (UserProfile) data;
            ((MainActivity)this.context).hideProgress();

            if(userProfile!=null && (userProfile.getWalletid() != null )){
                AppPreferenceStore.saveUserProfile(this.context,userProfile);
                // The account screen's static name label is refreshed in upper case when it
                // exists; for example "new name" shows as "NEW NAME".
                if(MyAccountFragment.nameText!=null)
                    MyAccountFragment.nameText.setText(userProfile.getName().toUpperCase());
                // Only the name is copied into the stored wallet profile, which then also becomes
                // the static current user.
                WalletProfile userInfo = AppPreferenceStore.getUserInfo(this.context);
                userInfo.setName(userProfile.getName());
                AppPreferenceStore.saveUserInfo(context,userInfo);
                MainActivity.currentUser=userInfo;
                // Action 13 is sent only when the opening fragment is a MyAccountFragment; other
                // listener types are not notified.
                if(listener != null && listener instanceof MyAccountFragment)
                    ((MyAccountFragment)listener).onAction(13,null);
                this.dismiss();
                Toast.makeText(this.context , "Your Profile Updated Successfully" ,Toast.LENGTH_LONG).show();
            }else{
                this.dismiss();
                Toast.makeText(this.context , "Your Profile Update Failed.Try Again...." ,Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onClick(View v) {

        // All form fields are looked up from the edit container on every click, including Edit and
        // Cancel.
        View editView = this.findViewById(R.id.profile_edit_container);
        EditText emailField = (EditText)editView.findViewById(R.id.add_email_id);
        EditText mobileField = (EditText)editView.findViewById(R.id.add_mobile_no);
        EditText nameField = (EditText)editView.findViewById(R.id.add_name);
        EditText address1Field = (EditText)editView.findViewById(R.id.add_address_one);
        EditText address2Field = (EditText)editView.findViewById(R.id.add_address_two);
        EditText cityField = (EditText)editView.findViewById(R.id.add_city);
        EditText stateField = (EditText)editView.findViewById(R.id.add_state);
        EditText pinField = (EditText)editView.findViewById(R.id.add_pin_code);
        UserProfile details = null;
        // The loaded profile is preferred, and the stored one covers a save attempted before the
        // fetch returned.
        if(userProfile != null)
            details = userProfile;
        else
            details = AppPreferenceStore.getUserProfile(context);

        switch (v.getId()){
            // This button is labelled "Edit" in onCreate: the details give way to the edit form.
            case R.id.add_button :
                progressBar.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                detailsView.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_profile_save :
                boolean isValid = validateFields(nameField,  cityField, stateField, pinField);
                if (!isValid)
                    return;

                // Only the form fields come from the user; id, status, pan and aadhaar carry over
                // from the current details.
                UserProfile profile = new UserProfile();
                profile.setId(details.getId());
                profile.setUserstatus(details.getUserstatus());
                // Runs of spaces inside the name collapse to one, so "  A   B " becomes "A B".
                profile.setName(nameField.getText().toString().trim().replaceAll(" +", " "));
                // Blank optional fields are sent as null rather than empty strings, and Gson
                // leaves null fields out of the JSON by default.
                profile.setAddress1(address1Field.getText().toString().trim().equals("") ? null:address1Field.getText().toString().trim());
                profile.setAddress2(address2Field.getText().toString().trim().equals("") ? null:address2Field.getText().toString().trim());
                profile.setCity(cityField.getText().toString().trim().equals("") ? null:cityField.getText().toString().trim());
                profile.setState(stateField.getText().toString().trim().equals("") ? null:stateField.getText().toString().trim());
                profile.setPin(pinField.getText().toString().trim().equals("") ? null:pinField.getText().toString().trim());
                profile.setPan(details.getPan());
                profile.setAdhar(details.getAdhar());
                ((MainActivity)this.context).showLoading();
                // The profile is serialised with Gson and re-parsed into a JSONObject so the
                // aggregator key can be added before the edit call.
                String profileJson = new GsonBuilder().create().toJson(profile);
                try {
                JSONObject jsonBody = new JSONObject(profileJson);
                jsonBody.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                WalletApi.editProfile(this, 1030, jsonBody);
                } catch (Exception e) {
                    ((MainActivity)this.context).hideProgress();
                    ErrorLogger.log(e);
                }
                break;
            case R.id.btn_profile_cancel :
                this.dismiss();
                break;
        }
    }

    /**
     * Validation runs only when the listener is a FormFragment; with any other listener every
     * input passes. Inside that branch the name is always checked, while city, state and pin are
     * checked only when non-empty. The pin goes through validateMinLength with 6 and its own
     * message.
     */
    private boolean validateFields(EditText name,  EditText city ,  EditText state ,
                                   EditText zip) {
        if (listener != null && listener instanceof FormFragment) {
            if (!((FormFragment) listener).validateName(name))
                return false;
            if (!city.getText().toString().trim().isEmpty() && !((FormFragment) listener).validateName(city))
                return false;
            if (!state.getText().toString().trim().isEmpty() && !((FormFragment) listener).validateName(state))
                return false;
            if (!zip.getText().toString().trim().isEmpty() && !((FormFragment) listener).validateMinLength(zip, "Enter valid pincode.", 6))
                return false;
        }
        return true;
    }
}
