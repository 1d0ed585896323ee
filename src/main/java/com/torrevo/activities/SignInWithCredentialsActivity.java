/*
 * Shows the credentials sign-in layout and nothing more; no listeners, fields or other state are
 * set up here.
 */
package com.torrevo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;

public class SignInWithCredentialsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_with_credentials);
    }
}
