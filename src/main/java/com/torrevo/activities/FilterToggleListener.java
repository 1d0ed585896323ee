/*
 * Check-change handler for FilterOptionActivity. It maps the checked state straight to
 * containerPeriod's visibility, using GONE rather than INVISIBLE so the hidden controls take no
 * layout space.
 */
package com.torrevo.activities;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the start/end month controls only while "specified period" is checked.
 */
class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FilterOptionActivity activity;

    FilterToggleListener(FilterOptionActivity filterOptionActivity) {
        this.activity = filterOptionActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.containerPeriod.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
