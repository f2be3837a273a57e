package dalrilia.documentviewer.utils;

import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app language saved by the language picker (English until one is picked).
 */
public class LocaleManager {

    private final Context context;
    private final SharedPreferencesHelperClass sharedPreferencesHelperClass;

    public LocaleManager(Context context) {
        this.context = context;
        sharedPreferencesHelperClass = new SharedPreferencesHelperClass(context);
    }

    /**
     * Sets the saved language as the default locale and on this context's resources, and returns
     * a context configured for it (for attachBaseContext).
     */
    public Context SetLocale() {
        Locale locale = new Locale(sharedPreferencesHelperClass.getLanguageCodefromShared("en"));
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
