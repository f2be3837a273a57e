// Stand-in for Cloud Firestore (not served here): offline; a document listener hears that the document does not exist.
package com.google.firebase.firestore;

public final class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference();
    }
}
