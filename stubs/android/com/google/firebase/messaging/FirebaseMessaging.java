// Stand-in for Firebase's messaging (a push service that needs Google's servers): each subscribe
// and unsubscribe is written to android.util.Log under the tag FirebaseMessaging.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * No name check here; Firebase's rejects invalid topic names with IllegalArgumentException.
     */
    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribe " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        Log.i("FirebaseMessaging", "unsubscribe " + topic);
    }
}
