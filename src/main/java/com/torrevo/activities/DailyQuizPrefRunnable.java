/*
 * Opens the DailyQuizSubjectPreference screen from the activity reached through the owning check
 * runnable, once the handler fires after its delay.
 */
package com.torrevo.activities;

import android.content.Intent;

class DailyQuizPrefRunnable implements Runnable {
    final DailyQuizCheckRunnable owner;

    DailyQuizPrefRunnable(DailyQuizCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.startActivity(new Intent(owner.activity, DailyQuizSubjectPreference.class));
    }
}
