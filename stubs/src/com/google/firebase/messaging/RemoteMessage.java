package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging's incoming message: the callers only hand it on.
 */
public class RemoteMessage {
}
