/*
 * Checks and requests a set of runtime permissions for a support Fragment or an Activity,
 * optionally showing a rationale Snackbar first. The host waiting for an answer is kept in one
 * static field, so a newer request replaces an older one that has not been answered. The host's
 * own onRequestPermissionsResult must forward to the method here, which clears the waiting host
 * and calls its onToggled once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Asks for runtime permissions for an Activity or a support Fragment that is a LoadingListener,
 * and hands the answer to that host's onToggled.
 */
public class PermissionUtil {
    /**
     * The request and the answer filter use the same code, so answers to the host's other
     * permission requests are ignored here.
     */
    private static final int REQUEST_CODE = 101;
    private static Object pendingHost;

    /**
     * Returns true when every permission is already granted. Otherwise the permissions are
     * requested and false is returned; the answer comes back through onRequestPermissionsResult.
     * When the rationale is due and anchor is not null, it is shown first on anchor, mandatory
     * keeping it up until it is acknowledged.
     */
    public static boolean requestPermissions(final Object host, View anchor, int rationaleResId,
                                             final String[] permissions, boolean mandatory) {
        // A host that is neither a Fragment nor a Context throws ClassCastException on this line.
        Context context = (host instanceof Fragment) ? ((Fragment) host).getContext() : (Context) host;
        boolean allGranted = true;
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // The rationale is shown if any denied permission calls for it. Permissions that
                // are already granted are not checked for a rationale.
                showRationale |= (host instanceof Fragment)
                        ? ((Fragment) host).shouldShowRequestPermissionRationale(permission)
                        : ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, permission);
            }
        }
        if (allGranted) {
            return true;
        }
        // Set before any prompt. If the Snackbar is never acknowledged, no request is made and the
        // host stays waiting until another request replaces it.
        pendingHost = host;
        if (showRationale && anchor != null) {
            Snackbar.make(anchor, rationaleResId, mandatory ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ask(host, permissions);
                        }
                    }).show();
        } else {
            ask(host, permissions);
        }
        return false;
    }

    private static void ask(Object host, String[] permissions) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions((Activity) host, permissions, REQUEST_CODE);
        }
    }

    /**
     * Passes the answer to the waiting host once; a repeated call for the same answer finds no
     * host waiting and does nothing.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || !(pendingHost instanceof LoadingListener)) {
            return;
        }
        LoadingListener host = (LoadingListener) pendingHost;
        pendingHost = null;
        // An empty result array counts as not granted, as happens when the permission request is
        // interrupted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        host.onToggled(allGranted);
    }
}
