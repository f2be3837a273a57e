// Stand-in for Cloud Firestore (not served here): a snapshot of a document that is not there (offline, no server).
package com.google.firebase.firestore;

public final class DocumentSnapshot {

    DocumentSnapshot() {
    }

    public boolean exists() {
        return false;
    }

    /** No data, so no object: null, as for a missing document. */
    public <T> T toObject(Class<T> valueType) {
        return null;
    }
}
