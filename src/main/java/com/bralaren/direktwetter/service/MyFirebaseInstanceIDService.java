/*
 * Handles Firebase registration token refreshes and only logs the new token; nothing in this code
 * stores it or sends it anywhere.
 */
package com.bralaren.direktwetter.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        super.onTokenRefresh();
        // Read again from FirebaseInstanceId because onTokenRefresh receives no argument.
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseInstance", "Refreshed token: " + refreshToken);
    }
}
