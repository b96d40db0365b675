/*
 * Runs a payment page in a WebView and hands the outcome back to the calling activity as an
 * activity result. onCreate posts the user's details and the amount to the wallet or travel
 * payment page, chosen by the txnFor extra. The page reports back through JsBridge, exposed to
 * JavaScript as Oxymoney; its methods post to the main-thread handler and then set RESULT_OK or
 * RESULT_CANCELED and finish. While the screen is resumed, an OTP broadcast locally as
 * com.oxy.sms.receiver is shown in a snackbar and typed into the page by injected script. Closing
 * by the menu, by back or on destroy goes through cancelAndClose.
 */
package com.ixnolio.oxymoney;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.MainActivity;

public class WebViewOxy extends MainActivity {
    WebView webView;
    /**
     * The OTP snackbar shown last; the OTP receiver dismisses it later.
     */
    private Snackbar snackbar;
    /**
     * Created on the main thread in onCreate. JsBridge methods are called on a WebView background
     * thread and use this handler to run their work on the main thread.
     */
    private Handler handler = null;
    private String amount = null;
    /**
     * True only during the 2 s after a first back press with no page history left.
     */
    private Boolean exitPending = false;
    private ProgressBar progressBar = null;


    /**
     * Picks the payment page: "wallet" (the default) or "traveller"; any other value posts
     * nothing.
     */
    private String txnFor = "wallet";
    private String placeholder = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_main);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_main);
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(WebViewOxy.this,R.drawable.ic_action_more_vert));
        mToolbar.setNavigationIcon(ContextCompat.getDrawable(WebViewOxy.this,R.drawable.action_back));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            amount = mIntent.getStringExtra("amount");
            txnFor = mIntent.getStringExtra("txnFor");
            if (txnFor == null) {
                txnFor = "wallet";
            }
        }

        handler = new Handler();


        // The page needs JavaScript both to run and to reach JsBridge under the name Oxymoney.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "Oxymoney");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // No cache and a cleared history, so each payment starts from a fresh page and back cannot
        // return to an earlier session's pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.clearHistory();
        // Remote debugging of the page is switched on only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is scaled by 100, so 50 becomes 5000.
                progressBar.setProgress(newProgress * 100);
            }
        });

        webView.clearCache(true);
        webView.clearHistory();

        // The device id in the request body needs READ_PHONE_STATE. Without it the screen shows a
        // toast and closes before any page is loaded.
        if (ContextCompat.checkSelfPermission(WebViewOxy.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            // Nothing is posted when the user has no id, and the WebView stays empty.
            if (currentUser.getId() != null) {
                // Form-encoded POST body in which only the email is URI-encoded; for example, an
                // amount of 100 starts it with "txnAmount=100&walletId=…".
                String param = "txnAmount=" + amount + "&walletId=" + currentUser.getWalletid() + "&userId=" + currentUser.getId() + "&mobileNumber=" + currentUser.getMobileno() + "&emailId=" + Uri.encode(currentUser.getEmailid()) + "&appName=" + getString(R.string.app_name) + "&aggreatorid=AGGREGATOR_ID&imeiIP=" + telephonyManager.getDeviceId();
                if (txnFor != null && txnFor.equalsIgnoreCase("wallet")) {
                    param += "&txnReason=addMoney";

                    // The URL goes through rewriteUrl so that oxy.server can point it at a local
                    // server; postUrl sends the bytes as the POST body.
                    webView.postUrl(OxyApplication.rewriteUrl("https://b2b.payments.example/PaymentService/jsp/pgRequest.jsp?"), param.getBytes());
                } else if (txnFor != null && txnFor.equalsIgnoreCase("traveller")) {
                    // A missing travel extra shows up in the body as the text "null".
                    param += "&txnReason=travelBooking&TravelId=" + mIntent.getStringExtra("TravelId")
                            + "&IswalletUsed=" + mIntent.getStringExtra("IswalletUsed") + "&pgAmount=" + mIntent.getStringExtra("pgAmount");

                    webView.postUrl(OxyApplication.rewriteUrl("https://b2b.payments.example/PaymentService/jsp/travelPGRequest.jsp?"), param.getBytes());
                }
            }
        } else {
            Toast.makeText(this, "Please enable permissions of QuickWallet app.", Toast.LENGTH_LONG).show();

            finish();

        }

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    final SslErrorHandler errorHandler = handler;
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewOxy.this);
                    builder.setMessage(getString(R.string.ssl_error));
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            errorHandler.cancel();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                    // without the dialog the untrusted connection is refused all the same
                    handler.cancel();

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar shows while a page is loading and hides once the page has
                // finished.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default lets the WebView itself follow every link the page opens.
                return super.shouldOverrideUrlLoading(view, url);

            }
        });


    }

    /**
     * Used by failure(code, response): the caller gets RESULT_CANCELED with result "failure".
     */
    private void finishWithFailure() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("result", "failure");
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Unregistering first keeps repeated resumes from registering the same receiver twice;
        // LocalBroadcastManager ignores the unregister when the receiver is not registered.
        SmsReceiver.enable(this);


        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("com.oxy.sms.receiver"));
        super.onResume();
    }


    /**
     * Delivered on the main thread. The OTP shows in a snackbar at once, is typed into the page 3
     * s later, and the snackbar is dismissed 4 s after that, 7 s after arrival.
     */
    public BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (webView == null || intent == null || intent.getExtras() == null) {
                    return;
                }
                final String otp = intent.getStringExtra("otp");

                if (otp == null) {
                    return;
                }
                showOtpSnackbar(otp);
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loadScript(webView, buildOtpScript(otp));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (snackbar != null && snackbar.isShown()) {
                                                snackbar.dismiss();
                                            }

                                        }
                                    });
                                }
                            }, 4000);
                        }
                    }, 3000);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }


        }
    };


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The settings item is dropped from this screen's menu and the close item is made visible.
        menu.removeItem(R.id.action_settings);
        MenuItem mItem = menu.findItem(R.id.action_close);
        mItem.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back key, so it also walks back through the page's
        // history first.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_close) {
            // The first listener only closes the dialog; the second leaves the payment through
            // cancelAndClose.
            AppUtils.showConfirmDialog(this, 0, getString(R.string.action_close), getString(R.string.action_close_message), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    dialog.dismiss();
                    cancelAndClose();


                }
            });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back first walks the page's history. With none left, a first press shows the toast, and
        // a second press within 2 s closes the screen with a cancel result.
        try {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (exitPending) {
                cancelAndClose();
            } else {
                Toast.makeText(getApplicationContext(), "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                exitPending = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }


    @Override
    protected void onDestroy() {
        SmsReceiver.disable(this);

        // The receiver is removed before the WebView is destroyed, so a late OTP cannot reach a
        // destroyed view.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        // Also runs when the activity is already finishing, so the WebView is always destroyed
        // together with the activity.
        cancelAndClose();
        super.onDestroy();
    }

    /**
     * Sets result_code 11 and result "cancel" and destroys the WebView once. If anything throws,
     * the error is logged and the activity still finishes.
     */
    private void cancelAndClose() {
        try {
            Intent intent = new Intent();
            intent.putExtra("result_code", 11);
            intent.putExtra("result", "cancel");
            setResult(Activity.RESULT_CANCELED, intent);
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
            overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
            finish();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            finish();
        }
    }


    private void loadScript(WebView webView, String script) {
        // From KitKat on, the script is evaluated directly and its return value is ignored. There
        // the leading "javascript:" is parsed as a statement label, so it is harmless; older
        // versions need it for loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    onDone((String) value);
                }

                public void onDone(String value) {
                }
            });

        } else {
            webView.loadUrl(script);
        }
    }

    /**
     * On a page with an element of class inputBoxLarge, the OTP goes into the element with id
     * "otp". The input list is then scanned from the last input backwards: the first password
     * input with an id gets its value set, otherwise the first text or password input gets its
     * value attribute set, and only one input is filled.
     */
    private String buildOtpScript(final String otp) {
        // escape the OTP so it cannot break out of the JavaScript string literal
        final String safeOtp = otp.replace("\\", "\\\\").replace("'", "\\'");
        return "javascript:var x = document.getElementsByTagName(\"input\"); " +
                "var cls = document.getElementsByClassName(\"inputBoxLarge\");" +
                " if(cls.length>0) {" +
                " var id = document.getElementById(\"otp\");" +
                " if(id!=null ){" +
                " document.getElementById(\"otp\").value = '" + safeOtp + "' ; " +
                " } }" +
                " for(j=x.length-1; j>=0;j--){" +
                " if(x[j].type ==\"password\" && x[j].hasAttribute(\"id\") ){ " +
                "document.getElementById(x[j].id).value = '" + safeOtp + "' ;" +
                " break; }else if(x[j].type ==\"text\" ||x[j].type ==\"password\" ){ " +
                "x[j].setAttribute(\"value\", '" + safeOtp + "' );" +
                " break; } }";
    }

    public void showOtpSnackbar(String mString) {
        View container = findViewById(R.id.parentlayout);
        if (container == null) {
            return;
        }

        // Nested formatting: the OTP is wrapped in black, put into the otp_received string, which
        // has to hold one format specifier, and the whole is wrapped in white before
        // Html.fromHtml.
        String mAtext = "<font color='#000000'> " + mString + "</font>";

        // The snackbar stays until the OTP receiver dismisses it.
        int duration = Snackbar.LENGTH_INDEFINITE;
        snackbar = Snackbar
                .make(container, Html.fromHtml(String.format("<font color='#ffffff'> %s  </font>", String.format(getResources().getString(R.string.otp_received), mAtext))), duration);


        View sbView = snackbar.getView();

        snackbar.setActionTextColor(Color.RED);

        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.md_grey_900));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);


        snackbar.show();

    }

    /**
     * Its public methods can be called from the page as Oxymoney.success(...) or
     * Oxymoney.failure(...). The overload used is picked by the arguments passed.
     */
    public class JsBridge {
        JsBridge() {

        }

        @JavascriptInterface
        public void success(final long id, final String paymentId) {

            handler.post(new Runnable() {
                public void run() {
                    handler = null;
                    Intent result = new Intent();
                    result.putExtra("result", "success");
                    result.putExtra("paymentId", paymentId);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }


        @JavascriptInterface
        public void failure(final String code, final String response) {
            Log.i("error", response);
            handler.post(new Runnable() {
                public void run() {
                    finishWithFailure();
                }
            });
        }

        @JavascriptInterface
        public void success() {
            success("");
        }

        @JavascriptInterface
        public void success(String data) {
            try {
                // The one-element array lets the posted runnable replace the split result from
                // inside the inner class; the initial String[5] is always replaced by the split.
                final String[][] message = {new String[5]};
                final String param = data;

                handler.post(new Runnable() {
                    public void run() {
                        message[0] = param.split("\\|");
                        handler = null;

                        if (message[0].length >= 5) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("result_code", message[0][0]);
                            mIntent.putExtra("result", message[0][1]);
                            mIntent.putExtra("payID", message[0][2]);
                            mIntent.putExtra("result_amount", message[0][3]);
                            mIntent.putExtra("paymentId", message[0][4]);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        } else {
                            cancelAndClose();
                        }


                    }
                });
            } catch (IndexOutOfBoundsException ex) {
                ErrorLogger.log(ex);
                cancelAndClose();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                cancelAndClose();
            }


        }


        @JavascriptInterface
        public void failure() {
            failure("");
        }

        @JavascriptInterface
        public void failure(final String errorCode) {
            handler.post(new Runnable() {
                public void run() {
                    Intent result = new Intent();
                    result.putExtra("result", errorCode);
                    setResult(RESULT_CANCELED, result);
                    finish();
                }
            });
        }

    }


}
