/*
 * Shows the time-filter screen and connects each control to its own listener object: three preset
 * period labels, start and end date buttons, an apply button and a check box that toggles a
 * specified period. Each listener is handed this activity, so any state it changes lives in this
 * activity's package-private fields. The only behaviour kept here is routing the action-bar up
 * arrow to back.
 */
package com.torrevo.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;

public class FilterOptionActivity extends AppCompatActivity {

	public static final String TAG = FilterOptionActivity.class.getSimpleName();

	/**
	 * Package-private, so listener classes in this package that receive this activity can reach
	 * these views and the two date strings.
	 */
	TextView txtLastMonth;
	TextView txtLastThreeMonth;
	TextView txtLastSixMonth;
	RelativeLayout containerPeriod;
	CheckBox chkSpecifiedPeriod;
	Button btnStart, btnEnd, btnApplyFilter;
	String endDate;
	String startDate;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_time_filter );

		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		getSupportActionBar().setHomeButtonEnabled( true );

		txtLastMonth = findViewById( R.id.txtLastMonth );
		txtLastMonth.setOnClickListener( new LastMonthFilterListener( this ) );

		txtLastThreeMonth = findViewById( R.id.txtLastThreeMonth );
		txtLastThreeMonth.setOnClickListener( new LastThreeMonthsFilterListener( this ) );

		txtLastSixMonth = findViewById( R.id.txtLastSixMonth );
		txtLastSixMonth.setOnClickListener( new LastSixMonthsFilterListener( this ) );

		btnStart = findViewById( R.id.btnStart );
		btnStart.setOnClickListener( new StartDateClickListener( this ) );

		btnEnd = findViewById( R.id.btnEnd );
		btnEnd.setOnClickListener( new CalendarOpenListener( this ) );

		btnApplyFilter = findViewById( R.id.btnApplyFilter );
		btnApplyFilter.setOnClickListener( new FilterDateSubmitListener( this ) );

		containerPeriod = findViewById( R.id.container_period );

		chkSpecifiedPeriod = findViewById( R.id.chkSpecifiedPeriod );
		chkSpecifiedPeriod.setOnCheckedChangeListener( new FilterToggleListener( this ) );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// The up arrow has the id android.R.id.home. Handling it here and returning true stops the
		// superclass from also acting on it.
		if ( item.getItemId() == android.R.id.home ) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected( item );
	}
}
