package com.zy.app.devappcollection;

import android.app.Application;
import android.content.Context;

/**
 * The Application: keeps itself for App.getApp() / App.getContext().
 */
public class App extends Application {
    private static App app;

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
