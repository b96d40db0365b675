/*
 * Splash screen that decides where the app goes first. After a short delay it asks the server,
 * through WalletApi, for the public IP URL and for the app's version status, and the replies come
 * back to handleEvent keyed by request code. A version reply is saved as the update type, and
 * routeByUpdateStatus then shows the update dialog or calls navigateNext. navigateNext opens
 * sign-in, opens the home screen, or shows a logout snackbar, depending on the stored user and
 * token. The static publicIpUrl is shared with OxyApplication.rewriteUrl.
 */
package com.ixnolio.oxymoney;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ixnolio.service.DevicesDetailService;

import org.json.JSONObject;

import unnamed.ActivityHost;
import unnamed.AppPreferenceStore;
import unnamed.AppUtils;
import unnamed.MainActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtil;
import unnamed.ResponseStatus;
import unnamed.TokenResponse;
import unnamed.VersionResponse;
import unnamed.WalletApi;
import unnamed.WalletProfile;

public class SplashActivity extends MainActivity implements  ActivityHost {
    /**
     * Set true once a version reply has been parsed and saved.
     */
    public static boolean configFetched = false;
    /**
     * Empty until a 1056 reply carries a value. It is requested only while empty, and rewriteUrl
     * ignores it while empty.
     */
    public static String publicIpUrl = "";
   
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // checkAppVersion runs 500 ms later on the main thread, after the splash layout has been
        // set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAppVersion();
            }
        }, 500);
    }




    /**
     * Without a network the version check is skipped and routing uses whatever is already stored.
     * Any exception while building the requests is logged and also falls through to navigateNext.
     */
    private void checkAppVersion() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            try {
                // The field is static, so within one process the IP lookup is sent only until a
                // reply fills it.
                if (publicIpUrl == null || publicIpUrl.isEmpty()) {
                    WalletApi.getPublicIp(this, 1056, new JSONObject());
                }
                PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                final int versionCode = info.versionCode;
                JSONObject obj = new JSONObject();
                obj.put("versionId", versionCode);


                obj.put("aggreatorId", "AGGREGATOR_ID");


                // The reply comes back to handleEvent with request code 1046, and that is what
                // moves the splash on.
                WalletApi.getVersionControl(this, 1046, new JSONObject(obj.toString()));

                // The preference reads run off the main thread. The device-details service starts
                // when no send status is stored, the last send was "fail", or the stored version
                // is older; for example, a stored "12" with a current version code of 13 starts
                // it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String detailSendStatus = AppPreferenceStore.getDetailSend(getApplicationContext());
                        String version = AppPreferenceStore.getAppVersion(getApplicationContext());
                        // A missing stored version counts as 0, so on a first run any positive
                        // version code is newer.
                        if (version == null) {
                            version = String.valueOf(0);
                        }
                        if (detailSendStatus == null || detailSendStatus.equalsIgnoreCase("fail") ||
                                Integer.valueOf(version).intValue() < versionCode) {
                            //Register devices
                            Intent intent = new Intent(getApplicationContext(), DevicesDetailService.class);
                            intent.putExtra("action", Intent.ACTION_USER_PRESENT);
                            startService(intent);

                        }
                    }
                }).start();

            } catch (Exception ex) {
                ErrorLogger.log(ex);
                navigateNext();
            }

        } else {
            navigateNext();
        }

    }

    /**
     * The first listener lets a "recommended" update be put off and closes the app for any other
     * type; the second opens the store and closes the splash.
     */
    private void showUpdateDialog() {
        AppUtils.showConfirmDialog(this, 0, getString(R.string.app_name), getString(R.string.update_help_message), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
                // A recommended update can be put off: the app goes on.
                if ("recommended".equalsIgnoreCase(AppPreferenceStore.getUpdateType(getApplicationContext()))) {
                    navigateNext();
                } else {
                    finish();
                }

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
                AppUtils.hideKeyboard(SplashActivity.this);
                AppUtils.openPlayStore(SplashActivity.this);
                finish();


            }
        });
    }



    /**
     * Routing needs no network: it uses only the stored user and token.
     */
    private void navigateNext() {
        WalletProfile user = AppPreferenceStore.getUserInfo(getApplicationContext());
        TokenResponse token = AppPreferenceStore.getSecurityData(this);
        // Without a stored user or wallet id the user goes to sign-in.
        if (user == null || user.getWalletid() == null) {
            AppUtils.startActivityWithTransition(SplashActivity.this, SignInUp.class, true, 1);
        } else {
            // A signed-in user with a missing token or key gets the logout snackbar and stays on
            // the splash.
            if (token == null || TextUtils.isEmpty(token.getToken()) || TextUtils.isEmpty(token.getTokenSecurityKey())) {
                AppUtils.showLogoutSnackbar(token, this, findViewById(R.id.parentlayout));
            } else {
                AppUtils.startActivityWithTransition(this, OxyHome.class, true, 1);

            }
        }
    }


    @Override
    public void handleEvent(Object response, int requestCode, long timestamp) {

        // Replies are told apart by request code and response type: 1046 is the version check and
        // 1056 the public IP.
        if (response != null && requestCode == 1046 && response instanceof VersionResponse) {
            try {
                VersionResponse versionResponse = (VersionResponse) response;

                // Status "300" and any other status are handled alike. The version status is
                // saved, and a null one is stored as "fail", which is not an update type, so
                // routing then goes to navigateNext.
                if (versionResponse.getStatusCode().equalsIgnoreCase("300")) {

                    String updatetype = versionResponse.getVersionStatus();
                    if (updatetype == null) {
                        updatetype = "fail";
                    }
                    AppPreferenceStore.saveUpdateType(getApplicationContext(), updatetype);


                } else {
                    String updatetype = versionResponse.getVersionStatus();
                    if (updatetype == null) {
                        updatetype = "fail";
                    }

                    AppPreferenceStore.saveUpdateType(getApplicationContext(), updatetype);
                }
                configFetched = true;
                routeByUpdateStatus();


            } catch (Exception ex) {
                // If parsing fails, routing still happens, using whatever update type was stored
                // before.
                routeByUpdateStatus();
                ErrorLogger.log(ex);
            }

        } else if (response != null && requestCode == 1056 && response instanceof ResponseStatus) {

            String resp = ((ResponseStatus) response).getResValue();
            // A null or empty reply leaves publicIpUrl empty, so the next checkAppVersion asks
            // again.
            if (resp != null && !resp.isEmpty()) {
                publicIpUrl = resp;
            }
        } else if (requestCode == 1046) {
            // A 1046 event with no usable VersionResponse still routes, so the splash does not
            // wait forever.
            routeByUpdateStatus();
        }
    }

    /**
     * "forcefully", "recommended" and "playstore" (in any case) all show the update dialog; a null
     * or other value goes straight to navigateNext. The type read is returned, and the callers
     * here ignore it.
     */
    private String routeByUpdateStatus() {
        String updatetype = AppPreferenceStore.getUpdateType(getApplicationContext());

        if (updatetype != null) {
            if (updatetype.equalsIgnoreCase("forcefully")) {
                showUpdateDialog();
            } else if (updatetype.equalsIgnoreCase("recommended")) {
                showUpdateDialog();
            } else if (updatetype.equalsIgnoreCase("playstore")) {
                showUpdateDialog();
            } else {
                navigateNext();
            }
        } else {
            navigateNext();
        }
        return updatetype;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
