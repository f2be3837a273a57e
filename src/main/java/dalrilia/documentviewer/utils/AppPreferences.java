package dalrilia.documentviewer.utils;

import android.content.Context;

/**
 * Remembers whether the user has granted the files permission.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_PERMISSION_GRANTED = "permission_granted";

    public static boolean getPermissionGranted(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PERMISSION_GRANTED, false);
    }

    public static void setPermissionGranted(Context context, boolean granted) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PERMISSION_GRANTED, granted).apply();
    }
}
