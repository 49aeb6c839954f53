// Stand-in for the Firestore client: a collection is a folder under the firestore.dir folder.
package com.google.firebase.firestore;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(path, id);
    }
}
