// Stand-in for the Firebase Realtime Database, client and server: the database is the JSON
// tree in the file that the system property firebase.database names (none: an empty database).
package com.google.firebase.database;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
