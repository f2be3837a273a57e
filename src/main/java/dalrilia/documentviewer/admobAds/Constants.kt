/*
 * Holds the app's ad and rating-dialog state as one process-wide object: flags, counters, timing
 * values, per-screen ad-type settings, ad unit IDs for four ad networks, network display order and
 * counts, and the string keys used to look these values up. Every property except the const keys
 * is a mutable var kept only in memory, so it returns to the defaults written here each time the
 * process starts. Any caller that reads or writes a property shares the same value. Pro status is
 * the one value held in LiveData, so it can be observed as well as polled.
 */
package dalrilia.documentviewer.admobAds

import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * As a Kotlin object, this is created once per class loader on first access, and the eager
 * initializers below run at that point.
 */
object Constants {
    var isInterstitialShowed = false
    var isAppOpenShowed = false
    var isTranslationAdShowed = false
    @JvmField
    var OTHER_AD_DISPLAYED = false
    var isKeyboardThemeAdShowed = false
    var adShowedCount = 0
    var clickCount = 0
    var isDictionarySearchAdShowed = false
    var needToShowRateUsExitDialog = false
    var canShowRateUsDialog = false
    @JvmStatic
    var showAppClickAd = false
    var isOcrCropTranslationAdShowed = false
    @JvmStatic
    var skipNextAppOpenAd = false
    var isThemeApplied = false
    var isPremiumScreenShowed = false
    var isRemoteDataFetched = false
    @JvmStatic
    var adInterval: Long = 0
    @JvmName("adIntervalFromKotlin")
    fun getAdInterval(): Long = adInterval
    @JvmStatic
    var lastAdShowTime: Long = 0
    /**
     * These per-screen type selectors all start at 0, so any branch on them takes its 0 case until
     * a value is assigned.
     */
    var INTERSTITIAL_AD_TYPE_SPLASH_SCREEN = 0
    var BANNER_AD_TYPE_SPLASH_SCREEN = 0
    var NATIVE_AD_TYPE_ON_BOARDING_SCREEN = 0
    var NATIVE_AD_TYPE_APP_LANG_SCREEN = 0
    var NATIVE_AD_TYPE_APP_EXIT_SCREEN = 0
    var BANNER_AD_TYPE_RATE_US_SCREEN = 0
    var NATIVE_AD_TYPE_SCAN_FILE_SCREEN = 0
    var NATIVE_AD_TYPE_SCAN_RESULT_SCREEN = 0
    var NATIVE_AD_TYPE_FILE_RECOVERY_SCREEN = 0
    var NATIVE_AD_TYPE_FILE_RECOVERED_SCREEN = 0
    var BANNER_AD_TYPE_FILE_RECOVERED_SCREEN = 0
    var BANNER_AD_TYPE_SCAN_RESULT_SCREEN = 0
    var BANNER_AD_TYPE_SCAN_RESULT_SELECTION_SCREEN = 0
    var BANNER_AD_TYPE_HOME_SCREEN = 0
    /**
     * This splash flag is a Boolean, while the two settings after it are Ints despite the same
     * IS_..._ENABLE naming; assign them accordingly.
     */
    var AD_STATE_INTERSTITIAL_IS_SPLASH_ENABLE = false
    var AD_STATE_INTERSTITIAL_IS_DICTIONARY_SEARCH_ENABLE = 0
    var AD_STATE_INTERSTITIAL_IS_THEME_ENABLE = 0
    var INTERSTITIAL_ADMOB_FREQUENCY = 0
    @JvmStatic
    var showLoadingAdMain = false
    var ADS_INITIALIZATION_COMPLETED = false
    @JvmStatic
    var isProVersion: MutableLiveData<Boolean> = MutableLiveData(false)
    @JvmStatic
    var showCBanner = true
    @JvmStatic
    var showOpenAdOnSplash = true
    var ShowBanner = true
    var CAN_LOAD_ADS = true
    /**
     * Starts at 1, the same value as ORDER_ADMOB_DISPLAY_POSITION's default.
     */
    var lastAdPosition: Int = 1
    var appIsForeground = true
    var rewardedAdId = ""
    var bannerAdId = ""
    /**
     * One instance of each class is built when Constants is first touched, and it is replaced only
     * by assigning a new object.
     */
    var appOpen = AppOpen()
    var interstitial = Interstitial()
    var native = Native()
    var largeNative = NativeLarge()
    var lastAdWasAdmob = true
    var isLastAdSuccessfullyShowed = true
    /**
     * Nullable, so readers must handle null as well as true and false.
     */
    var isThemeDark: Boolean? = false
    /**
     * Fallback unit IDs come in one set per ad format (interstitial, banner, native), with one ID
     * per network in each set; the Pangle entries default to a non-empty placeholder string while
     * the rest default to empty.
     */
    var INTERSTITIAL_FAIL_ADMOB_ID = ""
    var INTERSTITIAL_FAIL_LIFTOFF_ID = ""
    var INTERSTITIAL_FAIL_PANGLE_ID = "YOUR_PANGLE_AD_SLOT_ID"
    var INTERSTITIAL_FAIL_FACEBOOK_ID = ""

