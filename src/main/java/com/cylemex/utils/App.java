/*
 * Sets up process-wide state when the application starts. It keeps the application context and
 * opens two private SharedPreferences files, each paired with one shared editor, in static fields
 * that other classes read directly. These fields are null until onCreate runs.
 */
package com.cylemex.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application {

    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences.Editor RegEditor;
    public static SharedPreferences RegPref;
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        pref = getSharedPreferences(Constant.APP_NAME, MODE_PRIVATE);
        editor = pref.edit();
        RegPref = getSharedPreferences(Constant.REG_NAME, MODE_PRIVATE);
        RegEditor = RegPref.edit();
    }
}
