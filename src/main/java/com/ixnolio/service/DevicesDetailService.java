/*
 * Started service that builds the device-info JSON and sends it as request 1055 through WalletApi,
 * passing itself as the host that receives the reply. handleEvent then records the result and the
 * current version code and stops the service. If building or sending throws, onStartCommand marks
 * the attempt as "fail" and stops at once. START_NOT_STICKY keeps the system from restarting the
 * service on its own after it is killed.
 */
package com.ixnolio.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import org.json.JSONObject;

import unnamed.ActivityHost;
import unnamed.AppPreferenceStore;
import unnamed.DeviceDetails;
import unnamed.DeviceInfoUtil;
import unnamed.ErrorLogger;
import unnamed.WalletApi;

/**
 * Registers this device with the server (request 1055) and records the outcome as detail_send
 * ("success" or "fail") and the app version sent as appver, so that SplashActivity sends again
 * only after a failure or an update.
 */
public class DevicesDetailService extends Service implements ActivityHost {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            WalletApi.getInstallationDetails(this, 1055, new JSONObject(DeviceInfoUtil.getDeviceInfoJson(this)), this);
        } catch (Exception e) {
            ErrorLogger.log(e);
            AppPreferenceStore.saveDetailSend(this, "fail");
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void handleEvent(Object data, int requestCode, long timestamp) {
        if (requestCode == 1055) {
            // Any reply that is not a DeviceDetails, including null, is stored as "fail".
            AppPreferenceStore.saveDetailSend(this, data instanceof DeviceDetails ? "success" : "fail");
            try {
                // The version code is saved on failure as well as on success, so appver always
                // holds the version of the last attempt.
                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                AppPreferenceStore.saveAppVersion(this, String.valueOf(versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.log(e);
            }
            // Only the 1055 reply stops the service, and replies with other codes leave it
            // running.
            stopSelf();
        }
    }

    @Override
    public Activity getHostActivity() {
        // A service has no activity to offer, so callers of this host get null.
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and never bound.
        return null;
    }
}
