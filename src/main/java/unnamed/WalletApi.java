/*
 * Sends each wallet server operation as one static call that posts the caller's JSON to a fixed
 * endpoint path. The operations are grouped by the path segment after rest/: WalletUser,
 * WalletUtil, TransactionManager, MudraManager, MudraManagerBK, BillerManager, AirTravel,
 * ReportManager, NotificationManager and MerchantManager. Control always runs one way: the
 * caller's host, request code and body go into a new ControllerRequest and RequestConfig, and
 * sendRequest is the final step. Every method returns void, so a call gives back no outcome; the
 * request code is the caller's only tag for it. No value is remembered between calls, so anything
 * one endpoint's reply supplies to another must be copied into the next body by the caller.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Static entry points, one per server operation. Every method follows the same recipe: wrap the
 * host and request code in a ControllerRequest, fill a fresh RequestConfig with the endpoint URL,
 * the host activity as context, the caller's JSON as body, a new ResponseParser and method 1 (POST),
 * then send. Only the URL differs between methods, except in getInstallationDetails, which can
 * take its context from an extra argument. The class keeps no fields, so two calls never share
 * anything here.
 */
public class WalletApi {

    /**
     * Example trace: getWalletConfig(host, 3, body) builds ControllerRequest(host, 3) and a config
     * holding the WalletUtil/getWalletConfig path, code 3, host.getHostActivity(), the body
     * unchanged, a new ResponseParser and method 1, then sends it.
     */
    public static void getWalletConfig (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // ControllerRequest receives only the host and the code, before any config exists, so the
        // URL, body and parser can reach it only through the sendRequest call at the end.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        // The endpoint string is the only value that differs from method to method, apart from
        // getInstallationDetails' context; a shared host and WalletService/rest prefix come first,
        // then a group segment and an operation segment.
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUtil/getWalletConfig");
        // The config carries the request code too; ControllerRequest reads it back from there.
        requestConfig.setRequestCode(requestCode);
        // The activity is read from the host at call time. If the host has none, null is stored as
        // the context, because only getInstallationDetails checks for null. A null activityHost
        // throws NullPointerException at this call at the latest.
        requestConfig.setContext(activityHost.getHostActivity());
        // The JSON goes in as given: no key is added, checked or removed in this class, so every
        // field the endpoint expects must already be in jsonObject when the method is called.
        requestConfig.setBody(jsonObject);
        // Each request gets its own ResponseParser instance, so no parser object is handed to two
        // requests by this class.
        requestConfig.setParser(new ResponseParser());
        // Always 1, which is POST in Volley's Request.Method. No method in this class uses another.
        requestConfig.setMethod(1);
        // sendRequest comes after every setter, so the config is complete when it is handed over;
        // moving a setter below this line would leave that field unset at hand-over.
        controllerRequest.sendRequest(requestConfig);
    }

