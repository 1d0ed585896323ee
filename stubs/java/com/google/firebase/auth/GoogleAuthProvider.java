// Stand-in for Firebase Auth's GoogleAuthProvider: turns a Google sign-in id token into a
// credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
