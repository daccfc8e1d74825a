package com.brinelio.android.base;

import android.app.Application;

/**
 * The application base class that App extends; it adds nothing to Application.
 */
public class BaseApplication extends Application {
}
