// Stand-in for Firebase Remote Config (not served here): where a value comes from (static or in-app default; never remote).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {

    private final int source;

    FirebaseRemoteConfigValue(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
