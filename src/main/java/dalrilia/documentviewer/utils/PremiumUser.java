package dalrilia.documentviewer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The persisted premium state: the flag, the product bought and its purchase token. It has its
 * own preferences file, so the launch-time clear of "PreferencesName" leaves it alone. Only the
 * billing code writes it.
 */
public class PremiumUser {

    private static final String PREFS_NAME = "premium_user";
    private static final String KEY_PREMIUM = "is_premium";
    private static final String KEY_PRODUCT = "purchased_product";
    private static final String KEY_TOKEN = "purchased_token";

    private final SharedPreferences preferences;

    public PremiumUser(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getPremiumUser() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public void setPremiumUser(boolean premiumUser) {
        preferences.edit().putBoolean(KEY_PREMIUM, premiumUser).apply();
    }

    /**
     * "" until a purchase is stored, so callers can compare with equals.
     */
    public String getPurchasedProduct() {
        return preferences.getString(KEY_PRODUCT, "");
    }

    public void setPurchasedProduct(String product) {
        preferences.edit().putString(KEY_PRODUCT, product).apply();
    }

    public String getPurchasedToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setPurchasedToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }
}
