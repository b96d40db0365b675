/*
 * Static helpers shared by the app's screens: dialog and popup builders, activity switching with
 * animations, keyboard hiding, date and duration formatting, and mapping of numeric server error
 * codes to message dialogs. Both error handlers and both message-dialog helpers funnel into
 * showConfirmDialog, so its title, button and animation rules apply to all of them. Each
 * createPopupList call replaces the popup held in the shared static field that getPopup returns.
 * Most helpers catch exceptions, pass them to cbh.a, and fall back to a default value or to their
 * input.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnolio.oxymoney.SignInUp;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Static UI and formatting helpers. popupWindow holds the popup most recently built by
 * createPopupList.
 */
public class AppUtils {
    public static PopupWindow popupWindow;

    /**
     * Keeps every item of a bottom navigation bar at a fixed width. It writes false into the menu
     * view's private mShiftingMode field through reflection, then turns shifting off on each item.
     * The cast assumes the bar's first child is its menu view; a ClassCastException lands in the
     * generic catch. If the field is missing, the method logs and returns before touching any
     * item.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Restores this Field object's access check once its single write is done.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        } catch (Exception e) {
            cbh.a(e);
        }
    }

    /**
     * Starts targetActivity, then overrides the transition. transitionType 0 selects one pair of
     * animation resource ids, and any other value selects the second pair. The override has to
     * follow startActivity for the platform to apply it to this launch. When finishCurrent is
     * true, the caller is finished afterwards, so it leaves the back stack.
     */
    public static void startActivityWithTransition(Activity activity, Class<?> targetActivity, boolean finishCurrent, int transitionType) {
        activity.startActivity(new Intent(activity, targetActivity));

        if (transitionType == 0) {
            activity.overridePendingTransition(2130771980, 2130771985);
        } else {
            activity.overridePendingTransition(2130771986, 2130771987);
        }

        if (finishCurrent) {
            activity.finish();
        }
    }

    /**
     * The title and message are set only when both are non-null. A button is added only
     * when its listener is non-null. A null allowCancel throws on unboxing.
     */
    public static AlertDialog showConfirmDialog(Context context, int logoResId, String title, String message,
                                       Boolean allowCancel, DialogInterface.OnClickListener cancelClickListener,
                                       DialogInterface.OnClickListener okClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A non-zero logoResId is handed to setView as a layout resource, so the dialog body is
        // inflated from that layout; OtpVerifier relies on this to supply its input layout.
        // Passing 0 keeps the plain message layout.
        if (logoResId != 0) {
            builder.setView(logoResId);
        }
        if (title != null && message != null) {
            builder.setTitle(title);
            builder.setMessage(message);
        }
        if (cancelClickListener != null) {
            builder.setNegativeButton("Cancel", cancelClickListener);
        }
        if (okClickListener != null) {
            builder.setPositiveButton("Ok", okClickListener);
        }

        builder.setCancelable(allowCancel.booleanValue());

        AlertDialog dialog = builder.create();
        // The animation style is written into the window attributes before show() so the entry
        // animation uses it. The dialog is returned already showing, which lets callers fetch its
        // buttons and inflated views at once.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
        dialog.show();
        return dialog;
    }

    /**
     * Casts context to Activity and hides the soft keyboard from the focused view's window. A
     * non-activity context or no focused view raises an exception, which goes to cbh.a and leaves
     * the keyboard as it was.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            cbh.a(e);
        }
    }

    /**
     * Builds a focusable, wrap-content popup whose content is a white, divider-less ListView with
     * one plain text row per string. The list is copied into an array first because the adapter
     * factory takes an array.
     */
    public static PopupWindow createPopupList(Context context, List<String> items) {

        String[] stringArray = new String[items.size()];
        items.toArray(stringArray);

        popupWindow = new PopupWindow(context);
        ListView listView = new ListView(context);

        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDividerHeight(0);

        listView.setAdapter(createListAdapter(context, stringArray));
        popupWindow.setFocusable(true);
        // setElevation exists only from Lollipop on, so older devices get a flat popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            popupWindow.setElevation(3.0f);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setContentView(listView);
        return popupWindow;
    }

