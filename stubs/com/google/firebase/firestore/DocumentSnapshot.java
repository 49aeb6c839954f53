// Stand-in for the Firestore client: the fields of one document, all of them strings.
package com.google.firebase.firestore;

import java.util.Properties;

public class DocumentSnapshot {
    private final Properties fields;

    DocumentSnapshot(Properties fields) {
        this.fields = fields;
    }

    public String getString(String field) {
        return fields.getProperty(field);
    }

    public Object get(String field) {
        // Always a String here, even for numbers; Firestore returns typed values.
        return fields.getProperty(field);
    }
}
