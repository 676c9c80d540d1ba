/*
 * Holds shared strings as public statics: server and gateway URLs built from two system
 * properties, payment identifiers, and fixed key and tag strings.
 */
package com.cylemex.utils;

public class Constant {

    // The backend's and the payment gateway's addresses: one setting each, which runs and tests
    // point at the stand-ins on this machine with -Dcylemex.server and -Dcylemex.gateway.
    public static final String SERVER = System.getProperty("cylemex.server", "http://203.0.113.10");
    public static final String GATEWAY = System.getProperty("cylemex.gateway", "https://secure.ccavenue.com");
    /**
     * The trailing slash makes a relative path append rather than replace "test"; for example,
     * resolving "get-quiz" gives SERVER + "/api/test/get-quiz".
     */
    public static final String BASE_URL = SERVER + "/api/test/";
    /**
     * Each derived URL is concatenated once, when the class initialises, so the properties must be
     * set before Constant is first touched.
     */
    public static final String Image_URL = SERVER + "/public/uploads/user_profile/";
    public static final String Attach_URL = SERVER + "/public/uploads/quiz/";
    public static final String Plan_URL = SERVER + "/public/uploads/plans/";
    public static final String TRANS_URL = GATEWAY + "/transaction/initTrans";
    public static final String rsa_url = SERVER + "/payment/GetRSA.php";
    public static final String redirct_url = SERVER + "/payment/ccavResponseHandler.php";
    public static final String cancel_url = SERVER + "/payment/ccavResponseHandler.php";
    public static final String HOW_TO_PLAY_URL = SERVER + "/public/uploads/how_to_play/how_to_play.mp4";
    public static final String FAQ_URL = SERVER + "/public/uploads/faq/";
    /**
     * Unlike the URLs around it, this field is not final, so any code can reassign it at runtime.
     */
    public static String Quiz_back_Image = SERVER + "/public/uploads/background_image/";
    public static final String merchant_id = "YOUR_MERCHANT_ID";
    public static final String access_code = "YOUR_ACCESS_CODE";

    /**
     * These key fields are mutable statics and not compile-time constants, so they cannot serve as
     * switch case labels.
     */
    public static String username = "username";
    public static String percentage_level = "percentage_level";
    public static String WalletBalance = "wallet_balance";
    public static String UserExpireDate = "expiry_date";
    public static String USER_IMAGE = "user_picture";
    public static String Notification = "notification";
    public static String kyc_status = "kyc_status";
    public static String phone_no = "phone_no";
    public static String coin = "coin";
    /**
     * These two have package access, so only classes in com.cylemex.utils can read them.
     */
    static String APP_NAME = "LEAGUE_ARENA__";
    static String REG_NAME = "LEAGUE_ARENA_REG__";
    public static String success = "success";
    public static String failure = "failure";
    /**
     * These are the separators for name=value pairs, as in amount=100&currency=INR.
     */
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
    public static String allrecord = "allrecord";
    public static final String ANDROID = "Android";
    public static final String UserData = "UserData";
    public static final String IS_LOGIN = "isLogin";
    public static final String FIREBASE_TOKEN = "refreshedToken";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_TYPE = "user_type";
    public static final String custom_tag = "stg";
    public static final String currency = "INR";
    public static final String Type = "type";
    public static final String STATUS = "status";

    public static String money = "money";
    public static String point = "point";
    public static String leaderboard_rank = "leaderboard_rank";
    public static String current_level = "current_level";
}
