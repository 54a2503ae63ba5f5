/*
 * Lists the items parsed from the XML file named in the "file_name" extra and opens
 * DhikrDescriptionActivity for the tapped item. Each item's title and pronunciation go out
 * unchanged, its meaning and note are joined into one description text, and the file name is
 * passed on so the next screen picks the matching layout. An interstitial ad is loaded at the end
 * of onCreate and shows after a tap only if loading has finished. A floating button opens a
 * disclaimer whose text also depends on the file name.
 */
package com.ea.tasbeeh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ea.tasbeeh.Utils.DhikrXmlParser;
import com.ea.tasbeeh.Utils.TasbeehItem;
import com.ea.tasbeeh.Utils.TasbeehItemAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class DhikrListActivity extends AppCompatActivity implements View.OnClickListener{

    private ListView dhikrListView;
    private FloatingActionButton disclaimerButton;
    /**
     * The same list backs the adapter and the click lookups, so a clicked position indexes the
     * matching item.
     */
    private List<TasbeehItem> dhikrs;
    private InterstitialAd interstitialAd;
    /**
     * Set from the intent in onCreate and read by showDisclaimer and the item click listener;
     * equals is called on it, so it has to be non-null before either runs.
     */
    private String fileName;

    /**
     * Chooses one of two fixed messages: "other_a.xml" gets the text about the names, and any
     * other file gets the default text. The dialog has only an OK button, which cancels it.
     */
    public void showDisclaimer() {
        String message="";
        if(fileName.equals("other_a.xml")){
           message = "Allah says, \"He had taught Adam all names\" (Al-Baqarah [2]: 31) " +
                   "and \"Whose God is the name - a beautiful name, " +
                   "and ask Him by the name\"(Al-A'RAAF [7]: 180)\n"+
                   "Prophet(PBUH) said, \"God has 99 names, a hundred less one; " +
                   "he who understand it will go to heaven.\"\n" +
                   "(Shahiih Bukhaari, Muslim Shahiih).\n" +
                   "Of course, in understanding not only with words but also with deeds and our behavior.\n" +
                   "The virtues and benefits of the Names of God (Asmaul Husna) have been widely felt by many people. So we tried to summarize them from the book: \"Al-Hisnul Hasin\" by Allama Mohammad Aljazri(RA) and Moulana Ashraf Ali Thanvi (RA), that discuss the virtues and benefits of the Asmaul Husna. Hopefully this effort will benefit us all.\n" +
                   "Amin";
        }else{
             message = "\u064a\u0670\u06e4\u0640\u0627\u064e\u064a\u0651\u064f\u0647\u064e\u0627 \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u06e1\u0646\u064e \u0627\u0670\u0645\u064e\u0646\u064f\u0648\u0627 \u0627\u0630\u06e1\u0643\u064f\u0631\u064f\u0648\u06e1\u0627 \u0627\u0644\u0644\u0651\u0670\u0647\u064e \u0630\u0650\u0643\u06e1\u0631\u064b\u0627 \u0643\u064e\u062b\u0650\u064a\u06e1\u0631\u064b\u0627 \u06d9\u06dd\u200f\u0648\u0651\u064e \u0633\u064e\u0628\u0651\u0650\u062d\u064f\u0648\u06e1\u0647\u064f \u0628\u064f\u0643\u06e1\u0631\u064e\u0629\u064b \u0648\u0651\u064e\u0627\u064e\u0635\u0650\u064a\u06e1\u0644\u064b\u0627\u06dd\u200f \n" +
            "O you who have faith! " +
            "Remember Allah with frequent remembrance, " +
            "and glorify Him morning and evening\n" +
                "[Surah Al-Ahzab 33:41-52]\n" +
                "\n" +
                "Powered by Sample Studio\n" +
                "For any comments/suggestions please email us:\n" +
                "support@mail.example\n" +
                "Thank You.";
        }
        // Built on the activity rather than the application context, because a dialog needs an
        // activity window.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DhikrListActivity.this);
        alertDialogBuilder.setTitle("Disclaimer").setMessage(message).
                setNegativeButton(getResources().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    public void onClick(View v) {
        // Only the disclaimer button is registered with this listener; any other ID falls through
        // with no action.
        switch (v.getId()) {
            case R.id.act_dhl_fab_disclaimer:
                showDisclaimer();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhikr_list);
        Toolbar toolbar = findViewById(R.id.act_dhl_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        String title = getResources().getString(R.string.dhikrs_list);
        actionBar.setTitle(title);
        Intent intent = getIntent();
        fileName = intent.getStringExtra("file_name");
        // The names file gets its own title in place of the default list title.
        if(fileName.equals("other_a.xml")){
            title = getResources().getString(R.string.asmaa_list);
            actionBar.setTitle(title);
        }
        disclaimerButton = findViewById(R.id.act_dhl_fab_disclaimer);
        disclaimerButton.setOnClickListener(this);
        dhikrListView = findViewById(R.id.act_dhl_lsv_dhikr);

        // loadItems parses the named file into the list that the adapter then displays row by row.
        DhikrXmlParser dhikrParser = new DhikrXmlParser();
        dhikrs = dhikrParser.loadItems(this,fileName);
        TasbeehItemAdapter adapter = new TasbeehItemAdapter(this, R.layout.item_act_dhl_list, dhikrs);
        dhikrListView.setAdapter(adapter);
        dhikrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The title goes out as "arbtxt" and the pronunciation as "engtxt"; the meaning
                // and the note go into the description.
                String arbtxt = dhikrs.get(position).getTitle();
                String engtxt = dhikrs.get(position).getPronunciation();
                String meaning = dhikrs.get(position).getMeaning();
                String note = dhikrs.get(position).getNote();

                // Example: meaning "Glory" and note "Said after prayer" give
                // "Meaning:\nGlory\n\nDescription:\nSaid after prayer".
                String description = "Meaning:\n"+meaning +"\n\nDescription:\n" + note;

                Intent intent = new Intent(getApplicationContext(),
                        DhikrDescriptionActivity.class);
                intent.putExtra("arbtxt",arbtxt);
                intent.putExtra("engtxt",engtxt);
                intent.putExtra("description",description);
                intent.putExtra("file_name",fileName);
                startActivity(intent);
                // Shown after the description screen starts, so the ad appears over it; if loading
                // has not finished yet, that tap shows no ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }


            }
        });
        // Created after the click listener is attached, but clicks only arrive after onCreate
        // returns, so the field is already set when the listener reads it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_ad_unit_id_intrtl));
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }
}
