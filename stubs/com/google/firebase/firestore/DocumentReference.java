// Stand-in for the Firestore client: a document is the file <dir>/<collection>/<id>.properties
// (UTF-8), where <dir> is the system property firestore.dir, read at each get (default
// stubs/firestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /** A missing file is a document with no fields; a missing folder fails, as an unreachable server. */
    public Task<DocumentSnapshot> get() {
        // The returned task is already complete, with files read on the calling thread, where
        // Firestore completes it later after a server or cache read.
        File dir = new File(System.getProperty("firestore.dir", "stubs/firestore"));
        if (!dir.isDirectory()) {
            return Tasks.forException(new FileNotFoundException("Firestore unreachable: " + dir));
        }
        Properties fields = new Properties();
        File file = new File(new File(dir, collection), id + ".properties");
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                fields.load(reader);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(new DocumentSnapshot(fields));
    }
}
