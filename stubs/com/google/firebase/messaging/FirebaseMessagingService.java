// Stand-in for Firebase Messaging's service: subclasses are told of each new token.
package com.google.firebase.messaging;

public class FirebaseMessagingService extends android.app.Service {
    public void onNewToken(String token) { }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) { return null; }
}