    var BANNER_FAIL_ADMOB_ID = ""
    var BANNER_FAIL_LIFTOFF_ID = ""
    var BANNER_FAIL_PANGLE_ID = "YOUR_PANGLE_AD_SLOT_ID"
    var BANNER_FAIL_FACEBOOK_ID = ""

    var NATIVE_FAIL_ADMOB_ID = ""
    var NATIVE_FAIL_LIFTOFF_ID = ""
    var NATIVE_FAIL_PANGLE_ID = "YOUR_PANGLE_AD_SLOT_ID"
    var NATIVE_FAIL_FACEBOOK_ID = ""

    /**
     * Each ad format's fallback type selector defaults to 2.
     */
    var INTERSTITIAL_FAIL_AD_TYPE = 2
    var NATIVE_FAIL_AD_TYPE = 2
    var BANNER_FAIL_AD_TYPE = 2


    /**
     * The defaults give the four networks distinct positions 1 to 4.
     */
    var ORDER_ADMOB_DISPLAY_POSITION = 1
    var ORDER_LIFT_OFF_DISPLAY_POSITION = 2
    var ORDER_PANGLE_DISPLAY_POSITION = 3
    var ORDER_FACEBOOK_DISPLAY_POSITION = 4


    /**
     * The defaults give AdMob a count of 2 and each other network a count of 1, for 5 in total.
     */
    var DISPLAY_COUNT_ADMOB_AD = 2
    var DISPLAY_COUNT_LIFT_OFF_AD = 1
    var DISPLAY_COUNT_PANGLE_AD = 1
    var DISPLAY_COUNT_FACEBOOK_AD = 1


    var INTERSTITIAL_LIFTOFF_ID = ""
    var INTERSTITIAL_PANGLE_ID = "YOUR_PANGLE_AD_SLOT_ID"
    var INTERSTITIAL_FACEBOOK_ID = ""
    var NATIVE_LIFTOFF_ID = ""
    var NATIVE_PANGLE_ID = ""
    var NATIVE_FACEBOOK_ID = ""

    var BANNER_LIFTOFF_ID = ""
    var BANNER_PANGLE_ID = ""
    var BANNER_FACEBOOK_ID = ""

    var AD_STATE_ENABLE_SPLASH_BANNER = true
    var AD_STATE_SPLASH_IS_LIFT_OFF = true
    var AD_STATE_NATIVE_EXIT_IS_ADMOB = true
    var AD_STATE_NATIVE_OCR_IS_ADMOB = true
    var AD_STATE_NATIVE_DICTIONARY_IS_LIFTOFF = true
    var AD_STATE_NATIVE_THEME_IS_ADMOB = true
    var AD_STATE_BANNER_TRANSLATION_IS_ADMOB = true
    var AD_STATE_BANNER_CONVERSATION_IS_ADMOB = true
    var AD_STATE_BANNER_FAVOURITE_IS_LIFTOFF = true
    var AD_STATE_BANNER_LANGUAGE_SELECTION_IS_LIFTOFF = true
    var AD_STATE_BANNER_KEYBOARD_ENABLE_IS_LIFTOFF = true
    var AD_STATE_BANNER_ENABLE_KEYBOARD_AD_IS_ENABLE = true
    var AD_STATE_BANNER_OCR_IS_LIFTOFF = true
    var AD_STATE_ENABLE_ONBOARDING_NATIVE = true

