/*
 * Holds the app's shared constants: integer request codes, string keys for passing data, metric
 * event names and dialog tags, all as static final values.
 */
package ru.zallalin.androidmobile.data;

public final class ConstEx {


    // Bundle Exchange
    public static final int RC_PROMOCODE_ACTIVATE = 1011;
    public static final String EX_DOC_FROM_BANNER = "EX_DOC_FROM_BANNER";
    public static final String EX_DOC_URL = "EX_DOC_URL";
    public static final String EX_DOC_TITLE = "EX_DOC_TITLE";
    public static final int RC_SIGNIN = 1012;
    public static final int RC_NO_INTERNET = 1013;
    public static final int RC_NO_API = 1014;
    /**
     * The value 1004 sits below the 1011 to 1014 run but repeats none of its values, and a new
     * code must stay distinct from every other code here.
     */
    public static final int RC_DOWNLOADS_CLEAN = 1004;

    //Huawei purchase
    public static final int REQUEST_CODE_HUAWEI_PURCHASE = 43001;

    /**
     * As with the document keys above, each key's value is exactly its constant's name.
     */
    public static final String EX_CABINET_DATA = "EX_CABINET_DATA";
    public static final String EX_CABINET_ALIAS = "EX_CABINET_ALIAS";

    //Metrics
    public static final String EV_TRIAL_PURCHASE_BUTTON = "android_trial_purchase_button_click";
    public static final String EV_TRIAL_SUCCESS = "android_trial_success";
    public static final String EV_PAYMENT_SUCCESS = "android_payment_success";
    public static final String EV_FIRST_LAUNCH = "android_first_launch";
    public static final String EV_APP_LAUNCH = "android_app_launch";
    /**
     * Unlike the other event names, this one is upper case without the android_ prefix.
     */
    public static final String EV_PUSH_WITH_LINK_OPEN = "PUSH_WITH_LINK_OPEN";

    //Smartlock
    public static final int REQUEST_CODE_SIGN_IN_GOOGLE = 42001;
    /**
     * The 42001 to 42004 run keeps these codes apart from 43001 and the four-digit codes.
     */
    public static final int REQUEST_CODE_READ_CREDENTIALS_GOOGLE = 42002;
    public static final int REQUEST_CODE_SAVE_CREDENTIALS_GOOGLE = 42003;
    public static final int REQUEST_CODE_HINT_CREDENTIALS_GOOGLE = 42004;

    //Updates
    public static final int RC_FLEXIBLE_UPDATE = 1025;

    // Dialogs TAGs.
    public static final String FR_TAG_DI_CLEAR_STORAGE = "FR_TAG_DI_CLEAR_STORAGE";
    /**
     * Each tag's value is its own name, so no two tags clash.
     */
    public static final String FR_TAG_DI_CHANGE_PROFILE_TO_CHILD = "FR_TAG_DI_CHANGE_PROFILE_TO_CHILD";
    public static final String FR_TAG_DI_PROMOCODE_ERROR = "FR_TAG_DI_PROMOCODE_ERROR";
    public static final String FR_TAG_DI_QUALITY_VIDEO = "FR_TAG_DI_QUALITY_VIDEO";
    public static final String FR_TAG_DI_OFFLINE_ACCESS_CLOSED = "FR_TAG_DI_OFFLINE_ACCESS_CLOSED";
    public static final String FR_TAG_DI_GOOGLE_PLAY_ERROR = "FR_TAG_DI_GOOGLE_PLAY_ERROR";
}
