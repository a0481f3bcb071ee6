/*
 * Forwards the Firebase Cloud Messaging registration token to SDKClass.updateFcmToken, both when
 * asked for it and when Firebase issues a new one.
 */
package com.aliensidea.earth;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.cocos2dx.javascript.service.SDKClass;

public class FcmMessageService extends FirebaseMessagingService {

    public static void requestToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed token task is dropped, so the script gets no call at all.
            if (task.isSuccessful()) {
                SDKClass.updateFcmToken(task.getResult());
            }
        });
    }

    @Override
    public void onNewToken(String token) {
        SDKClass.updateFcmToken(token);
    }
}
