// Stand-in for Firebase's instance id (a push service that needs Google's servers): the token is
// made on the device, once per run.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase's, which may return null before registration finishes.
     */
    public String getToken() {
        return token;
    }
}
