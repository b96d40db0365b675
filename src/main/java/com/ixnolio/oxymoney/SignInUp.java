/*
 * Hosts the sign-in and sign-up fragments in one container and switches between them when a
 * fragment reports back through onResult. The login fragment is shown on create, and onResult
 * later swaps in the sign-up fragment, rebuilds the login fragment, or moves on to the home
 * screen. loginBundle carries extras from such a result into the next login fragment built.
 * Phone-state and SMS permissions are asked for at start, their results are forwarded to
 * PermissionUtil, and onToggled with false asks the user to grant permission or leave.
 */
package com.ixnolio.oxymoney;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import unnamed.LoginFragment;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.LoadingListener;
import unnamed.MainActivity;
import unnamed.PermissionUtil;
import unnamed.ResultCallback;
import unnamed.SignupFragment;

public class SignInUp extends MainActivity implements ResultCallback,LoadingListener {

    /**
     * Null until onResult gets flag 0 with a Bundle, so the first login fragment is built with
     * null.
     */
    private Bundle loginBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        setContentView(R.layout.activity_signup);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // change the status bar color
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }

        // The login fragment goes in before the permission request, so the container is already
        // filled.
        showFragment(0);
        PermissionUtil.requestPermissions(this, findViewById(R.id.fragmentcontaier), R.string.permission_message, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS}, true);
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * 0 shows login and 1 shows sign-up; any other value commits a transaction that holds only the
     * transition. The tags "login" and "Sign" can be used to look the fragments up later.
     */
    private void showFragment(int fragmentType) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (fragmentType) {
            case 0:
                //Login
                mFragmentTransaction.replace(R.id.fragmentcontaier, LoginFragment.newInstance(loginBundle), "login");
                break;
            case 1:
                //Sign up
                mFragmentTransaction.replace(R.id.fragmentcontaier, new SignupFragment(), "Sign");
                break;
            default:
                break;
        }

        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mFragmentTransaction.commit();
    }


    @Override
    public Object onResult(int flag, Object extras) {

        if (flag == 0) {
            // Extras that are not a Bundle leave the earlier loginBundle in place for the new
            // login fragment.
            if (extras != null && extras instanceof Bundle) {
                loginBundle = (Bundle) extras;
            }
            showFragment(0);
        } else if (flag == 1) {
            showFragment(1);
        } else if (flag == 2) {
            AppUtils.startActivityWithTransition(this, OxyHome.class, true, 1);

        }

        return null;
    }

    @Override
    public void onToggled(boolean isOn) {
        if (!isOn) {
            try {
                AppUtils.showConfirmDialog(this, 0, "Permission", getString(R.string.grant_permission_text), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app-details settings page for this package so the user can
                        // grant the permission there. NO_HISTORY and EXCLUDE_FROM_RECENTS keep
                        // that page out of the back stack and the recents list, and this activity
                        // stays open underneath.
                        Intent appsettings = new Intent();
                        appsettings.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        appsettings.addCategory(Intent.CATEGORY_DEFAULT);
                        appsettings.setData(Uri.parse("package:" + getPackageName()));
                        appsettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appsettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        appsettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(appsettings);
                    }
                });
            } catch (Exception ex) {
                // If the dialog cannot be shown, the activity closes, because it cannot go on
                // without the permission.
                ErrorLogger.log(ex);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtil sees the result first, then the base class gets it.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
