/*
 * Stands in for Firebase Cloud Messaging, a push service that can't be had here (it needs a Firebase project,
 * Google Play services and Google's servers). There is no push service on this machine, so asking for a token
 * fails, as it does on a device without one.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
