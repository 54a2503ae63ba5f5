/*
 * Home screen that sends the user on to the app's other screens and lets them switch the interface
 * language. onCreate inflates the layout, prepares the interstitial ad, opens the tasbeeh store
 * for reading and routes every button to the single onClick handler. onResume loads a fresh ad and
 * reopens the store to decide whether the main button reads create-new or continue. onPause closes
 * the store again, so it is open only between those two calls. A language choice goes from
 * showLanguageDialog to applyLanguage with the picked row index, which swaps the resource locale
 * and relabels the visible widgets.
 */
package com.ea.tasbeeh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.ea.tasbeeh.Utils.SettingsManager;
import com.ea.tasbeeh.db.TasbeehDao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Built once in initAds and given a new ad request on every onResume. onClick shows it only
     * when isLoaded reports a finished load, so a click before the ad arrives simply skips it.
     */
    private InterstitialAd interstitialAd;

    //Variables
    private TasbeehDao store;

    //Widgets
    private Button tasbeehButton;
    private Button dhikrsButton;
    private Button asmaaButton;
    private Button languageButton;
    private Button moreButton;
    private FloatingActionButton shareButton;

    //Selects language: index 0..12 ; anything else = en
    private void applyLanguage(int index)
    {
        // Fallback locale, used only by the default branch for indexes outside 0 to 12. Index 3
        // reaches the same language through its own case.
        Locale locale = new Locale("en");

        // Built new rather than copied from the current resources configuration, and each branch
        // sets only its locale on it before passing it to updateConfiguration.
        Configuration configuration = new Configuration();
        String selectedLanguage = "";

        // Case numbers are the row positions of the list in showLanguageDialog, so the two orders
        // must stay in step; a tap on the fifth row arrives here as 4 and selects zh.
        switch (index)
        {
            case 0: //Arabic
            Locale arLocale = new Locale("ar");
            // Each branch sets both the JVM default locale and the resource configuration, then
            // reads the language name. Because the name lookup comes after updateConfiguration,
            // the name is returned in the newly chosen language.
            Locale.setDefault(arLocale);
            configuration.locale = arLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_arabic);
            break;

            case 1:
            Locale faLocale = new Locale("fa");
            Locale.setDefault(faLocale);
            configuration.locale = faLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_persian);
            break;

            case 2:
            Locale urLocale = new Locale("ur");
            Locale.setDefault(urLocale);
            configuration.locale = urLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_urdu);
            break;

            case 3:
            Locale enLocale = new Locale("en");
            Locale.setDefault(enLocale);
            configuration.locale = enLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_english);
            break;

            case 4: //Chinese
            Locale zhLocale = new Locale("zh");
            Locale.setDefault(zhLocale);
            configuration.locale = zhLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_chinese);
            break;

            case 5:
            Locale nlLocale = new Locale("nl");
            Locale.setDefault(nlLocale);
            configuration.locale = nlLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_dutch);
            break;

            case 6:
            Locale frLocale = new Locale("fr");
            Locale.setDefault(frLocale);
            configuration.locale = frLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_french);
            break;

            case 7: //German
            Locale deLocale = new Locale("de");
            Locale.setDefault(deLocale);
            configuration.locale = deLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_german);
            break;

            case 8:
            Locale inLocale = new Locale("in");
            Locale.setDefault(inLocale);
            configuration.locale = inLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_indonesian);
            break;

            case 9:
            Locale msLocale = new Locale("ms");
            Locale.setDefault(msLocale);
            configuration.locale = msLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_malay);
            break;

            case 10:
            Locale ruLocale = new Locale("ru");
            Locale.setDefault(ruLocale);
            configuration.locale = ruLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_russian);
            break;

            case 11: //Spanish
            Locale esLocale = new Locale("es");
            Locale.setDefault(esLocale);
            configuration.locale = esLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_spanish);
            break;

            case 12:
            Locale trLocale = new Locale("tr");
            Locale.setDefault(trLocale);
            configuration.locale = trLocale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_turkish);
            break;

            default:
            // Any index not matched above, including a negative one, falls back to en.
            Locale.setDefault(locale);
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, null);
            selectedLanguage = getResources().getString(R.string.lang_english);
            break;
        }

        // Read after the switch so the dialog title also appears in the new language.
        String languageTitle = getResources().getString(R.string.your_selected_language_is);

        //Show message to user
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(languageTitle);
        builder.setMessage(selectedLanguage);
        builder.setPositiveButton(getResources().getString(R.string.str_btn_ok),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        // Showing the dialog does not block, so the relabelling below runs at once while the
        // dialog is on screen.
        builder.show();

        // Views already on screen keep their old text after a configuration update, so each label
        // is set again by resource id. isEmpty needs the store open, which holds here because this
        // runs from a dialog shown while the activity is resumed.
        if (store.isEmpty())
        {
            tasbeehButton.setText(getResources().getString(R.string.create_new_tasbeeh));
        }
        else
        {
            tasbeehButton.setText(getResources().getString(R.string.continue_to_tasbeeh));
        }
        //refresh button texts in the new language
        dhikrsButton.setText(R.string.dhikrs);
        asmaaButton.setText(R.string.asmaa_ul_husna);
        languageButton.setText(R.string.language);
        moreButton.setText(R.string.more_apps);
        // The toolbar title set in onCreate is likewise re-read in the new language.
        getSupportActionBar().setTitle(R.string.app_name);
    } //end method

    /**
     * Must run before onResume, which calls loadAd on the object created here, and before onClick,
     * which queries it; onCreate calls it before anything else touches the ad.
     */
    private void initAds()
    {
        MobileAds.initialize(this, getResources().getString(R.string.admob_ad_application_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_ad_unit_id_intrtl));
    } //end method

    /**
     * Lists the thirteen language names in the current language. The item listener passes the
     * tapped row's position straight to applyLanguage, and Cancel closes the dialog with no
     * change.
     */
    private void showLanguageDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        final ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<>(HomeActivity.this, android.R.layout.select_dialog_singlechoice);
        // Insertion order sets each row's index and must match the case numbers in applyLanguage:
        // Arabic is 0, English 3, Turkish 12.
        arrayAdapter.add(getResources().getString(R.string.lang_arabic));
        arrayAdapter.add(getResources().getString(R.string.lang_persian));
        arrayAdapter.add(getResources().getString(R.string.lang_urdu));
        arrayAdapter.add(getResources().getString(R.string.lang_english));
        arrayAdapter.add(getResources().getString(R.string.lang_chinese));
        arrayAdapter.add(getResources().getString(R.string.lang_dutch));
        arrayAdapter.add(getResources().getString(R.string.lang_french));
        arrayAdapter.add(getResources().getString(R.string.lang_german));
        arrayAdapter.add(getResources().getString(R.string.lang_indonesian));
        arrayAdapter.add(getResources().getString(R.string.lang_malay));
        arrayAdapter.add(getResources().getString(R.string.lang_russian));
        arrayAdapter.add(getResources().getString(R.string.lang_spanish));
        arrayAdapter.add(getResources().getString(R.string.lang_turkish));
        builder.setTitle(getResources().getString(R.string.select_your_language))
                .setAdapter(arrayAdapter,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                applyLanguage(which);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.str_btn_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });
        builder.show();
    } //end method

    @Override
    public void onClick(View v)
    {
        // One handler serves all six views registered in onCreate, told apart by view id; an id
        // not listed falls through and does nothing.
        switch (v.getId()) //specific buttons to be clicked
        {
            case R.id.act_hom_btn_dhikrs:
            Intent dhikrsIntent = new Intent(getApplicationContext(), DhikrListActivity.class);
            // Both list buttons open the same activity and differ only in the file_name extra, so
            // which list appears depends on how DhikrListActivity reads that extra.
            dhikrsIntent.putExtra("file_name", "other_b.xml");
            startActivity(dhikrsIntent);
            break;

            case R.id.act_hom_btn_asmaa:
            Intent asmaaIntent = new Intent(getApplicationContext(), DhikrListActivity.class);
            asmaaIntent.putExtra("file_name", "other_a.xml");
            startActivity(asmaaIntent);
            break;

            case R.id.act_hom_btn_lang:
            showLanguageDialog();
            break;

            case R.id.act_hom_btn_tasbeeh:
            // When ready, the ad is shown and the list screen is started right after it either
            // way, so navigation never waits on the ad.
            if (interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
            Intent tasbeehIntent = new Intent(getApplicationContext(), TasbeehListActivity.class);
            startActivity(tasbeehIntent);
            break;

            case R.id.act_hom_btn_more:
            // Hands a store search URI to whichever installed app handles the market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:\"sample+developer\"")));
            break;

            case R.id.act_hom_fab_share:
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.ea.tasbeeh");
            shareIntent.setType("text/plain");
            // Wraps the plain-text send intent in a chooser so the user picks the target app each
            // time.
            startActivity(Intent.createChooser(shareIntent, "Share App"));
            break;
        } //end switch
    } //end method

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The ad object and the store are both created in onCreate because onResume, which runs
        // next, uses both of them.
        initAds();
        SettingsManager.init(getApplicationContext());

        //custom toolbar for controlling over appearance of header...
        Toolbar toolbar = findViewById(R.id.act_hom_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        //access database to check if beads exist...
        store = new TasbeehDao(getApplicationContext());
        // Opened for reading only, since this screen just asks whether any tasbeeh exists.
        store.openReadable();

        tasbeehButton = findViewById(R.id.act_hom_btn_tasbeeh);
        tasbeehButton.setOnClickListener(this);

        dhikrsButton = findViewById(R.id.act_hom_btn_dhikrs);
        dhikrsButton.setOnClickListener(this);

        asmaaButton = findViewById(R.id.act_hom_btn_asmaa);
        asmaaButton.setOnClickListener(this);

        languageButton = findViewById(R.id.act_hom_btn_lang);
        languageButton.setOnClickListener(this);

        shareButton = findViewById(R.id.act_hom_fab_share);
        shareButton.setOnClickListener(this);

        moreButton = findViewById(R.id.act_hom_btn_more);
        moreButton.setOnClickListener(this);
    } //end method

    @Override
    protected void onPause()
    {
        // Closing here pairs with the reopen in onResume, so the store is not held open while the
        // activity is in the background.
        store.close();
        super.onPause();
    } //end method

    @Override
    protected void onResume()
    {
        super.onResume();

        // A new request on each resume gives a chance to load the next interstitial after one has
        // been shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Reopened because onPause closed it. Checking again on each resume keeps the button label
        // current after returning from other screens.
        store.openReadable();
        if (store.isEmpty())
        {
            tasbeehButton.setText(getResources().getString(R.string.create_new_tasbeeh));
        }
        else
        {
            tasbeehButton.setText(getResources().getString(R.string.continue_to_tasbeeh));
        }
    } //end method


} //end class
