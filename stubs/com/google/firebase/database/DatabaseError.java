// Stand-in for the Firebase Realtime Database: an error handed to onCancelled.
package com.google.firebase.database;

public class DatabaseError {
}
