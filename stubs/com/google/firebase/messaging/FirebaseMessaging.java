// Stand-in for Firebase Messaging, with no token service: it issues one random token per install,
// kept in the app's preferences, and answers with that same token later.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public static FirebaseMessaging getInstance() { return instance; }

    public Task<String> getToken() {
        SharedPreferences prefs = android.app.ActivityThread.currentApplication().getSharedPreferences("fcm", 0);
        if (!prefs.contains("token")) prefs.edit().putString("token", java.util.UUID.randomUUID().toString()).apply();
        return new Task<>(prefs.getString("token", null));
    }
}
