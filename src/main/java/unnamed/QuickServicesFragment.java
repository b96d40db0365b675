/*
 * Hosts the quick-services area: a title bar with home, favourites and list buttons above a
 * container whose child fragment showScreen swaps. The first screen comes from the "data" bundle
 * given to newInstance. Later switches arrive through onEvent, and the home button goes back
 * through event 20. onCreateView fetches operators and promotional messages, and onResume
 * refreshes the balance, may ask for minimum KYC and may request the version check. Server replies
 * come back to handleEvent, matched by request code, and static fields keep the promotion text and
 * its load flag across instances.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolio.oxymoney.SplashActivity;

import org.json.JSONObject;

public class QuickServicesFragment extends FormFragment implements View.OnClickListener
{
    /**
     * Read from the arguments; it stays 0, the home screen, when no "data" bundle was passed.
     */
    private int screenType;
    /**
     * Starts at -1 and becomes 0 once the flight or bus screen opens.
     */
    private int fragmentType = -1;
    /**
     * Extra bundle for the first non-home screen; when it is null, openInitialScreen shows home
     * whatever the type.
     */
    private Bundle screenData;
    private TextView titleView, headerText;
    public ImageButton homeButton;
    private ImageButton topUpButton, listButton;
    private CoordinatorLayout container;
    private LinearLayout travellerLayout,infoLayout;
    private View flightView;
    private View busView;

    /**
     * The minimum-KYC dialog now on screen, kept so that onResume can dismiss it before it shows
     * another.
     */
    private DocumentKycFragment miniKycDialog;

    /**
     * Static and initially true; the shown code only reads it.
     */
    public static boolean refreshOnLoad = true;
    /**
     * 0 until a promotion reply arrives, then 1 for the rest of the process whether or not the
     * reply held messages, so later views reuse quickInfoText instead of asking again.
     */
    private static int quickInfoLoaded = 0;
    /**
     * The last promotion text built from a reply, or empty after a failed reply; all instances
     * share it.
     */
    private static String quickInfoText = "";

    /**
     * Only a Bundle argument is kept, under "data"; null or any other type leaves the arguments
     * empty, so the fragment opens the home screen.
     */
    public static QuickServicesFragment newInstance(Object data)
    {
        Bundle bundle = new Bundle();

        if (data != null && data instanceof Bundle)
            bundle.putBundle("data", (Bundle) data);

        QuickServicesFragment fragment = new QuickServicesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // All view references are looked up here, and showScreen and onEvent use them, so those
        // must only run after this.
        View rootView = inflater.inflate(R.layout.fragment_service, container, false);

        this.titleView = (TextView) rootView.findViewById(R.id.actionBarTitle);
        this.headerText = (TextView) rootView.findViewById(R.id.ab_headerInfo);
        this.homeButton = (ImageButton) rootView.findViewById(R.id.actionBarHomeButton);
        this.topUpButton = (ImageButton) rootView.findViewById(R.id.actionBarFavouriteButton);
        this.listButton = (ImageButton) rootView.findViewById(R.id.actionBarListButton);
        this.container = (CoordinatorLayout) rootView.findViewById(R.id.mainContainer);
        this.travellerLayout = (LinearLayout) rootView.findViewById(R.id.flightsLayout);
        // flightView and busView swap visibility: the flight and bus screens show busView, and
        // event 20 shows flightView again.
        this.flightView =  rootView.findViewById(R.id.flightView);
        this.busView =  rootView.findViewById(R.id.busView);
        this.infoLayout = (LinearLayout) rootView.findViewById(R.id.infoItemLayout);
        // Hidden by default; it is shown again for the home screen, or below when cached promotion
        // text exists.
        this.infoLayout.setVisibility(View.GONE);

        // The arguments must be read before openInitialScreen, which depends on screenType and
        // screenData.
        readArguments();
        openInitialScreen();

        homeButton.setOnClickListener(this);
        topUpButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        // fetchRechargeOperators runs on every view creation while refreshOnLoad is true, and also whenever
        // no operators are stored.
        if(AppPreferenceStore.getOperatorModel(getContext()).getPrepaid() == null || refreshOnLoad)
        {
            fetchRechargeOperators();
        }

		//promotional messages not fetched yet
        if(quickInfoLoaded == 0)
        {
            // The reply comes back to handleEvent as code 1054.
            loadPromotionalMessages();
        }
        else
        {
            // Text cached by an earlier reply; empty text keeps the bar hidden.
            if(TextUtils.isEmpty(quickInfoText) == false)
            {
                infoLayout.setVisibility(View.VISIBLE);
                TextView promoTxt = (TextView) infoLayout.findViewById(R.id.infoTxt1);
                promoTxt.setText(quickInfoText);
            }
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Without a network, no balance, KYC or version work is done, and the dismissable
            // dialog in the else branch is shown instead.
            if(NetworkUtil.isNetworkAvailable(context))
            {
                loadWalletBalance(headerText, "false");

                if(MainActivity.currentUser != null )
                {
                    {
                        // A status counts as not done when it is null or "0", and the prompt
                        // appears only when both the full and the minimum status are not done; for
                        // example kyc "0" with mini "1" shows nothing.
                        if((MainActivity.currentUser.getKycstatus() == null || MainActivity.currentUser.getKycstatus().equalsIgnoreCase("0")) &&
                            (MainActivity.currentUser.getMiniKycStatus() == null || MainActivity.currentUser.getMiniKycStatus().equalsIgnoreCase("0")))
                        {
                            // Dismissing the old dialog first keeps at most one KYC dialog open
                            // across repeated resumes.
                            if(miniKycDialog != null)
                            {
                                miniKycDialog.dismiss();
                                miniKycDialog = null;
                            }

                            miniKycDialog = DocumentKycFragment.newInstance(null);
                            // Target code 3214 sends the dialog's result to onActivityResult
                            // below.
                            miniKycDialog.setTargetFragment(this, 3214);
                            miniKycDialog.show(getFragmentManager(), "mini_kyc");
                        }
                    }
                }

				//call version control api if splash activity doesnot call it
                if(SplashActivity.configFetched == false)
                {
                    JSONObject payload = new JSONObject();
                    // versionCode comes from the installed package; if the lookup fails it throws,
                    // the catch below logs it, and no request is sent.
                    payload.put("versionId", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
                    payload.put("aggreatorId", "AGGREGATOR_ID_PLACEHOLDER");
                    JSONObject postedData = new JSONObject(payload.toString());
                    // Sent as code 1046 and answered in handleEvent.
                    WalletApi.getVersionControl(this, 1046, postedData );
                }

            }
            else
                MainActivity.showDismissableDialog(context);
        }
        catch (Exception err)
        {
            // Any failure in the steps above, including JSON or package lookup errors, is only
            // logged, and the resume still completes.
            ErrorLogger.log(err);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the current user's wallet id; if MainActivity.currentUser is null the exception is
     * logged and no request goes out, so quickInfoLoaded stays 0 and the next view creation tries
     * again.
     */
    private void loadPromotionalMessages()
    {
        try
        {
            JSONObject payload = new JSONObject();
            payload.put("walletId", MainActivity.currentUser.getWalletid());
            payload.put("aggreatorId", "AGGREGATOR_ID_PLACEHOLDER");
            JSONObject data = new JSONObject(payload.toString());
            WalletApi.getPromotionalMsg(this, 1054, data);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void handleEvent(Object responseObject, int responseType, long timestamp)
    {
        // Each branch checks both the request code and the reply type, so a reply of an unexpected
        // type reaches only the superclass call at the end.
        if (responseType == 1046 && responseObject instanceof VersionResponse)
        {
            try
            {
                final VersionResponse data = (VersionResponse) responseObject;

                // Both outcomes store the server's version status, with "fail" saved when the
                // server sent none.
                if (data.getStatusCode().equalsIgnoreCase("300"))
                {
                    String updateType = data.getVersionStatus();
                    AppPreferenceStore.saveUpdateType(getContext(), updateType == null ? "fail" : updateType);
                }
                else
                {
                    String updateType = data.getVersionStatus();
                    AppPreferenceStore.saveUpdateType(getContext(), updateType == null ? "fail" : updateType);
                }

                // Once this is set, the check in onResume() skips the version request.
                SplashActivity.configFetched = true;
                // Read back from the store so the decision uses the saved value; only "playstore",
                // in any letter case, opens the update dialog.
                final String updateType = AppPreferenceStore.getUpdateType(getContext());

                if (updateType != null && updateType.equalsIgnoreCase("playstore") )
                {
                    showUpdateDialog();
                }
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }
        else if (responseType == 1054 && responseObject instanceof PromotionResponse)
        {
            try {
                // Set before parsing, so even a failed or malformed reply stops later fetches.
                quickInfoLoaded = 1;
                PromotionResponse activeData = (PromotionResponse)responseObject;
                // Status "300" is the success case; each message is appended after a space, its
                // 1-based number and ". ", in list order.
                if(activeData.getStatusCode().equalsIgnoreCase("300"))
                {
                    StringBuilder sbPromo = new StringBuilder();

                    for(int i=0; i < activeData.getPromotionalMsg().size(); i++)
                    {
                        sbPromo.append(" " + Html.fromHtml("<b>" + (i+ 1) + "</b> "));
                        sbPromo.append(". ");
                        sbPromo.append(activeData.getPromotionalMsg().get(i));
                    }

                    // Cached for views created later and shown at once in the current bar.
                    quickInfoText = sbPromo.toString();
                    TextView promoTxt = (TextView) infoLayout.findViewById(R.id.infoTxt1);
                    promoTxt.setText(sbPromo.toString());
                }
                else
                {
                    // Any other status clears the cache, empties the text and hides the bar.
                    quickInfoText = "";
                    TextView promoTxt = (TextView) infoLayout.findViewById(R.id.infoTxt1);
                    promoTxt.setText("");
                    infoLayout.setVisibility(View.GONE);
                }

            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }
        else if(responseType == 1061 && responseObject instanceof SenderList)
        {
            // Favourites lists are passed on in a bundle under "fvlist": code 1061 from the list
            // button becomes listener result 9, and code 1082 from the favourites button becomes
            // result 38.
            final SenderList data = (SenderList) responseObject;
            final Bundle extraData = new Bundle();
            extraData.putParcelable("fvlist",data);
            listener.onResult(9, extraData);
        }
        else if(responseType == 1082 && responseObject instanceof SenderList)
        {
            final SenderList data = (SenderList) responseObject;
            final Bundle extraData = new Bundle();
            extraData.putParcelable("fvlist",data);
            listener.onResult(38, extraData);
        }

        // Every reply, whether handled above or not, also goes to the superclass.
        super.handleEvent(responseObject, responseType, timestamp);
    }

    private void showUpdateDialog()
    {
        // The handlers of both buttons finish the hosting activity; the second one also hides the
        // keyboard first.
        AppUtils.showConfirmDialog(getContext(), 0,  getString(R.string.app_name), getString(R.string.update_msg), false, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                    dialog.dismiss();
                    getActivity().finish();
                }
            }, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                    dialog.dismiss();
                    AppUtils.hideKeyboard(getActivity());
                    getActivity().finish();
                }
            });
    }

    private void openInitialScreen()
    {
        // Type 0 or missing data opens home; types 1, 2 and 3 open recharge, DTH and data card
        // with the data; any other type opens nothing.
        if (screenType == 0 || screenData == null)
        {
            showScreen(0, null);
        }
        else if (screenType == 1)
        {
            showScreen(1, screenData);
        }
        else if (screenType == 3)
        {
            showScreen(3, screenData);
        }
        else if (screenType == 2)
        {
            showScreen(2, screenData);
        }
    }

    private void readArguments()
    {
        if (getArguments() != null && getArguments().getBundle("data") != null)
        {
            final Bundle screenBundle = getArguments().getBundle("data");

            // getInt gives 0 when the key is missing, and openInitialScreen treats 0 as home.
            this.screenType = screenBundle.getInt("screen_type");
            this.screenData = screenBundle.getBundle("screen_data");
        }
    }

    private void showScreen(int screenId, Object screenData)
    {
        // Before each switch the home button is made visible and the promotion bar hidden, and
        // only the home case reverses both. Each case replaces the child in R.id.container under
        // its own tag. The single commit after the switch means that case 23, or an id with no
        // case, commits an empty transaction.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        this.homeButton.setVisibility(View.VISIBLE); this.infoLayout.setVisibility(View.GONE);

        switch (screenId)
        {
            case 0:
            {
                this.setTitle("");
                // The home button is hidden on the home screen itself, and the promotion bar is
                // shown only here.
                this.homeButton.setVisibility(View.INVISIBLE);
                this.infoLayout.setVisibility(View.VISIBLE);
                TextView promoTxt = (TextView) infoLayout.findViewById(R.id.infoTxt1);
                promoTxt.setSelected(true);
                transaction.replace(R.id.container, ServicesFragment.newInstance(), "quick");
            }
            break;

            case 1:
            {
                this.setTitle("Recharge & Bill Pay");
                transaction.replace(R.id.container, RechargeFragment.newInstance(screenData), "recharge");
            }
            break;

            case 30:
            {
                this.setTitle("Pay Your Apartment Bill");
                // This case alone casts the data to Bundle, so the data for screen 30 must be a
                // Bundle or null.
                transaction.replace(R.id.container, WelcomeFragment.newInstance((Bundle)screenData), "apartment");
            }
            break;

            case 14:
            {
                this.setTitle("Pay Your Electricity Bill");
                transaction.replace(R.id.container, ElectricityBillFragment.newInstance(screenData), "electricity");
            }
            break;

            case 16:
            {
                this.setTitle("Pay Your Gas Bill");
                transaction.replace(R.id.container, GasBillFragment.newInstance(screenData), "gas");
            }
            break;

            case 15:
            {
                this.setTitle("Insurer");
                transaction.replace(R.id.container, InsuranceBillFragment.newInstance(screenData), "insurance");
            }
            break;

            case 2:
            {
                this.setTitle("DTH");
                transaction.replace(R.id.container, DthRechargeFragment.newInstance(screenData), "dth");
            }
            break;

            case 3:
            {
                this.setTitle("Data Card");
                transaction.replace(R.id.container, DataCardRechargeFragment.newInstance(screenData), "datacard");
            }
            break;

            case 21:
            {
                this.setTitle("Pay Landline Bill");
                transaction.replace(R.id.container, LandlineBillFragment.newInstance(), "landline");
            }
            break;
            case 19:
            {
                // Flight and bus use the same ServiceTabsFragment, told apart by
                // "frag_screen_type"; the container is stretched to full size and travellerLayout
                // is hidden.
                Bundle bundle = new Bundle();
                bundle.putInt("frag_type", 0);
                fragmentType = 0;
                bundle.putInt("frag_screen_type", 19);
                transaction.replace(R.id.container, ServiceTabsFragment.newInstance(bundle), "traveller");
                this.setTitle("Flight");
                this.busView.setVisibility(View.VISIBLE);
                this.flightView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

                this.container.setLayoutParams(params);
                this.container.requestLayout();
                this.travellerLayout.setVisibility(View.GONE);
            }
            break;
            case 23:
            {
                // No child is swapped; the data goes straight to the inherited listener as result
                // 23.
                listener.onResult(23, screenData);
            }
            break;
            case 22:
            {
                Bundle bundle = new Bundle();
                bundle.putInt("frag_type", 0);
                fragmentType = 0;
                bundle.putInt("frag_screen_type", 22);
                transaction.replace(R.id.container, ServiceTabsFragment.newInstance(bundle), "traveller");
                this.setTitle("Bus");
                this.busView.setVisibility(View.VISIBLE);
                this.flightView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

                this.container.setLayoutParams(params);
                this.travellerLayout.setVisibility(View.GONE);
            }
            break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    private void setTitle(String title)
    {
        this.titleView.setText(title);
    }

    @Override
    public void onClick(View v)
    {
        // The buttons are told apart by comparing the view's identity with the stored fields.
        if(v == this.homeButton)
        {
            AppUtils.hideKeyboard(getContext());
            // Event 20 also restores the container and travellerLayout a flight or bus screen changed.
            onEvent(20, null);
        }
        else if(v == this.topUpButton)
        {

            // Both list buttons need full KYC status "1"; otherwise a KYC message is shown and no
            // request is sent.
            if (MainActivity.currentUser != null && MainActivity.currentUser.getKycstatus() != null
                    && MainActivity.currentUser.getKycstatus().equalsIgnoreCase("1"))
            {
                try
                {
                    JSONObject parentObj = new JSONObject();
                    parentObj.put("agentId", MainActivity.currentUser.getId());
                    JSONObject postData = new JSONObject(parentObj.toString());
                    // The 1082 reply becomes listener result 38 in handleEvent.
                    WalletApi.getFavouriteList(QuickServicesFragment.this, 1082, postData);

                } catch (Exception e)
                {
                    ErrorLogger.log(e);
                }
            }
            else
            {
                AppUtils.showMessageDialog(getContext(), getContext().getString(R.string.kyc_fail_msg));
            }
        }
        else if(v == this.listButton)
        {

            if (MainActivity.currentUser != null && MainActivity.currentUser.getKycstatus() != null
                    && MainActivity.currentUser.getKycstatus().equalsIgnoreCase("1"))
            {
                try
                {
                    JSONObject parentObj = new JSONObject();
                    parentObj.put("agentId", MainActivity.currentUser.getId());
                    JSONObject postData = new JSONObject(parentObj.toString());
                    // The 1061 reply becomes listener result 9 in handleEvent.
                    WalletApi.getFavouriteListBk(this, 1061, postData);
                }
                catch (Exception err)
                {
                    ErrorLogger.log(err);
                }
            }
            else
            {
                AppUtils.showMessageDialog(getContext(), getContext().getString(R.string.kyc_fail_msg));
            }
        }
    }

    public Object onEvent(int eventType, Object eventData)
    {
        // Each of these ids is both the event type and the showScreen case; for example
        // onEvent(14, data) opens the electricity bill screen. Ids other than these and 20 are
        // ignored, and the method always returns null.
        if (eventType == 1 || eventType == 2 || eventType == 3 ||
            eventType == 14 || eventType == 30 || eventType == 15 ||
              eventType == 16 || eventType == 21 ||  eventType == 19 ||
            eventType == 22 || eventType == 23)
        {
            showScreen(eventType, eventData);
        }
        else if (eventType == 20)
        {
            // back to the home screen with the default container layout
            showScreen(0, null);
            this.flightView.setVisibility(View.VISIBLE);
            this.busView.setVisibility(View.GONE);
            // Height and weight come from string resources parsed as int and float, so a value
            // that is not a number throws NumberFormatException here.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    Integer.valueOf(getString(R.string.bottom_height)).intValue(), Float.valueOf(getString(R.string.screen_ratio)).floatValue());
            this.container.setLayoutParams(params);
            this.travellerLayout.setVisibility(View.VISIBLE);
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // -1 is Activity.RESULT_OK, and 3214 is the mini KYC request made in onResume().
        if (resultCode == Activity.RESULT_OK && requestCode == 3214)
        {
            data.getExtras().getString("screen_data");
            try
            {
                // Shown only when the mini KYC request returns RESULT_OK; all results still reach
                // the superclass below.
                AppUtils.showMessageDialog(getContext(), "Your minimum KYC is now completed.Please use Upgrade Wallet option for full KYC.");
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
