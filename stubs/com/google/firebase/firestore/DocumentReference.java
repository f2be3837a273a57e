// Stand-in for Cloud Firestore (not served here): offline; the listener gets one snapshot whose document does not exist.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

public final class DocumentReference {

    DocumentReference() {
    }

    /**
     * Posted on the main thread, as Firestore delivers snapshots; no error, no data. A listener
     * removed before then gets nothing.
     */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable delivery = () -> listener.onEvent(new DocumentSnapshot(), null);
        handler.post(delivery);
        return () -> handler.removeCallbacks(delivery);
    }
}