    var INTERSTITIAL_ADMOB_SPLASH_ID = ""
    var INTERSTITIAL_ADMOB_HOME_ID = ""
    var INTERSTITIAL_ADMOB_SCAN_RESULT_ID = ""
    var INTERSTITIAL_ADMOB_RECOVER_ID = ""
    var NATIVE_ADMOB_ON_BOARDING_ID = ""
    var NATIVE_ADMOB_ON_BOARDING_FULL_SCREEN_ID = ""
    var NATIVE_ADMOB_APP_LANG_ID = ""
    var NATIVE_ADMOB_SCAN_FILE_ID = ""
    var NATIVE_ADMOB_SCAN_RESULT_ID = ""
    var NATIVE_ADMOB_FILE_RECOVERY_ID = ""
    var NATIVE_ADMOB_RECOVERED_ID = ""
    var NATIVE_ADMOB_EXIT_ID = ""
    var BANNER_ADMOB_SPLASH_ID = ""
    var BANNER_ADMOB_HOME_ID = ""
    var BANNER_ADMOB_SCAN_RESULT_ID = ""
    var BANNER_ADMOB_SCAN_RESULT_SELECTION_ID = ""
    var BANNER_ADMOB_RECOVERED_SELECTION_ID = ""
    var BANNER_ADMOB_RATE_APP_ID = ""
    var BANNER_ADMOB_ID = ""
    var COLLAPSE_ABLE_BANNER_ADMOB_ID = ""
    var APP_OPEN_ID = ""
    /**
     * Unlike APP_OPEN_ID, the splash app-open ID defaults to a non-empty placeholder string.
     */
    var APP_OPEN_SPLASH_ID = "YOUR_ADMOB_APP_OPEN_SPLASH_ID"

    /**
     * These names and the date pattern form the key set for a SharedPreferences file. Dates
     * formatted with "MM/dd/yyyy" match as strings only when they fall on the same calendar day.
     */
    const val PREFS_NAME = "MyPrefs"
    const val SHOW_COUNT_KEY = "showCount"
    const val LAST_SHOWN_DATE_KEY = "lastShownDate"
    const val DATE_FORMAT = "MM/dd/yyyy"

    // admob keys
    const val KEY_REMOTE_APP_OPEN_SPLASH_ID = "admob_appopen_splash_id"
    const val KEY_REMOTE_APP_OPEN_ID = "admob_appopen_resume_id"

    const val KEY_REMOTE_ADMOB_NATIVE_SCAN_FILE_ID = "admob_native_scan_file_id"
    const val KEY_REMOTE_ADMOB_NATIVE_SCAN_RESULT_ID = "admob_native_scan_result_id"
    const val KEY_REMOTE_ADMOB_NATIVE_EXIT_DIALOG_ID = "admob_native_exit_id"
    const val KEY_REMOTE_ADMOB_NATIVE_ONBOARDING_ID = "admob_native_onboarding_id"
    const val KEY_REMOTE_ADMOB_NATIVE_ONBOARDING_FULL_SCREEN_ID =
        "admob_native_full_onboarding_id"
    const val KEY_REMOTE_ADMOB_NATIVE_RECOVER_ID = "admob_native_recovered_id"
    const val KEY_REMOTE_ADMOB_NATIVE_FILE_RECOVERY_ID = "admob_native_file_recovery_id"
    const val KEY_REMOTE_ADMOB_NATIVE_APP_LANG_ID = "admob_native_applang_id"
    const val KEY_REMOTE_ADMOB_BANNER_RATE_APP_ID = "admob_banner_rate_id"

    const val KEY_REMOTE_ADMOB_BANNER_SPLASH_ID = "admob_banner_splash_id"
    const val KEY_REMOTE_ADMOB_BANNER_HOME_ID = "admob_banner_home_id"
    const val KEY_REMOTE_ADMOB_BANNER_SCAN_RESULT_ID = "admob_banner_scan_result_id"
    const val KEY_REMOTE_ADMOB_BANNER_SCAN_RESULT_SELECTION_ID =
        "admob_banner_scan_result_selection_id"
    const val KEY_REMOTE_ADMOB_BANNER_RECOVERED_SELECTION_ID =
        "admob_banner_recovered_selection_id"
    const val KEY_REMOTE_ADMOB_BANNER_ENABLE_KEYBOARD_ID = "admob_banner_active_key_id"
    const val KEY_REMOTE_ADMOB_BANNER_HISTORY_ID = "admob_inline_history_id"
    const val KEY_REMOTE_ADMOB_BANNER_KEYBOARD_LANGUAGE_ID = "admob_banner_key_lang_id"
    const val KEY_REMOTE_ADMOB_COLLAPSE_ABLE_BANNER_ID = "collapsive_ban_applang"
    const val KEY_REMOTE_ADMOB_DISPLAY_AD_COUNT = "admob_display_ad_count"
    const val KEY_REMOTE_ADMOB_DISPLAY_POSITION = "admob_display_position"

