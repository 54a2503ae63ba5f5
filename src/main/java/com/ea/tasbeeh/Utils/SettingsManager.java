/*
 * Keeps a single SettingsManager, created by init with the pref_option preferences and an editor.
 * Calls to init after the first are ignored, even with a different context.
 */
package com.ea.tasbeeh.Utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final int maxCount = 100;
    public int counter;
    public int position;
    public Context context;

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private static SettingsManager instance;


    private SettingsManager(Context context) {
        // A null context leaves context, preferences and editor null, and counter and position
        // stay at 0.
        if (context != null) {
            this.context = context;

            counter = 0;
            position = 0;

            preferences = this.context.getSharedPreferences("pref_option", Context.MODE_PRIVATE);
            preferencesEditor = preferences.edit();
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
    }
}
