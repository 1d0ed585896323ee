/*
 * Fetches Firebase Remote Config when created: it applies settings with developer mode off, loads
 * defaults from an XML resource, then fetches with a cache expiration and hands completion to
 * SettingsFetchCallback. Subclasses get this by calling super.onCreate.
 */
package com.torrevo.activities;

import android.os.Bundle;

import com.torrevo.R;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    String tag = BaseActivity.class.getSimpleName();
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;


    private void fetchRemoteConfig() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder settingsBuilder = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setDeveloperModeEnabled(false);
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings remoteConfigSettings = settingsBuilder.build();

        remoteConfig.setConfigSettings(remoteConfigSettings);

        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Developer mode is turned off just above, so the expiration is 43200 seconds (12 hours);
        // 0 would skip the cache.
        long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 43200;

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(BaseActivity.this, new SettingsFetchCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before fetchRemoteConfig, which uses it throughout.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();

        fetchRemoteConfig();

    }


}