    const val KEY_REMOTE_INTERSTITIAL_ADMOB_SPLASH_ID = "admob_inters_splash_id"
    const val KEY_REMOTE_INTERSTITIAL_ADMOB_HOME_ID = "admob_inters_home_id"
    const val KEY_REMOTE_INTERSTITIAL_ADMOB_SCAN_RESULT_ID = "admob_inters_scan_result_id"
    const val KEY_REMOTE_INTERSTITIAL_ADMOB_RECOVERED_ID = "admob_inters_recovered_id"

    //other ads
    const val KEY_REMOTE_LIFTOFF_BANNER_ID = "liftoff_banner_id"
    const val KEY_REMOTE_PANGLE_BANNER_ID = "pangle_banner_id"
    const val KEY_REMOTE_FACEBOOK_BANNER_ID = "facebook_banner_id"
    const val KEY_REMOTE_INTERSTITIAL_LIFTOFF_ID = "liftoff_inters_id"
    const val KEY_REMOTE_INTERSTITIAL_PANGLE_ID = "pangle_inters_id"
    const val KEY_REMOTE_INTERSTITIAL_FACEBOOK_ID = "facebook_inters_id"
    const val KEY_REMOTE_LIFTOFF_NATIVE_ID = "liftoff_native_id"
    const val KEY_REMOTE_PANGLE_NATIVE_ID = "pangle_native_id"
    const val KEY_REMOTE_FACEBOOK_NATIVE_ID = "facebook_native_id"
    const val KEY_REMOTE_LIFTOFF_DISPLAY_AD_COUNT = "liftoff_display_ad_count"
    const val KEY_REMOTE_LIFTOFF_DISPLAY_POSITION = "liftoff_display_position"
    const val KEY_REMOTE_PANGLE_DISPLAY_AD_COUNT = "pangle_display_ad_count"
    const val KEY_REMOTE_PANGLE_DISPLAY_POSITION = "pangle_display_position"
    const val KEY_REMOTE_FACEBOOK_DISPLAY_AD_COUNT = "facebook_display_ad_count"
    const val KEY_REMOTE_FACEBOOK_DISPLAY_POSITION = "facebook_display_position"

    // Fallback ads
    const val KEY_REMOTE_FAIL_INTERSTITIAL_ADMOB_ID = "admob_interstitial_fail_id"
    const val KEY_REMOTE_FAIL_INTERSTITIAL_LIFTOFF_ID = "liftoff_interstitial_fail_id"
    const val KEY_REMOTE_FAIL_INTERSTITIAL_PANGLE_ID = "pangle_interstitial_fail_id"
    const val KEY_REMOTE_FAIL_INTERSTITIAL_FACEBOOK_ID = "facebook_interstitial_fail_id"
    const val KEY_REMOTE_FAIL_INTERSTITIAL_AD_TYPE = "interstitial_ad_fail_type"
    const val KEY_REMOTE_FAIL_NATIVE_ADMOB_ID = "admob_native_fail_id"
    const val KEY_REMOTE_FAIL_NATIVE_LIFTOFF_ID = "liftoff_native_fail_id"
    const val KEY_REMOTE_FAIL_NATIVE_PANGLE_ID = "pangle_native_fail_id"
    const val KEY_REMOTE_FAIL_NATIVE_FACEBOOK_ID = "facebook_native_fail_id"
    const val KEY_REMOTE_FAIL_NATIVE_AD_TYPE = "native_ad_fail_type"
    const val KEY_REMOTE_FAIL_BANNER_ADMOB_ID = "admob_banner_fail_id"
    const val KEY_REMOTE_FAIL_BANNER_LIFTOFF_ID = "liftoff_banner_fail_id"
    const val KEY_REMOTE_FAIL_BANNER_PAGNLE_ID = "pangle_banner_fail_id"
    const val KEY_REMOTE_FAIL_BANNER_FACEBOOK_ID = "facebook_banner_fail_id"
    const val KEY_REMOTE_FAIL_BANNER_AD_TYPE = "banner_ad_fail_type"