    public static void signUp (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUser/signup. Within this class the final path segment is the only thing
        // separating it from login and the other WalletUser calls, since all take the same three
        // arguments.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/signup");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void login (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Example trace: login(host, 7, body) builds ControllerRequest(host, 7) and a config with
        // the WalletUser/login path, code 7, the host's activity, body, a new parser and method 1,
        // then sends it. The void return means the outcome is not available from the call itself.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/login");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void validateCustomerOtp (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Targets WalletUser/customerValidateOTP, a different path from verifyOtp's
        // WalletUser/verifyOTP. The two take the same arguments, so only the method chosen decides
        // which endpoint is reached.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/customerValidateOTP");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void resendOtp (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUser/otpResend. The body is forwarded untouched, so any identifier the
        // endpoint needs to find the earlier request must already be in jsonObject.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/otpResend");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void changeFirstTimePassword (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Uses WalletUser/firstTimePasswordChange, which is separate from changePassword's
        // WalletUser/changePassword. Neither method inspects the body, so which one runs is
        // decided entirely by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/firstTimePasswordChange");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void verifyOtp (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUser/verifyOTP. The same requestCode is written both into
        // ControllerRequest and into the config, so both hold the same number for this request.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/verifyOTP");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void forgotPassword (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // forgotPassword and setForgotPassword post to two separate WalletUser paths. This class
        // does not make one call wait for or follow the other, so any such order is kept by the
        // caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/forgotPassword");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void setForgotPassword (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Targets WalletUser/setForgotPassword. No field of the JSON object is read or changed
        // here; it travels as the body exactly as the caller built it.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/setForgotPassword");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getProfileByLoginId (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to the WalletUser path spelled ProfilebyloginId, whose casing differs from the
        // method name, so search by the path string when tracing this endpoint.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/ProfilebyloginId");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void logOut (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Sends to WalletUser/userLogOut. Nothing local is cleared by this method, since the class
        // holds no session or user state to clear.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/userLogOut");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* CHANGE PASSWORD*/

    public static void changePassword (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUser/changePassword with the caller's body. It is a separate path from
        // both the first-time and the forgotten-password endpoints above.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/changePassword");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getRechargeOperator (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Queries WalletUtil/getRechargeOperator. Even for a lookup the method is 1, and the URL
        // string has no query part, so all request data travels in the JSON body.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUtil/getRechargeOperator");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getWalletBalance (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // The TransactionManager group here holds getWalletBalance, goForPayment, walletToWallet,
        // showPassbook, b2CMoneyTxn, requsetCashDeposit and getCashDepositReqByUserId. All of them
        // follow the same recipe, so only the final path segment tells them apart.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/TransactionManager/getWalletBalance");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void goForPayment (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to TransactionManager/goForPayment. Any payment values come only from jsonObject;
        // this method computes and checks nothing itself, so checks on them must happen before the
        // call or at the server.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/TransactionManager/goForPayment");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }


    public static void walletToWallet (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to TransactionManager/walletToWallet. Calling it twice with the same body sends
        // two requests, since nothing in this class detects or suppresses a repeated call.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/TransactionManager/walletToWallet");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void showPassbook (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to TransactionManager/showPassbook. The URL is a fixed string with no parameters,
        // so any filter for the passbook has to be put into the body by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/TransactionManager/showPassbook");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }
    public static void getProfilePic (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Reads from WalletUser/getProfilePic. Its counterpart saveProfilePic posts to a separate
        // path; the two share no state, so a save is not reflected in any value kept here.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/getProfilePic");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }
    public static void saveProfilePic (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUser/saveProfilePic. The only payload this method can send is the
        // JSONObject, so any picture data has to be encoded into it by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/saveProfilePic");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }
    public static void showUserProfile (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUser/showUserProfile, a different path from getProfileByLoginId's; in
        // this class the two are separate endpoints and neither calls the other.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/showUserProfile");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void editProfile (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUser/editProfile. A host with no activity still gets its null context
        // passed on here, unlike getInstallationDetails, which substitutes its extra Context
        // argument.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUser/editProfile");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }
    public static void getOperatorCircle (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // WalletUtil/getOperatorCircle sits in the same group as getRechargeOperator. Nothing is
        // remembered between calls, so any value from an earlier reply that this call needs must
        // be copied into the body by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUtil/getOperatorCircle");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getBankDetails (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManager/getBankDtl in the group without the BK suffix. The path ends in
        // getBankDtl rather than the method's own name.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManager/getBankDtl");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getBankDetailsByIfsc (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Targets MudraManager/getBankDetailsByIFSC. The URL carries no parameters, so the IFSC
        // value has to be supplied inside jsonObject.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManager/getBankDetailsByIFSC");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void b2cMoneyTxn (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to TransactionManager/b2CMoneyTxn. The segment's capital C differs from the method
        // name's casing, so search by the path string when matching it.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/TransactionManager/b2CMoneyTxn");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getBillerDetails (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // The BillerManager group holds getBillerDetails, getBillerverification and
        // getBillerPayment. This class sets no order among them; each call stands alone and takes
        // what it needs from its body.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/BillerManager/getBillerDetails");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getBillerVerification (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // The path segment getBillerverification has a lowercase v, unlike the method name, so use
        // that spelling when matching it to the server side.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/BillerManager/getBillerverification");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getBillerPayment (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to BillerManager/getBillerPayment. The request code is the caller's only tag, so
        // reusing one code for the verification and the payment leaves this class nothing to
        // separate their results by.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/BillerManager/getBillerPayment");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getAirInitialSearch (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Opens the AirTravel group. The method name adds Air, but the path segment is just
        // getInitialSearch.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/getInitialSearch");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void flightSearch (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/flightSearch. The reply to getAirInitialSearch is not kept by this
        // class, so anything from it that this search needs must be copied into jsonObject by the
        // caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/flightSearch");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void fareQuote (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/fareQuote. Every travel call uses the same method 1 and a new
        // ResponseParser, so this class gives no travel endpoint handling that differs from the
        // rest.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/fareQuote");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void flightBooking (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/flightBooking. As with walletToWallet, a repeated call is a repeated
        // request, since nothing here remembers that a booking body was already sent.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/flightBooking");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void fareRule (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/fareRule. A null jsonObject is handed to setBody as it is, so what
        // then happens is decided by RequestConfig and the sender, not by this method.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/fareRule");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void releasePnr (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/releasePNR. The segment is upper case where the method name is not.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/releasePNR");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getVersionControl (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUtil/getVersionControl. Any version comparison has to be made on the
        // reply by the caller; this class compares nothing.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUtil/getVersionControl");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getTxnDetails (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // The only ReportManager path in this class. Which group a method reaches is fixed by its
        // string constant; nothing chooses the group at run time.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/ReportManager/getTxnDetails");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getTicketDetails (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/getTicketDetails. It belongs to the AirTravel group, as do
        // cancelTicket and resendEmail below.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/getTicketDetails");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void cancelTicket (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/CancelTicket. The segment starts with a capital C, unlike the method
        // name.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/CancelTicket");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void resendEmail (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to AirTravel/resendEmail. It sits under the AirTravel path, not under WalletUser,
        // so it is not one of the account calls above.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/AirTravel/resendEmail");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void setDeviceId (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Opens the NotificationManager pair of setDeviceID and getPromotionalMsg. This method
        // reads nothing from the device itself, so any device identifier must be supplied by the
        // caller in jsonObject.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/NotificationManager/setDeviceID");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getPromotionalMsg (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to NotificationManager/getPromotionalMsg. The body is sent unchanged, and the
        // messages can reach the caller only through the host and request code handed to
        // ControllerRequest.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/NotificationManager/getPromotionalMsg");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getPublicIp (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to WalletUtil/getPublicIP. The class gathers no network information itself, so any
        // address value is whatever the reply contains.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUtil/getPublicIP");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /**
     * The only method with a fourth Context argument. It is used just for the config's context,
     * while ControllerRequest still gets only the host and code. Example: a host whose
     * getHostActivity() returns null, called with a context ctx, yields config context ctx; with a
     * non-null activity a, ctx is ignored and a is used.
     */
    public static void getInstallationDetails (ActivityHost activityHost, int requestCode, JSONObject jsonObject,Context context){
        // The host itself must still be non-null: a null host makes getHostActivity throw
        // NullPointerException before the fallback can apply. If both the host's activity and
        // context are null, the config's context is null.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/WalletUtil/InstallationDetails");
        requestConfig.setRequestCode(requestCode);
        // falls back to the given context when the host has no activity
        requestConfig.setContext((activityHost.getHostActivity())!=null?activityHost.getHostActivity():context);
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void sendEKyc (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManager/sendereKYC. The segment reads sendereKYC, which differs from the
        // method name, so search by that exact string.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManager/sendereKYC");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* Merchants collection */

    public static void validateSaveTxnRequest (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Opens the MerchantManager pair. validateSaveTxnReq and the confirm call below are
        // separate requests; this class links them only if the caller carries data from the first
        // reply into the second body.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MerchantManager/validateSaveTxnReq");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void confirmMerchantPayment (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to the MerchantManager path spelled merchentPaymetConfirm; use that exact spelling
        // when matching it to the server.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MerchantManager/merchentPaymetConfirm");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* updateMiniKyc*/

    public static void updateMiniKyc (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManager/updateMiniKyc in the group without the BK suffix; there is no
        // MudraManagerBK twin in this class.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManager/updateMiniKyc");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* getFavouriteList*/

    public static void getFavouriteListBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Same operation segment as getFavouriteList below. The two differ only in the group
        // segment, MudraManagerBK here and MudraManager there, so calling the wrong one reaches
        // the other group's endpoint with the same body.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/getFavouriteList");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getFavouriteList (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManager/getFavouriteList, the twin of getFavouriteListBk without the BK
        // suffix; the arguments and every other setting are identical.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManager/getFavouriteList");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /*validate Sender*/

    public static void validateSenderBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/validateSender. Like the favourite-list pair, it differs from
        // validateSender below only by the group segment.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/validateSender");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void validateSender (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManager/validateSender. Since both variants take identical arguments, the
        // caller's choice of method is the only thing selecting the group.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManager/validateSender");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }
    /* Calculate sur charge*/

    public static void calculateSurChargeBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Only a BK variant of calculateSurCharge exists in this class; there is no MudraManager
        // twin.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/calculateSurCharge");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* Fund transfer*/

    public static void fundTransferBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/fundTransfer. Results are not kept here, so any figure from
        // calculateSurChargeBk that the transfer needs must be passed in the body by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/fundTransfer");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* Verify Account*/

    public static void verifyAccountBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/verifyAccount. The account details come solely from jsonObject;
        // this method checks none of them before sending.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/verifyAccount");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* Set Favourite*/

    public static void setFavouriteBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Only a BK version of setFavourite exists here, while deleteFavourite has both a
        // MudraManagerBK and a MudraManager form.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/setFavourite");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* delete Favourite*/

    public static void deleteFavouriteBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/deleteFavourite, the BK twin of deleteFavourite below; the
        // arguments and all other settings match, only the group segment differs.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/deleteFavourite");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void deleteFavourite (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManager/deleteFavourite. A favourite set through setFavouriteBk is deleted
        // through the BK path only if the caller picks deleteFavouriteBk; this method goes to the
        // other group.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManager/deleteFavourite");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void registerSenderBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/registerSender. Nothing here checks whether the sender was
        // already validated; any such order is kept by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/registerSender");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }


    public static void registerBeneficiaryBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/registerBeneficiary. The beneficiary data come entirely from the
        // body, and acceptBeneficiaryBk below is a separate request.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/registerBeneficiary");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void acceptBeneficiaryBk (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/acceptBeneficiary. It stands alone like every call here, so data
        // from the registerBeneficiary reply must be copied into this body by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/acceptBeneficiary");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getTransactionLedgerDetail (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to the MudraManagerBK path spelled getTransacationLedgerDtl; the method name
        // differs, so search by the path string.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/getTransacationLedgerDtl");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getAgentLedgerDetail (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/getAgentLedgerDtl. The three ledger calls differ only in their
        // final segment: transaction, agent and sender.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/getAgentLedgerDtl");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getSenderLedgerDetail (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/getSenderLedgerDtl. Any date range or sender key the endpoint
        // needs must be in jsonObject, since the URL carries none.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/getSenderLedgerDtl");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    /* request For cashDeposit*/

    public static void requestCashDeposit (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to the TransactionManager path spelled requsetCashDeposit, whose spelling differs
        // from the method name.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/TransactionManager/requsetCashDeposit");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getCashDepositRequestsByUserId (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to TransactionManager/getCashDepositReqByUserId. The URL has no parameter, so any
        // user id the endpoint reads must travel in the body.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/TransactionManager/getCashDepositReqByUserId");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void forgotMpin (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/forgotMPIN. Both MPIN calls sit under MudraManagerBK, not under
        // WalletUser where the password calls live.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/forgotMPIN");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void updateMpin (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/updateMPIN. As with every call here, the new value travels only
        // in the caller's JSON and is not read by this class.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/updateMPIN");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void deactivateBeneficiary (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/deActiveBeneficiary. This call and activateBeneficiary are
        // separate paths; calling both in quick succession sends two independent requests with no
        // order set between their replies.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/deActiveBeneficiary");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }


    public static void activateBeneficiary (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/activeBeneficiary. The beneficiary to act on must be named in
        // the body, because the method takes no other input.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/activeBeneficiary");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void getDeletedBeneficiaries (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/deletedBeneficiary. Any list it yields is not stored here, so a
        // later activateBeneficiary call needs its values copied in by the caller.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/deletedBeneficiary");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void refundAgent (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/refundAgent. A repeated call sends a repeated request, since
        // nothing here records that a refund body was already sent.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/refundAgent");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

    public static void refundAgentRequest (ActivityHost activityHost, int requestCode, JSONObject jsonObject){
        // Posts to MudraManagerBK/refundAgentRequest, a different final segment from refundAgent
        // above; the two share every other setting, so the method name alone picks the endpoint.
        ControllerRequest controllerRequest=new ControllerRequest(activityHost,requestCode);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.setName("https://b2b.wallet.example/WalletService/rest/MudraManagerBK/refundAgentRequest");
        requestConfig.setRequestCode(requestCode);
        requestConfig.setContext(activityHost.getHostActivity());
        requestConfig.setBody(jsonObject);
        requestConfig.setParser(new ResponseParser());
        requestConfig.setMethod(1);
        controllerRequest.sendRequest(requestConfig);
    }

}
