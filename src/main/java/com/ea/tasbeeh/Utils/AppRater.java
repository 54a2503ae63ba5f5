/*
 * Shows a rate-this-app dialog once enough launches and time have passed, keeping state in the
 * app_rater preferences. checkRatePrompt counts each unforced call as a launch and records the
 * first-launch time once. From the seventh call on, once three days have passed, it shows the
 * dialog, and it keeps doing so on later calls until the user picks "No, thanks". Passing force
 * shows the dialog at once without touching stored state.
 */
package com.ea.tasbeeh.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ea.tasbeeh.R;

public class AppRater {

    /**
     * editor is null on the forced path, so "No, thanks" then stores nothing. "Rate Us" opens this
     * package's Play Store page through ACTION_VIEW, and "Later" only closes the dialog.
     */
    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        String appName = context.getString(R.string.app_name);

        final String packageName = context.getPackageName();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Support Required!")
                .setMessage(
                        "If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!"
                )
                .setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setNeutralButton("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editor != null) {
                    // Uses the editor that checkRatePrompt already committed, so this commit
                    // writes just the flag.
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                dialog.cancel();
            }
        });

        builder.show();
    }

    public static void checkRatePrompt(final Context context, Boolean force) {
        if(force) {
            showRateDialog(context, null);
        }
        else {
            final SharedPreferences prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);

            Boolean dontShow = prefs.getBoolean("dontshowagain", false);
            if(!dontShow) {
                SharedPreferences.Editor editor = prefs.edit();

                // Example: a stored count of 6 becomes 7 on this call, which meets the launch
                // threshold.
                long launchCount = prefs.getLong("launch_count", 0) + 1;
                editor.putLong("launch_count", launchCount);

                Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
                // 0 means no first launch is stored yet, so the current time is saved only on the
                // first counted call.
                if(dateFirstLaunch == 0) {
                    dateFirstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", dateFirstLaunch);
                }

                // 3*24*60*60*1000 is 259,200,000 ms, or three days, which fits in int before being
                // added to the long.
                if (launchCount >= 7 && System.currentTimeMillis() >= dateFirstLaunch + (3 * 24 * 60 * 60 * 1000)) {
                    showRateDialog(context, editor);
                }

                // Commits the count and first-launch time whether or not the dialog appeared.
                // builder.show() returns without waiting, so this runs before any button is
                // pressed.
                editor.commit();
            }
        }
    }
}
