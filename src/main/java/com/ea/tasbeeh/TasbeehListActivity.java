/*
 * Shows the stored tasbeehs in a list, opens one in TasbeehActivity on tap, and offers add,
 * long-press delete and reset through dialogs. Each change goes through manager first. Then
 * tasbeehs is updated or replaced, adapter.items is pointed at it again, and notifyDataSetChanged
 * redraws. The suppressClick flag links the long-press delete flow to item clicks. showFab and
 * hideFab slide the add button in and out around scrolling, dialogs and pause. An empty store on
 * resume opens the add dialog, and leaving the store empty through cancel or delete calls
 * onBackPressed.
 */
package com.ea.tasbeeh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ea.tasbeeh.Utils.AppRater;
import com.ea.tasbeeh.Utils.TasbeehListAdapter;
import com.ea.tasbeeh.db.Tasbeeh;
import com.ea.tasbeeh.db.TasbeehDao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class TasbeehListActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Opened writable in onCreate and again in each onResume; every read and write in this
     * activity goes through it.
     */
    private TasbeehDao manager;
    private ListView listView;
    private TasbeehListAdapter adapter;
    /**
     * The adapter holds this same list in items, so code that replaces it must reassign
     * adapter.items as well, or the list view keeps drawing the old list.
     */
    private List<Tasbeeh> tasbeehs;
    private FloatingActionButton addButton;
    private FloatingActionButton resetButton;
    /**
     * True from a long press until the delete dialog ends, so an item click arriving for the same
     * touch does not open the item; null until onCreate sets it false.
     */
    private Boolean suppressClick;
    /**
     * 20dp in pixels, added to the add button's own height as the distance hideFab slides it down.
     */
    private float fabOffset;

    /**
     * position indexes tasbeehs as shown when the long press happened. The message joins the
     * are_you_sure_to_delete text, a space, the title and the question string. Both buttons and
     * the dismiss listener clear suppressClick, and dismissal, which follows either button, also
     * brings the add button back.
     */
    private void showDeleteDialog(final int position, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.delete_tasbeeh))
                .setMessage(
                        getResources().getString(R.string.are_you_sure_to_delete) + " " + title + getResources().getString(R.string.str_spcl_question)
                )
                .setPositiveButton(getResources().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Goes through deleteTasbeeh, which may also close the activity when
                        // nothing is left.
                        deleteTasbeeh(position);
                        suppressClick = false;
                    }
                })
                .setNegativeButton(getResources().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        suppressClick = false;
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFab();
                suppressClick = false;
            }
        });
    }

    /**
     * Empty fields get defaults: title becomes the new_tasbeeh string, value "0" and limit "100".
     * For example title "", value "" and limit "33" inserts the default title with value "0" and
     * limit "33". The Tasbeeh returned by manager.insert is appended, so the row appears without
     * reloading the store.
     */
    private void addTasbeeh(String title, String value, String limit) {
        if (title.length() == 0)
            title = getResources().getString(R.string.new_tasbeeh);

        if (value.length() == 0)
            value = "0";

        if (limit.length() == 0)
            limit = "100";

        Tasbeeh toAdd = manager.insert(title, value, limit);
        tasbeehs.add(toAdd);
        adapter.items = tasbeehs;
        adapter.notifyDataSetChanged();
    }

    /**
     * The size check guards only an empty list, so position must still be in range. The row leaves
     * the store before the list so both agree, and an empty store then leaves the activity through
     * onBackPressed.
     */
    private void deleteTasbeeh(int position) {
        if (tasbeehs.size() > 0) {
            manager.delete(tasbeehs.get(position));
            tasbeehs.remove(position);
            adapter.items = tasbeehs;
            adapter.notifyDataSetChanged();

            // Asks the store, not the in-memory list, whether anything remains.
            if(manager.isEmpty())
                onBackPressed();
        }
    }

    /**
     * Scales dp by the display density, e.g. 20dp at density 2.0 gives 40.0 pixels.
     */
    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void setupAdBanner() {
        // Create an ad.
        AdView adView = new AdView(this);
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner));

        // Add the AdView to the view hierarchy.
        RelativeLayout layout = findViewById(R.id.act_tbl_rl_admob_banner);
        // The container is looked up by id, so setContentView must already have run.
        layout.addView(adView);

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Start loading the ad.
        adView.loadAd(adRequestBuilder.build());
    }

    /**
     * Replaces tasbeehs with whatever getAll returns after clearAll, so the adapter is pointed at
     * the new list object before the redraw.
     */
    private void resetTasbeehs() {
        manager.clearAll();
        tasbeehs = manager.getAll();
        adapter.items = tasbeehs;
        adapter.notifyDataSetChanged();
    }

    /**
     * Has the same shape as the delete dialog, but here only the buttons clear suppressClick and
     * dismissal just brings the add button back.
     */
    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.reset_tasbeeh_value))
                .setMessage(
                        getResources().getString(R.string.are_you_sure_to_reset) + getResources().getString(R.string.str_spcl_question)
                )
                .setPositiveButton(getResources().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        resetTasbeehs();
                        suppressClick = false;
                    }
                })
                .setNegativeButton(getResources().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        suppressClick = false;
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFab();
            }
        });
    }

    /**
     * Builds the add form from dlg_prompt_new_tasbeeh. The three EditText fields are final so the
     * OK listener can read them when pressed, and their raw text goes to addTasbeeh, which fills
     * in defaults. Both the Cancel button and the back key reach the cancel listener, which leaves
     * the activity if the store is still empty.
     */
    private void showNewTasbeehDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog supplies the container through setView.
        View promptsView = inflater.inflate(R.layout.dlg_prompt_new_tasbeeh, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        final EditText titleEdit = promptsView.findViewById(R.id.dlgpropmt_edt_title);
        final EditText valueEdit = promptsView.findViewById(R.id.dlgpropmt_edt_value);
        final EditText limitEdit = promptsView.findViewById(R.id.dlgpropmt_edt_limit);

        builder.setTitle(getResources().getString(R.string.create_new_tasbeeh_title))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (manager.isEmpty())
                            onBackPressed();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        addTasbeeh(titleEdit.getText().toString(), valueEdit.getText().toString(), limitEdit.getText().toString());
                    }
                })
                .setNegativeButton(getResources().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFab();
            }
        });
    }

    /**
     * Slides the add button back to its layout position; only addButton moves, and resetButton
     * stays put.
     */
    @SuppressLint("NewApi")
    private void showFab() {
        addButton
                .animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    @SuppressLint("NewApi")
    private void hideFab() {
        // getHeight is 0 before layout, so a call that early moves the button by fabOffset alone.
        addButton
                .animate()
                .translationY(addButton.getHeight() + fabOffset)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    /**
     * Both buttons share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_tbl_fab_addtasbeeh:
                showNewTasbeehDialog();
                break;
            case R.id.act_tbl_fab_resetall:
                showResetDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbeeh_list);
        Toolbar toolbar = findViewById(R.id.act_tbl_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_tasbeehs));
        setupAdBanner();

        addButton = findViewById(R.id.act_tbl_fab_addtasbeeh);
        addButton.setOnClickListener(this);
        resetButton = findViewById(R.id.act_tbl_fab_resetall);
        resetButton.setOnClickListener(this);

        // Opened before getAll so the first load can read the store.
        manager = new TasbeehDao(this);
        manager.openWritable();
        tasbeehs = manager.getAll();

        listView = findViewById(R.id.act_tbl_lsv_tasbeeh);
        adapter = new TasbeehListAdapter(this, tasbeehs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Set before any click can arrive, since onItemClick unboxes this Boolean.
        suppressClick = false;

        fabOffset = dpToPx(20);
        // onScroll can fire many times per gesture, so the scrolled flag hides the button only
        // once. Any scroll-state change shows it again and re-arms the flag.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean scrolled = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(!scrolled) {
                    hideFab();

                    scrolled = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                showFab();

                scrolled = false;
            }
        });

        // Passing false lets the launch count and elapsed time stored by AppRater decide whether
        // the rating prompt appears.
        AppRater.checkRatePrompt(this, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skipped while a long press has its delete dialog open.
        if (!suppressClick) {
            // Passes the row's id, title, value and limit as extras under those keys.
            Intent intent = new Intent(getApplicationContext(), TasbeehActivity.class);
            intent.putExtra("id", tasbeehs.get(position).getId());
            intent.putExtra("title", tasbeehs.get(position).getTitle());
            intent.putExtra("value", tasbeehs.get(position).getValue());
            intent.putExtra("limit", tasbeehs.get(position).getLimit());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        suppressClick = true;
        showDeleteDialog(position, tasbeehs.get(position).getTitle());
        // Returning false leaves the event unconsumed, which is why suppressClick must block a
        // click that may follow.
        return false;
    }

    @Override
    protected void onPause() {
        // Hidden before pausing so onResume can slide it back in.
        hideFab();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFab();
        // Reopened on each resume before isEmpty and getAll are used.
        manager.openWritable();

        // An empty store opens the add dialog with a hint toast. Otherwise the list is reloaded
        // from the store, so rows show stored values after returning from another screen.
        if(manager.isEmpty()) {
            showNewTasbeehDialog();
            Toast.makeText(this, getResources().getString(R.string.please_add_new_tasbeeh), Toast.LENGTH_SHORT).show();
        }else {
            tasbeehs = manager.getAll();
            adapter.items = tasbeehs;
            adapter.notifyDataSetChanged();
        }
    }
}
