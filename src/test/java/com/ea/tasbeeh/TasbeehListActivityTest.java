/*
 * Tests the saved tasbeeh list and the storage under it. Each test reaches the list from the home
 * screen; with an empty store, the list opens with a toast and the new-tasbeeh prompt, which add
 * fills and confirms. Checks read the rows the adapter builds, the wheel's private progress field
 * and the circle colours. They also read the intents a row tap starts and, through a fresh
 * TasbeehDao, what was written to the database. The rate tests seed the app_rater preferences to
 * set the launch count and the first-launch time.
 */
package com.ea.tasbeeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.tasbeeh.Utils.AppRater;
import com.ea.tasbeeh.db.Tasbeeh;
import com.ea.tasbeeh.db.TasbeehDao;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TasbeehListActivityTest {
    /**
     * One day in milliseconds; the L suffix keeps the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    static TasbeehListActivity openList() {
        return DhikrListActivityTest.open(HomeActivityTest.launch().get(), R.id.act_hom_btn_tasbeeh,
                TasbeehListActivity.class);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Presses a dialog button and runs the looper, so whatever the click posts, such as a
     * dismissal or a refresh, has happened.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Fills the new-tasbeeh prompt that is showing and presses OK. */
    static void add(String title, String value, String limit) {
        // Acts on the latest dialog, so the prompt must be the last one shown, as after opening an
        // empty list or clicking the add button.
        AlertDialog prompt = dialog();
        ((EditText) prompt.findViewById(R.id.dlgpropmt_edt_title)).setText(title);
        ((EditText) prompt.findViewById(R.id.dlgpropmt_edt_value)).setText(value);
        ((EditText) prompt.findViewById(R.id.dlgpropmt_edt_limit)).setText(limit);
        press(prompt, AlertDialog.BUTTON_POSITIVE);
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.act_tbl_lsv_tasbeeh);
    }

    static View row(Activity screen, int position) {
        return DhikrListActivityTest.row(list(screen), position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the database through a new DAO, so the checks see what was stored and not what
     * the adapter holds.
     */
    private static List<Tasbeeh> stored() {
        TasbeehDao dao = new TasbeehDao(RuntimeEnvironment.getApplication());
        dao.openReadable();
        return dao.getAll();
    }

    @Test
    public void emptyStorePromptsAndCancelLeaves() {
        TasbeehListActivity screen = openList();
        assertEquals(screen.getString(R.string.please_add_new_tasbeeh), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.create_new_tasbeeh_title), shadowOf(dialog()).getTitle());
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the first prompt on an empty list finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addedRowsShowValuesWheelAndSurviveReopening() {
        TasbeehListActivity screen = openList();
        add("Morning", "11", "33");
        screen.findViewById(R.id.act_tbl_fab_addtasbeeh).performClick();
        // Blank fields fall back to the new-tasbeeh title string, limit 100 and value 0, as the
        // second row shows.
        add("", "", "");
        assertEquals(screen.getString(R.string.my_tasbeehs), screen.getSupportActionBar().getTitle());
        // The idle lets the list lay out its rows before the child count is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, list(screen).getChildCount());

        View first = row(screen, 0);
        assertEquals("Morning", text(first, R.id.act_tbl_lsitem_txv_title));
        assertEquals("33", text(first, R.id.act_tbl_lsitem_txv_limit));
        assertEquals("11", text(first, R.id.act_tbl_lsitem_txv_currval));
        View second = row(screen, 1);
        assertEquals(screen.getString(R.string.new_tasbeeh), text(second, R.id.act_tbl_lsitem_txv_title));
        assertEquals("100", text(second, R.id.act_tbl_lsitem_txv_limit));
        assertEquals("0", text(second, R.id.act_tbl_lsitem_txv_currval));

        // A fresh list screen shows both rows, read back from the store.
        TasbeehListActivity again = openList();
        assertEquals(2, list(again).getAdapter().getCount());
        assertEquals("Morning", text(row(again, 0), R.id.act_tbl_lsitem_txv_title));
    }

    private static void assertWheel(View row, int angle, int circle, int textColor) {
        // progress holds the wheel's angle in degrees, and the circle colour is read from the
        // GradientDrawable behind the value text.
        assertEquals((Integer) angle, ReflectionHelpers.getField(row.findViewById(R.id.act_tbl_lsitem_pgw_currval), "progress"));
        TextView current = row.findViewById(R.id.act_tbl_lsitem_txv_currval);
        assertEquals(circle, ((GradientDrawable) current.getBackground()).getColor().getDefaultColor());
        assertEquals(current.getContext().getColor(textColor), current.getCurrentTextColor());
    }

    @Test
    public void wheelAngleAndCircleFollowTheLimit() {
        TasbeehListActivity screen = openList();
        String[] values = {"5", "32", "33", "40"};
        for (String value : values) {
            // Only the first add uses the prompt that an empty list opens; later adds need the add
            // button.
            if (list(screen).getAdapter().getCount() > 0) {
                screen.findViewById(R.id.act_tbl_fab_addtasbeeh).performClick();
            }
            add("Dhikr " + value, value, "33");
        }
        // Below the limit, the expected angles are value × 360 / limit, truncated: 5 gives 1800 /
        // 33 = 54.5, so 54, and 32 gives 349. At 33, and past it at 40, the wheel reads 0, the
        // circle turns dark and the text colour changes.
        int light = 0xFF009688, dark = 0xFF263238;
        assertWheel(row(screen, 0), 54, light, R.color.white);
        assertWheel(row(screen, 1), 349, light, R.color.white);
        assertWheel(row(screen, 2), 0, dark, R.color.textColorPrimary);
        assertWheel(row(screen, 3), 0, dark, R.color.textColorPrimary);
    }

    /** A long press on a row, handed to the list's listener as the list hands it. */
    private static void longPress(Activity screen, int position) {
        ListView list = list(screen);
        // Passes the row view and position as the list would, with the position also given as the
        // id.
        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, position), position, position);
    }

    @Test
    public void longPressDeletesAfterConfirmingAndLastLeaves() {
        TasbeehListActivity screen = openList();
        add("One", "1", "10");
        screen.findViewById(R.id.act_tbl_fab_addtasbeeh).performClick();
        add("Two", "2", "10");

        longPress(screen, 0);
        assertEquals(screen.getString(R.string.are_you_sure_to_delete) + " One?", shadowOf(dialog()).getMessage());
        // Cancelling deletes nothing, and the row still opens its counter.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, stored().size());
        shadowOf(list(screen)).performItemClick(0);
        assertEquals("One", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));

        longPress(screen, 0);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list(screen).getAdapter().getCount());
        assertEquals("Two", stored().get(0).getTitle());
        // Deleting a row while another is left keeps the screen open; deleting the last one
        // finishes it.
        assertFalse(screen.isFinishing());

        longPress(screen, 0);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(stored().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetAllSetsEveryValueToZero() {
        TasbeehListActivity screen = openList();
        add("One", "7", "10");
        screen.findViewById(R.id.act_tbl_fab_addtasbeeh).performClick();
        add("Two", "12", "10");
        // Reset all zeroes every row, on screen and in storage, whatever its value or limit.
        screen.findViewById(R.id.act_tbl_fab_resetall).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", text(row(screen, 0), R.id.act_tbl_lsitem_txv_currval));
        assertEquals("0", text(row(screen, 1), R.id.act_tbl_lsitem_txv_currval));
        for (Tasbeeh tasbeeh : stored()) {
            assertEquals("0", tasbeeh.getValue());
        }
    }

    @Test
    public void tapOpensCounterWithTheRow() {
        TasbeehListActivity screen = openList();
        add("Evening", "4", "99");
        shadowOf(list(screen)).performItemClick(0);
        Intent counter = shadowOf(screen).getNextStartedActivity();
        assertEquals(TasbeehActivity.class.getName(), counter.getComponent().getClassName());
        // The counter receives the row's database id, plus its title, value and limit as string
        // extras.
        assertEquals(stored().get(0).getId(), counter.getLongExtra("id", -1));
        assertEquals("Evening", counter.getStringExtra("title"));
        assertEquals("4", counter.getStringExtra("value"));
        assertEquals("99", counter.getStringExtra("limit"));
    }

    @Test
    public void bannerStandInIsAddedAndLoaded() {
        TasbeehListActivity screen = openList();
        RelativeLayout banner = screen.findViewById(R.id.act_tbl_rl_admob_banner);
        AdView ad = (AdView) banner.getChildAt(0);
        // The banner's first child is an AdView, and the screen handed it a request.
        assertNotNull(ReflectionHelpers.getField(ad, "request"));
    }

    private static SharedPreferences rater(long launches, long firstLaunch) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next open or check reads the seeded values.
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();
        return prefs;
    }

    @Test
    public void ratePromptAfterSevenLaunchesAndThreeDaysUntilNoThanks() {
        openList();
        add("One", "0", "10");
        // Six launches recorded and a first launch just over three days ago; the open below counts
        // the seventh launch and meets both thresholds.
        rater(6, System.currentTimeMillis() - 3 * DAY - 1000);
        openList();
        assertEquals("Support Required!", shadowOf(dialog()).getTitle());
        // The negative button only puts the prompt off, so the next open shows it again.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);

        TasbeehListActivity screen = openList();
        assertEquals("Support Required!", shadowOf(dialog()).getTitle());
        // The positive button opens the store page.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.ea.tasbeeh",
                shadowOf(screen).getNextStartedActivity().getDataString());

        openList();
        AlertDialog rate = dialog();
        // After the neutral button, a further open shows no new dialog, so the latest dialog is
        // still the same object.
        press(rate, AlertDialog.BUTTON_NEUTRAL);
        openList();
        assertSame(rate, dialog());
    }

    @Test
    public void ratePromptNeedsBothThresholds() {
        Activity screen = openList();
        AlertDialog before = dialog();
        SharedPreferences prefs = rater(5, System.currentTimeMillis() - 10 * DAY);
        // Each check adds one launch, as 5 turning into 6 shows; six launches are too few even
        // after ten days.
        AppRater.checkRatePrompt(screen, false);
        assertEquals(6, prefs.getLong("launch_count", 0));
        assertSame(before, dialog());
        // Seven launches after the check, but only two days have passed, so no prompt appears.
        rater(6, System.currentTimeMillis() - 2 * DAY);
        AppRater.checkRatePrompt(screen, false);
        assertSame(before, dialog());
        // Seven launches and three days plus a second, so a new dialog shows.
        rater(6, System.currentTimeMillis() - 3 * DAY - 1000);
        AppRater.checkRatePrompt(screen, false);
        assertNotSame(before, dialog());
    }

    @Test
    public void daoQueriesTouchOnlyTheirRows() {
        TasbeehDao dao = new TasbeehDao(RuntimeEnvironment.getApplication());
        dao.openWritable();
        assertTrue(dao.isEmpty());
        // clearAll on an empty store returns false.
        assertFalse(dao.clearAll());
        Tasbeeh one = dao.insert("One", "3", "10");
        Tasbeeh two = dao.insert("Two", "4", "10");
        assertEquals("Two", two.getTitle());
        // updateValue returns the number of rows changed: 1 for an existing id, 0 for one that
        // does not exist.
        assertEquals(1, dao.updateValue(two.getId(), "9"));
        assertEquals(0, dao.updateValue(two.getId() + 100, "9"));
        dao.delete(one);
        assertFalse(dao.isEmpty());
        List<Tasbeeh> left = dao.getAll();
        assertEquals(1, left.size());
        assertEquals("9", left.get(0).getValue());
        // clearAll zeroes the values rather than deleting rows, so the remaining row is still
        // there with value 0.
        assertTrue(dao.clearAll());
        assertEquals("0", dao.getAll().get(0).getValue());
    }
}