    // Custom keys
    const val KEY_REWARD_DEFAULT = "default_reward"
    const val KEY_REWARD_FOR_STICKER_CHANGE = "sticker_change_reward"
    const val KEY_REWARD_FOR_FRAME_CHANGE = "frame_change_reward"
    const val KEY_REWARD_FOR_FILTER_CHANGE = "filter_change_reward"
    const val KEY_REWARD_FOR_TEXT_STICKER_CHANGE = "text_sticker_change_reward"

    // Other
    const val KEY_PANGLE_APP_ID = "YOUR_PANGLE_APP_ID"
    const val KEY_LIFT_OFF_APP_ID = "YOUR_LIFTOFF_APP_ID"

    // Per-screen ad settings (remote)
    // Splash
    const val KEY_SCREEN_REMOTE_BANNER_SPLASH_AD_TYPE = "splash_banner_ad_type"
    const val KEY_SCREEN_REMOTE_BANNER_SPLASH_IS_LIFTOFF = "is_liftoff_banner_splash"
    const val KEY_SCREEN_REMOTE_INTERSTITIAL_SPLASH_AD_TYPE = "splash_interstitial_ad_type"
    const val KEY_SCREEN_REMOTE_IS_INTERSTITIAL_ENABLE = "is_inters_splash_enable"
    const val KEY_SCREEN_REMOTE_INTERSTITIAL_SPLASH_IS_ENABLE = "keyboard_enable_isadmob"

    // Home
    const val KEY_SCREEN_REMOTE_BANNER_HOME_AD_TYPE = "homescr_banner_ad_type"

    // ApplicationLanguage
    const val KEY_SCREEN_REMOTE_NATIVE_APP_LANG_AD_TYPE = "applang_native_ad_type"

    // OnBoarding
    const val KEY_SCREEN_REMOTE_NATIVE_ON_BOARDING_AD_TYPE = "onboarding_native_ad_type"

    // File Recovery
    const val KEY_SCREEN_REMOTE_NATIVE_FILE_RECOVERY_AD_TYPE = "file_recovery_native_ad_type"
    const val KEY_SCREEN_REMOTE_NATIVE_FILE_RECOVERED_AD_TYPE = "recovered_native_ad_type"

    // Recover selection
    const val KEY_SCREEN_REMOTE_BANNER_FILE_RECOVERED_AD_TYPE = "recovered_selection_banner_ad_type"

    // Scan File
    const val KEY_SCREEN_REMOTE_NATIVE_SCAN_FILE_AD_TYPE = "scan_file_native_ad_type"

    // Scan Result
    const val KEY_SCREEN_REMOTE_NATIVE_SCAN_FILE_RESULT_AD_TYPE = "scan_result_native_ad_type"
    const val KEY_SCREEN_REMOTE_BANNER_SCAN_RESULT_AD_TYPE = "scan_result_banner_ad_type"
    const val KEY_SCREEN_REMOTE_BANNER_SCAN_RESULT_SELECTION_AD_TYPE =
        "scan_result_selection_banner_ad_type"

    // Exit
    const val KEY_SCREEN_REMOTE_NATIVE_APP_EXIT_AD_TYPE = "exit_native_ad_type"

    // Rate
    const val KEY_SCREEN_REMOTE_BANNER_RATE_US_AD_TYPE = "rate_us_banner_ad_type"

    /**
     * Null until assigned, so every reader must null-check it.
     */
    var externalCachePathFile: File? = null

    /**
     * postValue hands the update to the main thread rather than setting it immediately. A read of
     * isProVersion() right after this call can still return the old value, and if several posts
     * arrive before the main thread runs, observers see only the last one.
     */
    fun setIsProVersionValue(isProVersion: Boolean) {
        this.isProVersion.postValue(isProVersion)
    }

    /**
     * Returns true only when the LiveData currently holds exactly true; a null value counts as
     * false, the same as an explicit false.
     */
    fun isProVersion(): Boolean {
        return this.isProVersion.value == true
    }
}
