/*
 * Drives the dhikr and asmaa screens the way a user reaches them. Each test launches the home
 * screen, clicks a button, and builds the next activity from the intent that click started, so a
 * wrong target class fails in open before any content is checked. Rows are built through the
 * adapter, and taps go through the list shadow into the description screen. Scrolling is fed in by
 * nested-scroll dispatch and sharing through the permission callback. The XML parser is also
 * checked on its own, and the static helpers open and row are reused by TasbeehListActivityTest.
 */
package com.ea.tasbeeh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.tasbeeh.Utils.DhikrXmlParser;
import com.ea.tasbeeh.Utils.TasbeehItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DhikrListActivityTest {

    /** From the home screen, a click on the given button, then the activity it starts. */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // what this click started.
        from.findViewById(buttonId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the returned screen has
        // its layout inflated and its listeners set.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static DhikrListActivity openList(int buttonId) {
        return open(HomeActivityTest.launch().get(), buttonId, DhikrListActivity.class);
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so the row shows exactly what is
     * bound for that position even if the list has not laid it out.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Taps the row at the position and builds the description screen from the intent the tap
     * started, failing if the tap started any other activity.
     */
    private static DhikrDescriptionActivity tapRow(DhikrListActivity list, int position) {
        ListView view = list.findViewById(R.id.act_dhl_lsv_dhikr);
        shadowOf(view).performItemClick(position);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DhikrDescriptionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DhikrDescriptionActivity.class, next).setup().get();
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dhikrsAndAsmaaButtonsOpenTheirLists() {
        DhikrListActivity dhikrs = openList(R.id.act_hom_btn_dhikrs);
        ListView list = dhikrs.findViewById(R.id.act_dhl_lsv_dhikr);
        assertEquals(dhikrs.getString(R.string.dhikrs_list), dhikrs.getSupportActionBar().getTitle());
        // Both lists hold seven entries, and rows 0 and 1 show that name and pronunciation are
        // bound from the same item.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("سُبْحَانَ ٱللَّٰهِ", rowText(list, 0, R.id.act_dhl_txv_name));
        assertEquals("SubhanAllah", rowText(list, 0, R.id.act_dhl_txv_prnciatn));
        assertEquals("Alhamdulillah", rowText(list, 1, R.id.act_dhl_txv_prnciatn));

        DhikrListActivity asmaa = openList(R.id.act_hom_btn_asmaa);
        list = asmaa.findViewById(R.id.act_dhl_lsv_dhikr);
        assertEquals(asmaa.getString(R.string.asmaa_list), asmaa.getSupportActionBar().getTitle());
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("ٱلرَّحْمَٰنُ", rowText(list, 0, R.id.act_dhl_txv_name));
        assertEquals("Ar-Rahman", rowText(list, 0, R.id.act_dhl_txv_prnciatn));
    }

    @Test
    public void disclaimerTextFitsTheList() {
        DhikrListActivity dhikrs = openList(R.id.act_hom_btn_dhikrs);
        // The disclaimer differs by list: the dhikr text is matched by a phrase it contains, the
        // asmaa text by its start and the dialog title.
        dhikrs.findViewById(R.id.act_dhl_fab_disclaimer).performClick();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message.contains("O you who have faith!"));

        DhikrListActivity asmaa = openList(R.id.act_hom_btn_asmaa);
        asmaa.findViewById(R.id.act_dhl_fab_disclaimer).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Allah says, \"He had taught Adam all names\""));
        assertEquals("Disclaimer", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void tappingRowsOpensDescriptions() {
        DhikrListActivity dhikrs = openList(R.id.act_hom_btn_dhikrs);
        // Reads the private interstitialAd field; it is loaded before the tap and no longer loaded
        // after, which shows the tap used it.
        InterstitialAd ad = ReflectionHelpers.getField(dhikrs, "interstitialAd");
        assertTrue(ad.isLoaded());
        DhikrDescriptionActivity dhikr = tapRow(dhikrs, 2);
        assertFalse(ad.isLoaded());
        assertEquals(dhikr.getString(R.string.dhikr_description), dhikr.getSupportActionBar().getTitle());
        assertEquals("ٱللَّٰهُ أَكْبَرُ", label(dhikr, R.id.name_label));
        assertEquals("Allahu Akbar", label(dhikr, R.id.pronctn_label));
        // The description label joins the meaning and the description under their own headings,
        // with a blank line between them.
        assertEquals("Meaning:\nAllah is the Greatest\n\nDescription:\nAffirms that Allah is greater "
                + "than all else. Commonly recited 34 times after each obligatory prayer.",
                label(dhikr, R.id.description_label));
        // Dhikr names show at 28 sp, while asmaa names are larger: 80 sp for row 0, and 55 sp for
        // row 5, which has the longest pronunciation checked here.
        assertEquals(28f, textSizeSp(dhikr, R.id.name_label), 0.01f);
        ViewGroup banner = dhikr.findViewById(R.id.act_dhdcp_rl_admob_banner);
        // The banner's first child is an AdView, and a non-null request field shows the screen
        // handed it a request.
        assertNotNull(ReflectionHelpers.getField((AdView) banner.getChildAt(0), "request"));

        DhikrListActivity asmaa = openList(R.id.act_hom_btn_asmaa);
        DhikrDescriptionActivity name = tapRow(asmaa, 0);
        assertEquals(name.getString(R.string.asmaa_description), name.getSupportActionBar().getTitle());
        assertEquals("Ar-Rahman", label(name, R.id.pronctn_label));
        assertEquals(80f, textSizeSp(name, R.id.name_label), 0.01f);
        assertEquals(30f, textSizeSp(name, R.id.pronctn_label), 0.01f);
        DhikrDescriptionActivity longName = tapRow(asmaa, 5);
        assertEquals("Dhu-al-Jalal wa-al-Ikram", label(longName, R.id.pronctn_label));
        assertEquals(55f, textSizeSp(longName, R.id.name_label), 0.01f);
    }

    /**
     * getTextSize gives pixels, and dividing by scaledDensity turns that back into sp, so the
     * checks do not depend on the device density.
     */
    private static float textSizeSp(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getTextSize()
                / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void shareAsksPermissionThenSavesAndSharesScreenshot() {
        DhikrDescriptionActivity screen = tapRow(openList(R.id.act_hom_btn_dhikrs), 0);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        screen.findViewById(R.id.act_dhdcp_fab_share).performClick();
        // Drains any intent already queued, so the null check after the denial sees only what the
        // denial started.
        shadowOf(screen).getNextStartedActivity();
        // The screen asks with request code 220, and the result callbacks below reuse that code.
        assertEquals(220, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertArrayEquals(permission, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Calls the result callback directly, as the system would after the user answers; a denial
        // toasts and starts nothing.
        screen.onRequestPermissionsResult(220, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        File picture = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "snapshot.png");
        // Creates the public Pictures directory first, so the screenshot has somewhere to be
        // written.
        picture.getParentFile().mkdirs();
        // The grant is also recorded on the application, so a later permission check, as on the
        // next click, finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        screen.onRequestPermissionsResult(220, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertShared(screen, picture);

        // Once held, a click shares at once.
        picture.delete();
        // The file was deleted just before, so the decode in assertShared proves that this click
        // wrote a new screenshot.
        screen.findViewById(R.id.act_dhdcp_fab_share).performClick();
        assertShared(screen, picture);
    }

    private static void assertShared(Activity screen, File picture) {
        // A decodable bitmap proves an image was actually written, not only that a path was named.
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream is a file Uri for the saved picture, so the saved path and the shared Uri
        // must agree.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void scrollingHidesAndBringsBackTheButtons() {
        DhikrListActivity dhikrs = openList(R.id.act_hom_btn_dhikrs);
        View disclaimer = dhikrs.findViewById(R.id.act_dhl_fab_disclaimer);
        View list = dhikrs.findViewById(R.id.act_dhl_lsv_dhikr);
        // A positive dy hides the disclaimer button as INVISIBLE, and a matching negative scroll
        // brings it back.
        scroll(list, 40);
        assertEquals(View.INVISIBLE, disclaimer.getVisibility());
        scroll(list, -40);
        assertEquals(View.VISIBLE, disclaimer.getVisibility());

        DhikrDescriptionActivity screen = tapRow(dhikrs, 0);
        View share = screen.findViewById(R.id.act_dhdcp_fab_share);
        // Relies on the layout order, in which the NestedScrollView is the second child of the
        // share button's parent.
        NestedScrollView content = (NestedScrollView) ((ViewGroup) share.getParent()).getChildAt(1);
        scroll(content, 40);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) share.getLayoutParams();
        // Hidden means moved down by the button's height plus its bottom margin, which places it
        // fully past the space it had.
        assertEquals(params.bottomMargin + share.getHeight(), share.getTranslationY(), 0.5f);
        scroll(content, -40);
        assertEquals(0f, share.getTranslationY(), 0.5f);
    }

    /** Content scrolled by dy pixels, reported to the parents as nested scrolling reports it. */
    private static void scroll(View content, int dy) {
        // startNestedScroll returns true only when some parent accepts the nested scroll, so this
        // fails if nothing in the layout reacts to scrolling.
        assertTrue(content.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        // dy is passed as consumed scroll, with nothing unconsumed and no window offset.
        content.dispatchNestedScroll(0, dy, 0, 0, null);
        content.stopNestedScroll();
        // Runs the main looper a second ahead so the show and hide animations finish before
        // visibility and translation are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void parserPicksTheFileByNameAndMapsEveryField() {
        // other_b.xml yields the dhikr items, and any other name, as the arbitrary second one
        // shows, yields the asmaa items.
        List<TasbeehItem> dhikrs = new DhikrXmlParser().loadItems(RuntimeEnvironment.getApplication(), "other_b.xml");
        List<TasbeehItem> names = new DhikrXmlParser().loadItems(RuntimeEnvironment.getApplication(), "anything");
        assertEquals("SubhanAllah", dhikrs.get(0).getPronunciation());
        assertEquals("Ar-Rahman", names.get(0).getPronunciation());
        // The last asmaa item checks that title, meaning and note each map to their own getter.
        TasbeehItem last = names.get(names.size() - 1);
        assertEquals("ٱلْوَدُودُ", last.getTitle());
        assertEquals("The Most Loving", last.getMeaning());
        assertEquals("Who loves His righteous servants and is loved by them.", last.getNote());
    }
}
