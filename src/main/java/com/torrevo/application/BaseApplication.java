package com.torrevo.application;

import android.app.Application;

/**
 * The manifest's application.
 */
public class BaseApplication extends Application {
}
