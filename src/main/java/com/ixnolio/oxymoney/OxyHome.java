/*
 * Hosts the wallet app's main screen: a side drawer, a bottom bar and one fragment container whose
 * content is swapped by numeric screen codes. Child screens and dialogs report back through
 * onResult event codes, which map to showScreen calls. Network replies arrive in handleEvent keyed
 * by the task id given to each WalletApi request, so a request sent with 1071 is finished by the
 * 1071 branch. showScreen resets the bottom bar and the drawer icon on every call, and each case
 * then adjusts them. onBackPressed chooses where Back goes from which fragment tag is present and
 * how deep the back stack is, while pendingData carries the latest onResult argument into the next
 * showScreen.
 */
package com.ixnolio.oxymoney;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

import unnamed.BarcodeResult;
import unnamed.ErrorLogger;
import unnamed.ResultCodes;
import unnamed.ChecksumGenerator;
import unnamed.PassbookDialog;
import unnamed.TransferFormFragment;
import unnamed.AddMoneyFragment;
import unnamed.TransactionStatusFragment;
import unnamed.KycFragment;
import unnamed.QuickServicesFragment;
import unnamed.MyAccountFragment;
import unnamed.ProfileFragment;
import unnamed.MerchantPaymentFragment;
import unnamed.QrCodeFragment;
import unnamed.TransactionListFragment;
import unnamed.RepeatTransactionFragment;
import unnamed.RechargeConfirmFragment;
import unnamed.ContactUsFragment;
import unnamed.WebFragment;
import unnamed.ListFragment;
import unnamed.SaveBeneficiaryFragment;
import unnamed.BeneficiaryAddFragment;
import unnamed.SenderSearchFragment;
import unnamed.FundListFragment;
import unnamed.FundDetailsFragment;
import unnamed.ReportFragment;
import unnamed.SenderRegistrationFragment;
import unnamed.SenderDetailFragment;
import unnamed.EmptyFragment;
import unnamed.SenderInfoFragment;
import unnamed.DmtWalletFragment;
import unnamed.FlightDetailsFragment;
import unnamed.FlightSelectionFragment;
import unnamed.PassengerFormFragment;
import unnamed.FareListFragment;
import unnamed.PassengerFragment;
import unnamed.FlightListFragment;
import unnamed.FlightClassFragment;
import unnamed.MainActivity;
import unnamed.FormFragment;
import unnamed.OtpVerifier;
import unnamed.ResultCallback;
import unnamed.AppUtils;
import unnamed.ItemList;
import unnamed.Passbook;
import unnamed.RechargeItemList;
import unnamed.ResponseStatus;
import unnamed.AuthXmlResponse;
import unnamed.WalletProfile;
import unnamed.AgentLedgerQuery;
import unnamed.SenderLedgerQuery;
import unnamed.TransactionHistory;
import unnamed.TransactionResponse;
import unnamed.JwtUtil;
import unnamed.AppPreferenceStore;
import unnamed.WalletApi;

/**
 * Single activity that swaps fragments in R.id.fragment_container. It listens to drawer items
 * itself, to the bottom bar through BottomNavSelectionListener, and to child screens as their
 * ResultCallback. It reads currentUser, currentProfile and coordinatorLayout, which come from
 * MainActivity or its parents rather than being declared here.
 */
