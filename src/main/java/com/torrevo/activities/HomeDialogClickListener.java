package com.torrevo.activities;

import android.content.DialogInterface;

class HomeDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogClickListener(HomeActivity homeActivity) {

        activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
