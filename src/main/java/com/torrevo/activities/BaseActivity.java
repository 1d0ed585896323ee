package com.torrevo.activities;

import android.os.Bundle;

import com.torrevo.R;

/**
 * Every screen extending this one fetches remote config in onCreate, after loading defaults from
 * remote_config_defaults.
 */
public class BaseActivity extends androidx.appcompat.app.o {

    String tag = BaseActivity.class.getSimpleName();
    com.google.firebase.remoteconfig.c_2 remoteConfig;


    private void fetchRemoteConfig() {
        com.google.firebase.remoteconfig.k.a_2 settingsBuilder = new com.google.firebase.remoteconfig.k.a_2();
        settingsBuilder.a(false);
        com.google.firebase.remoteconfig.k remoteConfigSettings = settingsBuilder.a();

        remoteConfig.a(remoteConfigSettings);

        remoteConfig.a(R.xml.remote_config_defaults);

        // Either 0 or 43200 seconds (12 hours), chosen by a setting read back from the config.
        long cacheExpiration = remoteConfig.b().a().c() ? 0 : 43200;

        remoteConfig.a(cacheExpiration).a(BaseActivity.this, new SettingsFetchCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remoteConfig = com.google.firebase.remoteconfig.c_2.c();

        fetchRemoteConfig();

    }


}
