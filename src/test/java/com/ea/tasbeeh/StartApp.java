/*
 * Prints the home screen's action bar title, then every visible button label, found by walking the
 * view tree from the decor view in child order.
 */
package com.ea.tasbeeh;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part. Asks the package manager for the launch intent, starts that
 * activity and prints what the home screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ea.tasbeeh");
        // Class.forName throws if the named class is absent, and asSubclass throws
        // ClassCastException unless it is an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();
        // The cast assumes the launch activity is an AppCompatActivity.
        System.out.println("Title: " + ((AppCompatActivity) home).getSupportActionBar().getTitle());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only the button's own visibility is checked, so a visible button inside a hidden
        // container is still printed.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("Button: " + ((Button) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
