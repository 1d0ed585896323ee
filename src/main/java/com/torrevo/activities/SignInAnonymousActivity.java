package com.torrevo.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The auth state listener is registered only between onStart and onStop, so it never outlives the
 * visible lifecycle.
 */
public class SignInAnonymousActivity extends AppCompatActivity {
    static final String TAG = "SignInAnonymousActivity";
    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authStateListener;

    /**
     * Opens the first choice of exam and language, which leads on to Home. CLEAR_TOP removes
     * anything above an existing exam screen in the task. finish() keeps back
     * navigation from returning to this screen.
     */
    final void navigateToHome(){
        Intent intent = new Intent(this, AddExamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_anonymous);
        auth = FirebaseAuth.getInstance();
        authStateListener = new SignInAuthStateListener(this);
        auth.signInAnonymously().addOnCompleteListener(this, new SignInAnonymousListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        auth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authStateListener != null) {
            auth.removeAuthStateListener(authStateListener);
        }
    }
}
