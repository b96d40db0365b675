/*
 * Static device and network helpers: reading the phone number and device identifier behind
 * runtime-permission checks, finding a local and a public IP address, pulling a 6- or 8-digit code
 * out of message text, building a device-description JSON string, formatting amounts, checking for
 * a camera, rendering a QR code bitmap and showing a document-type picker. The methods do not call
 * each other; getPublicIpAddress keeps its first result in a static field. Several of them log
 * failures through ErrorLogger and return null instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixnolio.oxymoney.R;
import com.ixnolio.oxymoney.SplashActivity;
import com.ixnolio.oxymoney.OxyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfoUtil {
    /**
     * Once set by a successful lookup, getPublicIpAddress returns it without any further request
     * until the process ends.
     */
    private static String publicIp;
    private static String localIp;

    public static String getPhoneNumber(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Either READ_SMS or READ_PHONE_STATE is accepted before the line number is read; with
            // neither granted, the result is null.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx, "android.permission.READ_SMS")
                    || PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE")) {
                String number = telephonyManager.getLine1Number();
                if (number != null && number.trim().length() != 0) {
                    // Non-digits are stripped and the last 10 digits kept; e.g. a 12-digit result
                    // keeps its final 10, while fewer than 10 digits, a blank or a missing number
                    // give null.
                    number = number.replaceAll("\\D+", "");
                    if (number.length() >= 10) {
                        number = number.substring(number.length() - 10);
                        return number;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    public static String getDeviceId(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE this returns an empty string, not null.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE")) {
            Log.d("ProjectUtil", "Please enable permissions of app.");
            return "";
        }
        return telephonyManager.getDeviceId();
    }

    /**
     * Returns the first non-loopback address found, in interface order; IPv4 is not preferred, so
     * an IPv6 address is returned if it comes first. Null when there is none or the interfaces
     * cannot be listed.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        localIp = inetAddress.getHostAddress();
                        return localIp;
                    } else if (!inetAddress.isLoopbackAddress()) {
                        localIp = inetAddress.getHostAddress();
                        return localIp;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("ProjectUtil", ex.toString());
        }
        return null;
    }

    /**
     * Fetches the configured URL after passing it through rewriteUrl, reads the whole reply as
     * ISO-8859-1 text and takes the "query" field of the JSON object as the address. This is
     * blocking network I/O, which Android rejects on the main thread. Any failure is logged and
     * returns null without caching, so the next call tries again.
     */
    public static String getPublicIpAddress() {
        InputStream ips = null;
        try {
            if (publicIp != null) {
                return publicIp;
            } else {
                // When SplashActivity.publicIpUrl is null or empty, this returns null without opening a
                // connection.
                if (SplashActivity.publicIpUrl == null || SplashActivity.publicIpUrl.isEmpty()) {
                    return null;
                } else {
                    URL url = new URL(OxyApplication.rewriteUrl(SplashActivity.publicIpUrl));
                    URLConnection connection = url.openConnection();
                    ips = new BufferedInputStream(connection.getInputStream());
                    BufferedReader r = new BufferedReader(new InputStreamReader(connection.getInputStream(), "iso-8859-1"), 1024);
                    StringBuilder total = new StringBuilder();
                    // Lines are joined without separators, which does not affect JSON parsing.
                    for (String line; (line = r.readLine()) != null; ) {
                        total.append(line);
                    }

                    JSONObject jsonContent = new JSONObject(total.toString());
                    publicIp = jsonContent.getString("query");
                    return publicIp;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            Log.d("parseUrl", "Failed to parse the json for media list", e);
        } finally {
            if (ips != null) {
                try {
                    ips.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return null;
    }
    public static String extractOtp(String smsBody) {
        try {
            // Matches 6 to 8 digits bounded by a non-word character or a string edge; the match
            // can include those boundary characters, hence the stripping. A 7-digit run is skipped
            // and the search goes on, so "code 1234567 or 123456." yields 123456. Longer runs
            // never match, and a null body is logged and gives null.
            Pattern r = Pattern.compile("(^|\\W)\\d{6,8}($|\\W)");
            Matcher m = r.matcher(smsBody);
            while (m.find()) {
                String otp = m.group().replaceAll("\\D+", "");
                if (otp != null && (otp.length() == 6 || otp.length() == 8)) {
                    return otp;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return null;
    }
    /**
     * Returns null when READ_PHONE_STATE is missing or any step throws, for example if the package
     * info cannot be found.
     */
    public static String getDeviceInfoJson(Context ctx) {
        JSONObject deviceInfoJson = null;
        try {
            String deviceName = Build.MODEL;
            String deviceMan = Build.MANUFACTURER;
            String device = Build.DEVICE;
            String deviceBrand = Build.BRAND;
            int sdkVersion = Build.VERSION.SDK_INT;

            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;

            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE")) {
                Log.d("ProjectUtil", "Please enable permissions of  app.");
                return null;
            }
            String imei = telephonyManager.getDeviceId();

            deviceInfoJson = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null device id leaves "imei"
            // out.
            deviceInfoJson.put("imei", imei);
            deviceInfoJson.put("deviceName", deviceName);
            deviceInfoJson.put("deviceMan", deviceMan);
            deviceInfoJson.put("device", device);
            deviceInfoJson.put("deviceBrand", deviceBrand);
            deviceInfoJson.put("deviceVersion", sdkVersion);
            deviceInfoJson.put("versionName", versionName);
            deviceInfoJson.put("versionNumber", versionCode);
            return deviceInfoJson.toString();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return null;
    }

    /**
     * Always exactly two decimals with half-even rounding, e.g. 2.5 gives 2.50; the decimal
     * separator follows the default locale.
     */
    public static String formatTwoDecimals(double rawNumber) {
        return new DecimalFormat("0.00").format(rawNumber);
    }

    public static boolean hasCamera(Context ctx) {
        if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            Log.d("ProjectUtil", "This device doesn't support the crop action!");
            return false;
        }
    }
    /**
     * Encodes the text into a QR bit matrix requested at 300 by 300 and copies it row by row into
     * an ARGB bitmap: set modules get the black color resource, others are transparent.
     */
    public static Bitmap generateQrCode(Context context, String myCodeText) throws WriterException {
        int width = 300;
        int height = 300;
        Bitmap bitmap = null;
        BitMatrix bitMatrix;
        try {
            bitMatrix = new QRCodeWriter().encode(myCodeText, BarcodeFormat.QR_CODE, width, height, null);
        } catch (IllegalArgumentException ex) {
            ErrorLogger.log(ex);
            // Only IllegalArgumentException becomes null; WriterException propagates to the
            // caller.
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, android.R.color.transparent);
            }
        }
        bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 300, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return bitmap;
    }
    /**
     * Shows five fixed identity-document names as a dropdown under the field. A tap dismisses the
     * popup, fades the tapped row in over 10 ms and passes the row index and its text to the
     * listener. The click listener goes on the content view of AppUtils.getPopup(), not on the
     * popupWindow returned above.
     */
    public static void showDocumentPopup(EditText btnSelect, final ActionListener listener) {
        List<String> list = Arrays.asList("Passport", "Voter ID", "Aadhaar Card", "Pan Card", "Driving Licence");
        PopupWindow popupWindow = AppUtils.createPopupList(btnSelect.getContext(), list);
        popupWindow.showAsDropDown(btnSelect, -5, 0);
        ListView listView = (ListView) AppUtils.getPopup().getContentView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
                animation.setDuration(10);
                AppUtils.getPopup().dismiss();
                view.startAnimation(animation);
                listener.onAction(position,parent.getItemAtPosition(position).toString());
            }
        });
    }
}
