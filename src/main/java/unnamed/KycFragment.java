/*
 * Runs an identity-check page in a WebView: it POSTs the "authxml" argument to the "redirecturl"
 * argument and reports the outcome to the listener with result code 32. The page returns its
 * verdict through the OxymoneyKyc bridge; setKycResults parses it and shows a snackbar whose Ok
 * action delivers the result bundle. While the fragment is resumed, an SMS receiver is enabled and
 * a local broadcast receiver accepts OTP intents; each OTP is shown in a snackbar and then typed
 * into the page after a delay. Certificate errors, the remove-account menu action and bridge parse
 * errors all end in finishWithFailure, which destroys the WebView and reports "fail".
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolio.receiver.SmsReceiver;

public class KycFragment extends FormFragment {

    /**
     * Shown when a page starts loading and hidden when it finishes; the chrome client updates its
     * progress in between.
     */
    private ProgressBar progressBar;

    private WebView webView;

    /**
     * Holds the latest OTP snackbar so the delayed task in otpReceiver can dismiss it; each new
     * OTP replaces the reference.
     */
    private Snackbar snackbar ;

    public KycFragment() {
    }

    /**
     * The bundle is expected to carry "redirecturl" and "authxml"; without "redirecturl",
     * onCreateView loads nothing and shows an error toast.
     */
    public static KycFragment newInstance(Bundle data) {
        KycFragment fragment = new KycFragment();
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kyc, container, false);
        webView = rootView.findViewById(R.id.web_view);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // JavaScript must be on both for the page itself and for the bridge object, which page
        // script reaches under the name OxymoneyKyc.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface( new KycJsInterface(), "OxymoneyKyc");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // With no cache and cleared history, each visit fetches the pages from the network instead
        // of reusing stored responses.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.clearHistory();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is enabled only when the app is built with the debuggable
            // flag.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress * 100);
            }
        });

        webView.clearCache(true);
        webView.clearHistory();

        // "authxml" must be present whenever "redirecturl" is, because its bytes are read directly
        // and sent as the POST body using the platform default charset.
        if(getArguments() != null && getArguments().getString("redirecturl") != null ) {
            webView.postUrl(getArguments().getString("redirecturl"), getArguments().getString("authxml").getBytes());
        }else{
            Toast.makeText(getContext(), getString( R.string.Unexpected_error), Toast.LENGTH_LONG).show();
        }


        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,String failingUrl){
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
            {
                try {
                    AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                    // The load is cancelled before the dialog is built, so the page never
                    // continues past a certificate error. The dialog is not cancelable, so its
                    // single button, which ends the flow through finishWithFailure, is the only way out.
                    handler.cancel();
                    b.setMessage(getString( R.string.SSL_Cert_generate_from_untrusted_CA ));
                    b.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finishWithFailure();
                        }
                    });
                    final AlertDialog alertDialog = b.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }catch (Exception e){
                    ErrorLogger.log(e);
                    handler.cancel();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("onPageStarted", "onPageStarted: " + url);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Returning the default result lets every navigation load inside this same WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        return rootView;
    }


    /**
     * Registered in onResume and unregistered in onPause for the action "com.oxy.sms.receiver". It
     * quietly ignores intents that have no extras or no "otp" string.
     */
    public  BroadcastReceiver otpReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The WebView is null until onCreateView has run.
                if(webView == null)
                    return;

                if(intent == null || intent.getExtras() == null)
                    return;

                final String otp =intent.getStringExtra("otp");
                if(otp == null)
                    return ;

               showOtpSnackbar(otp);

                try {
                    // Handler() binds to the looper of the thread delivering the broadcast.
                    // Timeline: the snackbar appears at once, the script runs 2000 ms later, and
                    // the snackbar is dismissed another 4000 ms after that, about 6 s after the
                    // broadcast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Scrolls to the very bottom of the page before the OTP fields are
                            // filled.
                            webView.pageDown(true);
                            String otpScript = buildOtpScript(otp);
                            evaluateScript(webView, otpScript);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Dismisses only if the snackbar still exists and is
                                            // visible, since it may already have been closed.
                                            if(snackbar != null && snackbar.isShown()){
                                                snackbar.dismiss();
                                            }
                                        }
                                    });
                                }
                            } ,4000);
                        }
                    } ,2000);
                }catch (Exception e){
                    ErrorLogger.log(e);
                }

            }catch (Exception e){
                ErrorLogger.log(e);
            }
        }
    };



    public class KycJsInterface {

        KycJsInterface(){

        }

        @JavascriptInterface
        public void setKycResults(String kycResult) {
            try {
                // The result is split on a literal pipe, and the third field is the status. For
                // example "a|b|Success" gives "success", while "a|b|Declined" gives "fail" with a
                // message that starts with "Declined". A null string, or one with fewer than three
                // fields, throws and is handled by the catch below.
                String kycResponse[] = kycResult.split("\\|");
                String kycStatus= kycResponse[2];
                final Bundle bundle = new Bundle();



                String message;

                // The comparison ignores case, so "SUCCESS" also counts as success.
                if (kycResponse[2].equalsIgnoreCase("Success")) {
                    bundle.putString("kycResult", "success");
                    message = "Your KYC status is updated." ;
                } else  {
                    bundle.putString("kycResult", "fail");
                    message = kycStatus + "\nYour KYC status is not update. Please try again after sometime.";
                }

                // The result stays on screen until Ok is
                // tapped. The result bundle reaches the listener only on that tap.
                final Snackbar resultSnackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
                resultSnackbar.setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onResult(32, bundle);
                        resultSnackbar.dismiss();
                    }
                });
                resultSnackbar.show();
            } catch (Exception e){
                ErrorLogger.log(e);
                // This runs on the page's bridge thread; the WebView and the listener belong to the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithFailure();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        // SMS capture and OTP handling are active only between onResume and onPause; each
        // registration here is matched by one unregistration in onPause.
        SmsReceiver.enable(getContext());
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(otpReceiver, new IntentFilter("com.oxy.sms.receiver"));
        super.onResume();
    }

    @Override
    public void onPause() {
        SmsReceiver.disable(getContext());
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(otpReceiver);
        super.onPause();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the content item and shows the remove-account item for this screen.
        menu.removeItem(R.id.menu_content);
        menu.findItem(R.id.menu_remove_self_account).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_remove_self_account:
                // The first listener only closes the dialog. The second also leaves the flow
                // through finishWithFailure.
                AppUtils.showConfirmDialog(getContext(), 0, getString( R.string.Remove_Account), getString ( R.string.Do_you_want_to_remove_account ), true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                dialog.dismiss();
                                finishWithFailure();
                            }
                        }
                );
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the remove-account selection as handled.
        return true;
    }

    /**
     * Uses result code 32, the same code as the success path, so the listener tells the two
     * outcomes apart by the "kycResult" value. Any exception is only logged, and the listener is
     * then not called.
     */
    private void finishWithFailure(){
        try {

            if(webView != null){
                webView.removeAllViews();
                webView.destroy();
            }
            Bundle bundle = new Bundle();
            bundle.putString("kycResult", "fail");
            listener.onResult(32, bundle);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }



    /**
     * On KitKat and later, evaluateJavascript runs the script and its returned value is ignored.
     * Older versions load the script as a URL, which is why buildOtpScript prefixes it with
     * "javascript:".
     */
    private void evaluateScript(WebView webView, String otpScript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.evaluateJavascript(otpScript, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    onResult((String) o);
                }

                public void onResult(String string) {
                }

            });
        } else {
            webView.loadUrl(otpScript);
        }
    }

    /**
     * The script first sets the element with id "otp", but only when the page has an element with
     * class "inputBoxLarge". It then scans the inputs from last to first. A password input with an
     * id gets its value set; otherwise the first text, password or tel input found gets its value
     * attribute set and is focused. Only one input is filled in the loop. An OTP such as 12'3
     * becomes 12\'3, so the literal stays '12\'3'.
     */
    private String buildOtpScript( String otp){
        // keep the OTP inside the single-quoted JS string literals
        otp = otp.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        return  "javascript:" +
                "var x = document.getElementsByTagName(\"input\"); " +
                "var cls = document.getElementsByClassName(\"inputBoxLarge\"); " +
                "if(cls.length>0) { " +
                    "var id = document.getElementById(\"otp\"); " +
                    "if(id!=null ){ " +
                        "document.getElementById(\"otp\").value = '"+ otp+"' ;  " +
                    "} " +
                "} " +
                "for(j=x.length-1; j>=0;j--){ " +
                    "if(x[j].type ==\"password\" && x[j].hasAttribute(\"id\") ){ " +
                        "document.getElementById(x[j].id).value = '"+ otp+"' ; " +
                        "break; " +
                    "}else if(x[j].type ==\"text\" ||x[j].type ==\"password\"||x[j].type ==\"tel\" ){ " +
                        "x[j].setAttribute(\"value\", '"+otp+"' );" +
                        "x[j].focus(); " +
                        "break; " +
                    "} " +
                "}" ;
    }

    /**
     * The OTP is wrapped in black font inside the otp_message format, which must contain one %s.
     * The whole message is then wrapped in white and rendered through Html.fromHtml on a
     * background of oxyUiWhiteBackground.
     */
    public void showOtpSnackbar(String otp){

        String otpStrOne = "<font color='#000000'> "+otp+"</font>";
        String otpStrTwo = String.format(getResources().getString(R.string.otp_message),otpStrOne);
        String finalOtpStr = String.format("<font color='#ffffff'> %s  </font>", otpStrTwo);

        // The snackbar is stored in the field so that otpReceiver's delayed task can dismiss it
        // later.
        snackbar = Snackbar
                .make(coordinatorLayout, Html.fromHtml(finalOtpStr), Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oxyUiWhiteBackground));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);

        snackbar.show();
    }

}
