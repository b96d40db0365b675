/*
 * Turns a response body into a Payload chosen by the parser's index, which ControllerRequest sets
 * to the request code before queuing. Some codes wrap the raw text in a ResponseStatus as an
 * integer code, a boolean or an unchanged string. Most codes bind the JSON to a model class with
 * Gson. Payment codes first read a PaymentRecord and decode the token in its response field, then
 * bind the decoded JSON. Code 1056 also updates a static URL on the splash screen, and an index
 * with no branch returns null.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnolio.oxymoney.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseParser extends AbstractIndexedParser {
    @Override
    public Payload parse(String jsonString, Context context) throws JSONException {
        // The index is read once, and each branch tests it against fixed request codes, so a code
        // must be listed here to get a payload.
        int result = getIndex();
        if (result == 1011 || result == 1015 || result == 1016 ||result == 1018||result == 1021 || result == 1025)
        {
            ResponseStatus status = new ResponseStatus();
            // The whole body must be a plain integer, so "5" gives resCode 5; a JSON object here
            // makes Integer.valueOf throw NumberFormatException.
            status.setResCode(Integer.valueOf(jsonString));

            return status;
        }
        else if (result == 1014 || result == 1017 || result == 1020 || result == 1028||result == 1053)
        {
            ResponseStatus status = new ResponseStatus();
            // Boolean.valueOf never throws: "true" in any case gives true, and any other text,
            // including a JSON object, gives false.
            status.setResValid(Boolean.valueOf(jsonString));

            return status;
        }
        else if (result == 1024|| result == 1027||result==1032)
        {
            ResponseStatus status = new ResponseStatus();
            // The body is kept unparsed as resValue for the caller to read.
            status.setResValue(jsonString);

            return status;
        }
        else if (result == 1010)
        {
            // Gson maps matching JSON keys to the class's fields; keys with no matching field are
            // ignored, and absent fields keep their defaults.
            return new GsonBuilder().create().fromJson(jsonString, CountryStatus.class);
        }

        else if (result == 1012 || result == 1013)
        {
            return new GsonBuilder().create().fromJson(jsonString, TokenResponse.class);
        }

        else if (result == 1019)
        {
            return new GsonBuilder().create().fromJson(jsonString, WalletProfile.class);
        }
        else if (result == 1022 )
        {
            return new GsonBuilder().create().fromJson(jsonString, RechargePlans.class);
        }
        else if (result == 1023)
        {
            return new GsonBuilder().create().fromJson(jsonString, RechargeRequest.class);
        }
        else if (result == 1026 )
        {
            return new GsonBuilder().create().fromJson(jsonString, Passbook.class);
        }

        else if (result == 1029 ||result == 1030)
        {
            return new GsonBuilder().create().fromJson(jsonString, UserProfile.class);
        }
        else if (result == 1031||result == 1036)
        {
            return new GsonBuilder().create().fromJson(jsonString, RechargeItemList.class);
        }
        else if (result == 1033|| result == 1034)
        {
            return new GsonBuilder().create().fromJson(jsonString, BankDetailList.class);
        }
        else if (result == 1035)
        {
            return new GsonBuilder().create().fromJson(jsonString, WalletTransfer.class);
        }
        // This chain restarts with a plain if, but it is reached only when no earlier branch
        // returned, so the branch order still holds.
        if (result == 1037 || result == 1038 || result == 1039)
        {
            PaymentRecord record = new GsonBuilder().create().fromJson(jsonString, PaymentRecord.class);
            // The payment payload travels as a token in the record's response field, and its
            // decoded text is the JSON bound to the result class.
            String jsonBody = JwtUtil.decodeToken(record.getResponse());
            return new GsonBuilder().create().fromJson(jsonBody, StatusResponse.class);
        }

        else if (result == 1040)
        {
            PaymentRecord record = new GsonBuilder().create().fromJson(jsonString, PaymentRecord.class);
            String jsonBody = JwtUtil.decodeToken(record.getResponse());
            return new GsonBuilder().create().fromJson(jsonBody, ApiResponse.class);
        }
        else if (result == 1047 )
        {
            PaymentRecord record = new GsonBuilder().create().fromJson(jsonString, PaymentRecord.class);
            String jsonBody = JwtUtil.decodeToken(record.getResponse());
            return new GsonBuilder().create().fromJson(jsonBody, LimitResponse.class);
        }
        else if (result == 1048 )
        {
            PaymentRecord record = new GsonBuilder().create().fromJson(jsonString, PaymentRecord.class);
            String jsonBody = JwtUtil.decodeToken(record.getResponse());
            // Code 1048 binds the same TransactionResponse type as codes 1041 to 1045 below.
            return new GsonBuilder().create().fromJson(jsonBody, TransactionResponse.class);
        }

        else if (result == 1041 || result == 1042 || result == 1043 || result == 1044||result == 1045)
        {
            PaymentRecord record = new GsonBuilder().create().fromJson(jsonString, PaymentRecord.class);
            String jsonBody = JwtUtil.decodeToken(record.getResponse());
            return new GsonBuilder().create().fromJson(jsonBody, TransactionResponse.class);
        }
        else if (result == 1049)
        {
            // Code 1049 keeps the raw body, as 1024, 1027 and 1032 do.
            ResponseStatus status = new ResponseStatus();
            status.setResValue(jsonString);

            return status;
        }
        else if (result == 1046)
        {
            return new GsonBuilder().create().fromJson(jsonString, VersionResponse.class);
        }
        else if(result == 1054)
        {
            return new GsonBuilder().create().fromJson(jsonString,PromotionResponse.class);
        }
        else if (result == 1055)
        {
            return new GsonBuilder().create().fromJson(jsonString, DeviceDetails.class);
        }
        else if(result==1057)
        {
            return new GsonBuilder().create().fromJson(jsonString, AuthXmlResponse.class);
        }else if(result==1056) {
                // Code 1056 expects a JSON object with a string key "URL"; a missing key throws
                // JSONException to the caller.
                JSONObject jsonResponse = new JSONObject(jsonString);
                ResponseStatus response = new ResponseStatus();
                String urlValue = jsonResponse.getString("URL");
                response.setResValue(urlValue);

                String value = response.getResValue();
                // A non-empty URL is stored in SplashActivity.publicIpUrl as a side effect, while
                // an empty one leaves the earlier value in place.
                if (value!=null && !value.isEmpty() ) {

                        SplashActivity.publicIpUrl=value;


                }

                return response;
            }
        else if(result == 1050 ||result == 1051||result == 1052) {
            PaymentRecord record = new GsonBuilder().create().fromJson(jsonString, PaymentRecord.class);
            String jsonBody = JwtUtil.decodeToken(record.getResponse());
            return new GsonBuilder().create().fromJson(jsonBody, CancelResponse.class);
        }
            else   if(result == 1058|| result == 1059)
            {
                return new GsonBuilder().create().fromJson(jsonString, ValidationResponse.class);
            }
            else if (result == 1060)
            {
                ResponseStatus status = new ResponseStatus();
                status.setResValue(jsonString);

                return status;
            }
            else if(result == 1061 || result ==1082){
                // From here on, bodies are read through a plain Gson instead of GsonBuilder.
                return new Gson().fromJson(jsonString, SenderList.class);
            }
            else if(result == 1062 || result == 1084|| result ==1068||result ==1079 || result ==1080 || result ==1081){
                // Six codes share the SenderProfile model.
                return new Gson().fromJson(jsonString, SenderProfile.class);
            }
            else if(result ==1063 ){
                return new Gson().fromJson(jsonString, TransactionSummary.class);
            }
            else if(result ==1064 ) {
                return new Gson().fromJson(jsonString, BeneficiaryTransfer.class);

            }
            else if(result ==1065 ) {
                return new Gson().fromJson(jsonString, TransactionDetail.class);
            }
            else if(result ==1069 ) {

                return new Gson().fromJson(jsonString, BeneficiaryResponse.class);
            }
            else if( result ==1070){
                return new Gson().fromJson(jsonString, SenderDetails.class);
            }
            else if(result ==1071){
                return new Gson().fromJson(jsonString, TransactionHistory.class);
            }
          else if(result ==1072){
                return new Gson().fromJson(jsonString, AgentLedgerQuery.class);
            }
            else if(result ==1073){
                return new Gson().fromJson(jsonString, SenderLedgerQuery.class);
            }
            else if( result ==1074){
                return new Gson().fromJson(jsonString, DepositRecord.class);
            }
            else if( result ==1075){
                return new Gson().fromJson(jsonString, ItemList.class);
            }
            else if( result ==1076||result ==1078||result ==1077){
                // Codes 1076 to 1078 all bind WalletStatus.
                return new Gson().fromJson(jsonString, WalletStatus.class);
            }
            else if (result ==1085 || result ==1086){
                return new Gson().fromJson(jsonString, RefundResponse.class);
            }
        // Any index without a branch, such as 1066 or 1083, returns null.
        return null;
    }

    @Override
    public int getIndex() {
        // Only delegates to the base class, so parse reads the index that setIndex stored.
        return super.getIndex();
    }
}
