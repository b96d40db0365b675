/*
 * Drives the account screens through their real views under Robolectric. Each test registers a
 * user on WalletStubServer, signs in through AppTest.signIn and opens the account fragment from
 * the bottom bar. It then taps, types and waits on the main looper for the server's answers.
 * openAccount must run before changePassword or openProfile, because both click views inside the
 * account fragment's layout. Assertions check what the screens show, and also what was kept, read
 * back through direct server requests or the app's stored preferences.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MyAccountFragment;
import unnamed.AppPreferenceStore;
import unnamed.MainActivity;
import unnamed.ProfileEditDialog;
import unnamed.ProfileFragment;

/** The account screen (bottom nav, showScreen 1) and the profile page (toolbar, showScreen 20). */
public class AccountJobsTest extends AppTest {

    /**
     * Every user here gets the same password, so tests differ only by mobile number. That number
     * must stay unique within the class, because the server keys users by it.
     */
    private static OxyHome signInAs(String mobile, String name) {
        server.addUser(mobile, "Secret@123", name, mobile + "@example.com");
        return signIn(mobile, "Secret@123");
    }

    /** Taps the bottom bar's profile item and returns the account screen it shows. */
    private static MyAccountFragment openAccount(OxyHome home) {
        home.findViewById(R.id.menu_profile).performClick();
        // The fragment transaction and view creation run on the main looper. Until then the tag
        // may be missing, or may hold a fragment without a view, so waitFor idles the looper until
        // both are ready.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("profile") instanceof MyAccountFragment
                && home.getSupportFragmentManager().findFragmentByTag("profile").getView() != null);
        return (MyAccountFragment) home.getSupportFragmentManager().findFragmentByTag("profile");
    }

    private static void type(Dialog dialog, int id, String value) {
        EditText field = dialog.findViewById(id);
        // The field takes focus before its text is set, as when a user taps into it before typing.
        field.requestFocus();
        field.setText(value);
    }

    /** Opens the change-password dialog, fills it and submits it. */
    private static Dialog changePassword(View account, String old, String password, String confirm) {
        account.findViewById(R.id.layout_update_password).performClick();
        // The dialog is shown during the click itself, so the latest dialog right afterwards is
        // the change-password one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.old_password, old);
        type(dialog, R.id.new_password, password);
        type(dialog, R.id.confirm_password, confirm);
        dialog.findViewById(R.id.button_submit_pwd).performClick();
        return dialog;
    }

    private static ProfileEditDialog openProfile(View account) {
        account.findViewById(R.id.layout_logout).performClick();
        ProfileEditDialog dialog = null;
        // getShownDialogs lists every dialog shown in this test, including dismissed ones. Only a
        // showing ProfileEditDialog counts, and if several qualify, the last one in the list wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProfileEditDialog && shown.isShowing()) {
                dialog = (ProfileEditDialog) shown;
            }
        }
        ProfileEditDialog profile = dialog;
        // Waits until the details container is visible, which is the state the callers' assertions
        // read.
        waitFor(() -> profile.findViewById(R.id.profile_details_container).getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void accountScreenShowsTheUser() {
        String mobile = "9822200001";
        server.addUser(mobile, "Secret@123", "Asha Rao", mobile + "@example.com");
        server.setBalance(mobile, 1250.5);
        OxyHome home = signIn(mobile, "Secret@123");
        View account = openAccount(home).getView();

        // The name appears upper-cased, the e-mail appears as registered, and a balance of 1250.5
        // appears with two decimals as 1250.50.
        assertEquals("ASHA RAO", text(account, R.id.acc_name));
        assertEquals(mobile + "@example.com", text(account, R.id.acc_email_id));
        // The balance is the one the sign-in profile (1019) brought.
        assertEquals("Wallet Balance: " + home.getString(R.string.rupee) + " 1250.50", text(account, R.id.wallet_balance));
    }

    @Test
    public void changePhotoUploadsThePickedPicture() {
        OxyHome home = signInAs("9822200002", "Bala Iyer");
        MyAccountFragment account = openAccount(home);

        account.getView().findViewById(R.id.profile_image).performClick();
        // Tapping the picture first requests permissions. The request recorded by the shadow
        // supplies both the request code and the permission names.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        // One PERMISSION_GRANTED entry per requested permission, so the result array matches the
        // request in length.
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered to the activity by hand, with the request's own code, so the app
        // continues as after the user's approval and opens the picker.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // The picker (the camera) hands back its picture.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // The picker is launched through a chooser, hence ACTION_CHOOSER rather than a camera
        // action.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // A solid 60 by 60 picture in one known colour lets isPicked recognise it even after lossy
        // compression.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        // The reply puts the bitmap under the data extra, where a camera's thumbnail result
        // carries it.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The stand-in holds the picked picture, and the account screen shows it.
        String userId = MainActivity.currentUser.getId();
        // Polls until the server returns a picture whose centre is the picked colour. Until the
        // upload lands, the answer does not decode to that picture, so isPicked returns false.
        waitFor(() -> isPicked(serverPicture(userId)));
        ImageView image = account.getView().findViewById(R.id.profile_image);
        waitFor(() -> shows(image));

        // The server keeps it: with the cached copy gone, the account screen fetches it (1027).
        home.getSharedPreferences("OXY_MONEY", Context.MODE_PRIVATE).edit().remove("pics").commit();
        // Leaving for the recharge tab and coming back makes the account screen load again, this
        // time without a cached picture.
        home.findViewById(R.id.menu_recharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView again = openAccount(home).getView().findViewById(R.id.profile_image);
        // Both the refilled preference cache and the new screen's image view must show the picked
        // colour.
        waitFor(() -> isPicked(AppPreferenceStore.getPics(home)) && shows(again));
    }

    /** Whether the picture is the picked one (solid 0x3366CC, give or take what JPEG makes of it). */
    private static boolean isPicked(Bitmap picture) {
        // A null picture, such as an answer that did not decode, counts as not picked.
        if (picture == null) return false;
        int c = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // Only the centre pixel is checked, and each channel must lie within 7 of 0x33, 0x66 and
        // 0xCC. For example, 0x3865C9 passes (differences 5, 1 and 3), while 0x3B66CC fails on red
        // (difference 8).
        return Math.abs(Color.red(c) - 0x33) < 8 && Math.abs(Color.green(c) - 0x66) < 8 && Math.abs(Color.blue(c) - 0xCC) < 8;
    }

    /** Whether the image view shows the picked picture. */
    private static boolean shows(ImageView image) {
        // Any other drawable type, or no drawable at all, counts as not showing the picture.
        return image.getDrawable() instanceof BitmapDrawable && isPicked(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** The profile picture that the stand-in holds for the user, as getProfilePic answers it. */
    private static Bitmap serverPicture(String userId) {
        // The Base64 answer is trimmed before decoding. A reply that is not an image makes
        // decodeByteArray return null.
        byte[] bytes = Base64.decode(post("/WalletService/rest/WalletUser/getProfilePic", "{\"userId\":\"" + userId + "\"}").trim(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void changePassword() {
        OxyHome home = signInAs("9822200003", "Chitra Nair");
        View account = openAccount(home).getView();

        // The first change succeeds: the success toast appears and the dialog closes.
        Dialog dialog = changePassword(account, "Secret@123", "Better#456", "Better#456");
        waitFor(() -> "Password Successfully Changed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        // The server now holds the new password: the old one is refused (7000).
        changePassword(account, "Secret@123", "Newest#789", "Newest#789");
        // The refusal appears as a dialog message rather than a toast, and latestMessage reads it
        // from the latest showing dialog.
        waitFor(() -> home.getString(2131624024).equals(latestMessage()));
    }

    @Test
    public void changePasswordChecksTheFields() {
        OxyHome home = signInAs("9822200004", "Dev Anand");
        View account = openAccount(home).getView();

        // An old password of only spaces is rejected with an error on that field itself.
        Dialog dialog = changePassword(account, "  ", "Better#456", "Better#456");
        assertNotNull(((EditText) dialog.findViewById(R.id.old_password)).getError());

        dialog = changePassword(account, "Secret@123", "weakpass", "weakpass");
        // A password like weakpass is refused: the new-password field is cleared and the
        // invalid_password text appears as a dialog message.
        assertEquals("", ((EditText) dialog.findViewById(R.id.new_password)).getText().toString());
        assertEquals(home.getString(R.string.invalid_password), latestMessage());

        // A mismatched confirmation puts its error on the new-password field, not on the confirm
        // field.
        dialog = changePassword(account, "Secret@123", "Better#456", "Better#457");
        assertEquals(home.getString(R.string.err_pwd_not_match),
                ((EditText) dialog.findViewById(R.id.new_password)).getError().toString());

        // Reusing the old password as the new one is refused with its own error text.
        dialog = changePassword(account, "Secret@123", "Secret@123", "Secret@123");
        assertEquals(home.getString(R.string.err_pwd_not_match_oldpwd),
                ((EditText) dialog.findViewById(R.id.new_password)).getError().toString());

        shadowOf(Looper.getMainLooper()).idle();
        // None of the four refused forms produced a toast, so none of them reached the success
        // path.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewProfile() {
        String mobile = "9822200005";
        OxyHome home = signInAs(mobile, "Esha Gupta");
        ProfileEditDialog dialog = openProfile(openAccount(home).getView());

        View details = dialog.findViewById(R.id.profile_details_container);
        // Each detail is prefixed with ": ", and a city the user never set appears as "--".
        assertEquals(": Esha Gupta", text(details, R.id.customer_name));
        assertEquals(": " + mobile, text(details, R.id.customer_mobileno));
        assertEquals(": " + mobile + "@example.com", text(details, R.id.customer_emailid));
        assertEquals(": --", text(details, R.id.customer_city));
    }

    @Test
    public void editProfile() {
        OxyHome home = signInAs("9822200006", "Farah Khan");
        View account = openAccount(home).getView();
        ProfileEditDialog dialog = openProfile(account);

        // add_button switches the dialog to its edit container.
        dialog.findViewById(R.id.add_button).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.profile_edit_container).getVisibility());
        type(dialog, R.id.add_name, "F4rah");
        dialog.findViewById(R.id.btn_profile_save).performClick();
        // A digit in the name fails validation, so saving leaves an error on the name field.
        assertNotNull(((EditText) dialog.findViewById(R.id.add_name)).getError());

        // The double space between the words is collapsed to one in the saved name, as both the
        // account screen and currentUser show below.
        type(dialog, R.id.add_name, "Farah  Ali");
        type(dialog, R.id.add_address_one, "12 Hill Road");
        type(dialog, R.id.add_city, "Pune");
        type(dialog, R.id.add_pin_code, "411001");
        dialog.findViewById(R.id.btn_profile_save).performClick();
        waitFor(() -> "Your Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("FARAH ALI", text(account, R.id.acc_name));
        assertEquals("Farah Ali", MainActivity.currentUser.getName());

        // Opening the profile again shows the saved address and city, so the new values outlive
        // the closed dialog.
        View details = openProfile(account).findViewById(R.id.profile_details_container);
        assertEquals(": 12 Hill Road", text(details, R.id.customer_address1));
        assertEquals(": Pune", text(details, R.id.customer_city));
    }

    @Test
    public void logOut() {
        OxyHome home = signInAs("9822200007", "Gita Sen");
        View account = openAccount(home).getView();

        // The view with id button_refreshwallet is the one that signs out here: it starts SignInUp
        // and clears the stored user info.
        account.findViewById(R.id.button_refreshwallet).performClick();
        Intent next = nextStarted(home);
        assertEquals(SignInUp.class.getName(), next.getComponent().getClassName());
        assertNull(AppPreferenceStore.getUserInfo(home));
    }

    @Test
    public void profilePage() {
        OxyHome home = signInAs("9822200008", "Hari Das");

        // The toolbar's account item shows ProfileFragment under the tag notification, hides the
        // bottom navigation and hides the search action.
        shadowOf(home).clickMenuItem(R.id.action_account);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("notification") instanceof ProfileFragment);
        assertEquals(View.GONE, home.findViewById(R.id.navigation).getVisibility());
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_search).isVisible());

        // Back leaves the profile page, and the home fragment is present again.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("home"));
    }
}
