/*
 * Opens the database session when the process starts and keeps both the session and the
 * Application in reach for the rest of the app, so callers need no Context to get them. Both
 * getters return null until onCreate has run.
 */
package com.cyrivio.calculator.app;

import android.app.Application;

import com.cyrivio.calculator.DaoMaster;
import com.cyrivio.calculator.DaoSession;

/**
 * Opens the operations database once per process and gives the rest of the app its DaoSession.
 */
public class Calculator extends Application {
    private static final String DATABASE_NAME = "calculator-db";

    private static Calculator applicationInstance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, DATABASE_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static Calculator getApplicationInstance() {
        return applicationInstance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
