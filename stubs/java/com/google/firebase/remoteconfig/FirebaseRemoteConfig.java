// Replacement for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is served by no
// reachable registry). Defaults come from an XML resource of <entry><key/><value/></entry>;
// fetch completes through play-services-tasks' real Task with the values a setting provides
// instead of Google's servers: system properties "remoteconfig.<Key>" (e.g.
// -Dremoteconfig.Server=http://127.0.0.1:8080) and the static override map (setFetchedValue),
// so a run can point the app at this machine without a code change; activateFetched makes the
// fetched values active; getString / getLong / getBoolean read active values, then defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();
    private static volatile Exception fetchFailure;
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The value the next fetch gives for key (null removes it). */
    public static void setFetchedValue(String key, String value) {
        if (value == null) {
            OVERRIDES.remove(key);
        } else {
            OVERRIDES.put(key, value);
        }
    }

    /** Makes every later fetch fail with the given exception (null: fetches succeed again). */
    public static void setFetchFailure(Exception failure) {
        fetchFailure = failure;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return current;
            }
        };
    }

    public synchronized void setDefaults(int resourceId) {
        Context context = currentApplication();
        if (context == null) {
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = parser.getText().trim();
                    if (tag.equals("value")) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Remote config defaults not readable: " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /** Completes at once; the cache expiration does not matter as nothing is cached remotely. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Exception failure = fetchFailure;
        if (failure != null) {
            return Tasks.forException(failure);
        }
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("remoteconfig.")) {
                values.put(name.substring("remoteconfig.".length()), System.getProperty(name));
            }
        }
        values.putAll(OVERRIDES);
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        if (defaults.containsKey(key)) return defaults.get(key);
        return "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on") || value.equals("y") || value.equals("t");
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
