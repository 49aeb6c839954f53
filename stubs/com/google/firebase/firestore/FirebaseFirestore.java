// Stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served here):
// documents are read from local files, see DocumentReference.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        // Needs no initialized FirebaseApp here, where Firestore's getInstance throws without one.
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }
}
