/*
 * Shows a six-slide intro with the Material Intro Screen library and, once the last slide is
 * passed, replaces itself with the sign-in screen. onCreate hides the back button and calls
 * TimeUtils.setDefaultExam before any slide is built. Slides appear in the order they are added.
 */
package com.torrevo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import com.torrevo.R;
import com.torrevo.common.TimeUtils;

public class IntroductionActivity extends MaterialIntroActivity {

	private String TAG = IntroductionActivity.class.getSimpleName();
	private Context context;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		hideBackButton();
		context = getApplicationContext();
		// setDefaultExam receives the application context, not this activity.
		TimeUtils.setDefaultExam( context );

		// Every slide uses the same black background and accent buttons; only the image, title and
		// description differ.
		SlideFragmentBuilder slideOne = new SlideFragmentBuilder();
		slideOne.backgroundColor( R.color.black );
		slideOne.buttonsColor( R.color.colorAccent );
		slideOne.image( R.drawable.a );
		slideOne.title( "Easy Sign up" );
		slideOne.description( "Create your account with Google or Facebook.\nEven you can start as Guest user." );

		addSlide( slideOne.build() );

		SlideFragmentBuilder slideTwo = new SlideFragmentBuilder();
		slideTwo.backgroundColor( R.color.black );
		slideTwo.buttonsColor( R.color.colorAccent );
		slideTwo.image( R.drawable.b );
		slideTwo.title( "Easy navigate" );
		slideTwo.description( "Audio, Videos, Question Bank and\nMock Test easily available from menu." );
		addSlide( slideTwo.build() );

		SlideFragmentBuilder slideThree = new SlideFragmentBuilder();
		slideThree.backgroundColor( R.color.black );
		slideThree.buttonsColor( R.color.colorAccent );
		slideThree.image( R.drawable.d );
		slideThree.title( "Practice makes man Perfect!" );
		slideThree.description( "Now judge your hard work daily with our Quiz Section." );
		addSlide( slideThree.build() );

		SlideFragmentBuilder slideFour = new SlideFragmentBuilder();
		slideFour.backgroundColor( R.color.black );
		slideFour.buttonsColor( R.color.colorAccent );
		slideFour.image( R.drawable.e );
		slideFour.title( "Judge yourself" );
		slideFour.description( "Thousands of users attempts \nMock Test and Quiz, now compete with them." );
		addSlide( slideFour.build() );

		// The fifth and sixth slides share one description and differ only in image and title.
		SlideFragmentBuilder slideFive = new SlideFragmentBuilder();
		slideFive.backgroundColor( R.color.black );
		slideFive.buttonsColor( R.color.colorAccent );
		slideFive.image( R.drawable.f );
		slideFive.title( "Audio" );
		slideFive.description( "Now learning is easier with our audios and videos" );
		addSlide( slideFive.build() );

		SlideFragmentBuilder slideSix = new SlideFragmentBuilder();
		slideSix.backgroundColor( R.color.black );
		slideSix.buttonsColor( R.color.colorAccent );
		slideSix.image( R.drawable.g );
		slideSix.title( "Video" );
		slideSix.description( "Now learning is easier with our audios and videos" );
		addSlide( slideSix.build() );
	}

	@Override
	public void onLastSlidePassed() {
		// The library's own last-slide handling runs before the sign-in screen is started.
		super.onLastSlidePassed();
		Intent signInIntent = new Intent( this, SingInActivity.class );
		// Clearing the task means back from sign-in cannot return to the intro, and finish() below
		// ends this instance as well.
		signInIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		startActivity( signInIntent );
		finish();
	}
}
