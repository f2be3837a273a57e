// Stand-in for Firebase Remote Config (not served here): no server, so every fetch fails and the in-app defaults stay in force.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Firebase Remote Config, fetchAndActivate always fails at once with an IOException,
 * because no server is contacted. Every getter therefore reads only the map given to
 * setDefaultsAsync, and a key missing from it gives false, 0 or "". Settings from
 * setConfigSettingsAsync are kept for getInfo, but no fetch ever uses them.
 */
public final class FirebaseRemoteConfig {

    /** Source of a value no default names: false, 0 or "". */
    static final int VALUE_SOURCE_STATIC = 0;
    /** Source of a value from setDefaultsAsync. */
    static final int VALUE_SOURCE_DEFAULT = 1;

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Fails: there is no Remote Config server here. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Remote Config stand-in: no server to fetch from"));
    }

    public boolean getBoolean(String key) {
        Object value = getDefault(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return false;
        }
        String text = value.toString().trim().toLowerCase();
        return text.equals("true") || text.equals("1") || text.equals("yes") || text.equals("on");
    }

    public long getLong(String key) {
        Object value = getDefault(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        Object value = getDefault(key);
        return value == null ? "" : value.toString();
    }

    /** The active values: the defaults, since nothing is ever fetched. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, new FirebaseRemoteConfigValue(VALUE_SOURCE_DEFAULT));
        }
        return all;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(
                getDefault(key) == null ? VALUE_SOURCE_STATIC : VALUE_SOURCE_DEFAULT);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    private synchronized Object getDefault(String key) {
        return defaults.get(key);
    }
}
