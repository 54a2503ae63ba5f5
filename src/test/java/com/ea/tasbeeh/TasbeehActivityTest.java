/*
 * Exercises the counter screen through the real path to it. open launches home, follows the
 * tasbeeh button into the list, adds a row through the new-tasbeeh prompt and taps it. It keeps
 * the list controller in the list field so reopen can tap the row again later. Counting is driven
 * by clicks in tap mode and by raw touch events on the drag area. Each check reads the number
 * shown, the bead images, the vibrator shadow, the sound pool and the saved preferences. The
 * helpers run the main looper after each action so posted work and animations land before the
 * asserts.
 */
package com.ea.tasbeeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.tasbeeh.Utils.BeadImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TasbeehActivityTest {
    /**
     * Holds the list screen from the last open; reopen and the save test read it, so open must run
     * first in each test.
     */
    private ActivityController<TasbeehListActivity> list;

    /** From the home screen's tasbeeh button, adds a tasbeeh in the list and taps its row. */
    private ActivityController<TasbeehActivity> open(String value, String limit) {
        HomeActivity home = HomeActivityTest.launch().get();
        home.findViewById(R.id.act_hom_btn_tasbeeh).performClick();
        list = Robolectric.buildActivity(TasbeehListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TasbeehListActivityTest.add("Morning", value, limit);
        return reopen();
    }

    private ActivityController<TasbeehActivity> reopen() {
        // Always taps row 0, which is the only row open adds.
        shadowOf((ListView) list.get().findViewById(R.id.act_tbl_lsv_tasbeeh)).performItemClick(0);
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        return Robolectric.buildActivity(TasbeehActivity.class, intent).setup();
    }

    private static String shown(TasbeehActivity counter) {
        String value = ((TextView) counter.findViewById(R.id.act_tsb_txv_zkr_value)).getText().toString();
        // The value label and the tap button show the same number, and every read asserts that
        // they agree.
        assertEquals(value, ((TextView) counter.findViewById(R.id.act_tsb_btn_tap_area)).getText().toString());
        return value;
    }

    private static void click(TasbeehActivity counter, int id) {
        counter.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int bead(TasbeehActivity counter, int id) {
        // getCreatedFromResId gives the drawable resource each bead was set from, so beads are
        // compared by resource id.
        return shadowOf(((ImageView) counter.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds one event with down time and event time both now, at x 20 and the given y, with
        // no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20, y, 0));
    }

    private static void drag(View area, float to) {
        touch(area, MotionEvent.ACTION_DOWN, 10);
        touch(area, MotionEvent.ACTION_MOVE, to);
        touch(area, MotionEvent.ACTION_UP, to);
        // The idle lets the slide animation end, which is when a count is added.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void tapModeCountsAndRotatesBeads() {
        TasbeehActivity counter = open("0", "33").get();
        // The screen starts in drag mode, and this click switches it to tap mode, showing the tap
        // button and hiding the drag area.
        click(counter, R.id.act_tsb_chb_drag);
        assertEquals(View.VISIBLE, counter.findViewById(R.id.act_tsb_btn_tap_area).getVisibility());
        assertEquals(View.GONE, counter.findViewById(R.id.act_tsb_ll_drag_area).getVisibility());

        // Before a tap, bead1 shows plain image 0 and the current bead shows selected image 3; one
        // tap moves each bead one index down, so bead1 goes to 8 and the current bead to selected
        // 2.
        assertEquals((int) BeadImages.beadIcons[0], bead(counter, R.id.act_tsb_imv_bead1));
        assertEquals((int) BeadImages.beadIconsSelected[3], bead(counter, R.id.act_tsb_imv_bead_curr));
        click(counter, R.id.act_tsb_btn_tap_area);
        assertEquals("1", shown(counter));
        assertEquals((int) BeadImages.beadIcons[8], bead(counter, R.id.act_tsb_imv_bead1));
        assertEquals((int) BeadImages.beadIcons[0], bead(counter, R.id.act_tsb_imv_bead2));
        assertEquals((int) BeadImages.beadIconsSelected[2], bead(counter, R.id.act_tsb_imv_bead_curr));
        assertEquals((int) BeadImages.beadIconsSelected[3], bead(counter, R.id.act_tsb_imv_bead4));
        assertEquals((int) BeadImages.beadIcons[6], bead(counter, R.id.act_tsb_imv_bead7));
        // Eight more taps make nine in all, one full turn of the nine images, so bead1 is back at
        // image 0.
        for (int i = 0; i < 8; i++) {
            click(counter, R.id.act_tsb_btn_tap_area);
        }
        assertEquals("9", shown(counter));
        assertEquals((int) BeadImages.beadIcons[0], bead(counter, R.id.act_tsb_imv_bead1));
    }

    @Test
    public void dragPastThresholdCountsWhenSlideEnds() {
        TasbeehActivity counter = open("0", "33").get();
        View area = counter.findViewById(R.id.act_tsb_btn_drag_area);
        View current = counter.findViewById(R.id.act_tsb_imv_bead_curr);
        touch(area, MotionEvent.ACTION_DOWN, 10);
        // A move 290 px past the down point hides the current bead while it slides.
        touch(area, MotionEvent.ACTION_MOVE, 300);
        assertEquals(View.GONE, current.getVisibility());
        touch(area, MotionEvent.ACTION_UP, 300);
        // The count is not added on release but after the slide ends, which shows once the looper
        // has run a second.
        assertEquals("0", shown(counter));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1", shown(counter));
        assertEquals(View.VISIBLE, current.getVisibility());

        // A drag to y 100 travels only 90 px, below the threshold, so nothing is counted and the
        // bead stays visible.
        drag(area, 100);
        assertEquals("1", shown(counter));
        assertEquals(View.VISIBLE, current.getVisibility());
    }

    private static void setValue(TasbeehActivity counter, String text) {
        click(counter, R.id.act_tsb_btn_set_val);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        TasbeehListActivityTest.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void subtractSetResetInfoAndLimit() {
        TasbeehActivity counter = open("1", "33").get();
        click(counter, R.id.act_tsb_btn_subtract);
        assertEquals("0", shown(counter));
        click(counter, R.id.act_tsb_btn_subtract);
        // Subtract stops at zero and toasts instead of going negative.
        assertEquals("0", shown(counter));
        assertEquals(counter.getString(R.string.lowest_value_reached), ShadowToast.getTextOfLatestToast());

        setValue(counter, "25");
        assertEquals("25", shown(counter));
        // Both an empty entry and 3000000000, which is above Integer.MAX_VALUE, are rejected with
        // a toast and leave 25 in place.
        for (String invalid : new String[]{"", "3000000000"}) {
            ShadowToast.reset();
            setValue(counter, invalid);
            assertEquals(counter.getString(R.string.invalid_entry), ShadowToast.getTextOfLatestToast());
            assertEquals("25", shown(counter));
        }

        click(counter, R.id.act_tsb_btn_reset);
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        // The reset prompt names the tasbeeh's title.
        assertEquals("Are you sure you want to reset Morning?", shadowOf(reset).getMessage().toString());
        TasbeehListActivityTest.press(reset, AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", shown(counter));

        click(counter, R.id.act_tsb_btn_info);
        assertEquals("Disclaimer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(counter, R.id.act_tsb_ll_txv_limit);
        // Tapping the limit area toasts the row's limit, 33 here.
        assertEquals("Buzzes every 33", ShadowToast.getTextOfLatestToast());
    }

    private static boolean keepsScreenOn(TasbeehActivity counter) {
        return (counter.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static boolean checked(TasbeehActivity counter, int id) {
        return ((CheckBox) counter.findViewById(id)).isChecked();
    }

    @Test
    public void settingsAreSavedRestoredAndApplied() {
        ActivityController<TasbeehActivity> controller = open("0", "33");
        TasbeehActivity counter = controller.get();
        SoundPool sounds = ReflectionHelpers.getField(counter, "soundPool");
        // Fresh preferences start with keep-screen-on, sound and vibrate enabled: one tap plays
        // the bead sound once and buzzes 30 ms.
        assertTrue(keepsScreenOn(counter));
        click(counter, R.id.act_tsb_chb_drag);
        click(counter, R.id.act_tsb_btn_tap_area);
        assertEquals(1, shadowOf(sounds).getResourcePlaybacks(R.raw.event_fall_bead).size());
        assertEquals(30, shadowOf(vibrator()).getMilliseconds());
        // Switching to tap mode shows a snackbar hint, found by the design library's snackbar_text
        // id.
        View snackbar = counter.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(counter.getString(R.string.press_drag_button_to_shift_in_drag_mode),
                ((TextView) snackbar).getText().toString());

        // Each checkbox click turns one setting off and stores it in pref_option; the defaults
        // given to getBoolean are true, so reading false proves a stored value.
        click(counter, R.id.act_tsb_chb_sound);
        click(counter, R.id.act_tsb_chb_vibrate);
        click(counter, R.id.act_tsb_chb_awake);
        assertFalse(keepsScreenOn(counter));
        SharedPreferences prefs = counter.getSharedPreferences("pref_option", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("key_sound", true));
        assertFalse(prefs.getBoolean("key_vibrate", true));
        assertFalse(prefs.getBoolean("key_awake", true));
        assertFalse(prefs.getBoolean("key_drag", true));
        // The idle lets the earlier vibration end, so isVibrating reflects only the next tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(counter, R.id.act_tsb_btn_tap_area);
        // With sound off the playback count stays at 1, and with vibrate off the tap does not
        // buzz.
        assertEquals(1, shadowOf(sounds).getResourcePlaybacks(R.raw.event_fall_bead).size());
        assertFalse(shadowOf(vibrator()).isVibrating());

        // A new counter screen restores all four boxes unchecked from preferences and stays in tap
        // mode.
        counter = reopen().get();
        assertFalse(checked(counter, R.id.act_tsb_chb_sound) || checked(counter, R.id.act_tsb_chb_vibrate)
                || checked(counter, R.id.act_tsb_chb_awake) || checked(counter, R.id.act_tsb_chb_drag));
        assertFalse(keepsScreenOn(counter));
        assertEquals(View.VISIBLE, counter.findViewById(R.id.act_tsb_btn_tap_area).getVisibility());
    }

    @Test
    public void limitBuzzesLongOnTheWayUpAndDown() {
        TasbeehActivity counter = open("1", "3").get();
        click(counter, R.id.act_tsb_chb_drag);
        int[] buttons = {R.id.act_tsb_btn_tap_area, R.id.act_tsb_btn_tap_area, R.id.act_tsb_btn_tap_area,
                R.id.act_tsb_btn_subtract, R.id.act_tsb_btn_subtract, R.id.act_tsb_btn_subtract,
                R.id.act_tsb_btn_subtract};
        // Starting from 1 with limit 3, the taps reach 2, 3, 4 and the subtracts go 3, 2, 1, 0;
        // each multiple of 3, including 0, gives the 800 ms buzz, and every other step gives 30
        // ms.
        long[] buzzes = {30, 800, 30, 800, 30, 30, 800};
        for (int i = 0; i < buttons.length; i++) {
            click(counter, buttons[i]);
            assertEquals(buzzes[i], shadowOf(vibrator()).getMilliseconds());
        }
        assertEquals("0", shown(counter));

        // Vibrate is turned off here, yet stepping from 2 to the limit 3 still buzzes 800 ms, so
        // the limit buzz does not follow the vibrate box.
        click(counter, R.id.act_tsb_chb_vibrate);
        setValue(counter, "2");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(counter, R.id.act_tsb_btn_tap_area);
        assertEquals(800, shadowOf(vibrator()).getMilliseconds());
        assertTrue(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void countIsSavedOnPauseAndShownOnReturn() {
        ActivityController<TasbeehActivity> controller = open("4", "33");
        View area = controller.get().findViewById(R.id.act_tsb_btn_drag_area);
        drag(area, 300);
        drag(area, 300);
        // Pause and stop save the count, and the list's pause and resume reload it, so both the
        // row and a reopened counter show 4 plus two drags, which is 6.
        controller.pause().stop();
        list.pause().resume();
        View row = TasbeehListActivityTest.row(list.get(), 0);
        assertEquals("6", TasbeehListActivityTest.text(row, R.id.act_tbl_lsitem_txv_currval));
        assertEquals("6", shown(reopen().get()));
    }
}
