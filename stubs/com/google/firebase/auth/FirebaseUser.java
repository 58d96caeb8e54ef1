// Stand-in for Firebase Authentication's user: its uid and an ID token made here, renewed when a refresh is forced.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private GetTokenResult token;
    private int issued;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            issued++;
            token = new GetTokenResult("local." + uid + "." + issued);
        }
        return Tasks.forResult(token);
    }
}
