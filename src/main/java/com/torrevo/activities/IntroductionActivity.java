package com.torrevo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import com.torrevo.R;
import com.torrevo.common.TimeUtils;

/**
 * Onboarding slides. When they end, the user is sent to sign-in as a fresh task.
 */
public class IntroductionActivity extends MaterialIntroActivity {

	private String TAG = IntroductionActivity.class.getSimpleName();
	private Context context;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		v();
		context = getApplicationContext();
		// The default exam is set here as well as in HomeActivity, so it exists before the user
		// signs in.
		TimeUtils.setDefaultExam( context );

		// Slides appear in the order addSlide is called. All six use the same pair of colours and
		// differ only in image, title and text.
		SlideFragmentBuilder slideOne = new SlideFragmentBuilder();
		slideOne.a( R.color.black );
		slideOne.b( R.color.colorAccent );
		slideOne.c( R.drawable.a );
		slideOne.b( "Easy Sign up" );
		slideOne.a( "Create your account with Google or Facebook.\nEven you can start as Guest user." );

		addSlide( slideOne.a() );

		SlideFragmentBuilder slideTwo = new SlideFragmentBuilder();
		slideTwo.a( R.color.black );
		slideTwo.b( R.color.colorAccent );
		slideTwo.c( R.drawable.b );
		slideTwo.b( "Easy navigate" );
		slideTwo.a( "Audio, Videos, Question Bank and\nMock Test easily available from menu." );
		addSlide( slideTwo.a() );

		SlideFragmentBuilder slideThree = new SlideFragmentBuilder();
		slideThree.a( R.color.black );
		slideThree.b( R.color.colorAccent );
		slideThree.c( R.drawable.d );
		slideThree.b( "Practice makes man Perfect!" );
		slideThree.a( "Now judge your hard work daily with our Quiz Section." );
		addSlide( slideThree.a() );

		SlideFragmentBuilder slideFour = new SlideFragmentBuilder();
		slideFour.a( R.color.black );
		slideFour.b( R.color.colorAccent );
		slideFour.c( R.drawable.e );
		slideFour.b( "Judge yourself" );
		slideFour.a( "Thousands of users attempts \nMock Test and Quiz, now compete with them." );
		addSlide( slideFour.a() );

		SlideFragmentBuilder slideFive = new SlideFragmentBuilder();
		slideFive.a( R.color.black );
		slideFive.b( R.color.colorAccent );
		slideFive.c( R.drawable.f );
		slideFive.b( "Audio" );
		slideFive.a( "Now learning is easier with our audios and videos" );
		addSlide( slideFive.a() );

		SlideFragmentBuilder slideSix = new SlideFragmentBuilder();
		slideSix.a( R.color.black );
		slideSix.b( R.color.colorAccent );
		slideSix.c( R.drawable.g );
		slideSix.b( "Video" );
		slideSix.a( "Now learning is easier with our audios and videos" );
		addSlide( slideSix.a() );
	}

	/**
	 * After the superclass handling, opens sign-in with clear-task flags and finishes. Back cannot
	 * return to the slides because the old task is cleared.
	 */
	@Override
	public void w() {
		super.w();
		Intent signInIntent = new Intent( this, SingInActivity.class );
		signInIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		startActivity( signInIntent );
		finish();
	}
}
