// Stand-in for Cloud Firestore (not served here): offline; the listener gets one snapshot whose document does not exist.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

public final class DocumentReference {

    DocumentReference() {
    }

    /** Posted on the main thread, as Firestore delivers snapshots; no error, no data. */
    public void addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onEvent(new DocumentSnapshot(), null));
    }
}
