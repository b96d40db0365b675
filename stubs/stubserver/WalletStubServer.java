/*
 * A small stand-in for the app's wallet back end (https://b2b.wallet.example/WalletService/rest/<Service>/<op>)
 * and for the outside pages the app opens, none of which can be had here. It is for tests (start(0) in process)
 * and for the start command (main); it is NOT the real service: all state is in memory and lost on stop.
 *
 * Each operation is one entry of the handler table (routes()), keyed by "<Service>/<op>" as WalletApi names it.
 * It answers from the request and the state it keeps (users, wallets, passbook and history rows, senders,
 * beneficiaries, favourites, transfer limits, refunds, cash-deposit requests, bills, flight bookings), in the
 * shape ResponseParser reads for the request code: a bare int, boolean or string, JSON of the model class, or for
 * BillerManager, AirTravel and ReportManager {"response": "<unsigned JWT of the reply JSON>"} (their request body
 * is a PaymentRecord whose "request" is an unsigned JWT; its middle part is the request JSON).
 *
 * Sign-in: the login and sign-up bodies are sealed with the real server's public key (encText/encKey), so the
 * stand-in cannot read who signs in or what they typed. It acts as a plain sign-in stand-in keyed by the device
 * (IPIMEI header): a sign-up answers 1000 and leaves an unnamed wallet for that device; a login from a device it
 * has not seen answers 1010 (OTP step; customerValidateOTP then names the user in clear, checks the OTP and issues
 * the token), from a known device 1011 with a fresh token and token security key held for the device. The profile
 * lookup (ProfilebyloginId) names the user in clear and binds that token to them; an unknown user id from a device
 * with an unnamed sign-up claims that wallet (named after the id). Passwords are never checked at login (they are
 * sealed); password changes check the old one when the stand-in knows it.
 * CHECKSUMHASH (HMAC-SHA256 hex with the user's token security key over the TreeMap "k=v|k=v" of the hashed fields
 * plus the token) is checked when the user's token and key are known to the stand-in; a mismatch answers 8002.
 * Codes used: 1000 done, 1001 no such user, 7000 refused (wrong OTP, MPIN, password, amount...), 7013 new password
 * same as the old one, 7024 wallet balance too low, 8002 checksum mismatch; flights and bills use 300 like the app.
 * OTPs go "by SMS": lastOtp() gives the last one (main prints them). Tests seed only what the app cannot create:
 * addUser, setBalance, and the outside world's answers (setVersionStatus, setEmailValid, setFareFactor for a fare
 * change after a quote, setBankDown for failed transfers, setIpLookupDown for a failed public-IP lookup,
 * setGatewayResult for a pending or failed card payment).
 *
 * Pages: POST /PaymentService/jsp/pgRequest.jsp and travelPGRequest.jsp (the payment gateway: credits the wallet
 * for 1000, 7029 and 7048, and answers a page calling Oxymoney.success('<code>|<result>|<payID>|<amount>|<paymentId>')), POST
 * /eKYC/authenticate.jsp (the bank e-KYC page: answers OxymoneyKyc.setKycResults('<ref>|<uid>|Success')),
 * GET / (terms page), GET /json (public-IP lookup handed out by getPublicIP: {"query": ip}), GET
 * /ApiService/image/flights/<code>.png and /PaymentService/images/billers/<id>.png (solid PNGs).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WalletStubServer {
    private static final String REST = "/WalletService/rest/";
    private static final int OK = 1000, NO_USER = 1001, REFUSED = 7000, SAME_PASSWORD = 7013, LOW_BALANCE = 7024,
            BAD_CHECKSUM = 8002;
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
            BOOK = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.ENGLISH),
            DMY = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);
    private static final String MOBILE = "^[6-9][0-9]{9}$", IFSC = "^[A-Z]{4}0[A-Z0-9]{6}$";
    private static final double SENDER_MONTHLY_LIMIT = 25000, MERCHANT_OTP_FROM = 1000, BANK_CHUNK = 5000;

    // Operators by recharge type (DTH names as the DTH screen shows them) and telecom circles.
    private static final String[] PREPAID = {"AIRTEL", "VODAFONE", "IDEA", "JIO", "BSNL", "MTNL"},
            POSTPAID = {"AIRTEL", "VODAFONE", "IDEA", "JIO", "BSNL"},
            PREPAID_DATACARD = {"AIRTEL DATACARD", "VODAFONE DATACARD", "JIO DATACARD", "BSNL DATACARD"},
            POSTPAID_DATACARD = {"AIRTEL POSTPAID DATACARD", "VODAFONE POSTPAID DATACARD", "BSNL POSTPAID DATACARD"},
            DTH = {"DISH TV", "AIRTEL DIGITAL TV", "BIG TV", "VIDEOCON D2H", "TATA SKY", "SUN DIRECT"},
            LANDLINE = {"BSNL LANDLINE", "MTNL LANDLINE", "AIRTEL LANDLINE"},
            CIRCLES = {"ANDHRA PRADESH", "ASSAM", "BIHAR JHARKHAND", "CHENNAI", "DELHI NCR", "GUJARAT", "HARYANA",
                    "HIMACHAL PRADESH", "JAMMU KASHMIR", "KARNATAKA", "KERALA", "KOLKATA", "MADHYA PRADESH",
                    "MAHARASHTRA GOA", "MUMBAI", "NORTH EAST", "ODISHA", "PUNJAB", "RAJASTHAN", "TAMIL NADU",
                    "UP EAST", "UP WEST", "WEST BENGAL"};
    // Billers by type, with the ids the bill screens know.
    private static final Object[][] BILLERS = {
            {"ELECTRICITY", new int[]{235, 236, 237, 238, 312, 315, 317, 318, 324, 325, 326, 330, 332, 333, 335, 340, 342, 345}},
            {"GAS", new int[]{241, 310, 321, 338}}, {"INSURANCE", new int[]{242, 243}}, {"LANDLINE", new int[]{239, 240, 344}}};
    // Banks (id, name, IFSC for banks with one code for all branches) and branches (bank id, IFSC, branch, city, state).
    private static final String[][] BANKS = {{"1", "State Bank of India", ""}, {"2", "Punjab National Bank", ""},
            {"3", "Bank of Baroda", ""}, {"4", "HDFC Bank", "HDFC0000240"}, {"5", "ICICI Bank", "ICIC0000011"},
            {"6", "Axis Bank", "UTIB0000004"}, {"7", "Paytm Payments Bank", "PYTM0123456"}};
    private static final String[][] BRANCHES = {{"1", "SBIN0000691", "New Delhi Main", "New Delhi", "Delhi"},
            {"1", "SBIN0000300", "Mumbai Main", "Mumbai", "Maharashtra"}, {"1", "SBIN0000813", "Bengaluru Main", "Bengaluru", "Karnataka"},
            {"1", "SBIN0001014", "Lucknow Main", "Lucknow", "Uttar Pradesh"}, {"2", "PUNB0015300", "Connaught Place", "New Delhi", "Delhi"},
            {"2", "PUNB0062000", "Chandigarh Sector 17", "Chandigarh", "Chandigarh"}, {"2", "PUNB0118300", "Andheri East", "Mumbai", "Maharashtra"},
            {"3", "BARB0VADODR", "Vadodara Main", "Vadodara", "Gujarat"}, {"3", "BARB0PARLIA", "Parliament Street", "New Delhi", "Delhi"},
            {"3", "BARB0CHENNA", "Chennai Main", "Chennai", "Tamil Nadu"}};
    // Airports the flight stand-in flies between: code, city, airport, country code, country, lat, lon, popular.
    private static final Object[][] AIRPORTS = {
            {"DEL", "Delhi", "Indira Gandhi International Airport", "IN", "India", 28.5665, 77.1031, true},
            {"BOM", "Mumbai", "Chhatrapati Shivaji Maharaj International Airport", "IN", "India", 19.0896, 72.8656, true},
            {"BLR", "Bengaluru", "Kempegowda International Airport", "IN", "India", 13.1986, 77.7066, true},
            {"MAA", "Chennai", "Chennai International Airport", "IN", "India", 12.9941, 80.1709, true},
            {"CCU", "Kolkata", "Netaji Subhas Chandra Bose International Airport", "IN", "India", 22.6547, 88.4467, true},
            {"HYD", "Hyderabad", "Rajiv Gandhi International Airport", "IN", "India", 17.2403, 78.4294, true},
            {"GOI", "Goa", "Dabolim Airport", "IN", "India", 15.3808, 73.8314, false},
            {"PNQ", "Pune", "Pune Airport", "IN", "India", 18.5821, 73.9197, false},
            {"AMD", "Ahmedabad", "Sardar Vallabhbhai Patel International Airport", "IN", "India", 23.0772, 72.6347, false},
            {"COK", "Kochi", "Cochin International Airport", "IN", "India", 10.1520, 76.4019, false},
            {"JAI", "Jaipur", "Jaipur International Airport", "IN", "India", 26.8242, 75.8122, false},
            {"LKO", "Lucknow", "Chaudhary Charan Singh International Airport", "IN", "India", 26.7606, 80.8893, false},
            {"GAU", "Guwahati", "Lokpriya Gopinath Bordoloi International Airport", "IN", "India", 26.1061, 91.5859, false},
            {"PAT", "Patna", "Jay Prakash Narayan Airport", "IN", "India", 25.5913, 85.0880, false},
            {"DXB", "Dubai", "Dubai International Airport", "AE", "United Arab Emirates", 25.2532, 55.3657, true},
            {"SIN", "Singapore", "Singapore Changi Airport", "SG", "Singapore", 1.3644, 103.9915, false}};
    private static final String[][] AIRLINES = {{"6E", "IndiGo", "LCC"}, {"AI", "Air India", ""}, {"SG", "SpiceJet", "LCC"},
            {"UK", "Vistara", ""}, {"I5", "AirAsia India", "LCC"}};
    private static final String[] HUBS = {"DEL", "BOM", "BLR", "HYD"};

    private interface Op { Object run(Req r); }

    private static final class Bad extends RuntimeException {
        final int status;
        Bad(int status, String message) { super(message); this.status = status; }
    }

    private static final class User {
        String id, walletId, mobile, email, name, password, kyc = "0", miniKyc = "0", token, key, pic = "", pushToken,
                address1, address2, city, state, pin, pan, adhar, userstatus = "A", created;
        int usertype = 2;
        double balance;
        boolean resetAllowed;
        final List<JsonObject> passbook = new ArrayList<>();
        final List<Object> history = new ArrayList<>();   // recharge/bill rows (JsonObject) and flight travels (Travel)
    }

    private static final class Sender {
        String id, mobile, firstName, mpin, agentId, kyc = "0";
        double used;
        YearMonth month = YearMonth.now();
        final List<Bene> benes = new ArrayList<>();
    }

    private static final class Bene {
        String id, senderId, name, bankName, accountNo, ifsc, transferType, status = "Active", verified = "NV";
    }

    private static final class Fav { int id; String agentId, senderId; }

    private static final class Dmt {
        String id, txnId, agentId, senderId, beneId, mode, status, narration, bankRrn;
        double amount, surcharge;
        boolean refunded;
        LocalDateTime at = LocalDateTime.now();
    }

    private static final class Bill { String txnId, type, userId, account; int billerId; double amount; boolean paid; }

    private static final class Flight {
        String index, airline, airlineName, number, from, to;
        boolean lcc, refundable;
        int trip, cabin, seats;
        double raw, searched;
        final List<Object[]> hops = new ArrayList<>();   // from, to, departure, arrival
    }

    private static final class Travel {
        String id, userId, traceId;
        int adults, children, infants;
        LocalDateTime created = LocalDateTime.now();
        final List<Leg> legs = new ArrayList<>();
    }

    private static final class Leg {
        Flight f;
        double quoted;
        boolean notified, booked, released;
        String pnr, invoice;
        int bookingId;
        final List<Pax> pax = new ArrayList<>();
    }

    private static final class Pax {
        int ticketId, type, gender;
        String ticketNumber, title, first, last, dob, email, contact;
        double base, tax, charge, fee, refund;
        boolean lead, cancelled;
    }

    private final class Req {
        final JsonObject b;
        final String device, host, ip;

        Req(JsonObject b, HttpExchange ex) {
            this.b = b;
            String d = ex.getRequestHeaders().getFirst("IPIMEI");
            device = d == null ? "" : d;
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "127.0.0.1:" + port() : h;
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
        }

        String s(String k) {
            JsonElement e = b.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String first(String... keys) {
            for (String k : keys) if (s(k) != null && !s(k).trim().isEmpty()) return s(k).trim();
            return null;
        }

        double d(String k) {
            try { return Double.parseDouble(s(k).trim()); } catch (Exception e) { return Double.NaN; }
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Op> ops = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean verbose;
    private long seq = 100000;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> knownDevices = new HashSet<>(), signups = new HashSet<>();
    private final Map<String, String[]> deviceSessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>(), kycRefs = new HashMap<>();
    private String lastOtp;
    private final Map<String, Sender> senders = new LinkedHashMap<>();
    private final List<Fav> favourites = new ArrayList<>();
    private final List<Dmt> transfers = new ArrayList<>();
    private final List<JsonObject> deposits = new ArrayList<>(), installations = new ArrayList<>();
    private final Map<String, Bill> bills = new HashMap<>();
    private final Map<String, JsonObject> merchantTxns = new HashMap<>();
    private final Map<String, Map<String, Flight>> traces = new HashMap<>();
    private final Map<String, Travel> travels = new LinkedHashMap<>();
    private final Map<Integer, String> versionStatus = new HashMap<>();
    private int emailValid;
    private double fareFactor = 1;
    private boolean bankDown, ipLookupDown;
    private String gatewayResult = "1000";

    private WalletStubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        routes();
    }

    /** Starts the stand-in on 127.0.0.1 at the given port (0 = a free port). */
    public static WalletStubServer start(int port) throws IOException {
        WalletStubServer server = new WalletStubServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String origin() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        WalletStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        server.verbose = true;
        System.out.println(server.origin());
    }

    // ---- Test seeding: only what the app cannot create itself ----

    /** Registers a wallet user (usertype 2, KYC not done, balance 0) and returns its user id. */
    public synchronized String addUser(String mobile, String password, String name, String email) {
        return newUser(mobile, email, name, password).id;
    }

    /** Sets the wallet balance of a user (id, mobile, email or wallet id). */
    public synchronized void setBalance(String user, double amount) { must(user).balance = r2(amount); }

    /** The last OTP the stand-in "sent by SMS". */
    public synchronized String lastOtp() { return lastOtp; }

    /** The push-messaging token that the app sent for a user (setDeviceID), or null. */
    public synchronized String pushToken(String user) { return must(user).pushToken; }

    /** How the version check rates an app version code: "forcefully", "recommended", "playstore" (others: up to date). */
    public synchronized void setVersionStatus(int versionId, String status) { versionStatus.put(versionId, status); }

    /** The wallet config's emailvalid flag (1: the password is mailed, so sign-up asks for none). */
    public synchronized void setEmailValid(boolean on) { emailValid = on ? 1 : 0; }

    /** The flight supplier's fares from now on, as a factor of the usual ones (a fare change after a quote). */
    public synchronized void setFareFactor(double factor) { fareFactor = factor; }

    /** While set, the bank behind money transfers fails them (the debit stays, refundable). */
    public synchronized void setBankDown(boolean down) { bankDown = down; }

    /** While set, getPublicIP fails (HTTP 503), as when the public-IP service is out of reach. */
    public synchronized void setIpLookupDown(boolean down) { ipLookupDown = down; }

    /** The payment gateway's outcome from now on: "1000" paid, "7029" pending, "7048" failed with the money in the wallet, any other failed. */
    public synchronized void setGatewayResult(String code) { gatewayResult = code; }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json";
        byte[] out;
        try {
            String in = new String(ex.getRequestBody().readAllBytes(), UTF8);
            Object reply;
            synchronized (this) {
                reply = dispatch(ex, path, in);
            }
            if (reply instanceof byte[]) {
                type = "image/png";
                out = (byte[]) reply;
            } else {
                String text = reply.toString();
                if (text.startsWith("<!DOCTYPE html>")) type = "text/html";
                else if (!(reply instanceof JsonElement)) type = "text/plain";
                out = text.getBytes(UTF8);
            }
        } catch (Bad e) {
            status = e.status;
            type = "text/plain";
            out = e.getMessage().getBytes(UTF8);
        } catch (Exception e) {
            status = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(UTF8);
        }
        log(ex.getRequestMethod() + " " + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(HttpExchange ex, String path, String in) {
        if (path.startsWith(REST)) {
            String name = path.substring(REST.length());
            Op op = ops.get(name);
            if (op == null) throw new Bad(404, "no such operation: " + name);
            JsonObject body;
            try {
                body = in.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(in).getAsJsonObject();
            } catch (Exception e) {
                throw new Bad(400, "body is not a JSON object");
            }
            boolean sealed = name.startsWith("BillerManager/") || name.startsWith("AirTravel/") || name.startsWith("ReportManager/");
            if (sealed && body.has("request")) body = unjwt(body.get("request").getAsString());
            Object reply = op.run(new Req(body, ex));
            return sealed ? o("response", jwt(reply.toString())) : reply;
        }
        Map<String, String> form = form(ex.getRequestURI().getRawQuery() + "&" + in);
        Req r = new Req(new JsonObject(), ex);
        if (path.endsWith("/pgRequest.jsp") || path.endsWith("/travelPGRequest.jsp")) return gateway(form);
        if (path.equals("/eKYC/authenticate.jsp")) return bankKyc(in);
        if (path.equals("/json")) return o("query", r.ip);
        if (path.equals("/") || path.equals("/terms")) return page("Terms and conditions",
                "<p>The wallet is operated by the issuer under the prepaid payment instrument rules. Balances carry no interest, "
                        + "money added to the wallet cannot be withdrawn to a bank account except as the rules allow, and the "
                        + "minimum-KYC wallet is limited as the rules say. Keep your password, MPIN and OTPs to yourself.</p>");
        Matcher m = Pattern.compile("^/(?:ApiService/image/flights|PaymentService/images/billers)/([A-Za-z0-9]+)\\.png$").matcher(path);
        if (m.matches()) return png(m.group(1));
        throw new Bad(404, "not found: " + path);
    }

    // ---- The operations ----

    private void op(String name, Op op) { ops.put(name, op); }

    private void routes() {
        // Sign-up, sign-in, OTPs, passwords, profile
        op("WalletUtil/getWalletConfig", r -> o("country", "India", "countrycurrency", "INR", "countryid", 91, "emailvalid", emailValid,
                "kycvalid", 1, "otpsendtomail", emailValid, "smssend", 1, "status", 1));
        op("WalletUser/signup", r -> {
            if (r.s("encText") == null || r.s("encKey") == null) return REFUSED;
            knownDevices.add(r.device);
            signups.add(r.device);
            return OK;
        });
        op("WalletUser/login", r -> {
            if (r.s("encText") == null || r.s("encKey") == null) return o("statusCode", "" + REFUSED);
            if (!knownDevices.contains(r.device)) {
                otp("login:" + r.device, "the device " + r.device);
                return o("statusCode", "1010");
            }
            String[] session = {hex(16), hex(16)};
            deviceSessions.put(r.device, session);
            return o("statusCode", "1011", "token", session[0], "tokenSecurityKey", session[1]);
        });
        op("WalletUser/customerValidateOTP", r -> {
            User u = find(r.s("userId"));
            if (u == null) return o("statusCode", "" + NO_USER);
            if (!otpOk("login:" + r.device, r.s("otp"))) return o("statusCode", "" + REFUSED);
            knownDevices.add(r.device);
            u.token = hex(16);
            u.key = hex(16);
            return o("statusCode", "" + OK, "token", u.token, "tokenSecurityKey", u.key);
        });
        op("WalletUser/otpResend", r -> {
            User u = find(r.s("userId"));
            String key = u != null && otps.containsKey("user:" + u.id) ? "user:" + u.id : "login:" + r.device;
            if (!otps.containsKey(key)) return false;
            otp(key, u != null ? u.mobile : "the device " + r.device);
            return true;
        });
        op("WalletUser/firstTimePasswordChange", this::changePassword);
        op("WalletUser/changePassword", this::changePassword);
        op("WalletUser/forgotPassword", r -> {
            User u = find(r.s("userId"));
            if (u == null) return NO_USER;
            otp("user:" + u.id, u.mobile);
            return OK;
        });
        op("WalletUser/verifyOTP", r -> {
            User u = find(r.s("userId"));
            boolean ok = u != null && otpOk("user:" + u.id, r.s("otp"));
            if (ok) u.resetAllowed = true;
            return ok;
        });
        op("WalletUser/setForgotPassword", r -> {
            User u = find(r.s("userId"));
            if (u == null) return NO_USER;
            String password = r.s("password");
            if (!u.resetAllowed || !strong(password)) return REFUSED;
            if (password.equals(u.password)) return SAME_PASSWORD;
            u.password = password;
            u.resetAllowed = false;
            return OK;
        });
        op("WalletUser/ProfilebyloginId", r -> {
            String id = r.s("userId");
            User u = find(id);
            if (u == null && id != null && signups.remove(r.device))
                u = newUser(id.matches(MOBILE) ? id : "", id.contains("@") ? id : "", id, null);
            if (u == null) throw new Bad(404, "no wallet for user id " + id);
            String[] session = deviceSessions.remove(r.device);
            if (session != null) {
                u.token = session[0];
                u.key = session[1];
            }
            return o("finalBalance", u.balance, "id", u.id, "mobileno", u.mobile, "name", u.name, "usertype", u.usertype,
                    "walletid", u.walletId, "emailid", u.email, "miniKycStatus", u.miniKyc, "kycStatus", u.kyc);
        });
        op("WalletUser/userLogOut", r -> {
            User u = find(r.s("userId"));
            if (u == null) return false;
            u.token = null;
            u.key = null;
            return true;
        });
        op("WalletUser/getProfilePic", r -> must(r.s("userId")).pic);
        op("WalletUser/saveProfilePic", r -> {
            User u = find(r.s("userId"));
            String image = r.s("image");
            try {
                if (u == null || image == null || java.util.Base64.getMimeDecoder().decode(image).length == 0) return false;
            } catch (IllegalArgumentException e) {
                return false;
            }
            u.pic = image;
            return true;
        });
        op("WalletUser/showUserProfile", r -> userProfile(must(r.s("userId"))));
        op("WalletUser/editProfile", r -> {
            User u = must(r.s("id"));
            String name = r.s("name");
            if (name != null && !name.trim().isEmpty()) u.name = name.trim().replaceAll(" +", " ");
            u.address1 = r.s("address1");
            u.address2 = r.s("address2");
            u.city = r.s("city");
            u.state = r.s("state");
            u.pin = r.s("pin");
            return userProfile(u);
        });
        op("WalletUtil/getVersionControl", r -> {
            int version = (int) r.d("versionId");
            String status = versionStatus.getOrDefault(version, "latest");
            return o("id", version, "statusCode", "300", "statusMsg", "Version " + version + ": " + status, "versionId", version,
                    "versionStatus", status);
        });
        op("WalletUtil/getPublicIP", r -> {
            if (ipLookupDown) throw new Bad(503, "public-IP service out of reach");
            return o("URL", "http://" + r.host + "/json");
        });
        op("WalletUtil/InstallationDetails", r -> {
            JsonObject device = r.b.deepCopy();
            installations.removeIf(d -> d.has("imei") && d.get("imei").equals(device.get("imei")));
            installations.add(device);
            JsonObject reply = device.deepCopy();
            reply.addProperty("count", "" + installations.size());
            reply.addProperty("statusCode", "300");
            reply.addProperty("statusMsg", "Installation registered");
            return reply;
        });
        op("NotificationManager/setDeviceID", r -> {
            User u = find(r.s("userId"));
            if (u == null || r.s("deviceId") == null) return false;
            u.pushToken = r.s("deviceId");
            return true;
        });
        op("NotificationManager/getPromotionalMsg", r -> {
            User u = must(r.s("walletId"));
            JsonArray messages = new JsonArray();
            if (!"1".equals(u.kyc)) messages.add("Complete your KYC to send money to any bank account.");
            if (u.balance < 100) messages.add("Add money to your wallet for one-tap recharges and bill payments.");
            if (u.history.isEmpty()) messages.add("Recharge your mobile or DTH, pay bills and book flights from your wallet.");
            return o("statusCode", "300", "status", "Success", "statusMsg", messages.size() + " messages", "promotionalMsg", messages);
        });

        // KYC
        op("MudraManager/updateMiniKyc", r -> {
            User u = must(r.s("userId"));
            String type = r.s("documentType"), number = r.s("documentId") == null ? "" : r.s("documentId").trim().toUpperCase();
            // Type 3 (kept as the Aadhaar number) passes as any 12 digits, though real Aadhaar
            // numbers never start with 0 or 1 and end in a Verhoeff check digit; type 4 (kept as
            // the PAN) is checked only by its shape, without the real PAN rule that the fourth
            // letter names the holder type.
            String[] rules = {"", "^[A-Z][0-9]{7}$", "^[A-Z]{3}[0-9]{7}$", "^[0-9]{12}$", "^[A-Z]{5}[0-9]{4}[A-Z]$", "^[A-Z]{2}[0-9]{2}[0-9A-Z]{9,13}$"};
            int t;
            try { t = Integer.parseInt(type); } catch (Exception e) { t = 0; }
            if (t < 1 || t > 5 || !number.matches(rules[t]))
                return o("statusCode", "" + REFUSED, "statusDesc", "Invalid document number.", "miniKycStatus", u.miniKyc).toString();
            u.miniKyc = "1";
            if (t == 3) u.adhar = number;
            if (t == 4) u.pan = number;
            return o("statusCode", "" + OK, "statusDesc", "Minimum KYC completed.", "miniKycStatus", "1").toString();
        });
        op("MudraManager/sendereKYC", r -> {
            User u = find(r.s("agentid"));
            if (u == null) return o("statusCode", "" + NO_USER, "statusDesc", "No such user.");
            TreeMap<String, String> hashed = fields(r, "requestFrom");
            hashed.put("userId", u.id);
            if (!hashOk(u, hashed, r.s("CHECKSUMHASH"))) return o("statusCode", "" + BAD_CHECKSUM, "statusDesc", "Checksum mismatch.");
            if ("1".equals(u.kyc)) return o("statusCode", "300", "statusDesc", "KYC already completed.");
            String ref = "EKY" + next();
            kycRefs.put(ref, u.id);
            String xml = "<Auth ref=\"" + ref + "\" uid=\"" + u.mobile + "\" sa=\"" + r.s("aggreatorid") + "\" service=\""
                    + r.s("servicetype") + "\" ts=\"" + LocalDateTime.now().format(ISO) + "\"/>";
            return o("statusCode", "" + OK, "statusDesc", "Continue on the bank page.", "authxml", xml,
                    "redirecturl", "http://" + r.host + "/eKYC/authenticate.jsp", "servicetype", r.s("servicetype"),
                    "aggreator", r.s("aggreatorid"), "deviceid", r.device, "xmlstring", xml);
        });

        // Wallet, recharges, payments
        op("WalletUtil/getRechargeOperator", r -> o("PREPAID", plans("P", PREPAID), "POSTPAID", plans("Q", POSTPAID),
                "PREPAIDDATACARD", plans("D", PREPAID_DATACARD), "POSTPAIDDATACARD", plans("E", POSTPAID_DATACARD),
                "DTH", plans("T", DTH), "LANDLINE", plans("L", LANDLINE), "CIRCLE", plans("C", CIRCLES)));
        op("WalletUtil/getOperatorCircle", r -> {
            String series = r.s("numberSeries");
            if (series == null || !series.matches("^[6-9][0-9]{4}$")) return "FAIL|Unknown number series";
            int n = Integer.parseInt(series);
            // Operator and circle come from the series by arithmetic: 98765 gives PREPAID[98765 %
            // 6], which is MTNL, and CIRCLES[9876 % 23], which is KARNATAKA. Real series are
            // allotted to operators circle by circle, and a ported number keeps its old series.
            return PREPAID[n % PREPAID.length] + "|" + CIRCLES[(n / 10) % CIRCLES.length];
        });
        op("TransactionManager/getWalletBalance", r -> fmt2(must(r.s("walletId")).balance));
        op("TransactionManager/showPassbook", r -> {
            JsonArray rows = new JsonArray();
            must(r.s("walletId")).passbook.forEach(rows::add);
            return rows;
        });
        op("TransactionManager/goForPayment", r -> {
            User u = payer(r);
            String type = r.s("rechargeType"), number = r.s("rechargeNumber"), operator = r.s("rechargeOperator");
            double amount = r.d("rechargeAmt");
            JsonObject reply = o("userId", r.s("userId"), "walletId", r.s("walletId"), "rechargeNumber", number, "rechargeType", type,
                    "rechargeCircle", r.s("rechargeCircle"), "rechargeOperator", operator, "rechargeAmt", Double.isNaN(amount) ? 0 : amount);
            String[] operators = type == null ? null : Map.of("PREPAID", PREPAID, "POSTPAID", POSTPAID, "DTH", DTH, "DATACARD",
                    PREPAID_DATACARD, "POSTPAID-DATACARD", POSTPAID_DATACARD).get(type.toUpperCase());
            int code = u == null ? NO_USER : !hashOk(u, fields(r), r.s("CHECKSUMHASH")) ? BAD_CHECKSUM
                    : operators == null || !Arrays.asList(operators).contains(operator) || !(amount >= 1)
                    || number == null || !number.matches("DTH".equalsIgnoreCase(type) ? "^[0-9]{6,15}$" : MOBILE) ? REFUSED
                    : u.balance < amount ? LOW_BALANCE : OK;
            reply.addProperty("statusCode", "" + code);
            reply.addProperty("status", code == OK ? "SUCCESS" : "FAILED");
            if (code != OK) return reply;
            String id = "RCH" + next();
            debit(u, amount, type + " recharge " + number, operator, id);
            reply.addProperty("rechargeId", id);
            reply.addProperty("wallettxnStatus", "SUCCESS");
            reply.addProperty("userEmail", u.email);
            u.history.add(0, o("type", "Recharge", "transId", id, "txnDate", now(SQL), "status", "Success", "amount", fmt2(amount),
                    "rechargeTxn", o("rechargeId", id, "userId", u.id, "walletId", u.walletId, "rechargeNumber", number,
                            "rechargeType", type, "rechargeCircle", r.s("rechargeCircle"), "rechargeOperator", operator,
                            "rechargeAmt", Math.round(amount), "status", "SUCCESS", "rechargeDate", now(SQL), "wallettxnStatus", "SUCCESS")));
            return reply;
        });
        op("TransactionManager/walletToWallet", r -> {
            User u = payer(r), payee = find(r.s("mobileNo"));
            double amount = r.d("trxAmount");
            if (u == null) return NO_USER;
            if (!hashOk(u, fields(r), r.s("CHECKSUMHASH"))) return BAD_CHECKSUM;
            if (payee == null) return NO_USER;
            if (payee == u || !(amount >= 1)) return REFUSED;
            if (u.balance < amount) return LOW_BALANCE;
            String id = "W2W" + next();
            debit(u, amount, "Sent to wallet " + payee.mobile, payee.name, id);
            credit(payee, amount, "Received from wallet " + u.mobile, u.name, id);
            return OK;
        });
        op("TransactionManager/b2CMoneyTxn", r -> {
            User u = payer(r);
            double amount = r.d("amount");
            String ifsc = r.s("ifscCode") == null ? "" : r.s("ifscCode").toUpperCase();
            int code = u == null ? NO_USER : !hashOk(u, fields(r), r.s("CHECKSUMHASH")) ? BAD_CHECKSUM
                    : !(amount >= 1) || !ifsc.matches(IFSC) || r.s("accountNo") == null ? REFUSED : u.balance < amount ? LOW_BALANCE : OK;
            String id = "WTB" + next();
            if (code == OK) debit(u, amount, "Sent to bank account " + r.s("accountNo"), r.s("accHolderName"), id);
            return o("wtbtxnId", code == OK ? id : null, "walletId", r.s("walletId"), "userId", r.s("userId"), "accHolderName",
                    r.s("accHolderName"), "accountNo", r.s("accountNo"), "ifscCode", ifsc, "transferType", r.s("transferType"),
                    "amount", Double.isNaN(amount) ? 0 : amount, "status", code == OK ? "SUCCESS" : "FAILED", "txndate", now(SQL),
                    "statusCode", "" + code, "statusMsg", code == OK ? "Transfer done" : "Transfer refused");
        });
        op("MerchantManager/validateSaveTxnReq", r -> {
            User u = payer(r), merchant = find(r.s("mid"));
            double amount = r.d("txnAmount");
            int code = u == null ? NO_USER : !hashOk(u, fields(r, "merchantUserName", "remarks"), r.s("CHECKSUMHASH")) ? BAD_CHECKSUM
                    : merchant == null ? NO_USER : merchant == u || !(amount >= 1) ? REFUSED : u.balance < amount ? LOW_BALANCE : OK;
            String id = "MER" + next();
            if (code != OK) return o("statusCode", "" + code, "statusDesc", "Payment refused.", "validateBy", "NOTP");
            if (amount < MERCHANT_OTP_FROM) {
                payMerchant(u, merchant, amount, id, r.s("remarks"));
                return o("statusCode", "" + OK, "statusDesc", "Paid.", "txnId", id, "validateBy", "NOTP");
            }
            merchantTxns.put(id, o("payer", u.id, "merchant", merchant.id, "amount", amount, "remarks", r.s("remarks")));
            otp("merchant:" + id, u.mobile);
            return o("statusCode", "" + OK, "statusDesc", "OTP sent to " + u.mobile + ".", "txnId", id, "validateBy", "OTP");
        });
        op("MerchantManager/merchentPaymetConfirm", r -> {
            User u = payer(r);
            JsonObject t = merchantTxns.get(r.s("txnId"));
            if (u == null || t == null || !t.get("payer").getAsString().equals(u.id))
                return o("statusCode", "" + NO_USER, "statusDesc", "No such payment.");
            if (!hashOk(u, fields(r), r.s("CHECKSUMHASH"))) return o("statusCode", "" + BAD_CHECKSUM, "statusDesc", "Checksum mismatch.");
            if (!otpOk("merchant:" + r.s("txnId"), r.s("otp"))) return o("statusCode", "" + REFUSED, "statusDesc", "Invalid OTP.");
            merchantTxns.remove(r.s("txnId"));
            double amount = t.get("amount").getAsDouble();
            if (u.balance < amount) return o("statusCode", "" + LOW_BALANCE, "statusDesc", "Wallet balance too low.");
            payMerchant(u, users.get(t.get("merchant").getAsString()), amount, r.s("txnId"), s(t, "remarks"));
            return o("statusCode", "" + OK, "statusDesc", "Paid.", "txnId", r.s("txnId"), "validateBy", "OTP");
        });

        // Cash-deposit requests
        op("TransactionManager/requsetCashDeposit", r -> {
            User u = payer(r);
            double amount = r.d("amount");
            String type = r.s("type"), bank = r.s("bankName"), ref = r.s("neftRefNo");
            boolean dup = deposits.stream().anyMatch(d -> ref != null && !ref.isEmpty() && ref.equalsIgnoreCase(s(d, "neftRefNo")));
            if (u == null || !(amount >= 1) || type == null || type.startsWith("Select") || bank == null || bank.startsWith("Select")
                    || (!"CASH".equalsIgnoreCase(type) && (ref == null || ref.isEmpty())) || dup)
                return o("statusCode", "" + REFUSED, "status", "Rejected");
            JsonObject d = o("depositId", "DEP" + next(), "userId", u.id, "walletId", u.walletId, "type", type, "amount", r2(amount),
                    "neftRefNo", ref, "status", "Pending", "depositDate", now(SQL), "bankName", bank, "branchName", r.s("branchName"),
                    "checkerStatus", "Pending", "approverStatus", "Pending", "requestdate", now(SQL), "agentname", u.name,
                    "aggreatorId", r.s("aggreatorId"));
            deposits.add(0, d);
            JsonObject reply = d.deepCopy();
            reply.addProperty("statusCode", "" + OK);
            return reply;
        });
        op("TransactionManager/getCashDepositReqByUserId", r -> {
            User u = must(r.s("userId"));
            JsonArray list = new JsonArray();
            deposits.stream().filter(d -> u.id.equals(s(d, "userId"))).forEach(list::add);
            return list;
        });

        // Bills
        op("BillerManager/getBillerDetails", r -> {
            int[] ids = billers(r.s("billerType"));
            if (ids == null) return o("statusCode", "404", "status", "Failed", "statusMsg", "No billers for " + r.s("billerType"));
            JsonArray list = new JsonArray();
            for (int id : ids) list.add(o("billerId", id, "billerName", cap(r.s("billerType")) + " Board " + id,
                    "billerIcon", "images/billers/" + id + ".png"));
            return o("statusCode", "300", "status", "Success", "statusMsg", ids.length + " billers",
                    "resPayload", o("billerType", r.s("billerType"), "billerList", list));
        });
        op("BillerManager/getBillerverification", r -> {
            User u = find(r.s("walletUserId"));
            String type = r.s("billerType") == null ? "" : r.s("billerType").toUpperCase();
            int[] ids = billers(type);
            int biller = (int) r.d("billerId");
            String account = r.first("billerNumber", "billerConsumerId", "phoneNumber", "billerAccount");
            if (u == null || ids == null || Arrays.stream(ids).noneMatch(i -> i == biller) || account == null)
                return o("statusCode", "404", "status", "Failed", "statusMsg", "Unknown biller or account.");
            Bill bill = bills.values().stream().filter(x -> x.billerId == biller && x.account.equals(account) && !x.paid).findFirst().orElse(null);
            if (bill == null) {
                // The due amount is made up from the biller and account: 150 plus a hash share
                // below 2850, so from 150.00 to 2999.99, and the same for an account until it is
                // paid. Biller 239 takes the typed amount instead, whereas a real biller answers
                // with its own due amount.
                double amount = biller == 239 ? r.d("amount") : 150 + Math.floorMod((biller + account).hashCode(), 285000) / 100.0;
                if (!(amount >= 1)) return o("statusCode", "404", "status", "Failed", "statusMsg", "Enter the amount to pay.");
                boolean paidThisMonth = bills.values().stream().anyMatch(x -> x.billerId == biller && x.account.equals(account) && x.paid);
                if (paidThisMonth && biller != 239) return o("statusCode", "404", "status", "Failed", "statusMsg", "No amount due for " + account + ".");
                bill = new Bill();
                bill.txnId = "BIL" + next();
                bill.type = type;
                bill.billerId = biller;
                bill.account = account;
                bill.userId = u.id;
                bill.amount = r2(amount);
                bills.put(bill.txnId, bill);
            }
            return o("statusCode", "300", "status", "Success", "statusMsg", "Bill fetched", "resPayload", o("billerType", type,
                    "walletUserId", u.id, "billerId", biller, "billerAccount", account, "billerAmount", fmt2(bill.amount), "txnId", bill.txnId));
        });
        op("BillerManager/getBillerPayment", r -> {
            User u = find(r.s("walletUserId"));
            Bill bill = bills.get(r.s("txnId"));
            String why = u == null || bill == null || !bill.userId.equals(u.id) ? "No such bill." : !hashOk(u, fields(r), r.s("CHECKSUMHASH"))
                    ? "Checksum mismatch." : bill.paid ? "Bill already paid." : Math.abs(r.d("billerAmount") - bill.amount) > 0.005
                    ? "Amount differs from the bill." : u.balance < bill.amount ? "Wallet balance too low." : null;
            JsonObject payload = o("txnId", r.s("txnId"), "billerAmount", r.s("billerAmount"), "billerType", r.s("billerType"), "walletUserId", r.s("walletUserId"));
            if (why != null) return o("statusCode", "" + (why.startsWith("Checksum") ? BAD_CHECKSUM : why.startsWith("Wallet") ? LOW_BALANCE : REFUSED),
                    "status", "Failed", "statusMsg", why, "resPayload", payload);
            bill.paid = true;
            debit(u, bill.amount, cap(bill.type) + " bill " + bill.account, cap(bill.type) + " Board " + bill.billerId, bill.txnId);
            u.history.add(0, o("type", "Bill", "transId", bill.txnId, "txnDate", now(SQL), "status", "Success", "amount", fmt2(bill.amount),
                    "rechargeTxn", o("rechargeId", bill.txnId, "userId", u.id, "walletId", u.walletId, "rechargeNumber", bill.account,
                            "rechargeType", cap(bill.type), "rechargeOperator", cap(bill.type) + " Board " + bill.billerId,
                            "rechargeAmt", Math.round(bill.amount), "status", "SUCCESS", "rechargeDate", now(SQL), "wallettxnStatus", "SUCCESS")));
            return o("statusCode", "300", "status", "Success", "statusMsg", "Bill paid.", "resPayload", payload);
        });

        // Money transfer (bank: MudraManagerBK; wallet: MudraManager), refunds, reports
        op("MudraManager/getBankDtl", r -> {
            JsonArray list = new JsonArray();
            for (String[] b : BANKS) list.add(o("id", b[0], "bankName", b[1], "ifscCode", b[2].isEmpty() ? null : b[2]));
            return list;
        });
        op("MudraManager/getBankDetailsByIFSC", r -> {
            String ifsc = r.s("ifscCode"), branch = r.s("branchName") == null ? "" : r.s("branchName").trim().toLowerCase(), state = r.s("state");
            JsonArray list = new JsonArray();
            for (String[] b : BRANCHES) {
                boolean hit = ifsc != null && !ifsc.isEmpty() ? b[1].equalsIgnoreCase(ifsc.trim())
                        : b[0].equals(r.s("bankId")) && b[4].equalsIgnoreCase(state) && (b[2] + " " + b[3]).toLowerCase().contains(branch);
                if (hit) list.add(o("id", b[0], "bankName", BANKS[Integer.parseInt(b[0]) - 1][1], "ifscCode", b[1], "branchName", b[2],
                        "city", b[3], "state", b[4], "address", b[2] + ", " + b[3] + ", " + b[4]));
            }
            // Banks with one IFSC for all their branches: found by that IFSC, or by the bank with any branch and state.
            for (String[] b : BANKS) {
                boolean hit = ifsc != null && !ifsc.isEmpty() ? b[2].equalsIgnoreCase(ifsc.trim()) : b[0].equals(r.s("bankId"));
                // Each bank in BANKS with an IFSC answers with that one code for any branch and
                // state, whereas most real banks give each branch its own IFSC.
                if (hit && !b[2].isEmpty()) list.add(o("id", b[0], "bankName", b[1], "ifscCode", b[2]));
            }
            return list;
        });
        Op favouriteList = r -> {
            JsonArray list = new JsonArray();
            for (Fav f : favourites) {
                Sender s = senderById(f.senderId);
                if (f.agentId.equals(r.s("agentId")) && s != null) list.add(o("senderid", s.id, "favouritid", f.id, "name", s.firstName,
                        "mobileno", s.mobile, "agentid", f.agentId, "walletbalance", left(s), "transferlimit", left(s), "kycstatus", s.kyc));
            }
            return list;
        };
        op("MudraManagerBK/getFavouriteList", favouriteList);
        op("MudraManager/getFavouriteList", favouriteList);
        Op validateSender = r -> {
            String mobile = r.s("mobileNo");
            if (mobile == null || !mobile.matches(MOBILE)) return o("statusCode", "" + REFUSED, "statusDesc", "Invalid mobile number.");
            Sender s = senders.get(mobile);
            if (s == null) {
                otp("sender:" + mobile, mobile);
                return o("statusCode", "2000", "statusDesc", "Sender not registered. OTP sent to " + mobile + ".", "mobileNo", mobile);
            }
            return senderProfile(s, r.s("agent"), "1000", "Sender found.");
        };
        op("MudraManagerBK/validateSender", validateSender);
        op("MudraManager/validateSender", validateSender);
        op("MudraManagerBK/registerSender", r -> {
            String mobile = r.s("mobileNo"), name = r.s("firstName"), mpin = r.s("mpin");
            if (senders.containsKey(mobile)) return senderProfile(senders.get(mobile), r.s("agentId"), "1000", "Sender already registered.");
            if (mobile == null || !mobile.matches(MOBILE) || name == null || name.trim().length() < 2 || mpin == null || !mpin.matches("^[0-9]{4}$"))
                return o("statusCode", "" + REFUSED, "statusDesc", "Check the mobile number, name and MPIN.");
            if (!otpOk("sender:" + mobile, r.s("otp"))) return o("statusCode", "" + REFUSED, "statusDesc", "Invalid OTP.");
            Sender s = new Sender();
            s.id = "SND" + next();
            s.mobile = mobile;
            s.firstName = name.trim();
            s.mpin = mpin;
            s.agentId = r.s("agentId");
            senders.put(mobile, s);
            return senderProfile(s, r.s("agentId"), "1000", "Sender registered.");
        });
        op("MudraManagerBK/setFavourite", r -> {
            Sender s = senderById(r.s("senderId"));
            if (s == null || r.s("agentId") == null) return o("statusCode", "" + REFUSED, "statusDesc", "No such sender.");
            if (favourites.stream().noneMatch(f -> f.agentId.equals(r.s("agentId")) && f.senderId.equals(s.id))) {
                Fav f = new Fav();
                f.id = (int) next();
                f.agentId = r.s("agentId");
                f.senderId = s.id;
                favourites.add(f);
            }
            return o("statusCode", "" + OK, "statusDesc", "Added to favourites.");
        });
        Op deleteFavourite = r -> {
            boolean removed = favourites.removeIf(f -> f.agentId.equals(r.s("agentId"))
                    && (String.valueOf(f.id).equals(r.s("id")) || f.senderId.equals(r.s("senderId"))));
            return o("statusCode", "" + (removed ? OK : REFUSED), "statusDesc", removed ? "Removed from favourites." : "Not a favourite.");
        };
        op("MudraManagerBK/deleteFavourite", deleteFavourite);
        op("MudraManager/deleteFavourite", deleteFavourite);
        op("MudraManagerBK/registerBeneficiary", r -> {
            Sender s = senderById(r.s("senderId"));
            String ifsc = r.s("ifscCode") == null ? "" : r.s("ifscCode").trim().toUpperCase(), account = r.s("accountNo"), name = r.s("name");
            if (s == null) return o("statusCode", "" + REFUSED, "statusDesc", "No such sender.");
            if (!s.mpin.equals(r.s("mpin"))) return o("statusCode", "1102", "statusDesc", "Invalid MPIN.");
            if (!ifsc.matches(IFSC) || account == null || !account.matches("^[0-9]{5,20}$") || name == null || name.trim().length() < 2)
                return o("statusCode", "" + REFUSED, "statusDesc", "Check the name, account number and IFSC.");
            if (s.benes.stream().anyMatch(x -> !"Deleted".equals(x.status) && x.accountNo.equals(account) && x.ifsc.equals(ifsc)))
                return o("statusCode", "" + REFUSED, "statusDesc", "This account is already a beneficiary.");
            Bene x = new Bene();
            x.id = "BEN" + next();
            x.senderId = s.id;
            x.name = name.trim().toUpperCase();
            x.bankName = r.s("bankName") == null || r.s("bankName").isEmpty() ? bankOf(ifsc) : r.s("bankName");
            x.accountNo = account;
            x.ifsc = ifsc;
            x.transferType = r.s("transferType");
            s.benes.add(x);
            JsonObject reply = bene(x);
            reply.addProperty("statusCode", "" + OK);
            reply.addProperty("statusDesc", "Beneficiary added.");
            return reply;
        });
        op("MudraManagerBK/verifyAccount", r -> {
            User u = payer(r);
            Sender s = senderById(r.s("senderId"));
            Bene x = s == null ? null : s.benes.stream().filter(b -> b.id.equals(r.s("beneficiaryId"))).findFirst().orElse(null);
            double fee = 2, penny = 1;
            if (u == null || x == null) return o("statusCode", "" + REFUSED, "statusDesc", "No such beneficiary.");
            if (u.balance < fee + penny) return o("statusCode", "" + LOW_BALANCE, "statusDesc", "Wallet balance too low.");
            if (bankDown || !x.accountNo.matches("^[0-9]{9,18}$"))
                return o("statusCode", "" + REFUSED, "statusDesc", bankDown ? "The bank is not responding." : "The bank could not find this account.");
            Dmt t = dmt(u, s, x, penny, fee, "IMPS", "verify", "Success");
            debit(u, penny + fee, "Account verification " + x.accountNo, x.name, t.txnId);
            return o("statusCode", "" + OK, "statusDesc", "Account verified.", "txnId", t.txnId, "accHolderName", x.name, "verificationAmount", penny,
                    "surChargeAmount", fee, "beneficiaryId", x.id, "senderId", s.id, "bankRrn", t.bankRrn, "status", "Success", "verified", "V");
        });
        op("MudraManagerBK/acceptBeneficiary", r -> {
            Sender s = senderById(r.s("senderId"));
            Bene x = s == null ? null : s.benes.stream().filter(b -> b.id.equals(r.s("id"))).findFirst().orElse(null);
            if (x == null) return o("statusCode", "" + REFUSED, "statusDesc", "No such beneficiary.");
            if (r.s("name") != null && !r.s("name").trim().isEmpty()) x.name = r.s("name").trim();
            x.verified = "V";
            return o("statusCode", "" + OK, "statusDesc", "Beneficiary verified.", "id", x.id, "senderId", s.id, "name", x.name, "list", benes(s));
        });
        op("MudraManagerBK/deActiveBeneficiary", r -> beneStatus(r, "Deactive", "deactivated"));
        op("MudraManagerBK/activeBeneficiary", r -> beneStatus(r, "Active", "activated"));
        op("MudraManagerBK/deletedBeneficiary", r -> beneStatus(r, "Deleted", "deleted"));
        op("MudraManagerBK/calculateSurCharge", r -> {
            User u = payer(r);
            double amount = r.d("txnAmount");
            String mode = r.s("transType");
            JsonObject reply = o("txnAmount", Double.isNaN(amount) ? 0 : amount, "transType", mode, "userId", r.s("userId"), "walletId",
                    r.s("walletId"), "agentid", r.s("agentid"), "isBank", 1);
            String why = u == null ? "No such user." : !(amount >= 1) || amount > SENDER_MONTHLY_LIMIT ? "Enter an amount from 1 to 25000."
                    : !"IMPS".equalsIgnoreCase(mode) && !"NEFT".equalsIgnoreCase(mode) ? "Choose IMPS or NEFT." : null;
            double fee = why == null ? surcharge(amount) : 0;
            if (why == null && u.balance < amount + fee) why = "Wallet balance too low.";
            reply.addProperty("surChargeAmount", fee);
            reply.addProperty("statusCode", why == null ? "1000" : "" + REFUSED);
            reply.addProperty("statusDesc", why == null ? "A charge of " + fmt2(fee) + " applies." : why);
            if (u != null) reply.addProperty("agentWalletAmount", u.balance);
            return reply;
        });
        op("MudraManagerBK/fundTransfer", r -> {
            User u = payer(r);
            Sender s = senderById(r.s("senderId"));
            Bene x = s == null ? null : s.benes.stream().filter(b -> b.id.equals(r.s("beneficiaryId"))).findFirst().orElse(null);
            double amount = r.d("txnAmount");
            if (u == null || x == null) return o("statusCode", "" + REFUSED, "statusDesc", "No such beneficiary.");
            if (!hashOk(u, pick(r, "txnAmount", "userId", "beneficiaryId"), r.s("CHECKSUMHASH")))
                return o("statusCode", "" + BAD_CHECKSUM, "statusDesc", "Checksum mismatch.");
            List<Double> chunks = new ArrayList<>();
            for (double rest = amount; rest > 0.004; rest = r2(rest - BANK_CHUNK)) chunks.add(Math.min(rest, BANK_CHUNK));
            double fees = chunks.stream().mapToDouble(this::surcharge).sum();
            String why = !"Active".equals(x.status) ? "Beneficiary is not active." : !(amount >= 1) ? "Invalid amount."
                    : amount > left(s) ? "Amount exceeds the sender's remaining limit of " + fmt2(left(s)) + "."
                    : u.balance < amount + fees ? "Wallet balance too low." : null;
            if (why != null) return o("statusCode", "" + REFUSED, "statusDesc", why);
            String holder = r.s("accHolderName");
            if (r.s("txnId") != null && transfers.stream().anyMatch(t -> t.txnId.equals(r.s("txnId")) && t.beneId.equals(x.id))) {
                if (holder != null && !holder.trim().isEmpty()) x.name = holder.trim();
                x.verified = "V";
            }
            JsonArray entries = new JsonArray();
            int failed = 0;
            for (double c : chunks) {
                Dmt t = dmt(u, s, x, c, surcharge(c), r.s("transType"), r.s("narrartion"), bankDown ? "Failed" : "Success");
                debit(u, c + t.surcharge, "Transfer to " + x.name + " " + x.accountNo, s.mobile, t.txnId);
                if (!bankDown) s.used = r2(s.used + c);
                failed += bankDown ? 1 : 0;
                entries.add(o("id", t.id, "txnId", t.txnId, "status", t.status, "txnAmount", c, "surChargeAmount", t.surcharge, "drAmount",
                        r2(c + t.surcharge), "crAmount", 0, "narrartion", t.narration, "remark", bankDown ? "Bank not responding" : "Credited",
                        "beneficiaryId", x.id, "senderId", s.id, "agentid", u.id, "walletId", u.walletId, "senderLimit", left(s),
                        "bankResp", t.bankRrn, "ptytransdt", t.at.format(SQL), "isBank", 1, "agentWalletAmount", u.balance));
            }
            return o("statusCode", "" + OK, "statusDesc", failed == 0 ? "Transfer done." : failed + " of " + chunks.size() + " transfers failed; refundable.",
                    "senderLimit", left(s), "beneficiaryName", x.name, "beneficiaryAccNo", x.accountNo, "beneficiaryIFSC", x.ifsc,
                    "mode", r.s("transType"), "amount", amount, "charges", fmt2(fees), "senderMobile", s.mobile, "agentWalletAmount", u.balance,
                    "mudraMoneyTransactionBean", entries);
        });
        op("MudraManagerBK/forgotMPIN", r -> {
            Sender s = senderById(r.s("id"));
            if (s == null || !s.mobile.equals(r.s("mobileNo"))) return o("statusCode", "" + REFUSED, "statusDesc", "No such sender.");
            otp("mpin:" + s.id, s.mobile);
            return o("statusCode", "" + OK, "statusDesc", "OTP sent to " + s.mobile + ".", "id", s.id, "mobileNo", s.mobile);
        });
        op("MudraManagerBK/updateMPIN", r -> {
            Sender s = senderById(r.s("id"));
            String mpin = r.s("mpin");
            if (s == null || mpin == null || !mpin.matches("^[0-9]{4}$")) return o("statusCode", "" + REFUSED, "statusDesc", "Enter a 4-digit MPIN.");
            if (!otpOk("mpin:" + s.id, r.s("otp"))) return o("statusCode", "" + REFUSED, "statusDesc", "Invalid OTP.");
            s.mpin = mpin;
            return o("statusCode", "" + OK, "statusDesc", "MPIN changed.", "id", s.id, "mobileNo", s.mobile);
        });
        op("MudraManagerBK/refundAgent", r -> {
            Sender s = senders.get(r.s("senderMobile"));
            if (s == null || !s.mpin.equals(r.s("mpin"))) return o("code", "" + REFUSED, "message", s == null ? "No such sender." : "Invalid MPIN.");
            return o("code", "" + OK, "message", "Refundable transfers of " + s.mobile + ".", "refundList", refundable(r.s("userId"), s));
        });
        op("MudraManagerBK/refundAgentRequest", r -> {
            Sender s = senders.get(r.s("senderMobile"));
            User u = find(r.s("userId"));
            Dmt t = s == null || u == null ? null : transfers.stream().filter(x -> x.id.equals(r.s("txnId")) && x.agentId.equals(u.id)
                    && x.senderId.equals(s.id) && "Failed".equals(x.status) && !x.refunded).findFirst().orElse(null);
            if (t == null) return o("code", "" + REFUSED, "message", "Nothing to refund for " + r.s("txnId") + ".");
            t.refunded = true;
            t.status = "Refunded";
            credit(u, t.amount + t.surcharge, "Refund of failed transfer " + t.txnId, s.mobile, "RFD" + next());
            return o("code", "3000", "message", "Refunded " + fmt2(t.amount + t.surcharge) + " to your wallet", "refundList", refundable(u.id, s));
        });
        op("MudraManagerBK/getTransacationLedgerDtl", r -> {
            JsonArray list = new JsonArray();
            for (Dmt t : ledger(r)) {
                Sender s = senderById(t.senderId);
                Bene x = s.benes.stream().filter(b -> b.id.equals(t.beneId)).findFirst().get();
                list.add(o("txnid", t.txnId, "agentid", t.agentId, "senderid", s.id, "mobileno", s.mobile, "firstname", s.firstName, "lastname", "",
                        "name", x.name, "accountno", x.accountNo, "ifsccode", x.ifsc, "bankname", x.bankName, "bankrrn", t.bankRrn,
                        "dramount", t.amount, "narrartion", t.narration, "ptytransdt", t.at.format(SQL), "status", t.status));
            }
            return o("agentId", r.s("agentId"), "stDate", r.s("stDate"), "edDate", r.s("edDate"), "transList", list);
        });
        op("MudraManagerBK/getAgentLedgerDtl", r -> {
            User u = must(r.s("agentId"));
            LocalDate[] range = range(r);
            JsonArray list = new JsonArray();
            for (JsonObject row : u.passbook) {
                LocalDate day = LocalDateTime.parse(s(row, "txndate"), BOOK).toLocalDate();
                if (range != null && (day.isBefore(range[0]) || day.isAfter(range[1]))) continue;
                Dmt t = transfers.stream().filter(x -> x.txnId.equals(s(row, "txnid"))).findFirst().orElse(null);
                Bene x = t == null ? null : senderById(t.senderId).benes.stream().filter(b -> b.id.equals(t.beneId)).findFirst().orElse(null);
                list.add(o("userid", u.id, "resptxnid", s(row, "txnid"), "txnDate", LocalDateTime.parse(s(row, "txndate"), BOOK).format(SQL),
                        "txntype", row.get("txncredit").getAsDouble() > 0 ? "CR" : "DR", "txncredit", row.get("txncredit"), "dramount",
                        row.get("txndebit"), "closingbal", parse(s(row, "closingBal")), "name", x == null ? s(row, "txndesc") : x.name,
                        "accountno", x == null ? null : x.accountNo, "ifsccode", x == null ? null : x.ifsc, "mobileno", s(row, "payeedtl")));
            }
            return o("agentId", u.id, "stDate", r.s("stDate"), "edDate", r.s("edDate"), "mobileNo", u.mobile, "agentLedger", list);
        });
        op("MudraManagerBK/getSenderLedgerDtl", r -> {
            JsonArray list = new JsonArray();
            for (Dmt t : transfers) {
                Sender s = senderById(t.senderId);
                Bene x = s.benes.stream().filter(b -> b.id.equals(t.beneId)).findFirst().get();
                if (!t.agentId.equals(r.s("agentId")) || !(s.mobile.equals(r.s("mobileNo")) || x.accountNo.equals(r.s("accountno")))) continue;
                list.add(o("id", t.id, "senderid", s.id, "mobileno", s.mobile, "accountno", x.accountNo, "ifsccode", x.ifsc, "bankrrn", t.bankRrn,
                        "dramount", t.amount, "cramount", t.refunded ? t.amount : 0, "isbank", 1, "narrartion", t.narration,
                        "ptytransdt", t.at.format(SQL), "remark", x.name, "status", t.status));
            }
            return o("agentId", r.s("agentId"), "accountno", r.s("accountno"), "senderLedgerList", list);
        });

        // Flights
        op("AirTravel/getInitialSearch", r -> {
            JsonArray all = new JsonArray(), popular = new JsonArray();
            for (Object[] a : AIRPORTS) {
                // Every airport outside India is given USD, though the UAE's currency is the
                // dirham and Singapore's is the Singapore dollar.
                JsonObject airport = o("airportCode", a[0], "cityName", a[1], "cityCode", a[0], "airportName", a[2], "countryCode", a[3],
                        "countryName", a[4], "nationality", a[3], "currency", "IN".equals(a[3]) ? "INR" : "USD", "popularity", (boolean) a[7] ? "1" : "0");
                all.add(airport);
                if ((boolean) a[7]) popular.add(airport);
            }
            return o("statusCode", "300", "status", "Success", "statusMsg", all.size() + " airports",
                    "resPayload", o("airportList", all, "popularAirportList", popular));
        });
        op("AirTravel/flightSearch", r -> {
            int ad = (int) r.d("AdultCount"), ch = (int) r.d("ChildCount"), in = (int) r.d("InfantCount");
            JsonArray segments = r.b.has("Segments") && r.b.get("Segments").isJsonArray() ? r.b.getAsJsonArray("Segments") : new JsonArray();
            String why = ad < 1 || ch < 0 || in < 0 || ad + ch > 9 || in > ad ? "1 to 9 travellers, at least one adult, at most one infant per adult."
                    : segments.size() < 1 || segments.size() > 2 ? "Give one or two journey segments." : null;
            String traceId = hex(12);
            Map<String, Flight> found = new LinkedHashMap<>();
            JsonArray results = new JsonArray();
            for (int i = 0; why == null && i < segments.size(); i++) {
                JsonObject seg = segments.get(i).getAsJsonObject();
                String from = s(seg, "Origin"), to = s(seg, "Destination");
                LocalDate date;
                try { date = LocalDateTime.parse(s(seg, "PreferredDepartureTime"), ISO).toLocalDate(); } catch (Exception e) { date = null; }
                if (airport(from) == null || airport(to) == null) why = "Unknown airport " + (airport(from) == null ? from : to) + ".";
                else if (from.equalsIgnoreCase(to)) why = "Origin and destination are the same.";
                else if (date == null || date.isBefore(LocalDate.now())) why = "Choose a travel date from today on.";
                else {
                    JsonArray leg = new JsonArray();
                    for (Flight f : flights(from.toUpperCase(), to.toUpperCase(), date, cabin(s(seg, "FlightCabinClass")), i + 1)) {
                        if (f.seats < ad + ch) continue;
                        found.put(f.index, f);
                        leg.add(result(f, f.searched, ad, ch, in));
                    }
                    if (leg.size() == 0) why = "No flights from " + from + " to " + to + " on " + date + ".";
                    results.add(leg);
                }
            }
            if (why == null) traces.put(traceId, found);
            JsonObject resp = o("ResponseStatus", why == null ? 1 : 2, "Error", o("ErrorCode", why == null ? 0 : 2, "ErrorMessage", why == null ? "" : why),
                    "TraceId", traceId, "Origin", segments.size() > 0 ? s(segments.get(0).getAsJsonObject(), "Origin") : null,
                    "Destination", segments.size() > 0 ? s(segments.get(0).getAsJsonObject(), "Destination") : null, "Results", why == null ? results : new JsonArray());
            return o("statusCode", "300", "status", "Success", "statusMsg", why == null ? "Flights found" : why, "flightSearch", o("Response", resp));
        });
        op("AirTravel/fareQuote", r -> {
            Map<String, Flight> found = traces.get(r.s("TraceId"));
            User u = find(r.s("userId"));
            String[] indexes = r.s("ResultIndex") == null ? new String[0] : r.s("ResultIndex").split(",");
            if (found == null || u == null) return o("statusCode", "9", "statusMsg", "This search has expired. Please search again.");
            Travel t = new Travel();
            t.id = "OXT" + next();
            t.userId = u.id;
            t.traceId = r.s("TraceId");
            t.adults = (int) r.d("AdultCount");
            t.children = (int) r.d("ChildCount");
            t.infants = (int) r.d("InfantCount");
            boolean changed = false;
            for (String index : indexes) {
                Flight f = found.get(index.trim());
                if (f == null) return o("statusCode", "300", "fareQuote", o("Response", o("ResponseStatus", 2, "TraceId", t.traceId,
                        "Error", o("ErrorCode", 2, "ErrorMessage", "Flight " + index + " is no longer offered."))));
                Leg leg = new Leg();
                leg.f = f;
                leg.quoted = baseNow(f);
                changed |= leg.quoted != f.searched;
                t.legs.add(leg);
            }
            if (t.legs.isEmpty()) return o("statusCode", "9", "statusMsg", "No flight chosen.");
            travels.put(t.id, t);
            JsonArray list = new JsonArray();
            t.legs.forEach(l -> list.add(result(l.f, l.quoted, t.adults, t.children, t.infants)));
            JsonObject whole = list.get(0).getAsJsonObject().deepCopy();
            if (list.size() == 2) {
                JsonObject back = list.get(1).getAsJsonObject();
                whole.addProperty("ResultIndex", r.s("ResultIndex"));
                whole.addProperty("AirlineCode", t.legs.get(0).f.airline + "," + t.legs.get(1).f.airline);
                whole.addProperty("IsLCC", t.legs.get(0).f.lcc && t.legs.get(1).f.lcc);
                whole.getAsJsonArray("Segments").addAll(back.getAsJsonArray("Segments"));
                whole.add("Fare", fare(total(t, 0, t.legs.get(0).quoted) + total(t, 1, t.legs.get(1).quoted),
                        taxes(t, 0, t.legs.get(0).quoted) + taxes(t, 1, t.legs.get(1).quoted)));
                JsonArray breakdown = whole.getAsJsonArray("FareBreakdown");
                for (int i = 0; i < breakdown.size(); i++) {
                    JsonObject a = breakdown.get(i).getAsJsonObject(), b = back.getAsJsonArray("FareBreakdown").get(i).getAsJsonObject();
                    for (String k : new String[]{"BaseFare", "Tax", "YQTax"})
                        a.addProperty(k, fmt2(Double.parseDouble(s(a, k)) + Double.parseDouble(s(b, k))));
                }
            }
            return o("statusCode", "300", "statusMsg", changed ? "The fare has changed since the search." : "Fare confirmed", "travelId", t.id,
                    "fareQuote", o("Response", o("ResponseStatus", 1, "TraceId", t.traceId, "IsPriceChanged", changed,
                            "Error", o("ErrorCode", 0, "ErrorMessage", ""), "Results", whole, "ResultList", list)));
        });
        op("AirTravel/fareRule", r -> {
            Map<String, Flight> found = traces.get(r.s("TraceId"));
            JsonArray rules = new JsonArray();
            for (String index : r.s("ResultIndex") == null ? new String[0] : r.s("ResultIndex").split(",")) {
                Flight f = found == null ? null : found.get(index.trim());
                if (f == null) continue;
                double base = baseNow(f);
                rules.add(o("Origin", f.from, "Destination", f.to, "Airline", f.airline, "FareBasisCode", (f.refundable ? "R" : "N") + f.cabin + f.airline,
                        "FareRestriction", f.refundable ? "" : "Non refundable", "FareRuleDetail", "<b>" + f.airline + "-" + f.number + " " + f.from + "-" + f.to
                                + "</b><br/>Cancellation: " + (f.refundable ? "airline charge of 30% of the base fare (about &#8377;" + fmt2(Math.round(base * 0.3))
                                + " per adult)" : "base fare not refundable; taxes refunded") + ", plus &#8377;250 service fee per traveller."
                                + "<br/>No cancellation after departure. Name changes are not allowed."));
            }
            boolean ok = rules.size() > 0;
            return o("statusCode", "300", "statusMsg", ok ? "Fare rules" : "No such flight", "fareRule", o("Response", o("ResponseStatus", ok ? 1 : 2,
                    "TraceId", r.s("TraceId"), "FareRules", rules, "Error", o("ErrorCode", ok ? 0 : 2, "ErrorMessage", ok ? "" : "No fare rules for this flight."))));
        });
        op("AirTravel/flightBooking", this::book);
        op("AirTravel/releasePNR", r -> {
            Travel t = travels.get(r.s("TravelId"));
            if (t == null) return o("statusCode", "9", "statusMsg", "No such travel.");
            int released = 0;
            for (Leg l : t.legs) if (!l.booked && !l.released) { l.released = true; released++; }
            return o("statusCode", "300", "statusMsg", released + " unbooked flight(s) released", "travelId", t.id);
        });
        op("AirTravel/getTicketDetails", r -> {
            Travel t = travels.get(r.s("travelId"));
            Leg l = t == null ? null : t.legs.stream().filter(x -> x.booked && x.pnr.equals(r.s("pnr"))).findFirst().orElse(null);
            if (l == null) return o("statusCode", "9", "statusMsg", "No booking " + r.s("pnr") + " in " + r.s("travelId") + ".");
            JsonArray list = new JsonArray();
            for (Pax p : l.pax) list.add(o("passangerId", p.ticketId, "airFareId", l.bookingId + "-" + p.ticketId, "tripId", t.id,
                    "tripIndicator", l.f.trip, "passangername", p.title + " " + p.first + " " + p.last, "airlineCode", l.f.airline,
                    "status", p.cancelled ? "CANCELLED" : "BOOKED", "sourceDestinationcode", l.f.from + "-" + l.f.to, "ticketNumber", p.ticketNumber,
                    "ticketId", "" + p.ticketId, "pnr", l.pnr, "isPnrCancelled", p.cancelled));
            return o("statusCode", "300", "statusMsg", "Ticket details", "passengerList", list);
        });
        op("AirTravel/CancelTicket", this::cancel);
        op("AirTravel/resendEmail", r -> {
            Travel t = travels.get(r.s("travelId"));
            String email = r.s("emailId");
            if (t == null || t.legs.stream().noneMatch(l -> l.booked) || email == null || !email.contains("@"))
                return o("statusCode", "9", "statusMsg", "No booked ticket to send.");
            log("Ticket " + t.id + " mailed to " + email);
            return o("statusCode", "300", "statusMsg", "Ticket for " + t.id + " sent to " + email + ".");
        });
        op("ReportManager/getTxnDetails", r -> {
            User u = must(r.s("userId"));
            JsonArray list = new JsonArray();
            for (Object h : u.history) list.add(h instanceof Travel ? travelRow((Travel) h) : (JsonObject) h);
            return o("statusCode", "300", "statusMsg", list.size() + " transactions", "txnDetlList", list);
        });
    }

    private Object changePassword(Req r) {
        User u = find(r.s("userId"));
        if (u == null) return NO_USER;
        String old = r.s("oldpassword"), password = r.s("password");
        if (u.password != null && !u.password.equals(old) || !strong(password)) return REFUSED;
        if (password.equals(old)) return SAME_PASSWORD;
        u.password = password;
        return OK;
    }

    // ---- Flights: search results, booking, cancellation ----

    private List<Flight> flights(String from, String to, LocalDate date, int cabin, int trip) {
        long seed = Math.abs((long) (from + to + date).hashCode());
        int n = 4 + (int) (seed % 3);
        List<Flight> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            long h = Math.abs(seed * 31 + i * 7919L);
            String[] al = AIRLINES[(int) ((seed / 7 + i * 3) % AIRLINES.length)];
            Flight f = new Flight();
            f.index = (trip == 1 ? "OB" : "IB") + (i + 1);
            f.airline = al[0];
            f.airlineName = al[1];
            f.lcc = !al[2].isEmpty();
            f.refundable = !f.lcc || i % 2 == 0;
            f.number = "" + (100 + h % 900);
            f.from = from;
            f.to = to;
            f.trip = trip;
            f.cabin = cabin;
            f.seats = 2 + (int) (h % 8);
            String hub = i % 3 == 2 ? hub(from, to) : null;
            LocalDateTime t = date.atStartOfDay().plusMinutes((330 + i * (1000 / n) + h % 45) / 5 * 5);
            double km = 0;
            String[] stops = hub == null ? new String[]{from, to} : new String[]{from, hub, to};
            for (int s = 0; s + 1 < stops.length; s++) {
                double d = km(stops[s], stops[s + 1]);
                km += d;
                // Arrival is departure plus flight time with no time-zone change, so legs to or
                // from DXB and SIN show times that differ from the real local ones, which are 1.5
                // and 2.5 hours off India's.
                LocalDateTime arrive = t.plusMinutes(Math.round((35 + d / 12.5) / 5) * 5);
                f.hops.add(new Object[]{stops[s], stops[s + 1], t, arrive});
                t = arrive.plusMinutes(70 + (h % 4) * 20);
            }
            f.raw = (1400 + 3.2 * km) * (0.85 + (h % 40) / 100.0) * (cabin == 4 ? 3.0 : cabin == 3 ? 1.6 : 1) * (hub == null ? 1 : 0.92);
            f.searched = baseNow(f);
            if (((LocalDateTime) f.hops.get(0)[2]).isAfter(LocalDateTime.now())) list.add(f);
        }
        return list;
    }

    /** The adult base fare now: the flight's fare, the supplier's factor and a late-booking premium. */
    private double baseNow(Flight f) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), ((LocalDateTime) f.hops.get(0)[2]).toLocalDate());
        return Math.round(f.raw * fareFactor * (days < 3 ? 1.3 : days < 7 ? 1.15 : 1) / 10) * 10.0;
    }

    private static double paxBase(int type, double base) { return type == 1 ? base : type == 2 ? Math.round(base * 0.075) * 10.0 : Math.round(base * 0.01) * 10.0; }

    private static double paxTax(int type, double base) { return type == 3 ? 0 : Math.round(base * 0.05) + 550; }

    private static double total(Travel t, int legIndex, double base) {
        return t.adults * (paxBase(1, base) + paxTax(1, base)) + t.children * (paxBase(2, base) + paxTax(2, base)) + t.infants * paxBase(3, base);
    }

    private static double taxes(Travel t, int legIndex, double base) { return (t.adults + t.children) * paxTax(1, base); }

    private JsonObject fare(double published, double tax) {
        return o("Currency", "INR", "BaseFare", fmt2(published - tax), "Tax", fmt2(tax), "YQTax", "0.00", "AdditionalTxnFeeOfrd", "0.00",
                "AdditionalTxnFeePub", "0.00", "PGCharge", "0.00", "OtherCharges", "0.00", "Discount", "0.00", "PublishedFare", fmt2(published),
                "OfferedFare", published, "ChargedFare", fmt2(published), "CommissionEarned", 0, "TdsOnCommission", 0, "ServiceFee", "0.00",
                "TransactionFee", "0.00", "AirTransFee", "0.00", "AdditionalTxnFee", "0.00", "ConvenienceFee", "0.00");
    }

    private JsonObject result(Flight f, double base, int ad, int ch, int in) {
        JsonArray breakdown = new JsonArray();
        double published = 0, tax = 0;
        int[] counts = {ad, ch, in};
        for (int type = 1; type <= 3; type++) {
            int c = counts[type - 1];
            if (c == 0) continue;
            published += c * (paxBase(type, base) + paxTax(type, base));
            tax += c * paxTax(type, base);
            breakdown.add(o("Currency", "INR", "PassengerType", "" + type, "PassengerCount", c, "BaseFare", fmt2(c * paxBase(type, base)),
                    "Tax", fmt2(c * paxTax(type, base)), "YQTax", fmt2(type == 3 ? 0 : c * 300.0), "AdditionalTxnFeeOfrd", "0.00",
                    "AdditionalTxnFeePub", "0.00", "PGCharge", "0.00"));
        }
        JsonArray legs = new JsonArray();
        legs.add(segments(f));
        return o("ResultIndex", f.index, "Source", 6, "IsLCC", f.lcc, "IsRefundable", f.refundable, "GSTAllowed", true, "IsHoldAllowed", !f.lcc,
                "AirlineRemark", "", "Fare", fare(published, tax), "FareBreakdown", breakdown, "Segments", legs, "AirlineCode", f.airline,
                "ValidatingAirline", f.airline, "LastTicketDate", ((LocalDateTime) f.hops.get(0)[2]).minusHours(2).format(ISO), "TicketAdvisory", "",
                "FareRules", new JsonArray(), "BaggageAllowance", "15 Kg");
    }

    private JsonArray segments(Flight f) {
        JsonArray list = new JsonArray();
        long total = ChronoUnit.MINUTES.between((LocalDateTime) f.hops.get(0)[2], (LocalDateTime) f.hops.get(f.hops.size() - 1)[3]);
        for (int i = 0; i < f.hops.size(); i++) {
            Object[] hop = f.hops.get(i);
            long minutes = ChronoUnit.MINUTES.between((LocalDateTime) hop[2], (LocalDateTime) hop[3]);
            // Every segment reports craft 320 and the same 15 kg and 7 kg baggage, where real
            // segments carry their own aircraft type and the fare's own allowances.
            list.add(o("SegmentIndicator", "" + (i + 1), "TripIndicator", "" + f.trip, "Airline", o("AirlineCode", f.airline, "AirlineName", f.airlineName,
                    "FlightNumber", f.number, "FareClass", f.cabin == 4 ? "J" : f.cabin == 3 ? "W" : "Q", "OperatingCarrier", ""),
                    "NoOfSeatAvailable", "" + f.seats, "Origin", o("Airport", airportInfo((String) hop[0]), "DepTime", ((LocalDateTime) hop[2]).format(ISO)),
                    "Destination", o("Airport", airportInfo((String) hop[1]), "ArrTime", ((LocalDateTime) hop[3]).format(ISO)), "Duration", "" + minutes,
                    "GroundTime", "0", "Mile", "" + Math.round(km((String) hop[0], (String) hop[1]) / 1.609), "StopOver", false, "StopPoint", "",
                    "Craft", "320", "IsETicketEligible", true, "FlightStatus", "Confirmed", "Status", "", "Baggage", "15 Kg", "CabinBaggage", "7 Kg",
                    "AccumulatedDuration", i == f.hops.size() - 1 ? "" + total : null));
        }
        return list;
    }

    private Object book(Req r) {
        Travel t = travels.get(r.s("TravelId"));
        User u = find(r.s("userId"));
        if (t == null || u == null || !t.userId.equals(u.id) || !t.traceId.equals(r.s("TraceId")))
            return o("statusCode", "9", "statusMsg", "This itinerary has expired. Please search again.");
        if (!hashOk(u, pick(r, "TraceId", "TravelId", "userId"), r.s("CHECKSUMHASH")))
            return o("statusCode", "" + BAD_CHECKSUM, "statusMsg", "Checksum mismatch.");
        JsonArray people = r.b.has("Passengers") && r.b.get("Passengers").isJsonArray() ? r.b.getAsJsonArray("Passengers") : new JsonArray();
        int[] counts = new int[4];
        boolean named = true;
        for (JsonElement e : people) {
            JsonObject p = e.getAsJsonObject();
            int type = p.has("PaxType") ? p.get("PaxType").getAsInt() : 0;
            if (type >= 1 && type <= 3) counts[type]++;
            named &= s(p, "FirstName") != null && s(p, "FirstName").trim().length() >= 2 && s(p, "LastName") != null && s(p, "LastName").trim().length() >= 2;
        }
        if (counts[1] != t.adults || counts[2] != t.children || counts[3] != t.infants || !named) {
            JsonObject env = o("Response", o("Error", o("ErrorCode", 3, "ErrorMessage", "The travellers do not match the itinerary."), "Response", null));
            return o("statusCode", "300", "statusMsg", "Booking failed", "travelId", t.id, "flightBooking", env, "flightBookingList", arr(env));
        }
        if (t.legs.stream().anyMatch(l -> l.released)) return o("statusCode", "9", "statusMsg", "This itinerary was released. Please search again.");
        // A fare that changed since the quote is announced once (nothing of it booked); the next submit accepts it.
        List<Integer> changed = new ArrayList<>();
        double before = 0, after = 0;
        for (int i = 0; i < t.legs.size(); i++) {
            Leg l = t.legs.get(i);
            double now = baseNow(l.f);
            if (!l.booked && l.notified) {
                l.quoted = now;
                l.notified = false;
            }
            if (!l.booked && now != l.quoted) changed.add(i);
            before += total(t, i, l.quoted);
            after += total(t, i, l.booked ? l.quoted : now);
        }
        int toBook = changed.isEmpty() ? t.legs.size() : changed.get(0);
        double due = 0;
        for (int i = 0; i < toBook; i++) if (!t.legs.get(i).booked) due += total(t, i, t.legs.get(i).quoted);
        if (u.balance < due) return o("statusCode", "9", "statusMsg", "Wallet balance " + fmt2(u.balance) + " is less than the fare " + fmt2(due) + ".");
        for (int i = 0; i < toBook; i++) if (!t.legs.get(i).booked) ticket(u, t, i, people);
        if (!u.history.contains(t) && t.legs.get(0).booked) u.history.add(0, t);
        JsonArray list = new JsonArray();
        for (int i = 0; i < toBook; i++) list.add(booked(t, i));
        String code = "300", message = "Booking confirmed";
        if (!changed.isEmpty()) {
            Leg l = t.legs.get(toBook);
            changed.forEach(i -> t.legs.get(i).notified = true);
            boolean up = after > before;
            code = toBook == 0 ? (up ? "302" : "303") : (up ? "301" : "304");
            message = "The fare of " + l.f.airline + "-" + l.f.number + " " + l.f.from + "-" + l.f.to + " has " + (up ? "gone up" : "come down")
                    + ": the trip now costs " + fmt2(after) + " instead of " + fmt2(before) + ". Continue?";
            double tax = 0;
            for (int i = 0; i < t.legs.size(); i++) tax += taxes(t, i, t.legs.get(i).booked ? t.legs.get(i).quoted : baseNow(t.legs.get(i).f));
            list.add(o("Response", o("Error", o("ErrorCode", 0, "ErrorMessage", ""), "Response", o("ResponseStatus", 1, "TraceId", t.traceId,
                    "IsPriceChanged", true, "IsTimeChanged", false, "FlightItinerary", o("Origin", l.f.from, "Destination", l.f.to,
                            "AirlineCode", l.f.airline, "Fare", fare(after, tax), "Segments", segments(l.f))))));
        }
        return o("statusCode", code, "statusMsg", message, "travelId", t.id, "flightBooking", list.get(0), "flightBookingList", list);
    }

    private void ticket(User u, Travel t, int index, JsonArray people) {
        Leg l = t.legs.get(index);
        l.pnr = code(6);
        l.bookingId = (int) next();
        l.invoice = now(ISO);
        l.booked = true;
        for (JsonElement e : people) {
            JsonObject p = e.getAsJsonObject();
            Pax x = new Pax();
            x.type = p.get("PaxType").getAsInt();
            x.ticketId = (int) next();
            // The three-digit prefix is a hash of the airline code, whereas real ticket numbers
            // start with the airline's IATA accounting code; the serial here is always ten digits,
            // from 1000000000 to 1899999999.
            x.ticketNumber = String.format("%03d", Math.abs(l.f.airline.hashCode()) % 1000) + "-" + (1000000000L + random.nextInt(900000000));
            x.title = s(p, "Title") == null ? "" : s(p, "Title");
            x.first = s(p, "FirstName").trim();
            x.last = s(p, "LastName").trim();
            x.dob = s(p, "DateOfBirth");
            x.gender = p.has("Gender") ? p.get("Gender").getAsInt() : 1;
            x.email = s(p, "Email");
            x.contact = s(p, "ContactNo");
            x.lead = p.has("IsLeadPax") && p.get("IsLeadPax").getAsBoolean();
            x.base = paxBase(x.type, l.quoted);
            x.tax = paxTax(x.type, l.quoted);
            l.pax.add(x);
        }
        debit(u, total(t, index, l.quoted), "Flight " + l.f.airline + "-" + l.f.number + " " + l.f.from + "-" + l.f.to + " PNR " + l.pnr,
                l.f.airlineName, t.id);
    }

    private JsonObject booked(Travel t, int index) {
        Leg l = t.legs.get(index);
        JsonArray people = new JsonArray();
        int n = 1;
        for (Pax p : l.pax) people.add(o("PaxId", n++, "Title", p.title, "FirstName", p.first, "LastName", p.last, "PaxType", p.type,
                "DateOfBirth", p.dob, "Gender", p.gender, "Email", p.email, "ContactNo", p.contact, "IsLeadPax", p.lead, "CountryCode", "IN",
                "CountryName", "India", "Nationality", "IN", "Fare", fare(p.base + p.tax, p.tax), "Ticket", o("TicketId", p.ticketId,
                        "TicketNumber", p.ticketNumber, "IssueDate", l.invoice, "ValidatingAirline", l.f.airline, "Status", p.cancelled ? "Cancelled" : "OK")));
        double paid = total(t, index, l.quoted);
        return o("Response", o("Error", o("ErrorCode", 0, "ErrorMessage", ""), "Response", o("ResponseStatus", 1, "TraceId", t.traceId, "PNR", l.pnr,
                "BookingId", l.bookingId, "SSRDenied", false, "IsPriceChanged", false, "IsTimeChanged", false, "FlightItinerary", o("BookingId", l.bookingId,
                        "PNR", l.pnr, "IsDomestic", "IN".equals(airport(l.f.from)[3]) && "IN".equals(airport(l.f.to)[3]), "Source", 6, "Origin", l.f.from,
                        "Destination", l.f.to, "AirlineCode", l.f.airline, "ValidatingAirlineCode", l.f.airline, "IsLCC", l.f.lcc,
                        "NonRefundable", !l.f.refundable, "FareType", "PUB", "Fare", fare(paid, taxes(t, index, l.quoted)), "Passenger", people,
                        "Segments", segments(l.f), "Status", 1, "InvoiceNo", "INV" + l.bookingId, "InvoiceCreatedOn", l.invoice, "TicketStatus", 1,
                        "ResponseStatus", 1, "TraceId", t.traceId))));
    }

    private JsonObject travelRow(Travel t) {
        JsonArray legs = new JsonArray();
        double amount = 0;
        boolean anyOpen = false;
        for (int i = 0; i < t.legs.size(); i++) {
            Leg l = t.legs.get(i);
            if (!l.booked) continue;
            boolean all = l.pax.stream().allMatch(p -> p.cancelled);
            anyOpen |= !all;
            amount += total(t, i, l.quoted);
            legs.add(o("flightCode", l.f.number, "flightName", l.f.airlineName, "airlineCode", l.f.airline,
                    "source", airport(l.f.from)[1] + ", " + l.f.from, "destination", airport(l.f.to)[1] + ", " + l.f.to, "flightAmt", total(t, i, l.quoted),
                    "deptDate", ((LocalDateTime) l.f.hops.get(0)[2]).format(SQL), "arrDate", ((LocalDateTime) l.f.hops.get(l.f.hops.size() - 1)[3]).format(SQL),
                    "pnr", l.pnr, "status", all ? "CANCELLED" : "TICKETBOOKED"));
        }
        return o("type", "Flight", "transId", t.id, "txnDate", t.created.format(SQL), "status", anyOpen ? "Success" : "Cancelled", "amount", fmt2(amount),
                "travelDetails", legs);
    }

    private Object cancel(Req r) {
        Travel t = travels.get(r.s("travelId"));
        Leg l = t == null ? null : t.legs.stream().filter(x -> x.booked && x.pnr.equals(r.s("pnr"))).findFirst().orElse(null);
        if (l == null) return o("statusCode", "9", "statusMsg", "No booking " + r.s("pnr") + ".");
        if (((LocalDateTime) l.f.hops.get(0)[2]).isBefore(LocalDateTime.now())) return o("statusCode", "9", "statusMsg", "The flight has departed.");
        Set<Integer> ids = new HashSet<>();
        if (r.b.has("TicketId") && r.b.get("TicketId").isJsonArray()) r.b.getAsJsonArray("TicketId").forEach(e -> ids.add(e.getAsInt()));
        List<Pax> chosen = new ArrayList<>();
        for (Pax p : l.pax) if (ids.contains(p.ticketId)) chosen.add(p);
        if (chosen.isEmpty() || chosen.size() != ids.size() || chosen.stream().anyMatch(p -> p.cancelled))
            return o("statusCode", "9", "statusMsg", "Choose tickets of this booking that are not cancelled yet.");
        boolean airlineCancelled = r.d("CancellationType") == 2;
        JsonArray list = new JsonArray();
        double refunded = 0;
        for (Pax p : chosen) {
            p.cancelled = true;
            p.charge = airlineCancelled ? 0 : l.f.refundable ? Math.round(p.base * 0.3) : p.base;
            p.fee = airlineCancelled ? 0 : Math.min(250, p.base + p.tax - p.charge);
            p.refund = r2(p.base + p.tax - p.charge - p.fee);
            refunded += p.refund;
            list.add(o("passangername", p.title + " " + p.first + " " + p.last, "paxType", "" + p.type, "publishedFare", fmt2(p.base + p.tax),
                    "passangerId", "" + p.ticketId, "tripIndicator", "" + l.f.trip, "ticketNumber", p.ticketNumber, "ticketId", "" + p.ticketId,
                    "cancelledMode", ids.size() == l.pax.size() ? "Full" : "Partial", "sourceDestinationcode", l.f.from + "-" + l.f.to,
                    "cancellationCharge", fmt2(p.charge), "cancellationFees", fmt2(p.fee), "refundedAmount", fmt2(p.refund)));
        }
        User u = users.get(t.userId);
        if (refunded > 0) credit(u, refunded, "Refund for cancelled tickets PNR " + l.pnr, l.f.airlineName, "CAN" + next());
        JsonArray segs = new JsonArray();
        for (Object[] hop : l.f.hops) segs.add(o("airlineCode", l.f.airline, "segmentId", l.pnr + segs.size(), "airlineName", l.f.airlineName,
                "airlineNumber", l.f.number, "origin", o("Airport", airportInfo((String) hop[0]), "DepTime", ((LocalDateTime) hop[2]).format(ISO)),
                "Destination", o("Airport", airportInfo((String) hop[1]), "ArrTime", ((LocalDateTime) hop[3]).format(ISO))));
        return o("statusCode", "300", "statusMsg", chosen.size() + " ticket(s) cancelled; " + fmt2(refunded) + " refunded to your wallet.",
                "Response", o("SegmentList", segs, "passengerList", list, "PNR", l.pnr, "BookingId", l.bookingId));
    }

    private Object[] airport(String code) {
        for (Object[] a : AIRPORTS) if (a[0].equals(code == null ? null : code.toUpperCase())) return a;
        return null;
    }

    private JsonObject airportInfo(String code) {
        Object[] a = airport(code);
        // Every airport is given terminal 1, though several of these airports have more than one
        // terminal.
        return o("AirportCode", a[0], "AirportName", a[2], "Terminal", "1", "CityCode", a[0], "CityName", a[1], "CountryCode", a[3], "CountryName", a[4]);
    }

    private double km(String from, String to) {
        Object[] a = airport(from), b = airport(to);
        double la1 = Math.toRadians((double) a[5]), la2 = Math.toRadians((double) b[5]), dl = Math.toRadians((double) b[6] - (double) a[6]);
        return 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
    }

    private String hub(String from, String to) {
        String best = null;
        for (String h : HUBS) if (!h.equals(from) && !h.equals(to) && (best == null || km(from, h) + km(h, to) < km(from, best) + km(best, to))) best = h;
        return best;
    }

    private static int cabin(String flightCabinClass) {
        return "4".equals(flightCabinClass) ? 4 : "3".equals(flightCabinClass) ? 3 : 2;
    }

    // ---- Money transfer helpers ----

    private Sender senderById(String id) {
        for (Sender s : senders.values()) if (s.id.equals(id)) return s;
        return null;
    }

    private double left(Sender s) {
        if (!s.month.equals(YearMonth.now())) {
            s.month = YearMonth.now();
            s.used = 0;
        }
        return r2(SENDER_MONTHLY_LIMIT - s.used);
    }

    private double surcharge(double amount) { return Math.max(10, Math.round(amount) / 100.0); }

    private JsonObject bene(Bene x) {
        return o("id", x.id, "senderId", x.senderId, "name", x.name, "bankName", x.bankName, "accountNo", x.accountNo, "ifscCode", x.ifsc,
                "transferType", x.transferType, "status", x.status, "verified", x.verified);
    }

    private JsonArray benes(Sender s) {
        JsonArray list = new JsonArray();
        s.benes.stream().filter(x -> !"Deleted".equals(x.status)).forEach(x -> list.add(bene(x)));
        return list;
    }

    private JsonObject senderProfile(Sender s, String agent, String code, String message) {
        Fav f = favourites.stream().filter(x -> x.senderId.equals(s.id) && x.agentId.equals(agent)).findFirst().orElse(null);
        return o("statusCode", code, "statusDesc", message, "id", s.id, "mobileNo", s.mobile, "firstName", s.firstName, "agent", agent,
                "agentId", s.agentId, "kycStatus", s.kyc, "walletBalance", left(s), "transferLimit", left(s), "yearlyTransferLimit", SENDER_MONTHLY_LIMIT * 12,
                "favourite", f == null ? null : f.agentId, "isPanValidate", 0, "beneficiaryList", benes(s));
    }

    private Object beneStatus(Req r, String status, String done) {
        Sender s = senderById(r.s("senderId"));
        Bene x = s == null ? null : s.benes.stream().filter(b -> b.id.equals(r.s("id")) && !"Deleted".equals(b.status)).findFirst().orElse(null);
        if (x == null) return o("statusCode", "" + REFUSED, "statusDesc", "No such beneficiary.");
        x.status = status;
        return senderProfile(s, null, "1000", "Beneficiary " + done + ".");
    }

    private Dmt dmt(User u, Sender s, Bene x, double amount, double fee, String mode, String narration, String status) {
        Dmt t = new Dmt();
        t.id = "TB" + next();   // the app counts the bank legs of a transfer by this prefix
        t.txnId = "DMT" + t.id.substring(2);
        t.agentId = u.id;
        t.senderId = s.id;
        t.beneId = x.id;
        t.amount = r2(amount);
        t.surcharge = r2(fee);
        t.mode = mode;
        t.narration = narration == null || narration.isEmpty() ? mode : narration;
        t.status = status;
        t.bankRrn = "Success".equals(status) ? String.valueOf(100000000000L + Math.abs(random.nextLong() % 900000000000L)) : null;
        transfers.add(t);
        return t;
    }

    private JsonArray refundable(String agentId, Sender s) {
        JsonArray list = new JsonArray();
        for (Dmt t : transfers)
            if (t.agentId.equals(agentId) && t.senderId.equals(s.id) && "Failed".equals(t.status) && !t.refunded)
                list.add(o("id", t.id, "status", t.status, "dramount", fmt2(t.amount + t.surcharge), "txnamount", fmt2(t.amount),
                        "narrartion", t.narration, "mobileno", s.mobile));
        return list;
    }

    private List<Dmt> ledger(Req r) {
        LocalDate[] range = range(r);
        List<Dmt> list = new ArrayList<>();
        for (Dmt t : transfers)
            if (t.agentId.equals(r.s("agentId")) && (range == null || !t.at.toLocalDate().isBefore(range[0]) && !t.at.toLocalDate().isAfter(range[1])))
                list.add(t);
        return list;
    }

    private static LocalDate[] range(Req r) {
        try {
            return new LocalDate[]{LocalDate.parse(r.s("stDate"), DMY), LocalDate.parse(r.s("edDate"), DMY)};
        } catch (Exception e) {
            return null;
        }
    }

    private static String bankOf(String ifsc) {
        for (String[] b : BRANCHES) if (b[1].substring(0, 4).equals(ifsc.substring(0, 4))) return BANKS[Integer.parseInt(b[0]) - 1][1];
        for (String[] b : BANKS) if (b[2].startsWith(ifsc.substring(0, 4))) return b[1];
        return ifsc.substring(0, 4);
    }

    // ---- Users, wallets, OTPs, checksums ----

    private User newUser(String mobile, String email, String name, String password) {
        User u = new User();
        u.id = "OXYU" + next();
        u.walletId = "OXW" + next();
        u.mobile = mobile;
        u.email = email;
        u.name = name;
        u.password = password;
        u.created = now(SQL);
        users.put(u.id, u);
        return u;
    }

    private User find(String key) {
        if (key == null || key.trim().isEmpty()) return null;
        for (User u : users.values())
            if (key.equalsIgnoreCase(u.id) || key.equals(u.mobile) || key.equalsIgnoreCase(u.email) || key.equals(u.walletId)) return u;
        return null;
    }

    private User must(String key) {
        User u = find(key);
        if (u == null) throw new Bad(404, "no such user: " + key);
        return u;
    }

    /** The paying user named by the request's user id, whose wallet id (when sent) must be theirs. */
    private User payer(Req r) {
        User u = find(r.first("userId", "walletUserId", "agentid", "agentId"));
        String wallet = r.s("walletId");
        return u != null && (wallet == null || wallet.equals(u.walletId)) ? u : null;
    }

    private JsonObject userProfile(User u) {
        return o("id", u.id, "walletid", u.walletId, "name", u.name, "mobileno", u.mobile, "emailid", u.email, "address1", u.address1,
                "address2", u.address2, "city", u.city, "state", u.state, "pin", u.pin, "pan", u.pan, "adhar", u.adhar, "userstatus", u.userstatus,
                "creationDate", u.created);
    }

    private void debit(User u, double amount, String description, String payee, String txnId) { post(u, -r2(amount), description, payee, txnId); }

    private void credit(User u, double amount, String description, String payee, String txnId) { post(u, r2(amount), description, payee, txnId); }

    private void post(User u, double amount, String description, String payee, String txnId) {
        u.balance = r2(u.balance + amount);
        u.passbook.add(0, o("txnid", txnId, "txndesc", description, "txncredit", Math.max(amount, 0), "txndebit", Math.max(-amount, 0),
                "txndate", now(BOOK), "payeedtl", payee, "closingBal", fmt2(u.balance)));
    }

    private void payMerchant(User u, User merchant, double amount, String id, String remarks) {
        debit(u, amount, "Paid to merchant " + merchant.name + (remarks == null || remarks.isEmpty() ? "" : " (" + remarks + ")"), merchant.mobile, id);
        credit(merchant, amount, "Payment from " + u.mobile, u.name, id);
    }

    private static boolean strong(String p) {
        return p != null && p.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[!@#$^*]).{8,15}$");
    }

    private void otp(String key, String to) {
        lastOtp = String.format("%06d", random.nextInt(1000000));
        otps.put(key, lastOtp);
        log("OTP " + lastOtp + " sent to " + to);
    }

    private boolean otpOk(String key, String given) {
        boolean ok = given != null && given.trim().equals(otps.get(key));
        if (ok) otps.remove(key);
        return ok;
    }

    /** The request's fields as the app hashes them: every flat field but CHECKSUMHASH and the given ones. */
    private static TreeMap<String, String> fields(Req r, String... skip) {
        TreeMap<String, String> m = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : r.b.entrySet())
            if (!e.getKey().equals("CHECKSUMHASH") && !Arrays.asList(skip).contains(e.getKey()) && e.getValue().isJsonPrimitive())
                m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    private static TreeMap<String, String> pick(Req r, String... keys) {
        TreeMap<String, String> m = new TreeMap<>();
        for (String k : keys) if (r.s(k) != null) m.put(k, r.s(k));
        return m;
    }

    /** True when the hash matches, or when the stand-in does not know the user's keys (no sign-in through it). */
    private static boolean hashOk(User u, TreeMap<String, String> hashed, String given) {
        if (u.key == null || u.token == null) return true;
        hashed.put("token", u.token);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : hashed.entrySet()) text.append(text.length() == 0 ? "" : "|").append(e.getKey()).append('=').append(e.getValue());
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(u.key.getBytes(UTF8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(UTF8))) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(given);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- Pages: payment gateway, bank e-KYC ----

    private Object gateway(Map<String, String> form) {
        User u = find(form.get("userId"));
        boolean travel = "travelBooking".equals(form.get("txnReason"));
        double amount = parse(travel ? form.get("pgAmount") : null);
        if (!(amount > 0)) amount = parse(form.get("txnAmount"));
        String payId = "PAY" + next(), paymentId = "PG" + next(), code = gatewayResult;
        if (u == null || !(amount >= 1) || (form.get("walletId") != null && !form.get("walletId").equals(u.walletId)))
            return page("Payment failed", "<p>The payment request is not valid.</p><script>Oxymoney.failure('" + REFUSED + "','Invalid payment request');</script>");
        String result = "1000".equals(code) ? "Success" : "7029".equals(code) ? "Pending" : "Failed";
        // Paid, pending (7029) or failed after the money was taken (7048): the card payment lands in the wallet, as the app says.
        if ("1000".equals(code) || "7029".equals(code) || "7048".equals(code)) credit(u, amount, travel ? "Paid by card for travel " + form.get("TravelId") : "Money added by card", "Payment gateway", paymentId);
        String answer = code + "|" + result + "|" + payId + "|" + fmt2(amount) + "|" + paymentId;
        return page("Payment " + result.toLowerCase(), "<p>Payment of &#8377;" + fmt2(amount) + " for " + esc(u.name) + ": " + result
                + ".</p><script>Oxymoney.success('" + answer + "');</script>");
    }

    private Object bankKyc(String authXml) {
        Matcher m = Pattern.compile("ref=\"([^\"]+)\"").matcher(authXml);
        String ref = m.find() ? m.group(1) : "";
        User u = users.get(kycRefs.remove(ref));
        if (u == null) return page("e-KYC failed", "<p>This KYC request is not valid or was used.</p><script>OxymoneyKyc.setKycResults('"
                + ref + "|-|Failure');</script>");
        u.kyc = "1";
        String uid = u.mobile == null ? "-" : "XXXXXX" + u.mobile.substring(Math.max(0, u.mobile.length() - 4));
        return page("e-KYC done", "<p>KYC of " + esc(u.name) + " is complete.</p><script>OxymoneyKyc.setKycResults('" + ref + "|" + uid + "|Success');</script>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;"); }

    // ---- Small helpers ----

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return j;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static String s(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject plans(String prefix, String[] names) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < names.length; i++) j.addProperty(prefix + (i + 1), names[i]);
        return j;
    }

    private static int[] billers(String type) {
        for (Object[] b : BILLERS) if (((String) b[0]).equalsIgnoreCase(type)) return (int[]) b[1];
        return null;
    }

    private static String cap(String s) { return s == null || s.isEmpty() ? "" : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase(); }

    private static double r2(double x) { return Math.round(x * 100) / 100.0; }

    private static String fmt2(double x) { return String.format(Locale.ROOT, "%.2f", x); }

    private static double parse(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return Double.NaN; }
    }

    private static String now(DateTimeFormatter f) { return LocalDateTime.now().format(f); }

    private long next() { return ++seq; }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private String code(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    private static String jwt(String json) {
        java.util.Base64.Encoder e = java.util.Base64.getUrlEncoder().withoutPadding();
        return e.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(UTF8)) + "." + e.encodeToString(json.getBytes(UTF8)) + ".";
    }

    private static JsonObject unjwt(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) throw new Bad(400, "request is not a JWT");
        String middle = parts[1].replace('+', '-').replace('/', '_').replace("=", "");
        return JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(middle), UTF8)).getAsJsonObject();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return m;
    }

    /** A 48x48 PNG in one colour taken from the name (airline or biller logos). */
    private static byte[] png(String name) {
        int h = name.hashCode(), size = 48;
        int[] rgb = {0x30 + (h & 0x7f), 0x30 + ((h >> 8) & 0x7f), 0x30 + ((h >> 16) & 0x7f)};
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) for (int c : rgb) z.write(c);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        for (int v : new int[]{data.length}) out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    private void log(String line) {
        if (verbose) System.out.println(line);
    }
}
