// Stand-in for Cloud Firestore (not served here): a collection, leading to documents.
package com.google.firebase.firestore;

public final class CollectionReference {

    CollectionReference() {
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference();
    }
}
