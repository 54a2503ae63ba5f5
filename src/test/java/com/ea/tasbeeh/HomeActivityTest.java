/*
 * Checks the home screen as the launcher starts it. launch asks the package manager for the launch
 * intent and fails unless it names HomeActivity, and the other test classes reach every screen
 * through it. The tests click the home buttons and read back the dialogs and intents they start.
 * They cover the language picker relabeling every button, the share and more actions, and the
 * tasbeeh button, whose label and target depend on whether the store holds rows.
 */
package com.ea.tasbeeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.ea.tasbeeh.db.TasbeehDao;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts the activity the package manager names for launching, as the host does. */
    static ActivityController<HomeActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ea.tasbeeh");
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the controller rather than the activity, so callers can still drive pause and
        // resume.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private static String text(HomeActivity home, int id) {
        return ((Button) home.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTitleAndCreateLabel() {
        HomeActivity home = launch().get();
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
        assertEquals(home.getString(R.string.create_new_tasbeeh), text(home, R.id.act_hom_btn_tasbeeh));
    }

    /**
     * Opens the picker, checks it offers 13 languages, picks one, and runs the looper so the
     * confirmation dialog returned is the one shown after the pick.
     */
    private static AlertDialog pickLanguage(HomeActivity home, int position) {
        home.findViewById(R.id.act_hom_btn_lang).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(13, list.getAdapter().getCount());
        shadowOf(list).performItemClick(position);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertLanguage(HomeActivity home, AlertDialog shown, String name, String title,
                                       String ok, String create, String dhikrs, String asmaa, String language) {
        // The dialog title, message and OK button come out in the picked language, as do all four
        // home buttons.
        assertEquals(title, shadowOf(shown).getTitle().toString());
        assertEquals(name, shadowOf(shown).getMessage().toString());
        assertEquals(ok, shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(create, text(home, R.id.act_hom_btn_tasbeeh));
        assertEquals(dhikrs, text(home, R.id.act_hom_btn_dhikrs));
        assertEquals(asmaa, text(home, R.id.act_hom_btn_asmaa));
        assertEquals(language, text(home, R.id.act_hom_btn_lang));
    }

    @Test
    public void languageSwitchRelabelsInPickedLanguage() {
        HomeActivity home = launch().get();

        home.findViewById(R.id.act_hom_btn_lang).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling closes the picker and keeps the English label.
        list.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(list.isShowing());
        assertEquals("Language", text(home, R.id.act_hom_btn_lang));

        // Position 0 is Arabic and position 7 is German in the picker's order.
        assertLanguage(home, pickLanguage(home, 0), "العربية", "اللغة التي اخترتها هي", "موافق",
                "إنشاء تسبيح جديد", "الأذكار", "الأسماء الحسنى", "اللغة");
        assertLanguage(home, pickLanguage(home, 7), "Deutsch", "Ihre gewählte Sprache ist", "OK",
                "Neuen Tasbih erstellen", "Dhikr", "Die schönsten Namen", "Sprache");
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        HomeActivity home = launch().get();
        // Share wraps a plain-text send intent, carrying the app's store page link, in a chooser.
        home.findViewById(R.id.act_hom_fab_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.ea.tasbeeh",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensMarketSearch() {
        HomeActivity home = launch().get();
        home.findViewById(R.id.act_hom_btn_more).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://search?q=pub:\"sample+developer\"", view.getData().toString());
    }

    @Test
    public void tasbeehButtonFollowsStoreShowsAdAndOpensList() {
        ActivityController<HomeActivity> controller = launch();
        HomeActivity home = controller.get();
        // Inserts a row through the DAO behind the screen's back; the label changes only after the
        // pause and resume below, so the screen reads the store on resume.
        TasbeehDao dao = new TasbeehDao(home);
        dao.openWritable();
        dao.insert("Morning", "0", "33");
        controller.pause().resume();
        assertEquals(home.getString(R.string.continue_to_tasbeeh), text(home, R.id.act_hom_btn_tasbeeh));

        InterstitialAd ad = ReflectionHelpers.getField(home, "interstitialAd");
        // The interstitial is loaded at start and used up by the tasbeeh click, which then opens
        // the tasbeeh list.
        assertTrue(ad.isLoaded());
        home.findViewById(R.id.act_hom_btn_tasbeeh).performClick();
        assertFalse(ad.isLoaded());
        assertEquals(TasbeehListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
