/*
 * Hosts the main screen. onCreate applies the stored day/night mode, builds the toolbar,
 * navigation drawer and tab pager, then starts follow-up work: the quiz-preference check, a
 * delayed token registration, a version check and, when online, background downloads for tables
 * that are still empty. Delayed work is posted on the shared handler, which onDestroy clears, and
 * a receiver for a custom connectivity action is registered in onCreate and unregistered in
 * onDestroy. Drawer items open other screens, the store page, a share chooser or sign-out. The
 * audio screen goes through a storage-permission flow whose answer comes back under request code
 * 152.
 */
package com.torrevo.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.torrevo.R;
import com.torrevo.Service.ServiceUpdates;
import com.torrevo.application.BaseApplication;
import com.torrevo.common.NetworkUtil;
import com.torrevo.common.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import app.adapter.TabPagerAdapter;
import app.dashboard.DailyQuizFragment;
import app.dashboard.StudyMaterialFragment;
import app.dashboard.TabTitles;
import app.core.prefs.AppPreferences;
import app.store.DailyQuizDao;
import app.store.MockTestDao;
import app.store.QuestionBankDao;
import app.store.SubjectDao;
import app.store.TopicDao;
import app.store.UpdatesDao;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseActivity
		implements NavigationView.OnNavigationItemSelectedListener {
	static final String TAG = HomeActivity.class.getSimpleName();

	/**
	 * Set to the application context at the start of onCreate. The setup methods below read it, so
	 * they must run after that assignment.
	 */
	Context context;
	BaseApplication app;
	SharedPreferences preferences;
	/**
	 * The single handler for every delayed post in this activity, so one
	 * removeCallbacksAndMessages(null) in onDestroy cancels them all.
	 */
	Handler handler = new Handler();
	private DrawerLayout drawerLayout;

	private TabLayout tabLayout;
	private ViewPager viewPager;

	private TabPagerAdapter pagerAdapter;

	private IntentFilter connectivityFilter;
	private BroadcastReceiver connectivityReceiver;

	final void openPlayStore() {

		// The market: scheme opens the store app directly. When no app handles it,
		// ActivityNotFoundException triggers the web URL fallback below.
		Uri uri = Uri.parse( "market://details?id=" + getPackageName() );
		Intent marketIntent = new Intent( Intent.ACTION_VIEW, uri );

		// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
		// MULTIPLE_TASK opens it as its own task.
		marketIntent.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK );

		try {
			startActivity( marketIntent );
		}
		catch ( ActivityNotFoundException e ) {
			startActivity( new Intent( Intent.ACTION_VIEW, Uri
					.parse( "http://play.google.com/store/apps/details?id=" + getPackageName() ) ) );
		}
	}

	private void setupDrawerAndToolbar() {
		Toolbar toolbar = findViewById( R.id.toolbar );
		setSupportActionBar( toolbar );
		getSupportActionBar().setTitle( "Exam Kida" );
		getSupportActionBar().setSubtitle( R.string.app_subheading );

		drawerLayout = findViewById( R.id.drawer_layout );

		ActionBarDrawerToggle
				drawerToggle = new ActionBarDrawerToggle( this, drawerLayout, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close );

		drawerLayout.setDrawerListener( drawerToggle );

		// syncState aligns the drawer icon with the drawer's current open or closed state after
		// the toggle is attached.
		drawerToggle.syncState();

		NavigationView navigationView = findViewById( R.id.nav_view );
		navigationView.setNavigationItemSelectedListener( this );

		try {
			Menu navMenu = navigationView.getMenu();
			navMenu.findItem( R.id.nav_version ).setTitle( "App version : 6.2.1" );

			// With no stored email the logout item is relabelled. Its id is unchanged, so
			// selecting it still runs logout().
			if ( TextUtils.isEmpty( AppPreferences.getUserEmail( getApplicationContext() ) ) )
				navMenu.findItem( R.id.nav_logout ).setTitle( "Login" );
		}
		catch ( Exception e ) {e.printStackTrace();}

		View header = navigationView.getHeaderView( 0 );
		SimpleDraweeView profileImage = header.findViewById( R.id.navProfileImage );
		TextView txtName = header.findViewById( R.id.navTxtName );
		// Default header text for a guest. It is replaced below by the stored name when an email
		// is present.
		txtName.setText( "Click here to login." );
		txtName.setOnClickListener( new HomeNavClickListener( this ) );

		TextView txtEmail = header.findViewById( R.id.navTxtEmail );

		if ( !TextUtils.isEmpty( AppPreferences.getUserEmail( getApplicationContext() ) ) ) {

			try {
				profileImage.setImageURI( AppPreferences.getUserImage( getApplicationContext() ) );
				txtName.setText( AppPreferences.getUserName( getApplicationContext() ) );
				txtEmail.setText( AppPreferences.getUserEmail( getApplicationContext() ) );
			}
			catch ( Exception e ) {e.printStackTrace();}
		}
		else Log.i( TAG, "setupDrawerAndToolbar: null" );

		// The first run opens the drawer once, clears the flag and records the install time in
		// epoch milliseconds, which later launches measure against.
		if ( AppPreferences.isFirstRun( context ) ) {
			drawerLayout.openDrawer( GravityCompat.START );
			AppPreferences.setFirstRun( context, false );
			AppPreferences.setInstallTime( context, System.currentTimeMillis() );
		}
		else {
			if ( AppPreferences.getInstallTime( context ) > 0 ) {
				try {
					Calendar installTimeCal = Calendar.getInstance();
					installTimeCal.setTimeInMillis( AppPreferences.getInstallTime( context ) );

					Calendar currentTime = Calendar.getInstance();
					long timeDiff = currentTime.getTimeInMillis() - installTimeCal.getTimeInMillis();
					// toDays truncates: 4 days 23 hours since install gives 4, so no prompt. From
					// 5 full days on, each pass here shows the rate prompt.
					long days = TimeUnit.MILLISECONDS.toDays( timeDiff );

					Log.i( TAG, "setupDrawerAndToolbar: " + days );

					if ( days > 4 ) showRatePrompt();
				}
				catch ( Exception e ) {e.printStackTrace();}
			}

		}
	}

	private void setupViewPager() {

		viewPager = findViewById( R.id.viewpager );
		tabLayout = findViewById( R.id.tabs );

		populateViewPager( viewPager );
		configureTabs( tabLayout );

	}

	private void checkForUpdate() {
		PackageInfo packageInfo;
		String updateMessage = null;

		try {
			packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );

			int serverVersion = AppPreferences.getAppSettings( context ).getAppVersionCode();
			int currentVersion = packageInfo.versionCode;

			// A zero or negative version on either side skips the check. For example, installed 61
			// with server 62 shows the dialog, while 62 against 62 does not.
			if ( serverVersion > 0 && currentVersion > 0 ) {
				if ( currentVersion < serverVersion ) {
					AlertDialog.Builder builder = new AlertDialog.Builder( this );
					builder.setTitle( "New Version" );

					try {
						updateMessage = AppPreferences.getAppSettings( context ).getUpdateMessage();
					}
					catch ( Exception ex ) {ex.printStackTrace();}

					// The fallback text is used when the settings give no message or reading it
					// threw.
					if ( TextUtils.isEmpty( updateMessage ) ) updateMessage = "Updates available on play store.";

					// API 24 and later take the flag form of Html.fromHtml; older releases only
					// have the one-argument form.
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
						builder.setMessage( Html.fromHtml( updateMessage, Html.FROM_HTML_MODE_LEGACY ) );
					else builder.setMessage( Html.fromHtml( updateMessage ) );

					// When old versions are not allowed, the dialog cannot be dismissed by back or
					// an outside touch and has no Cancel button, leaving Update as the only
					// choice.
					builder.setCancelable( AppPreferences.getAppSettings( context ).isAllowOldVersion() );

					builder.setPositiveButton( "Update", new UpdateDialogListener( this ) );

					if ( AppPreferences.getAppSettings( context ).isAllowOldVersion() )
						builder.setNegativeButton( "Cancel", new UpdateDialogCancelListener( this ) );

					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}

		}
		catch ( PackageManager.NameNotFoundException e ) {
			e.printStackTrace();
		}
	}

	final void logout() {
		FirebaseAuth.getInstance().signOut();

		// The flags clear the whole task, so after sign-out back cannot return to this screen.
		Intent signInIntent = new Intent( this, SingInActivity.class );
		signInIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		startActivity( signInIntent );
		finish();
	}

	final void openFeedback() {
		// Feedback requires a stored email; guests get a toast instead.
		if ( !TextUtils.isEmpty( AppPreferences.getUserEmail( getApplicationContext() ) ) ) {
			Intent feedback = new Intent( this, FeedbackActivity.class );
			startActivity( feedback );
		}
		else
			Toast.makeText( this, "You must login first to submit feedback.", Toast.LENGTH_SHORT ).show();

	}

	private void scheduleTokenRegistration() {
		// Runs TokenRegistrationRunnable 60 seconds later on the shared handler. If the activity
		// is destroyed first, onDestroy removes it.
		handler.postDelayed( new TokenRegistrationRunnable( this ), 60000 );
	}

	private void populateViewPager( ViewPager viewPager ) {
		pagerAdapter = new TabPagerAdapter( context, getSupportFragmentManager() );
		// Tab order is fixed: the "All" updates page first, then up to two quiz tabs, then study
		// material. For example, rows for quiz type 2 only give three tabs: All, Daily Quiz and
		// study material.
		pagerAdapter.addFragment( TabTitles.newInstance( "All" ), getString( R.string.updates_fragment ) );

		DailyQuizDao dailyQuizDao = new DailyQuizDao( context );

		if ( dailyQuizDao.countByQuizType( 2 ) > 0 )
			pagerAdapter.addFragment( DailyQuizFragment.newInstance( 2 ), "Daily Quiz" );

		if ( dailyQuizDao.countByQuizType( 1 ) > 0 )
			pagerAdapter.addFragment( DailyQuizFragment.newInstance( 1 ), "Current Quiz" );

		pagerAdapter.addFragment( StudyMaterialFragment.newInstance(), getString( R.string.study_material_fragment ) );

		// At most four pages exist, so a limit of 4 keeps every page's fragment alive while
		// swiping.
		viewPager.setOffscreenPageLimit( 4 );
		viewPager.setAdapter( pagerAdapter );
	}

	private void configureTabs( TabLayout tabLayout ) {
		tabLayout.setTabMode( TabLayout.MODE_SCROLLABLE );
		tabLayout.setTabGravity( TabLayout.GRAVITY_CENTER );
		// Reads the viewPager field rather than a parameter, so setupViewPager must assign it
		// before this call.
		tabLayout.setupWithViewPager( viewPager );
		tabLayout.requestFocus();
	}

	void showConnectivityToast( boolean isConnected ) {

		Log.i( TAG, "setSnackMessage: " + isConnected );

		// Only the disconnected case is reported; a true value just logs.
		if ( !isConnected )
			Toast.makeText( this, "No internet connection", Toast.LENGTH_SHORT ).show();

	}

	private void scheduleBackgroundTasks() {

		UpdatesDao updatesDao = new UpdatesDao( context );
		long count = updatesDao.countUpdates( false );
		// Each fetch below starts only when its local table is empty. The updates service starts
		// at once; the others are staggered 1, 2, 4 and 9 seconds later on the shared handler.
		if ( count <= 0 ) {
			Intent service = new Intent( this, ServiceUpdates.class );
			service.putExtra( "isCallForNew", false );
			service.putExtra( "topic_type", "All" );
			startService( service );
		}

		TopicDao topicDao = new TopicDao( context );

		if ( topicDao.countTopics() <= 0 )
			handler.postDelayed( new ServiceTopicStarter( this ), 1000 );

		SubjectDao subjectDao = new SubjectDao( context );

		if ( subjectDao.countSubjects() <= 0 )
			handler.postDelayed( new ServiceSubjectStarter( this ), 2000 );

		MockTestDao testDao = new MockTestDao( context );

		if ( testDao.count() <= 0 )
			handler.postDelayed( new MockTestServicesStarter( this ), 4000 );

		QuestionBankDao qBankDao = new QuestionBankDao( context );
		long qCount = qBankDao.countQuestions( false );

		if ( qCount <= 0 )
			handler.postDelayed( new QBankServiceStarter( this ), 9000 );

		else {
			// When the question bank already has rows, the extra fetch runs only if the exam's
			// current-affairs subject (7 for "MPSC", else 125) has none.
			long currentAffairsCount = new QuestionBankDao( context ).countBySubject( AppPreferences.getExam( context ).equals( "MPSC" ) ? 7 : 125
					, false, false );

			// Returning here skips only the final post, since it is the last step.
			if ( currentAffairsCount > 0 ) return;

			handler.postDelayed( new QBankCurrentServiceStarter( this ), 9000 );
		}
	}

	private void showDailyQuizPrompt() {

		// The check is posted rather than run inline, so it executes after onCreate has finished.
		if ( !AppPreferences.isSubjectsSaved( context ) ) {
			Log.i( TAG, "checkAndShowDailyQuizPref: 1" );
			handler.post( new DailyQuizCheckRunnable( this ) );
		}
	}

	@Override
	public boolean onNavigationItemSelected( MenuItem item ) {
		Intent intent;

		// The drawer closes before any item runs. Every id, including ones not listed, is reported
		// as handled by returning true.
		drawerLayout.closeDrawer( GravityCompat.START );

		switch ( item.getItemId() ) {
			case R.id.nav_question:
				intent = new Intent( this, QuestionSubjectActivity.class );
				startActivity( intent );
				break;

			case R.id.nav_rate:
				openPlayStore();
				break;

			case R.id.nav_share:

				// Failures starting the chooser are only printed, so the drawer item does nothing
				// visible in that case.
				try {
					Intent shareIntent = new Intent();
					shareIntent.setAction( Intent.ACTION_SEND );
					shareIntent.putExtra( Intent.EXTRA_TEXT
							, "https://play.google.com/store/apps/details?id=" + getPackageName() );
					shareIntent.setType( "text/plain" );
					startActivity( Intent.createChooser( shareIntent, "Share" ) );
				}
				catch ( Exception e ) {e.printStackTrace();}

				break;

			case R.id.nav_feedback:
				openFeedback();
				break;

			case R.id.nav_mock_test:
				intent = new Intent( this, MockTestListActivity.class );
				startActivity( intent );
				break;

			case R.id.nav_audio:
				startAudioActivity();
				break;

			case R.id.nav_quiz_pref:
				intent = new Intent( this, DailyQuizSubjectPreference.class );
				startActivity( intent );
				break;

			case R.id.nav_logout:
				logout();
				break;

			case R.id.nav_settings:
				intent = new Intent( this, SettingsActivity.class );
				startActivity( intent );
				break;

			case R.id.nav_video:
				intent = new Intent( this, VideoListActivity.class );
				startActivity( intent );
				break;
		}

		return true;
	}

	public void showSettingsDialog( String msg ) {
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( msg );
		builder.setPositiveButton( "Setting", new PermissionSettingsListener( this ) );
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById( R.id.drawer_layout );

		// Back first closes an open drawer; only a closed drawer lets back leave the activity.
		if ( drawer.isDrawerOpen( GravityCompat.START ) )
			drawer.closeDrawer( GravityCompat.START );
		else super.onBackPressed();

	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView( R.layout.activity_home );

		// Keeps the screen on while this activity's window is visible.
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

		context = getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );

		Log.i( TAG, "onCreate: GCM ID " + preferences.getString( "gcmkey", "" ) );

		// Maps the stored setting to a night mode: DAY to never, NIGHT to always, and any other
		// value to automatic.
		AppCompatDelegate.setDefaultNightMode( SettingsActivity.getDayNightSetting( context ) == SettingsActivity.NightMode.DAY
				? AppCompatDelegate.MODE_NIGHT_NO
				: ( SettingsActivity.getDayNightSetting( context ) == SettingsActivity.NightMode.NIGHT
				? AppCompatDelegate.MODE_NIGHT_YES
				: AppCompatDelegate.MODE_NIGHT_AUTO ) );

		TimeUtils.setDefaultExam( context );

		setupDrawerAndToolbar();

		setupViewPager();

		showDailyQuizPrompt();
		scheduleTokenRegistration();
		checkForUpdate();

		// Background downloads are considered only once, at creation, and only if the network is
		// available then.
		if ( NetworkUtil.isNetworkAvailable( getApplicationContext() ) )
			scheduleBackgroundTasks();

		connectivityReceiver = new ConnectivityChangeReceiver( this );
		connectivityFilter = new IntentFilter();
		// A custom action, so only broadcasts sent with exactly this string reach the receiver.
		connectivityFilter.addAction( "com.internet.connectivity" );

		registerReceiver( connectivityReceiver, connectivityFilter );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears every pending post, such as the token registration still waiting out its 60
		// seconds, so none runs after destruction.
		handler.removeCallbacksAndMessages( null );
		unregisterReceiver( connectivityReceiver );
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {

		switch ( requestCode ) {
			case 152: {

				// 152 is the code used by startAudioActivity and WriteStoragePermissionListener.
				// An empty result array, which Android delivers when the request is interrupted,
				// counts as denied.
				if ( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED )
					startActivity( new Intent( this, AudioActivity.class ) );
				else {
					// No rationale after a denial means the user chose not to be asked again, so
					// only the settings dialog can help.
					if ( !ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) )
						showSettingsDialog( "We required External storage permission to store audio file. Enable storage permission from settings." );
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the foreground, so a missing connection is reported every time,
		// not just at launch.
		showConnectivityToast( NetworkUtil.isNetworkAvailable( context ) );
	}

	public void showRatePrompt() {

		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( "If you like our efforts rate us 5 star on play store or give feedback to improve features" );

		builder.setPositiveButton( "Rate us", new HomeDialogOkListener( this ) );
		builder.setNegativeButton( "Feedback", new HomeDialogFeedbackListener( this ) );
		builder.setNeutralButton( "Later", new HomeDialogLaterListener( this ) );

		builder.create().show();
	}

	public void startAudioActivity() {
		// There are three paths. If permission is already granted, the audio screen opens. After
		// an earlier denial that calls for a rationale, an explanation is shown whose Allow button
		// requests again. Otherwise the system prompt appears directly. All requests use code 152.
		if ( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {

			Log.i( TAG, "startAudioActivity: 2" );

			if ( ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
				Log.i( TAG, "startAudioActivity: 3" );

				AlertDialog.Builder builder = new AlertDialog.Builder( this );
				builder.setMessage( "To store audio file grant us storage permission." );

				builder.setPositiveButton( "Allow", new WriteStoragePermissionListener( this ) );

				builder.create().show();
			}
			else {
				Log.i( TAG, "startAudioActivity: 5" );
				ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 152 );
			}
		}
		else startActivity( new Intent( this, AudioActivity.class ) );
	}
}
