/*
 * Receives Firebase Cloud Messaging pushes and hands each message straight to the base service,
 * with no handling of its own.
 */
package com.jalvavo.music.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
