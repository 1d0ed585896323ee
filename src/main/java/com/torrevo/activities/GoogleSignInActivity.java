/*
 * Runs one Google sign-in round trip. onCreate builds a client that asks for the email and an ID
 * token, then launches the picker under request code 9001. onActivityResult reads the account and
 * writes its id, email, name, photo URL and the login type to AppPreferences. It then hands the ID
 * token to Firebase Auth and moves on. Any other outcome shows a toast and posts
 * GoogleSignInFinishRunnable 300 ms later.
 */
package com.torrevo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import app.core.prefs.AppPreferences;

/**
 * Starts Google sign-in as soon as it is created, stores the account in AppPreferences and then
 * replaces itself with the first choice of exam and language, which leads on to HomeActivity.
 */
public class GoogleSignInActivity extends AppCompatActivity
		implements GoogleApiClient.OnConnectionFailedListener {
	private String TAG = GoogleSignInActivity.class.getSimpleName();
	private GoogleSignInClient signInClient;
	ProgressDialog progressDialog;

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );

		// Both checks must pass. A cancelled picker, or a result for another request code, falls
		// to the else branch below.
		if ( resultCode == RESULT_OK && requestCode == 9001 ) {
			Log.i( TAG, "onActivityResult: 1" );

			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent( data );

			try {
				// getResult throws ApiException when the sign-in task failed, which sends control
				// to the catch below before anything is stored.
				GoogleSignInAccount account = task.getResult( ApiException.class );

				// A null account returns without a toast or navigation, leaving this activity on
				// screen.
				if ( account == null ) {
					Log.i( TAG, "onActivityResult: account is null" );
					return;
				}

				// Stays empty when the account has no photo, so such an account stores an empty
				// image string.
				String profile = "";

				try {
					if ( account.getPhotoUrl() != null )
						profile = account.getPhotoUrl().toString();
				}
				catch ( Exception ex ) {
					ex.printStackTrace();
				}

				AppPreferences.setUserId( getApplicationContext(), account.getId() );
				AppPreferences.setLoginType( getApplicationContext(), "GOOGLE" );
				AppPreferences.setUserEmail( getApplicationContext(), account.getEmail() );
				AppPreferences.setUserName( getApplicationContext(), account.getDisplayName() );
				AppPreferences.setUserImage( getApplicationContext(), profile );
				// The Firebase sign-in is started but not awaited. Navigation happens at once,
				// whether or not this credential call later succeeds.
				FirebaseAuth.getInstance().signInWithCredential( GoogleAuthProvider.getCredential( account.getIdToken(), null ) );

				navigateToHome();

			}
			catch ( ApiException e ) {
				// An ApiException is logged, then handled like a cancelled sign-in.
				Log.w( TAG, "signInResult:failed code=" + e.getStatusCode() );
				Toast.makeText( this, "Unable to signup with Google.", Toast.LENGTH_SHORT ).show();
				new Handler().postDelayed( new GoogleSignInFinishRunnable( this ), 300 );
			}
		}
		else {
			Log.i( TAG, "onActivityResult: 4" );
			Toast.makeText( this, "Unable to signup with Google.", Toast.LENGTH_SHORT ).show();

			new Handler().postDelayed( new GoogleSignInFinishRunnable( this ), 300 );
		}
	}

	@Override
	public void onConnectionFailed( ConnectionResult connectionResult ) {}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView( R.layout.activity_google_sign_in );

		GoogleSignInOptions.Builder gso =
				new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN );
		gso.requestEmail();
		// Without this ID token request, account.getIdToken() in onActivityResult would have no
		// token to pass to GoogleAuthProvider.
		gso.requestIdToken( getString( R.string.default_web_client_id ) );

		signInClient = GoogleSignIn.getClient( this, gso.build() );

		startSignIn();
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}

	private void startSignIn() {
		Log.i( TAG, "signIn: " );

		Intent signInIntent = signInClient.getSignInIntent();
		startActivityForResult( signInIntent, 9001 );
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void dismissProgressDialog() {
		// Returns early when no dialog exists or it is already hidden. Otherwise the dismissal is
		// posted to the UI thread, so callers on any thread can use this method.
		if ( progressDialog == null || !progressDialog.isShowing() ) return;
		runOnUiThread( new DismissDialogRunnable( this ) );
	}

	private void navigateToHome() {
		dismissProgressDialog();

		Intent homeIntent = new Intent( this, AddExamActivity.class );
		// These flags leave the exam choice as the only activity in a new task, so back cannot return
		// to sign-in.
		homeIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		startActivity( homeIntent );
		finish();
	}
}
