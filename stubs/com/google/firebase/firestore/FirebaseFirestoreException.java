// Stand-in for Cloud Firestore (not served here): the listener error type; the stand-in never reports one.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