    /**
     * Returns the popup from the latest createPopupList call, or null if none has been built yet.
     */
    public static PopupWindow getPopup() {
        return popupWindow;
    }

    /**
     * Appends alphaCode and ".png" to a fixed image path without escaping; a null code yields
     * "null.png".
     */
    public static String getFlightLogoUrl(String alphaCode) {
        return "https://b2b.travel-service.example/ApiService/image/flights/" + alphaCode + ".png";
    }

    /**
     * Opens this app's store page through the market scheme. When no app handles that intent, the
     * ActivityNotFoundException branch opens the web address of the same page instead.
     */
    public static void openPlayStore(Activity activity) {
       try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
		} catch (Exception e) {
            cbh.a(e);
        }
    }

    /**
     * Splits minutes into hours and a remainder, each padded to two digits. For example, 135 gives
     * 2 and 15, so "02h 15m". Hours above 99 just grow wider: 6000 gives "100h 00m".
     */
    public static String formatDuration(int minutes) {
        try {
            int hours = minutes / 60;
            int mins = minutes % 60;
            return String.format("%02dh %02dm", hours, mins);
        } catch (Exception e) {
            cbh.a(e);
        }
        return "00h 00m";
    }

    /**
     * Parses both times with one pattern and splits their difference into days, hours, minutes and
     * seconds, each taken modulo the next larger unit. Zero parts are left out. A difference of
     * 90061000 ms yields "1 days, 1 h, 1 m, 1 s.", exactly one hour yields "1 h, ", and equal
     * times yield an empty string. "0:0" comes back only when parsing throws.
     */
    public static String durationBetween(String startTime, String endTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);

            long diffMs = end.getTime() - start.getTime();
            long diffSec = diffMs / 1000 % 60;
            long diffMin = diffMs / (60 * 1000) % 60;
            long diffHour = diffMs / (60 * 60 * 1000) % 24;
            long diffDays = diffMs / (24 * 60 * 60 * 1000);

            String duration = "";
            if (diffDays != 0) {
                duration += diffDays + " days, ";
            }
            if (diffHour != 0) {
                duration += diffHour + " h, ";
            }
            if (diffMin != 0) {
                duration += diffMin + " m, ";
            }
            if (diffSec != 0) {
                duration += diffSec + " s.";
            }
            return duration;
        } catch (Exception e) {
            cbh.a(e);
        }
        return "0:0";
    }

    /**
     * Anonymous subclass with no overrides; rows use the platform's one-line text layout.
     */
    private static ArrayAdapter<String> createListAdapter(Context context, String[] items) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {

        };
    }

    /**
     * Formats only the calendar date and appends a literal "T00:00:00", so the time of day held in
     * date is dropped; null gives null.
     */
    public static String formatDateForApi(Date date) {
        if (date != null) {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
            return format.format(date);
        }
        return null;
    }

    /**
     * Converts a "yyyy-MM-dd'T'HH:mm:ss" string into short weekday, day, abbreviated month,
     * two-digit year and 12-hour time with an AM/PM marker. Null or unparseable input comes back
     * unchanged.
     */
    public static String formatTravelDate(String isoDateTime) {
        if (isoDateTime != null) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = inputFormat.parse(isoDateTime);
                SimpleDateFormat outputFormat = new SimpleDateFormat("E, dd MMM yy hh:mm a");
                return outputFormat.format(date);
            } catch (Exception e) {
                cbh.a(e);
            }
        }
        return isoDateTime;
    }

    /**
     * Reparses a 12-hour date-time that has seconds and writes it back without them; null or
     * unparseable input is returned as is.
     */
    public static String reformatDateTime(String dateTime) {
        if (dateTime != null) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a");
                Date date = inputFormat.parse(dateTime);
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM d, yyyy hh:mm a");
                return outputFormat.format(date);
            } catch (Exception e) {
                cbh.a(e);
            }
        }
        return dateTime;
    }

    /**
     * Turns a space-separated 24-hour "yyyy-MM-dd HH:mm:ss" value into the same 12-hour display
     * form as reformatDateTime; any parse failure returns the input unchanged.
     */
    public static String formatDateLong(String mysqlDateTime) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = inputFormat.parse(mysqlDateTime);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM d, yyyy hh:mm a");
            return outputFormat.format(date);
        } catch (Exception e) {
            cbh.a(e);
        }
        return mysqlDateTime;
    }

    /**
     * Rewrites a slash-separated day/month/year as day-abbreviated month-year joined by dashes; on
     * failure the input is returned.
     */
    public static String formatDateDmy(String date) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date parsedDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
            return outputFormat.format(parsedDate);
        } catch (Exception e) {
            cbh.a(e);
        }
        return date;
    }

    /**
     * Converts the fare's charged amount to a double and leaves the two-decimal text to
     * DeviceInfoUtil.
     */
    public static String formatFare(Fare fare) {
        return DeviceInfoUtil.formatTwoDecimals(Double.valueOf(fare.getChargedFare()).doubleValue());
    }

    /**
     * Shows the message resource matching a flight error code and returns true. An unlisted code
     * shows nothing and returns false, so the caller can handle it. Each listed code has its own
     * string resource named after it.
     */
    public static boolean handleFlightError(Context context, int errorCode) {
        if (errorCode == 7014) {
            showMessageDialog(context, context.getString(R.string.errormessage_7014));
            return true;
        } else if (errorCode == 7017) {
            showMessageDialog(context, context.getString(R.string.errormessage_7017));
            return true;
        } else if (errorCode == 7018) {
            showMessageDialog(context, context.getString(R.string.errormessage_7018));
            return true;
        } else if (errorCode == 7019) {
            showMessageDialog(context, context.getString(R.string.errormessage_7019));
            return true;
        } else if (errorCode == 7020) {
            showMessageDialog(context, context.getString(R.string.errormessage_7020));
            return true;
        } else if (errorCode == 7021) {
            showMessageDialog(context, context.getString(R.string.errormessage_7021));
            return true;
        } else if (errorCode == 7022) {
            showMessageDialog(context, context.getString(R.string.errormessage_7022));
            return true;
        } else if (errorCode == 7045) {
            showMessageDialog(context, context.getString(R.string.errormessage_7045));
            return true;
        } else if (errorCode == 7046) {
            showMessageDialog(context, context.getString(R.string.errormessage_7046));
            return true;
        } else if (errorCode == 7047) {
            showMessageDialog(context, context.getString(R.string.errormessage_7047));
            return true;
        } else if (errorCode == 7048) {
            showMessageDialog(context, context.getString(R.string.errormessage_7048));
            return true;
        } else if (errorCode == 6660) {
            showMessageDialog(context, context.getString(R.string.errormessage_6660));
            return true;
        } else if (errorCode == 6661) {
            showMessageDialog(context, context.getString(R.string.errormessage_6661));
            return true;
        } else if (errorCode == 6662) {
            showMessageDialog(context, context.getString(R.string.errormessage_6662));
            return true;
        } else if (errorCode == 6663) {
            showMessageDialog(context, context.getString(R.string.errormessage_6663));
            return true;
        } else if (errorCode == 6664) {
            showMessageDialog(context, context.getString(R.string.errormessage_6664));
            return true;
        }
        return false;
    }

    /**
     * Same contract for booking errors. Two pairs share one message: 1001 reuses the 7000 text,
     * and 7034 reuses the 7033 text.
     */
    public static boolean handleBookingError(Context context, int errorCode) {
        if (errorCode == 7023) {
            showMessageDialog(context, context.getString(R.string.errormessage_7023));
            return true;
        } else if (errorCode == 7024) {
            showMessageDialog(context, context.getString(R.string.errormessage_7024));
            return true;
        } else if (errorCode == 7036) {
            showMessageDialog(context, context.getString(R.string.errormessage_7036));
            return true;
        } else if (errorCode == 7032) {
            showMessageDialog(context, context.getString(R.string.errormessage_7032));
            return true;
        } else if (errorCode == 7043) {
            showMessageDialog(context, context.getString(R.string.errormessage_7043));
            return true;
        } else if (errorCode == 7025) {
            showMessageDialog(context, context.getString(R.string.errormessage_7025));
            return true;
        } else if (errorCode == 7010) {
            showMessageDialog(context, context.getString(R.string.errormessage_7010));
            return true;
        } else if (errorCode == 7011) {
            showMessageDialog(context, context.getString(R.string.errormessage_7011));
            return true;
        } else if (errorCode == 7012) {
            showMessageDialog(context, context.getString(R.string.errormessage_7012));
            return true;
        } else if (errorCode == 7013) {
            showMessageDialog(context, context.getString(R.string.errormessage_7013));
            return true;
        } else if (errorCode == 7703) {
            showMessageDialog(context, context.getString(R.string.errormessage_7703));
            return true;
        } else if (errorCode == 7001) {
            showMessageDialog(context, context.getString(R.string.errormessage_7001));
            return true;
        } else if (errorCode == 7002) {
            showMessageDialog(context, context.getString(R.string.errormessage_7002));
            return true;
        } else if (errorCode == 7038) {
            showMessageDialog(context, context.getString(R.string.errormessage_7038));
            return true;
        } else if (errorCode == 7049) {
            showMessageDialog(context, context.getString(R.string.errormessage_7049));
            return true;
        } else if (errorCode == 7050) {
            showMessageDialog(context, context.getString(R.string.errormessage_7050));
            return true;
        } else if (errorCode == 7000 || errorCode == 1001) {
            showMessageDialog(context, context.getString(R.string.errormessage_7000));
            return true;
        } else if (errorCode == 7039) {
            showMessageDialog(context, context.getString(R.string.errormessage_7039));
            return true;
        } else if (errorCode == 7034 || errorCode == 7033) {
            showMessageDialog(context, context.getString(R.string.errormessage_7033));
            return true;
        }
        return false;
    }

    /**
     * Shows a cancelable dialog titled with the app name and a single Ok button. The button's
     * listener is empty, so pressing it only closes the dialog.
     */
    public static void showMessageDialog(Context context, String message) {
        AppUtils.showConfirmDialog(context, 0, context.getString(R.string.app_name),
                message, true, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Like showMessageDialog, but pressing Ok clears the stored session data. Only when clearing
     * reports success does it call callback with request code 7 and null data. Closing the dialog
     * any other way skips both steps.
     */
    public static void showMessageDialogWithRetry(final Context context, String message, final ResultCallback callback) {
        AppUtils.showConfirmDialog(context, 0, context.getString(R.string.app_name),
                message, true, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            boolean cleared = AppPreferenceStore.clearSessionData(context);
                            if (cleared) {
                                callback.onResult(7, null);
                            }
                        } catch (Exception e) {
                            cbh.a(e);
                        }
                    }
                });
    }

    /**
     * Shows an indefinite session-expired snackbar on root only when the token response is missing
     * or its token or security key is empty. With both values present, or with a null root,
     * nothing happens. The Logout action clears the session and opens SignInUp with transition
     * type 1, finishing activity.
     */
    public static void showLogoutSnackbar(TokenResponse tokenAndSecurityKey, final Activity activity, View root) {
        try {
            if (root != null) {
                if (tokenAndSecurityKey == null
                        || TextUtils.isEmpty(tokenAndSecurityKey.getToken())
                        || TextUtils.isEmpty(tokenAndSecurityKey.getTokenSecurityKey())) {
                    Snackbar snackbar = Snackbar.make(root, activity.getString(R.string.msg_session_expired),
                            Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Logout", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppPreferenceStore.clearSessionData(activity);
                            startActivityWithTransition(activity, SignInUp.class, true, 1);
                        }
                    });
                    snackbar.show();
                }
            }
        } catch (Exception e) {
            cbh.a(e);
        }
    }
}
