/*
 * Hosts the fragments, keeps the signed-in user and security token in static fields that other
 * classes read, and owns one shared progress dialog. onStart reloads user and token from
 * AppPreferenceStore and, when both are present, asks for phone-state and SMS permissions;
 * onToggled reacts when the permission is refused. The showProgress and showProgressPlain variants
 * create the dialog only while the field is null, and hideProgress clears it. A new title or
 * message therefore shows only after a hide. onBackPressed needs two presses within 2 seconds to
 * leave the home screen.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity implements ActivityHost,
        LoadingListener,TransitionCallback {

    /**
     * Static so fragments can read it as MainActivity.currentUser. onCreate and onStart replace it
     * with the stored profile.
     */
    public static WalletProfile currentUser=new WalletProfile();
    /**
     * Replaced in onStart with the stored security data. Its token decides whether permissions are
     * requested.
     */
    public static TokenResponse currentProfile=new TokenResponse();
    static {
        // setCompatVectorFromResourcesEnabled(true) runs once when the class loads, and again in each onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Static, so the last press time outlives this activity instance. It starts at 0, so the first
     * press on the home screen always shows the toast.
     */
    private static long lastBackPressTime;
    public View coordinatorLayout;
    /**
     * Null whenever no dialog exists. hideProgress resets it, so the next show call builds a new
     * dialog.
     */
    private ProgressDialog progressDialog=null;

     @Override
    protected void onStart() {
        super.onStart();
         coordinatorLayout=findViewById(R.id.coordinatorLayout);
         currentUser=AppPreferenceStore.getUserInfo(MainActivity.this);
         currentProfile=AppPreferenceStore.getSecurityData(MainActivity.this);
         // Permissions are requested only when both stored objects are non-null, the token is
         // non-empty and the user has an id. Otherwise a layout without coordinatorLayout throws,
         // and one with it simply continues.
         if(currentProfile != null && !TextUtils.isEmpty(currentProfile.getToken()) && currentUser != null && currentUser.getId() != null )
             PermissionUtil.requestPermissions(this,findViewById(R.id.root_form), R.string.permission_phone,new String[]{ Manifest.permission.READ_PHONE_STATE,
                             Manifest.permission.READ_SMS},true);
         else  if(coordinatorLayout==null)
            throw new ClassCastException(this.getClass().getSimpleName() + "must define coordinatorlayout in BaseActivity");
    }

    private Runnable slowLoadingRunnable = new Runnable() {
        // Reads progressDialog when it runs, so it acts on whichever dialog is current then and
        // needs one to exist.
        public void run() {
            progressDialog.setMessage("Still loading please wait...");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         currentUser=AppPreferenceStore.getUserInfo(MainActivity.this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void handleEvent(Object data, int event, long timestamp) {
    }


    @Override
    public void onBackPressed() {

        // Double-back-to-exit applies only when the "home" fragment is present and the back stack is empty. Every
        // press there records its time. For example, presses at 0 and 1500 ms exit, while presses
        // at 0 and 2500 ms show the toast again.
        if(getSupportFragmentManager().findFragmentByTag("home")!=null && getSupportFragmentManager().getBackStackEntryCount()==0) {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = System.currentTimeMillis();
        }
        else
           super.onBackPressed();
    }
    @Override
    public Activity getHostActivity() {
        return MainActivity.this;
    }

    public void showErrorDialog() {
        // The title is empty and the button listener does nothing, so a click only closes the
        // dialog.
        AppUtils.showConfirmDialog(MainActivity.this, 0, "", getString(R.string.error_generic), true, null,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    public void showProgress(View parent,String title, String message, boolean cancelable) {

        // An existing dialog keeps its first title, message, cancelable flag and view. The
        // arguments take effect only when a new dialog is created.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(MainActivity.this, title, message, true);
            progressDialog.setCancelable(cancelable);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
            // Keep-screen-on is the only difference from showProgressPlain. Whichever method
            // creates the shared dialog decides whether the screen stays on.
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if(parent!= null)
                progressDialog.setView(parent);
        }
        // ProgressDialog.show already displays a new dialog, so this re-shows only an existing
        // one. That covers a dialog the user closed, for example by cancelling it, that
        // hideProgress has not cleared.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void showProgressPlain(View parent, String title, String message, boolean cancelable) {

        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(MainActivity.this, title, message, true);
            progressDialog.setCancelable(cancelable);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
            if(parent!= null)
                progressDialog.setView(parent);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void showProgress(String title, String message, boolean cancelable) {
       showProgress(null,title,message,cancelable);
    }

    public void hideProgress() {

        if(progressDialog!=null)
            progressDialog.dismiss();
        // Cleared even when already null, so any later show call starts from a new dialog.
        progressDialog=null;
    }

    public void showLoading() {

         // No title, and the dialog cannot be cancelled by the user.
         showProgress("", "Loading please wait...", false);

     }

    public void showProgressPlain(String title, String message, boolean cancelable) {
        showProgressPlain(null,title,message,cancelable);
    }

    public static void showDismissableDialog(final Context context){
        // Static and separate from progressDialog. Each call builds its own dialog, which the
        // cancel button or a touch outside closes.
        final Dialog dialog= OtpVerifier.createDialog(context,R.layout.progress_layout,true,0,true);
        Button button=(Button)dialog.findViewById(R.id.btn_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!= null && dialog.isShowing()){
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    public void onToggled(boolean status) {
        // Only a refusal (status false) acts. A grant does nothing here.
        if(!status) {
            try {

                // One button finishes the activity. The other opens this app's details page in
                // system settings, where the permission can be granted.
                AppUtils.showConfirmDialog(MainActivity.this, 0, "Permission", getString(R.string.grant_permission_text), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + (getPackageName())));
                        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen
                        // out of this task's history and out of the recent list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);

                    }
                });
            }
            catch (Exception e){
                cbh.a(e);
                // If the dialog cannot be shown, the activity finishes anyway.
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        // PermissionUtil gets the result first, then the normal handling in super runs.
        PermissionUtil.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
