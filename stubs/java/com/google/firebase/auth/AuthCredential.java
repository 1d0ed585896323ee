// Stand-in for Firebase Auth's AuthCredential: what GoogleAuthProvider.getCredential makes and
// FirebaseAuth.signInWithCredential takes. It reads the account from the Google id token's claims
// (a JWT: sub, email, name) when the token is one; otherwise the user has only an id.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AuthCredential {
    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    FirebaseUser toUser() {
        String uid = UUID.randomUUID().toString().replace("-", "");
        String email = null;
        String name = null;
        try {
            String[] parts = idToken.split("\\.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JsonObject claims = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("sub")) uid = claims.get("sub").getAsString();
            if (claims.has("email")) email = claims.get("email").getAsString();
            if (claims.has("name")) name = claims.get("name").getAsString();
        } catch (RuntimeException notAJwt) {
            // no claims to read: a user with an id only
        }
        return new FirebaseUser(uid, email, name);
    }
}