public class OxyHome
		extends MainActivity
		implements NavigationView.OnNavigationItemSelectedListener, ResultCallback
{

	private        NavigationView           navigationView;
	private        BottomNavigationView     bottomNav;
	/**
	 * Argument of the latest onResult call. onResult stores it before dispatching and showScreen
	 * clears it after its commit. Cases 0 and 4 read this field instead of their obj parameter:
	 * event 8 stores its Bundle here, then showScreen(4, arg) hands that same Bundle to
	 * AddMoneyFragment.
	 */
	private        Object                   pendingData;
	private        ImageView                profileImage;
	private        TextView                 userNameView, titleView;
	private        Toolbar                  toolbar;
	private        ActionBarDrawerToggle    drawerToggle;
	/**
	 * True while the toolbar navigation click is routed to onBackPressed, so back-arrow screens
	 * opened in a row don't set the listener again. It is cleared when the drawer icon comes back.
	 */
	private        boolean                  backListenerAdded;
	private        DrawerLayout             drawerLayout;
	/**
	 * Set by the first Back press on the e_kyc screen and reset by a Handler 2000 ms later. A
	 * second press inside that window leaves the screen.
	 */
	private        boolean                  exitPending = false;

	/**
	 * Called on every start, not only the first, so showLogoutSnackbar runs again each time the
	 * activity returns to the foreground.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		AppUtils.showLogoutSnackbar(currentProfile,this,coordinatorLayout);
	}

	/**
	 * Views are wired in a fixed order. The toolbar becomes the support action bar before
	 * getSupportActionBar is read, and the drawer toggle needs both toolbar and drawer.
	 * navigationView and bottomNav must be found before showScreen(0) touches them. The action
	 * bar's own title is hidden, so the custom tv_toolbar_title view is where titles appear.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oxy_home);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
		toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
		setSupportActionBar(toolbar);
		setToolbarTitle("Hi ");
		ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar!=null){
            supportActionBar.setHomeButtonEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }


		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
												 R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				System.out.println("");
			}
		});
		// syncState draws the drawer icon to match the drawer's current open or closed state. The
		// toggle is then registered as drawer listener so the icon follows drawer slides.
		drawerToggle.syncState();
		drawerLayout.setDrawerListener(drawerToggle);
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		bottomNav = (BottomNavigationView) findViewById(R.id.navigation);
		AppUtils.disableShiftMode(bottomNav);
		navigationView.setNavigationItemSelectedListener(this);
		bottomNav.setOnNavigationItemSelectedListener(new BottomNavSelectionListener());
		setupNavHeader(navigationView);
		// Home is shown first. pendingData is still null here, so QuickServicesFragment starts
		// with no argument.
		showScreen(0, null);
		// Sends the stored push token only when it is marked as not yet sent to the server; see
		// syncDeviceToken.
		syncDeviceToken();
	}


	/**
	 * Opens the screen for screenCode (0 to 31) in R.id.fragment_container, and obj carries its
	 * Bundle, cast without a check in most cases. Cases that use add with addToBackStack keep the
	 * previous screen beneath the new one, so Back pops back to it. Replace cases leave no stack
	 * entry, and onBackPressed sends them home by tag. A code with no case still commits a
	 * transaction that holds only the transition.
	 */
	private void showScreen(int screenCode, Object obj)
	{


		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		bottomNav.setVerticalFadingEdgeEnabled(true);
		bottomNav.setVisibility(View.VISIBLE);
		setBackArrowMode(false);

		switch (screenCode)
		{
			case 0:
                // Pops every back-stack entry, the first one included, so home sits on an empty
                // stack. onBackPressed treats the home tag with a count of 0 as the root state.
                getSupportFragmentManager().popBackStack(null, getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
				transaction.replace(R.id.fragment_container,
							  QuickServicesFragment.newInstance(pendingData), "home");
				// The first bottom item is ticked here because home is also reached from the
				// drawer and from events, not only from that item.
				bottomNav.getMenu().getItem(0).setChecked(true);
				break;

			case 1:
				transaction.replace(R.id.fragment_container, MyAccountFragment.newInstance(),
							  "profile");
				break;

			case 2:
				transaction
						.replace(R.id.fragment_container, RepeatTransactionFragment.newInstance((Bundle) obj),
						   "repeat");

				break;

			case 3:
				bottomNav.setVisibility(View.GONE);
				transaction.replace(R.id.fragment_container, new QrCodeFragment(), "qrcode");
				setBackArrowMode(true);
				break;

			case 4:
				bottomNav.setVisibility(View.GONE);
				// Reads pendingData, not obj. When it is not a Bundle nothing is replaced, yet the
				// bottom bar is still hidden and the back arrow still shown.
				if (pendingData instanceof Bundle)
				{
					transaction.replace(R.id.fragment_container,
								  AddMoneyFragment.newInstance((Bundle) pendingData), "addmoney");
				}
				setBackArrowMode(true);
				break;

			case 5:

				bottomNav.setVisibility(View.GONE);
				// Drops the bottom margin while the bottom bar is hidden. onBackPressed restores
				// it when it leaves the dmtbank tag for home.
				setContentMargins(false);
				transaction.replace(R.id.fragment_container, SenderSearchFragment.newInstance((Bundle) obj),
							  "dmtbank");
				setBackArrowMode(true);
				break;



			case 6:
				// Cases 6, 7 and 8 change nothing when obj is not a Bundle. The transaction is
				// then empty but is still committed below.
				if (obj instanceof Bundle)
				{
					bottomNav.setVisibility(View.GONE);
					transaction
							.replace(R.id.fragment_container, RechargeConfirmFragment.newInstance((Bundle) obj),
							   "review");
				}
				break;

			case 7:
				if (obj instanceof Bundle)
				{
					bottomNav.setVisibility(View.GONE);
					transaction.replace(R.id.fragment_container,
								  TransactionStatusFragment.newInstance((Bundle) obj), "confirm_payment");
				}
				break;



			case 8:
				if (obj instanceof Bundle)
				{
					bottomNav.setVisibility(View.GONE);
					transaction.replace(R.id.fragment_container,
								  MerchantPaymentFragment.newInstance((Bundle) obj), "pay_money");
				}
				break;

			case 9:
                bottomNav.setVisibility(View.GONE);
                transaction
                        .replace(R.id.fragment_container, TransactionListFragment.newInstance((Bundle) obj),
                           "rech_hist");
                setContentMargins(false);
                setBackArrowMode(true);
                break;
			case 10:
				bottomNav.setVisibility(View.GONE);
				setContentMargins(false);
				Bundle bundle = (Bundle) obj;
				// journeyType defaults to 0 when the key is absent, so only an explicit 2 opens
				// FlightSelectionFragment. A value of 0, 1 or any other number opens
				// FlightClassFragment.
				if (bundle.getInt("journeyType", 0) == 2)
				{
					// The tag and back-stack name are the R.string.title_flight text, which
					// onBackPressed looks up to restore the bars when leaving the flight flow.
					transaction.add(R.id.fragment_container, FlightSelectionFragment.newInstance(bundle),
								  getString(R.string.title_flight));
				}
				else
				{
					transaction.add(R.id.fragment_container, FlightClassFragment.newInstance(bundle),
								  getString(R.string.title_flight));
				}
				transaction.addToBackStack(getString(R.string.title_flight));
				setBackArrowMode(true);
				break;

			case 11:
				bottomNav.setVisibility(View.GONE);
				transaction.add(R.id.fragment_container,
							  FlightListFragment.newInstance((Bundle) obj), "flt_fare");
				transaction.addToBackStack("flt_fare");
				setBackArrowMode(true);
				break;

			case 12:
				bottomNav.setVisibility(View.GONE);
				transaction.add(R.id.fragment_container,
							  PassengerFormFragment.newInstance((Bundle) obj), "flt_travellers");
				transaction.addToBackStack("flt_travellers");
				setBackArrowMode(true);
				break;

			case 13:
				bottomNav.setVisibility(View.GONE);
				transaction.replace(R.id.fragment_container,
							  FlightDetailsFragment.newInstance((Bundle) obj),
							  "flt_booked");
				setBackArrowMode(true);
				break;

			case 14:
				bottomNav.setVisibility(View.GONE);
				transaction.replace(R.id.fragment_container, new ContactUsFragment(), "supportus");
				setBackArrowMode(true);
				break;

			case 15:
				bottomNav.setVisibility(View.GONE);
				transaction.replace(R.id.fragment_container,
							  PassengerFragment.newInstance((Bundle) obj), "cancel_flight");
				// No back arrow is set here, so the drawer icon set at the start of showScreen
				// stays.
				break;

			case 16:
				bottomNav.setVisibility(View.GONE);
				transaction.replace(R.id.fragment_container,
							  FareListFragment.newInstance((Bundle) obj), "cancel_flight_confirm");
				setBackArrowMode(true);
				break;

			case 17:
				bottomNav.setVisibility(View.GONE);
				transaction.replace(R.id.fragment_container, new WebFragment(), "tnc");
				setBackArrowMode(true);
				setContentMargins(false);
				break;

			case 18:
				bottomNav.setVisibility(View.GONE);
				transaction.replace(R.id.fragment_container, KycFragment.newInstance((Bundle) obj), "e_kyc");
				setBackArrowMode(true);
				break;
			case 19:
				bottomNav.setVisibility(View.GONE);
				setContentMargins(false);
				// ListFragment exposes its factory through a Kotlin companion object, hence the
				// Companion reference.
				transaction.replace(R.id.fragment_container, ListFragment.Companion.newInstance((Bundle) obj), "addbenef");
				setBackArrowMode(true);
				break;

			case 20:
				// onBackPressed sends Back from the notification tag straight to home.
				transaction.replace(R.id.fragment_container, ProfileFragment.newInstance((Bundle) obj), "notification");
				setBackArrowMode(true);
				setContentMargins(false);
				bottomNav.setVisibility(View.GONE);
				break;

			case 21:
				transaction.add(R.id.fragment_container,
							  SaveBeneficiaryFragment.newInstance((Bundle) obj), "savebenef");
				transaction.addToBackStack("savebenef");
				setBackArrowMode(true);
				setContentMargins(false);
				bottomNav.setVisibility(View.GONE);
				break;

			case 22:
				transaction.replace(R.id.fragment_container,
							  EmptyFragment.newInstance((Bundle) obj), "dmttransfer");
				setBackArrowMode(true);
				setContentMargins(false);
				bottomNav.setVisibility(View.GONE);
				break;

			case 23:
				// A registration screen still held under dmtsenderadd is removed in its own commit
				// before the details screen is added. That way the form no longer stays in the
				// container beneath the details.
				Fragment senderAddFragment = getSupportFragmentManager().findFragmentByTag("dmtsenderadd");
				if (senderAddFragment != null)
				{
					getSupportFragmentManager().beginTransaction().remove(senderAddFragment).commitAllowingStateLoss();
				}
				transaction.add(R.id.fragment_container,
							  SenderDetailFragment.newInstance((Bundle) obj), "dmtsenderdtls");
				transaction.addToBackStack("dmtsenderdtls");
				setBackArrowMode(true);
				setContentMargins(false);
				bottomNav.setVisibility(View.GONE);
				break;

			// Same fragment as case 30, but under the dmtsenderadd tag that case 23 removes. Case
			// 30 uses dmtwalsenderadd, which case 29 removes.
			case 24:
				transaction.add(R.id.fragment_container,
							  SenderRegistrationFragment.newInstance((Bundle) obj), "dmtsenderadd");
				transaction.addToBackStack("dmtsenderadd");
				setBackArrowMode(true);
				setContentMargins(false);
				bottomNav.setVisibility(View.GONE);
				break;

			case 25:
				transaction.add(R.id.fragment_container,
							  BeneficiaryAddFragment.newInstance((Bundle) obj), "dmtbenefdd");
				transaction.addToBackStack("dmtbenefdd");
				setBackArrowMode(true);
				setContentMargins(false);
				bottomNav.setVisibility(View.GONE);
				break;

			case 26:
				transaction
						.replace(R.id.fragment_container, ReportFragment.newInstance((Bundle) obj),
						   "dmtreporttxn");
				setBackArrowMode(true);
				setContentMargins(false);
				bottomNav.setVisibility(View.GONE);
				break;


			case 27:
				transaction
						.replace(R.id.fragment_container, FundListFragment.newInstance((Bundle) obj),
						   "dmtfundReq");
				// The third bottom item is ticked here because the listener returns false for
				// menu_req_fund. That leaves the selection to this reply.
				bottomNav.getMenu().getItem(2).setChecked(true);
				break;

            case 28:
                bottomNav.setVisibility(View.GONE);
                setContentMargins(false);
                transaction
                        .replace(R.id.fragment_container, DmtWalletFragment.newInstance((Bundle) obj),
                           "dmtwallet");
                setBackArrowMode(true);
                break;

            case 29:
                // Wallet-flow counterpart of case 23: a registration form under dmtwalsenderadd is
                // removed before the sender details are added.
                Fragment senderWalletAddFragment = getSupportFragmentManager().findFragmentByTag("dmtwalsenderadd");
                if (senderWalletAddFragment != null)
                {
                    getSupportFragmentManager().beginTransaction().remove(senderWalletAddFragment).commitAllowingStateLoss();
                }
                transaction.add(R.id.fragment_container,
                              SenderInfoFragment.newInstance((Bundle) obj), "dmtwalsenderdtls");
                transaction.addToBackStack("dmtwalsenderdtls");
                setBackArrowMode(true);
                setContentMargins(false);
                bottomNav.setVisibility(View.GONE);
                break;

            case 30:
                transaction.add(R.id.fragment_container,
                        SenderRegistrationFragment.newInstance((Bundle) obj), "dmtwalsenderadd");
                transaction.addToBackStack("dmtwalsenderadd");
                setBackArrowMode(true);
                setContentMargins(false);
                bottomNav.setVisibility(View.GONE);
                break;

            case 31:

                transaction
                        .replace(R.id.fragment_container, FundDetailsFragment.newInstance((Bundle) obj),
                           "dmtrefund");
                setBackArrowMode(true);
                setContentMargins(false);
                bottomNav.setVisibility(View.GONE);
                break;
		}

		// The open transition applies to whichever case ran, including the empty transactions of
		// cases 4, 6, 7 and 8.
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

		try
		{
			// A transaction commits once; after the state is saved (e.g. a reply arriving in the
			// background) it is committed allowing state loss, as commit() would throw.
			if (getSupportFragmentManager().isStateSaved())
				transaction.commitAllowingStateLoss();
			else
				transaction.commit();
		}
		catch (Exception err)
		{
			ErrorLogger.log(err);
		}

		// Cleared at the end of each call, even when the commit throws. Data from one onResult
		// therefore reaches at most the first showScreen after it.
		pendingData = null;
	}

	/**
	 * Checks run top to bottom and the first match wins. An open drawer closes first; then a list
	 * of flow tags returns home with the bottom margin restored, some only on an empty back stack
	 * so added sub-screens pop first. e_kyc needs two presses within 2000 ms. Home without its
	 * quick child reloads home, and one flight entry over home restores the bars before popping.
	 * flt_booked clears the stack, and anything else falls to the default pop or finish.
	 */
	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else if (getSupportFragmentManager().findFragmentByTag("dmtbank") != null && getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			setContentMargins(true);
			showScreen(0, null);
		}
        else if (getSupportFragmentManager().findFragmentByTag("dmtwallet") != null && getSupportFragmentManager().getBackStackEntryCount() == 0)
        {
            setContentMargins(true);
            showScreen(0, null);
        } else if (getSupportFragmentManager().findFragmentByTag("dmttransfer") != null)
        {
            setContentMargins(true);
            showScreen(0, null);
        }
        else if (getSupportFragmentManager().findFragmentByTag("dmtrefund") != null)
            {
                setContentMargins(true);
                showScreen(0, null);
            }
		 else if (getSupportFragmentManager().findFragmentByTag("dmtreporttxn") != null){
             setContentMargins(true);
             showScreen(0, null);
         }
		else if (getSupportFragmentManager().findFragmentByTag("notification") != null)
		{
			setContentMargins(true);
			showScreen(0, null);
		}
		else if (getSupportFragmentManager().findFragmentByTag("rech_hist") != null)
		{
			setContentMargins(true);
			showScreen(0, null);
		}
		else if (getSupportFragmentManager().findFragmentByTag("cancel_flight") != null)
		{
			setContentMargins(true);
			showScreen(0, null);
		}
		else if (getSupportFragmentManager().findFragmentByTag("cancel_flight_confirm") != null)
		{
			setContentMargins(true);
			showScreen(0, null);
		} else if (getSupportFragmentManager().findFragmentByTag("tnc") != null)
		{
			setContentMargins(true);
			showScreen(0, null);
		}  else if (getSupportFragmentManager().findFragmentByTag("addbenef") != null  && getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			setContentMargins(true);
			showScreen(0, null);
		}else if (getSupportFragmentManager().findFragmentByTag("e_kyc") != null)
		{
			try
			{
				// exitPending is true only within 2000 ms of an earlier press on this screen, so
				// only that second press returns home.
				if (exitPending)
				{
					setContentMargins(true);
					showScreen(0, null);
				}
				else
				{
					Toast.makeText(getApplicationContext(),
								   "Press Back again to leave verification.",
								   Toast.LENGTH_SHORT).show();
					exitPending = true;
					// The Handler runs on the thread that handles Back. After 2000 ms the flag
					// drops, so a later single press shows the prompt again.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							exitPending = false;
						}
					}, 2000);
				}
			} catch (Exception e)
			{
				// Any failure while showing the prompt or arming the timer goes home at once.
				ErrorLogger.log(e);
				setContentMargins(true);
				showScreen(0, null);
			}

		}
		else if (getSupportFragmentManager().findFragmentByTag("home") == null && getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			showScreen(0, null);
		}
		else if (getSupportFragmentManager().findFragmentByTag("home") != null && getSupportFragmentManager()
				.getBackStackEntryCount() == 0 && getSupportFragmentManager()
														   .findFragmentByTag("home").getChildFragmentManager()
														   .findFragmentByTag("quick") == null)
		{
			showScreen(0, null);
		}
		else if (getSupportFragmentManager().findFragmentByTag("home") != null
				 && getSupportFragmentManager().getBackStackEntryCount() == 1
				 && getSupportFragmentManager().findFragmentByTag(getString(R.string.title_flight)) != null)
		{
			setContentMargins(true);
			bottomNav.setVisibility(View.VISIBLE);
			setBackArrowMode(false);
			super.onBackPressed();
		}
		else if (getSupportFragmentManager().findFragmentByTag("flt_booked") != null)
		{
			setContentMargins(true);
			// The booked screen replaced the flight screens but their entries remain on the stack,
			// so all of them are popped before home is shown.
			getSupportFragmentManager().popBackStack(null, getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
			showScreen(0, null);
		}
		else
		{
			// The default handling pops the top back-stack entry, or finishes the activity when
			// the stack is empty.
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.oxy_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{


		// action_settings is consumed with no action, and action_account opens case 20.
		int id = item.getItemId();

		if (id == R.id.action_settings)
		{
			return true;
		}

		if (id == R.id.action_account)
		{
			showScreen(20, null);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Every drawer item closes the drawer afterwards, including those that only show a dialog or
	 * start a request. Returning false means the tapped item is not displayed as selected.
	 */
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.menu_home)
		{
			handleDrawerMenuItem();
		}
		else if (id == R.id.menu_settings)
		{
			requestPassbook();
		}
		else if (id == R.id.menu_balance)
		{
			requestTransactionHistory();
		}
		else if (id == R.id.menu_dmt_report)
		{
			showDmtReport();

		} else if (id == R.id.menu_support)
		{
			showScreen(14, null);
		}
		else if (id == R.id.menu_refund)
		{
			showScreen(31, null);

		}else if (id == R.id.menu_requestkyc)
		{
			// Asks for confirmation first. Of the two listeners passed, the first is empty and the
			// second sends the eKYC request, whose reply comes back in handleEvent as task 1057.
			AppUtils.showConfirmDialog(this, 0, getString(R.string.app_name),
									   getString(R.string.msg_ekyc_confirm), true,
									   new DialogInterface.OnClickListener()
									   {
										   @Override
										   public void onClick(DialogInterface dialog, int which)
										   {

										   }

									   },new DialogInterface.OnClickListener()
									   {
										   @Override
										   public void onClick(DialogInterface dialog, int which)
										   {
											   try
											   {
												   JSONObject data = new JSONObject();
												   data.put("agentid", currentUser.getId());
												   data.put("aggreatorid", "AGGREGATOR_ID");
												   data.put("servicetype", "05");
												   data.put("mobileno", currentUser.getMobileno());
												   // The request fields are copied into a TreeMap,
												   // which keeps its keys in sorted order. token and
												   // userId are added only to this map, and the
												   // checksum is computed over the map with the
												   // profile's security key. Only the resulting hash
												   // goes back into data.
												   TreeMap<String,String> checksumParams = new Gson().fromJson(data.toString(),
																											new TypeToken<TreeMap<String, String>>(){}.getType());
												   checksumParams.put("token",currentProfile.getToken());
												   checksumParams.put("userId",currentUser.getId());
												   String checkSum = ChecksumGenerator.getInstance().generateChecksum(currentProfile.getTokenSecurityKey(), checksumParams);
												   data.put("CHECKSUMHASH", checkSum);
												   // Added after the checksum, so requestFrom is not
												   // among the hashed fields.
												   data.put("requestFrom","APP");
												   WalletApi.sendEKyc(OxyHome.this, 1057, data);
											   }
											   catch (Exception e)
											   {
												   ErrorLogger.log(e);
											   }
										   }
									   });

		}  else if (id == R.id.menu_myprofile)
		{
			handleDrawerMenuItem();
		}
		else if (id == R.id.menu_share)
		{
			shareApp();
		} else if (id == R.id.menu_wallet_status)
		{
			handleDrawerMenuItem();

		} else if (id == R.id.menu_beneficiary)
		{
			showScreen(19, null);
		}
		else if (id == R.id.menu_about)
		{
			AppUtils.showMessageDialog(this, getString(R.string.app_version_label) + " 1.0.9");
		}
		else if (id == R.id.menu_scan_qrode)
		{
			showScreen(3, null);
		}
		else if (id == R.id.menu_tnc)
		{
			showScreen(17, null);
		}

		DrawerLayout drawerView = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerView.closeDrawer(GravityCompat.START);
		return false;
	}


    /**
     * Shows a dialog whose callback receives start and end dates and a report type. Types 1, 2 and
     * 3 call three ledger APIs with task ids 1071, 1072 and 1073, and any other type sends
     * nothing. handleEvent shows each reply in case 26 with dataType 1, 2 or 3.
     */
    private void showDmtReport()
    {
        TransferFormFragment.newInstance(null, new ResultCallback()
        {
            @Override
            public Object onResult(int eventType, Object arg)
            {
                try
                {
                    Bundle bundle = (Bundle) arg;
                    JSONObject data = new JSONObject();
                    data.put("agentId", currentUser.getId());
                    data.put("stDate", bundle.getString("start"));
                    data.put("edDate", bundle.getString("end"));

                    if (bundle.getInt("type") == 1)
                    {
                        WalletApi.getTransactionLedgerDetail(OxyHome.this, 1071, data);
                    }
                    else if (bundle.getInt("type") == 2)
                    {
                        WalletApi.getAgentLedgerDetail(OxyHome.this, 1072, data);
                    }
                    else if (bundle.getInt("type") == 3)
                    {
                        // Type 3 builds its own body without the dates. senderType 2 sends the
                        // input as mobileNo and any other value as accountno; for example,
                        // senderType 1 with "12345" sends accountno "12345".
                        String senderInput = bundle.getString("senderInput");
                        int senderType = bundle.getInt("senderType");
                        JSONObject data2 = new JSONObject();
                        data2.put("agentId", currentUser.getId());
                        if (senderType == 2)
                        {
                            data2.put("mobileNo", senderInput);
                        }
                        else
                        {
                            data2.put("accountno", senderInput);
                        }
                        WalletApi.getSenderLedgerDetail(OxyHome.this, 1073, data2);
                    }
                }
                catch (Exception e)
                {
                    ErrorLogger.log(e);
                }
                return null;
            }
        }).show(getSupportFragmentManager(), "DmtReport");
    }

    /**
     * Drawer home, my profile and wallet status all lead back to the home screen, which shows the
     * user's wallet and services.
     */
    private void handleDrawerMenuItem()
    {
        setContentMargins(true);
        showScreen(0, null);
    }

    /**
     * Offers the app URL string as plain text through the system chooser, with the app name as
     * subject.
     */
    private void shareApp()
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_url);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							   getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
	}

	/**
	 * Writes to the custom tv_toolbar_title view found in onCreate, which must run first or
	 * titleView is null.
	 */
	public void setToolbarTitle(String title)
	{


		titleView.setText(title);

	}


	/**
	 * Maps event codes from child screens to actions, mostly showScreen cases. For example, 8
	 * opens case 4, 9 case 5, 17 case 8, and 34 to 40 open cases 21, 23, 24, 25, 28, 29 and 30.
	 * Codes with no branch only store arg in pendingData. Always returns null.
	 */
	@Override
	public Object onResult(int eventType, Object arg)
	{
		pendingData = arg;

		if (eventType == 4)
		{
			// Simulates a tap on the recharge bottom item so BottomNavSelectionListener runs. When
			// that item is not checked, the listener calls showScreen(0), and home receives arg
			// through pendingData.
			bottomNav.findViewById(R.id.menu_recharge).performClick();
		}
		else if (eventType == 7)
		{
			AppUtils.startActivityWithTransition(this, SignInUp.class, true, 1);
		}
		else if (eventType == 8)
		{
			showScreen(4, arg);
		}
		else if (eventType == 9)
		{
			showScreen(5, arg);
		}
		else if (eventType == 10)
		{
			showScreen(6, arg);
		}
		else if (eventType == 11)
		{
			showScreen(7, arg);
		}
		else if (eventType == 12)
		{
			// Lets a child screen close itself by the same rules as the Back key.
			this.onBackPressed();
		}
		else if (eventType == 13)
		{
			if (navigationView != null)
			{
				// Rebuilds the drawer header from the current user and cached picture.
				setupNavHeader(navigationView);
			}
		}
		else if (eventType == 17)
		{
			showScreen(8, arg);
		}
		else if (eventType == 23)
		{
			showScreen(10, arg);
		}
		else if (eventType == 24)
		{
			showScreen(11, arg);
		}
		else if (eventType == 25)
		{
			showScreen(12, arg);
		}
		else if (eventType == 26)
		{
			showScreen(13, arg);
		} else if (eventType == 27)
		{
            // Clears every flow and returns home. Margins are restored after showScreen because
            // case 0 does not set them.
            getSupportFragmentManager().popBackStack(null, getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
            showScreen(0, null);
			setContentMargins(true);
		}else if (eventType == 28)
		{
			showScreen(15, arg);
		}else if (eventType == 29)
		{
			showScreen(16, arg);
			// Case 16 leaves the margins alone, so the bottom one is dropped here after the screen
			// is opened; the same holds for case 18 below.
			setContentMargins(false);
		}else if (eventType == 31)
		{
			showScreen(18, arg);
			setContentMargins(false);


		} else if (eventType == 34)
		{
			showScreen(21, arg);
		}
		else if (eventType == 35)
		{
			showScreen(23, arg);
		}
		else if (eventType == 36)
		{
			showScreen(24, arg);
		}
		else if (eventType == 37)
		{
			showScreen(25, arg);
		}
		else if (eventType == 38)
		{
			showScreen(28, arg);
		}
		else if (eventType == 39)
		{
			showScreen(29, arg);
		}
		else if (eventType == 40)
		{
			showScreen(30, arg);
		}
		else if (eventType == 32)
		{
			// Reply from the KYC screen. A kycResult of success, in any letter case, marks the
			// user verified before home is shown. A missing key gives null and changes nothing.
			Bundle bundle = (Bundle) arg;
			String kycResult = bundle.getString("kycResult",null);
			updateKycStatus(kycResult);
			showScreen(0, null);
			setContentMargins(true);

		}
		return null;
	}

	/**
	 * Acts only on success. A stored status of 0 is raised to 1 in preferences and in the shared
	 * currentUser, and once the status is 1 the request-KYC drawer item is hidden. Any other
	 * status keeps the item visible, and exceptions are logged with the menu left as it was.
	 */
	private void updateKycStatus(String kycResult)
	{
		try
		{
			if (kycResult != null && kycResult.equalsIgnoreCase("success"))
			{
				if (currentUser!= null && currentUser.getKycstatus() != null && currentUser.getKycstatus().equalsIgnoreCase("0"))
				{
					// The stored profile is edited rather than currentUser, then currentUser is
					// replaced with it so both hold the same status.
					WalletProfile user = AppPreferenceStore.getUserInfo(this);
					user.setKycstatus("1");
					AppPreferenceStore.saveUserInfo(this, user);
					MainActivity.currentUser = user;
				}
				MenuItem menuItem = navigationView.getMenu().findItem(R.id.menu_requestkyc);
				if(currentUser!=null && currentUser.getKycstatus() !=null && currentUser.getKycstatus().equalsIgnoreCase("1"))
				{
					menuItem.setVisible(false);
				}
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	/**
	 * With push true, both top and bottom margins equal the toolbar height; with false, only the
	 * top one does. For a 56 px toolbar, true sets (0, 56, 0, 56) and false (0, 56, 0, 0). The
	 * height is read at call time, so it is 0 if the toolbar has not been laid out yet.
	 */
	private void setContentMargins(boolean push)
	{
		if (push)
		{
			FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) fragmentContainer
					.getLayoutParams();
			p.setMargins(0,toolbar.getHeight(), 0,toolbar.getHeight());
			fragmentContainer.setLayoutParams(p);
			fragmentContainer.requestLayout();
		}
		else
		{
			FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) fragmentContainer
					.getLayoutParams();
			p.setMargins(0,toolbar.getHeight(), 0, 0);
			fragmentContainer.setLayoutParams(p);
			fragmentContainer.requestLayout();
		}
	}

	/**
	 * Fills the drawer header: a cached profile bitmap, or else the default icon followed by a
	 * FormFragment load request. The name is uppercased, and email and mobile share one view on
	 * two lines. A KYC status of 1 hides the request-KYC item. Also called for event 13 to refresh
	 * the header.
	 */
	@SuppressWarnings("deprecation")
	private void setupNavHeader(NavigationView navigationView)
	{
		View nheader = navigationView.getHeaderView(0);
		profileImage = (ImageView) nheader.findViewById(R.id.img_account);
		userNameView = (TextView) nheader.findViewById(R.id.tv_uname);
		TextView userContactView = (TextView) nheader.findViewById(R.id.tv_uemail);
		Bitmap bitmap = AppPreferenceStore.getPics(this);
		if (bitmap != null)
			profileImage.setImageBitmap(bitmap);
		else
		{
			profileImage.setImageResource(R.drawable.ic_person);
			FormFragment.loadProfileImage(this, profileImage, this);
		}
		if (currentUser != null)
		{
			userNameView.setText(currentUser.getName().toUpperCase());
			userContactView.setText(currentUser.getEmailid() + "\n" + currentUser.getMobileno());
			if (currentUser.getKycstatus() != null && currentUser.getKycstatus().equalsIgnoreCase("1"))
			{
				updateKycStatus("success");
			}

		}
	}

	/**
	 * Sends the wallet id. The reply comes back as task 1026 and is shown in a PassbookDialog.
	 */
	private void requestPassbook()
	{
		try
		{

			JSONObject data = new JSONObject();

			data.put("aggreatorid", "AGGREGATOR_ID");
			data.put("walletId", currentUser.getWalletid());
			WalletApi.showPassbook(OxyHome.this, 1026, data);

		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	private void requestTransactionHistory()
	{
		try
		{
			JSONObject data = new JSONObject();

			data.put("aggreatorid", "AGGREGATOR_ID");
			data.put("userId", currentUser.getId());
			// The body is replaced by the JSON parsed from JwtUtil.createToken's output. If that
			// output is not JSON text, a JSONException is logged and nothing is sent. The reply
			// arrives as task 1048 and opens case 9.
			data = new JSONObject(JwtUtil.createToken(data.toString()));
			WalletApi.getTxnDetails(OxyHome.this, 1048, data);

		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	/**
	 * true swaps the drawer icon for a tinted left chevron whose click calls onBackPressed. false
	 * restores the drawer icon and clears that listener, so the toggle opens the drawer again.
	 */
	private void setBackArrowMode(boolean isBack)
	{
		if (isBack)
		{
			drawerToggle.setDrawerIndicatorEnabled(false);
			Drawable upArrow       = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white_24dp);
			int      color         = ContextCompat.getColor(this, R.color.colorPrimaryText);
			// SRC_ATOP tints the chevron's opaque pixels with colorPrimaryText and leaves
			// transparent pixels clear.
			upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			if (!backListenerAdded)
			{
				drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onBackPressed();
					}
				});
				backListenerAdded = true;
			}
		}
		else
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			drawerToggle.setDrawerIndicatorEnabled(true);
			drawerToggle.setToolbarNavigationClickListener(null);
			backListenerAdded = false;
		}
	}

	/**
	 * Receives network replies by task id. Each branch checks the reply type before casting, so a
	 * reply of another type is ignored here. The parent handler runs afterwards for every task id,
	 * handled or not.
	 */
	@Override
	public void handleEvent(Object source, int taskId, long timestamp)
	{


		if (taskId == 1026)
		{
			if (source instanceof Passbook)
			{
				Passbook items = (Passbook) source;
				// The passbook entries are copied into a new ArrayList for the dialog, which gets
				// a transparent window background.
				PassbookDialog dlf = new PassbookDialog(this, 0,
														new ArrayList<>(items), 0);
				dlf.getWindow().getAttributes().windowAnimations = R.style.AppBaseTheme;
				dlf.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				OtpVerifier.setCurrentDialog(dlf);
				// The progress indicator is hidden before the dialog appears.
				hideProgress();
				dlf.show();
			}
		}
		else if (taskId == 1031)
		{
			if (source instanceof RechargeItemList)
			{
				RechargeItemList items = (RechargeItemList) source;
				Bundle           bundle = new Bundle();
				// Task 1031 opens case 2 with the items under txn_model.
				bundle.putParcelableArrayList("txn_model", items);
				showScreen(2, bundle);
			}
		}
		else if (taskId == 1048)
		{
			if (source instanceof TransactionResponse)
			{
				TransactionResponse items  = (TransactionResponse) source;
				Bundle              bundle = new Bundle();
				bundle.putParcelableArrayList("txn_model", items.getTxnDetlList());
				showScreen(9, bundle);
			}
		}
		else if (taskId == 1053)
		{
			if (source instanceof ResponseStatus)
			{
				ResponseStatus res = (ResponseStatus) source;
				// A valid reply rewrites the stored token entry with isSendToServer 0.
				// syncDeviceToken sends only when that flag is 1, so later launches stop
				// re-sending the same token.
				if (res.getResValid())
				{
					try
					{
						String profile = AppPreferenceStore.getFcmToken(this);
						JSONObject preferenceObj = new JSONObject(profile);
						preferenceObj.getString("isSendToServer");
						String token = preferenceObj.getString("token");
						JSONObject obj = new JSONObject();
						obj.put("token", token);
						obj.put("isSendToServer", "0");
						AppPreferenceStore.saveFcmToken(this, obj.toString());
					}
					catch (Exception e)
					{
						ErrorLogger.log(e);
					}
				}
			}
		}
		else if (taskId == 1027)
		{
			if (source instanceof ResponseStatus)
			{
				ResponseStatus res = (ResponseStatus) source;
				Bitmap bitmap;
				// An empty value caches the default icon and returns without reloading the header
				// image. Otherwise the Base64 text is decoded to bytes and then to a bitmap, and
				// decodeByteArray returns null for bytes that are not an image.
				if (res.getResValue().isEmpty())
				{
					bitmap = BitmapFactory
							.decodeResource(this.getResources(), R.drawable.ic_person);
					AppPreferenceStore.savePics(getApplicationContext(), bitmap);
					return;
				}
				else
				{
					try
					{
						byte decodedString[] = Base64
								.decode(res.getResValue().getBytes(), Base64.DEFAULT);
						bitmap = BitmapFactory
								.decodeByteArray(decodedString, 0, decodedString.length);
						AppPreferenceStore.savePics(getApplicationContext(), bitmap);
					}
					catch (Exception e)
					{
						ErrorLogger.log(e);
					}
				}
				// Reached after any decode attempt, failed ones included, so the header reloads
				// from whatever was cached.
				FormFragment.loadProfileImage(this, profileImage, this);
			}
		}
		else if (taskId == 1057)
		{
			if (source instanceof AuthXmlResponse)
			{
				AuthXmlResponse apiResponse = (AuthXmlResponse) source;
				// Status 1000 opens the KYC screen and 300 marks KYC done. 8001 and 8002 end the
				// session, and any other code shows the request-failed message.
				if (apiResponse.getStatusCode().equalsIgnoreCase("1000"))
				{
					Bundle bundle = new Bundle();

					bundle.putString("redirecturl",apiResponse.getRedirecturl());
					bundle.putString("authxml",apiResponse.getAuthxml());
					// Goes through onResult so event 31 opens case 18 with the redirect URL and
					// auth XML.
					onResult(31,bundle);

				}
				else if (apiResponse.getStatusCode().equalsIgnoreCase("300"))
				{
					updateKycStatus("success");
					Snackbar.make(coordinatorLayout,"You KYC is already completed.",Snackbar.LENGTH_LONG).show();

				}
				else if (apiResponse.getStatusCode().equalsIgnoreCase("8001")
							|| apiResponse.getStatusCode().equalsIgnoreCase("8002"))
				{
					// The stored session is cleared before switching to sign-in.
					AppPreferenceStore.clearSessionData(this);
					AppUtils.startActivityWithTransition(this, SignInUp.class, true, 1);
				}
				else
				{
					Snackbar.make(coordinatorLayout, getString(R.string.request_failed),
								  Snackbar.LENGTH_LONG).show();
				}
            }
        } else if (taskId == 1071)
        {
            if (source instanceof TransactionHistory)
            {
                TransactionHistory statusRes = (TransactionHistory) source;
                Bundle             data      = new Bundle();
                // Each of the three ledger replies reaches ReportFragment under data. dataType 1,
                // 2 or 3 tells it which reply type it holds.
                data.putParcelable("data", statusRes);
                data.putString("dataType", "1");
                showScreen(26, data);
            }
        } else if (taskId == 1072)
        {
            if (source instanceof AgentLedgerQuery)
            {
                AgentLedgerQuery statusRes = (AgentLedgerQuery) source;
                Bundle           data      = new Bundle();
                data.putParcelable("data", statusRes);
                data.putString("dataType", "2");
                showScreen(26, data);
            }
        } else if (taskId == 1073)
        {
            if (source instanceof SenderLedgerQuery)
            {
                SenderLedgerQuery statusRes = (SenderLedgerQuery) source;
                Bundle            data      = new Bundle();
                data.putParcelable("data", statusRes);
                data.putString("dataType", "3");
                showScreen(26, data);
            }
           } else if (taskId == 1075)
           {
               if (source instanceof ItemList)
               {
                   ItemList res = (ItemList) source;
                   Bundle bundle = new Bundle();
                   // The fund request list opens case 27, which also ticks the third bottom item.
                   bundle.putParcelable("fundList", res);
                   showScreen(27,bundle);
               }
           }
        super.handleEvent(source, taskId, timestamp);
    }

    /**
     * Handles request 1102, a barcode scan. Result code 0 with data reads the Barcode extra. A
     * 10-digit number starting with 6 to 9 opens merchant payment with that number, text
     * containing the pay prefix opens it with a W2M flag, and other text shows a refusal dialog.
     * Other result codes are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1102)
        {
            if (resultCode == 0)
            {
                if (data != null)
                {
                    final BarcodeResult barcodeResult = data.getParcelableExtra("Barcode");
                    Log.d("OxyHome", "Barcode read: " + barcodeResult.content);
                    if (barcodeResult.content != null)
                    {
                        // Example: "9876543210" matches, while "5876543210" and "98765 43210" do
                        // not. Spaces around the text are trimmed first.
                        if (barcodeResult.content.trim().matches("^([6-9]{1})([0-9]{9})$"))
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", barcodeResult.content.trim());
                            // Event 17 opens showScreen case 8 with this Bundle.
                            onResult(17, bundle);
                        }
                        else if (barcodeResult.content.trim().contains("oxy://pay?mid="))
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", barcodeResult.content.trim());
                            bundle.putString("W2M", "W2M");
                            onResult(17, bundle);
                        }
                        else
                        {
                            AppUtils.showConfirmDialog(this, 0, getString(R.string.app_name),
                                                       "Sorry, you cannot pay using this code.", true,
                                                       null, null);
                        }
                    }
                }
                else
                {
                    Log.d("OxyHome", "No barcode captured, intent data is null");
                }
            }
            else
            {
                Log.d("OxyHome", "onActivityResult: " + ResultCodes.describe(resultCode));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the stored token entry as JSON. Only when isSendToServer is 1 does it send the token
     * as deviceId, with the user's id and mobile, as task 1053; a valid reply resets the flag. A
     * missing key or unreadable entry throws and is logged, and nothing is sent.
     */
    private void syncDeviceToken()
    {
        try
        {
            String profile = AppPreferenceStore.getFcmToken(this);
            JSONObject preferenceObj = new JSONObject(profile);
            String sync = preferenceObj.getString("isSendToServer");
            String token = preferenceObj.getString("token");
            if (token != null && sync.equalsIgnoreCase("1"))
            {

                JSONObject obj = new JSONObject();
                obj.put("userId", currentUser.getId());
                obj.put("mobileno", currentUser.getMobileno());
                obj.put("aggreatorid", "AGGREGATOR_ID");
                obj.put("deviceId", token);
                WalletApi.setDeviceId(this, 1053, obj);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }


    }


    /**
     * Handles bottom bar taps. Returning true makes the bar show the tapped item as selected, and
     * recharge and profile return true only when the item was not already checked. The fund
     * request item returns false while its request runs, and case 27 ticks it when the reply
     * arrives.
     */
    class BottomNavSelectionListener
            implements BottomNavigationView.OnNavigationItemSelectedListener
    {
        private BottomNavSelectionListener()
        {
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item)
        {
            int id = item.getItemId();

            // Home is shown with no quick child inside. The recharge item reopens home here even
            // when already checked, which the next branch would skip.
            if (id == R.id.menu_recharge
                    && getSupportFragmentManager().findFragmentByTag("home") != null
                    && getSupportFragmentManager().getBackStackEntryCount() == 0
                    && getSupportFragmentManager()
                    .findFragmentByTag("home").getChildFragmentManager()
                    .findFragmentByTag("quick") == null)
            {
                showScreen(0, null);
            }

            // An already checked item falls through to false, so a second tap on it does nothing
            // more.
            if (id == R.id.menu_recharge && !item.isChecked())
            {
                showScreen(0, null);
                return true;
            } else if (id == R.id.menu_profile && !item.isChecked())
            {
                showScreen(1, null);
                return true;
            } else if (id == R.id.menu_req_fund && !item.isChecked())
            {
                try
                {
                    JSONObject data = new JSONObject();
                    data.put("aggreatorid", "AGGREGATOR_ID");
                    data.put("walletId", currentUser.getWalletid());
                    data.put("userId", currentUser.getId());
                    // The reply arrives as task 1075 and opens the fund list in case 27.
                    WalletApi.getCashDepositRequestsByUserId(OxyHome.this, 1075, data);
                }
                catch (Exception e)
                {
                    ErrorLogger.log(e);
                }
            }
            return false;
        }
    }
}
