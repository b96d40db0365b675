/*
 * Persists session values in one private SharedPreferences file: model objects as Gson JSON
 * strings, plain strings as they are, and a picture as Base64 text of a PNG. Each save writes with
 * commit(), which blocks until the write is done, then reads the key back, so callers get the
 * stored form rather than their argument. clearSessionData wipes the file but first reads three
 * values into locals and writes them back afterward, so they survive the reset.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class AppPreferenceStore {

    /**
     * Shared by most object saves and loads; the operator-model methods build their own Gson with
     * the same default settings instead.
     */
    private static Gson jsonMapper = new Gson();

    private static SharedPreferences getPrefs(Context ctx) {
        // Every accessor goes through this name, so all keys below live in one app-private file.
        return ctx.getSharedPreferences("OXY_MONEY", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getPrefsEditor(Context ctx) {
        return getPrefs(ctx).edit();
    }

    public static WalletProfile saveUserInfo(Context ctx, WalletProfile walletProfile) {
        String jsonProfileStr = jsonMapper.toJson(walletProfile, WalletProfile.class);
        getPrefsEditor(ctx).putString("user_info", jsonProfileStr).commit();
        // Returns an object freshly deserialized from the JSON just written, not the argument
        // itself.
        return getUserInfo(ctx);
    }

    public static WalletProfile getUserInfo(Context ctx) {
        String userInfoJson = getPrefs(ctx).getString("user_info", null);
        // Before any save the stored string is null and Gson's fromJson returns null rather than
        // an empty profile; clearSessionData treats that null as proof the wipe worked.
        return jsonMapper.fromJson(userInfoJson, WalletProfile.class);
    }

    public static UserProfile saveUserProfile(Context ctx,UserProfile userProfile) {
        String profileStr = jsonMapper.toJson(userProfile, UserProfile.class);
        getPrefsEditor(ctx).putString("user_profile", profileStr).commit();
        return getUserProfile(ctx);
    }

    public static UserProfile getUserProfile(Context ctx) {
        // Null before the first save, as with getUserInfo.
        String userProfileStr = getPrefs(ctx).getString("user_profile", null);
        return jsonMapper.fromJson(userProfileStr, UserProfile.class);
    }

    public static String saveUpdateType(Context ctx,String updateType) {
        getPrefsEditor(ctx).putString("update_Type", updateType).commit();
        // Because commit() is synchronous, this read-back sees the value just written.
        return getPrefs(ctx).getString("update_Type", null);
    }

    public static String getUpdateType(Context ctx) {
        return getPrefs(ctx).getString("update_Type", null);
    }

    public static String saveFcmToken(Context ctx,String fcmToken) {
        getPrefsEditor(ctx).putString("fcm_token", fcmToken).commit();
        return getPrefs(ctx).getString("fcm_token", null);
    }

    public static String getFcmToken(Context ctx) {
        return getPrefs(ctx).getString("fcm_token", null);
    }

    public static String saveDetailSend(Context ctx,String status) {
        getPrefsEditor(ctx).putString("detail_send", status).commit();
        return getPrefs(ctx).getString("detail_send", null);
    }

    public static String getDetailSend(Context ctx) {
        return getPrefs(ctx).getString("detail_send", null);
    }

    public static String saveAppVersion(Context ctx,String appVer) {
        getPrefsEditor(ctx).putString("appver", appVer).commit();
        return getPrefs(ctx).getString("appver", null);
    }

    public static String getAppVersion(Context ctx) {
        return getPrefs(ctx).getString("appver", null);
    }
    public static TokenResponse saveSecurityData(Context ctx,TokenResponse tokenData) {
        String securityDataStr = jsonMapper.toJson(tokenData, TokenResponse.class);
        getPrefsEditor(ctx).putString("security_data", securityDataStr).commit();
        return getSecurityData(ctx);
    }
    public static TokenResponse getSecurityData(Context ctx) {
        String securityDataStr = getPrefs(ctx).getString("security_data", null);
        // Unlike the profile getters, a missing entry yields a new default TokenResponse instead
        // of null.
        if(securityDataStr==null){
            return new TokenResponse();
        }
        return jsonMapper.fromJson(securityDataStr, TokenResponse.class);
    }
    public static String saveTempMobile(Context ctx,String tempMobile) {
        getPrefsEditor(ctx).putString("temp_mobile", tempMobile).commit();
        return getPrefs(ctx).getString("temp_mobile", null);
    }

    public static String getTempMobile(Context ctx) {
        return getPrefs(ctx).getString("temp_mobile", null);
    }
    public static RechargePlans saveOperatorModel(Context ctx,RechargePlans mo) {
        getPrefsEditor(ctx).putString("operator_model", new Gson().toJson(mo, RechargePlans.class)).commit();
        return getOperatorModel(ctx);
    }
    public static RechargePlans getOperatorModel(Context ctx) {
        String modelStr = getPrefs(ctx).getString("operator_model", null);
        // Same default-object fallback as getSecurityData when nothing is stored.
        if(modelStr==null){
            return new RechargePlans();
        }
        return new Gson().fromJson(modelStr, RechargePlans.class);
    }

    public static Bitmap savePics(Context ctx,Bitmap bpics) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so decoding in getPics gives back the
        // same pixels; the whole image is held in one preference string.
        bpics.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] data = outputStream.toByteArray();
        String modelStr =  Base64.encodeToString(data, Base64.DEFAULT);
        getPrefsEditor(ctx).putString("pics", modelStr).commit();
        return getPics(ctx);
    }
    public static Bitmap getPics(Context ctx) {
        String modelStr = getPrefs(ctx).getString("pics", null);
        if(modelStr!=null){
            // Base64.DEFAULT, matching the encoding in savePics.
            byte[] decodedBytes =  Base64.decode(modelStr, Base64.DEFAULT);
            // Returns null when nothing is stored, and decodeByteArray also returns null if the
            // bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        }
       return null;
    }


    /**
     * Cancels all notifications, wipes every key in this store and restores detail_send,
     * temp_mobile and, when present, fcm_token. Returns true only when user_info is gone
     * afterwards; any exception, such as a stored token that is not JSON, is logged and gives
     * false, and if it occurs before the clear nothing is wiped.
     */
    public static boolean clearSessionData(Context ctx) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            String detailSend=getDetailSend(ctx);
            String mobileno=getTempMobile(ctx);
            String tokenStr=getFcmToken(ctx);
            // A stored token must be a JSON object string. If none has arrived yet, there is none
            // to carry over.
            if(tokenStr!=null) {
                JSONObject jsonObject=new JSONObject(tokenStr);
                // The token JSON gets isSendToServer set to "1" and is written back before the
                // wipe; the re-read string from saveFcmToken is what gets restored.
                jsonObject.put("isSendToServer","1");
                tokenStr=saveFcmToken(ctx,jsonObject.toString());
            }
            // The three values were read into locals above because this clear removes them.
            getPrefs(ctx).edit().clear().commit();
            saveDetailSend(ctx,detailSend);
            saveTempMobile(ctx,mobileno);
            if(tokenStr!=null) {
                saveFcmToken(ctx, tokenStr);
            }
            if(getUserInfo(ctx)==null) {
                return true;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return false;
    }

}
