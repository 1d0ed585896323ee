// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is served by no reachable registry).
// Written from the app's callers: one process-wide instance that holds the signed-in user,
// signs in anonymously (a user with no email) or with a Google credential, signs out, and tells
// its state listeners of every change on the main thread. No network, nothing leaves the process.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null, null));
    }

    /** Takes a Google account: the credential made by GoogleAuthProvider.getCredential. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(credential.toUser());
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** Like the real one, a listener is also told of the current state when it is added. */
    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private Task<AuthResult> signIn(final FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }

    private void notifyListeners() {
        final List<AuthStateListener> registered = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AuthStateListener listener : registered) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }
}
