// Replacement for Firebase Remote Config's FirebaseRemoteConfigInfo: gives the settings in force.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
