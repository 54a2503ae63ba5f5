/*
 * Counting screen for a single tasbeeh whose id, title, current value and buzz limit arrive as
 * intent extras. A count comes either from a tap on the tap area or from dragging a bead down the
 * drag area, whose slide animation finishes in onAnimationEnd; both paths go through advanceCount
 * and then rotateBeads. advanceCount plays a click, gives a short buzz, and gives a long buzz on
 * each multiple of the limit. rotateBeads repaints the bead images and shifts beadOrder. The four
 * check boxes are stored in the pref_option preferences and reapplied in onResume, and onPause
 * writes the count back to the store before closing it.
 */
package com.ea.tasbeeh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ea.tasbeeh.Utils.BeadImages;
import com.ea.tasbeeh.db.TasbeehDao;

/**
 * The tasbeeh activity
 * Represents counting and the beads view
 */
public class TasbeehActivity extends Activity
        implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener,
        CompoundButton.OnCheckedChangeListener
{
    //Widgets
    private Button dragAreaButton, tapAreaButton;
    private Button resetButton, subtractButton, setValueButton;
    private Button infoButton;
    private CheckBox soundCheck, vibrateCheck, awakeCheck, dragCheck;
    /**
     * The eight fixed bead views show images picked through beadOrder. dragBead is created again
     * on each touch-down in drag mode and removed on release.
     */
    private ImageView bead1, bead2, bead3, bead4, bead5, bead6, bead7, currentBead, dragBead;

    //Variables
    private SoundPool soundPool;
    private TasbeehDao store;
    /**
     * Boxed flags, null until loadPreferences fills them in the first onResume. onCheckedChanged
     * keeps them equal to the stored values afterwards.
     */
    private Boolean soundEnabled, vibrateEnabled, awakeEnabled, dragEnabled;
    /**
     * Nine indexes into the BeadImages arrays, starting as 0 to 8. rotateBeads paints from them
     * and then rotates them right by one.
     */
    private int[] beadOrder;
    private FrameLayout.LayoutParams beadParams;
    /**
     * Handle returned by SoundPool.load in onCreate and passed to every play call.
     */
    private int soundId;
    private Vibrator vibrator;
    /**
     * Toggles of the awake check box since the last onResume or onPause. applyStayAwake shows its
     * toast only when this is above 1.
     */
    private int awakeChanges;
    private RelativeLayout beadLayout, dragLayout, limitLayout, headLayout;
    private TranslateAnimation slideAnimation;
    /**
     * count is the running tally; limit is the long-buzz interval, and 0 turns the long buzz off.
     */
    private int count, limit;
    /**
     * Row id from the id extra, used by onPause to save count.
     */
    private long tasbeehId;
    private TextView valueText, titleText, limitText;

    //Loads the shared preferences settings
    private void loadPreferences()
    {
        // The file name and keys must match the ones onCheckedChanged writes.
        SharedPreferences settings = getSharedPreferences("pref_option", MODE_PRIVATE);

        // Missing keys default to true, so a first run starts with sound, vibration, stay-awake
        // and drag mode all on.
        soundEnabled = settings.getBoolean("key_sound", true);
        vibrateEnabled = settings.getBoolean("key_vibrate", true);
        awakeEnabled = settings.getBoolean("key_awake", true);
        dragEnabled = settings.getBoolean("key_drag", true);

        // setChecked fires onCheckedChanged only when a box's state actually changes; that
        // rewrites the same value and may raise awakeChanges, which onResume sets back to zero
        // right after this method returns.
        soundCheck.setChecked(soundEnabled);
        vibrateCheck.setChecked(vibrateEnabled);
        awakeCheck.setChecked(awakeEnabled);
        dragCheck.setChecked(dragEnabled);

        // Applied directly as well, because an unchanged box fires no listener, and without these
        // calls the window flag and the visible input area would not follow the stored setting.
        applyStayAwake();
        applyDragMode();
    }

    //Sets the counter value directly to input string
    private void setCount(String string)
    {
        try
        {
            // Integer.valueOf throws for empty input or a number past the int range, such as
            // 3000000000; count and the display then stay as they were and a toast is shown. On
            // success the raw text is displayed, so an entry of 007 shows as 007 while count
            // becomes 7.
            count = Integer.valueOf(string);
            displayValue(string);
        }
        catch (Exception e)
        {
            //toast invalid input
            Toast.makeText(this, getResources().getString(R.string.invalid_entry),
                    Toast.LENGTH_SHORT).show();
        }
    } //end method

    //Shows a dialog to allow changing value of counter variable
    private void showSetValueDialog()
    {
        final EditText input = new EditText(this);
        // Restricts the keyboard to digits with no minus sign, since the signed flag is not added.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.change_current_value))
                .setMessage(getResources().getString(R.string.enter_desired_value))
                .setView(input)
                .setPositiveButton(getResources().getString(R.string.str_btn_ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                setCount(input.getText().toString());
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.str_btn_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        }).show();
    } //end method

    //Displays a string
    //Top and bottom text displays are changeable here, i.e. may be 1 or more
    private void displayValue(String string)
    {
        // Both the large tap button and the header text show the value. onCreate parses count back
        // out of valueText, so that text must hold a valid number at that point.
        tapAreaButton.setText(string);
        valueText.setText(string);
    } //end method

    //Shows a dialog to allow the resetting of the counter variable
    private void showResetDialog()
    {
        //create yes/no dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //title, message, buttons...
        builder.setTitle(getResources().getString(R.string.reset_tasbeeh_value)) //title
                .setMessage(getResources().getString(R.string.are_you_sure_to_reset)
                        + " " + titleText.getText().toString()
                        + getResources().getString(R.string.str_spcl_question)) //message
                .setPositiveButton(getResources().getString(R.string.str_btn_ok),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Only count and the display change here; the store receives the
                                // zero when onPause saves.
                                count = 0;
                                displayValue(String.valueOf(count));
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
                        }).show(); //show/execute
    } //end method

    //Controls whether screen stays on
    private void applyStayAwake()
    {
        // FLAG_KEEP_SCREEN_ON lasts only while this window is shown, and clearing it hands the
        // screen timeout back to the system setting.
        if (awakeEnabled)
        {
            //if enabled, keep the screen on
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // awakeChanges is read before onCheckedChanged raises it. After a resume, the first
            // two user toggles see 0 and 1 and stay silent, and the third sees 2 and shows the
            // toast.
            if (awakeChanges > 1)
            {
                Toast.makeText(this, getResources().getString(R.string.enabled_stay_awake),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            //if disabled, must only clear
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (awakeChanges > 1)
            {
                Toast.makeText(this, getResources().getString(R.string.disabled_stay_awake),
                        Toast.LENGTH_SHORT).show();
            }
        }
    } //end method

    //Switches between the drag area and the tap area
    private void applyDragMode()
    {
        // Exactly one input surface is visible at a time: the drag area in drag mode, the tap
        // button otherwise.
        if (dragEnabled)
        {
            tapAreaButton.setVisibility(View.GONE);
            dragLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            dragLayout.setVisibility(View.GONE);
            tapAreaButton.setVisibility(View.VISIBLE);
        }
    } //end method

    //Slide the drag bead out of the screen
    private void slideBeadOut()
    {
        // The count advances when the 400 ms slide ends, through onAnimationEnd, not at the moment
        // the finger is released.
        slideAnimation.setDuration(400);
        slideAnimation.setAnimationListener(this);
        dragBead.startAnimation(slideAnimation);
        beadLayout.removeView(dragBead);
    } //end method

    //Counts and vibrates/buzzes
    private void advanceCount()
    {
        count++;
        displayValue(String.valueOf(count));
        if (soundEnabled)
        {
            try
            {
                // Exceptions from play are swallowed so a sound failure never stops the count.
                soundPool.play(soundId, 1, 1, 1, 0, 1f);
            }
            catch (Exception e)
            {
            }
        }
        // limit 0 is tested first so the modulo never divides by zero. With limit 33, reaching 33,
        // 66 or 99 gives an 800 ms buzz even when vibration is switched off. Every other count
        // gives 30 ms, and only when vibration is on.
        if (limit != 0 && count % limit == 0)
        {
            vibrator.vibrate(800);
        }
        else if (vibrateEnabled)
        {
            vibrator.vibrate(30);
        }
    } //end method

    //Counts down and vibrates/buzzes
    private void decrementCount()
    {
        //if count > 0
        if (count > 0)
        {
            // count never goes below 0. Stepping down onto a multiple also gives the long buzz;
            // for example 1 to 0 leaves remainder 0 for any non-zero limit.
            count--;
            displayValue(String.valueOf(count));
            if (soundEnabled)
            {
                try
                {
                    soundPool.play(soundId, 1, 1, 1, 0, 1f);
                }
                catch (Exception e)
                {
                }
            }
            if (limit != 0 && count % limit == 0)
            {
                vibrator.vibrate(800);
            }
            else if (vibrateEnabled)
            {
                vibrator.vibrate(30);
            }
        }
        else
        {
            //toast
            Toast.makeText(this, getResources().getString(R.string.lowest_value_reached),
                    Toast.LENGTH_SHORT).show();
        }
    } //end method

    //Shifts all bead icons one position
    private void rotateBeads()
    {
        //set positions with current...
        bead1.setImageResource(BeadImages.beadIcons[beadOrder[0]]);
        // The current order is painted first. currentBead and bead4 use the selected images of
        // slots 3 and 4, and the other beads use the plain images.
        bead2.setImageResource(BeadImages.beadIcons[beadOrder[1]]);
        bead3.setImageResource(BeadImages.beadIcons[beadOrder[2]]);
        currentBead.setImageResource(BeadImages.beadIconsSelected[beadOrder[3]]);
        bead4.setImageResource(BeadImages.beadIconsSelected[beadOrder[4]]);
        bead5.setImageResource(BeadImages.beadIcons[beadOrder[5]]);
        bead6.setImageResource(BeadImages.beadIcons[beadOrder[6]]);
        bead7.setImageResource(BeadImages.beadIcons[beadOrder[7]]);

        //store last item...
        int savedBead = beadOrder[8];

        //shift the order by one
        for (int i = 8; i >= 1; i--)
        {
            // Right rotation with wrap-around: [0,1,...,8] becomes [8,0,1,...,7]. Afterwards slot
            // 4 holds the index just painted on currentBead, which is the image the next drag bead
            // takes in onTouch.
            beadOrder[i] = beadOrder[i - 1];
        }

        //set first item with saved
        beadOrder[0] = savedBead;
    } //end method

    //Displays a disclaimer
    private void showDisclaimer()
    {
        // A fixed-text dialog built from literals rather than string resources. Its only button is
        // registered as the negative button and just cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Disclaimer")
                .setMessage("\u064a\u0670\u06e4\u0640\u0627\u064e\u064a\u0651\u064f\u0647\u064e\u0627 \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u06e1\u0646\u064e \u0627\u0670\u0645\u064e\u0646\u064f\u0648\u0627 \u0627\u0630\u06e1\u0643\u064f\u0631\u064f\u0648\u06e1\u0627 \u0627\u0644\u0644\u0651\u0670\u0647\u064e \u0630\u0650\u0643\u06e1\u0631\u064b\u0627 \u0643\u064e\u062b\u0650\u064a\u06e1\u0631\u064b\u0627 \u06d9\u06dd\u200f\u0648\u0651\u064e \u0633\u064e\u0628\u0651\u0650\u062d\u064f\u0648\u06e1\u0647\u064f \u0628\u064f\u0643\u06e1\u0631\u064e\u0629\u064b \u0648\u0651\u064e\u0627\u064e\u0635\u0650\u064a\u06e1\u0644\u064b\u0627\u06dd\u200f " +
                        "\nO you who have faith! Remember Allah with frequent remembrance, and glorify Him morning and evening" +
                        "\n[Surah Al-Ahzab 33:41-52]" +
                        "\n\nPowered by Example Labs" +
                        "\nFor any comments/suggestions please email us:" +
                        "\ncontact@examplelabs.example" +
                        "\nThank You."
                )
                .setNegativeButton(getResources().getString(R.string.str_btn_ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
        builder.show();
    } //end method

    /**
     * Runs once the drag bead's slide finishes. It counts first, then repaints, and only then
     * shows currentBead again, which ACTION_MOVE had hidden, so it reappears with the new image.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        //Advances the count, rotates the beads and shows the bead in position
        advanceCount();
        rotateBeads();
        currentBead.setVisibility(View.VISIBLE);
    } //end method

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        //empty
    } //end method

    @Override
    public void onAnimationStart(Animation animation)
    {
        //empty
    } //end method

    /**
     * Default back behaviour; onPause still saves the count on the way out.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    } //end method

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        //Saves the preference of this button to memory
        SharedPreferences settings = getSharedPreferences("pref_option", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        //sound button
        if (buttonView.getId() == R.id.act_tsb_chb_sound)
        {
            // In each branch the field changes together with its stored key. commit writes
            // synchronously, so the value is saved before the next loadPreferences reads it.
            editor.putBoolean("key_sound", isChecked);
            soundEnabled = isChecked;
            editor.commit();
        }
        //vibrate button
        else if (buttonView.getId() == R.id.act_tsb_chb_vibrate)
        {
            editor.putBoolean("key_vibrate", isChecked);
            vibrateEnabled = isChecked;
            editor.commit();
        }
        //awake button
        else if (buttonView.getId() == R.id.act_tsb_chb_awake)
        {
            editor.putBoolean("key_awake", isChecked);
            awakeEnabled = isChecked;
            editor.commit();
            // applyStayAwake runs before awakeChanges is raised, so its toast check sees only the
            // earlier toggles.
            applyStayAwake();
            awakeChanges++;
        }
        //drag button
        else if (buttonView.getId() == R.id.act_tsb_chb_drag)
        {
            editor.putBoolean("key_drag", isChecked);
            dragEnabled = isChecked;
            editor.commit();
            applyDragMode();
            // Turning drag mode off hides the drag area, so a snackbar tells the user how to
            // return to it.
            if (!dragEnabled)
            {
                //hint how to get back to drag mode
                Snackbar.make(headLayout, getResources().getString(R.string.press_drag_button_to_shift_in_drag_mode),
                        Snackbar.LENGTH_LONG).show();
            }
        }
    } //end method

    @Override
    public void onClick(View v)
    {
        // The tap area counts only outside drag mode. In drag mode it is hidden and counting goes
        // through onTouch instead.
        if (v.getId() == R.id.act_tsb_btn_tap_area && !dragEnabled)
        {
            //Tap action
            advanceCount();
            rotateBeads();
        }
        else if (v.getId() == R.id.act_tsb_btn_reset)
        {
            //Reset counter variable
            showResetDialog();
        }
        else if (v.getId() == R.id.act_tsb_btn_subtract)
        {
            //Subtract/undo counter variable
            decrementCount();
        }
        else if (v.getId() == R.id.act_tsb_btn_set_val)
        {
            //Show input box for setting the counter variable
            showSetValueDialog();
        }
        else if (v.getId() == R.id.act_tsb_btn_info)
        {
            //About button
            showDisclaimer();
        }
        else if (v.getId() == R.id.act_tsb_ll_txv_limit)
        {
            //show buzz times info
            Toast.makeText(this, getResources().getString(R.string.notify_buzz_interval)
                            + limitText.getText(),
                    Toast.LENGTH_SHORT).show();
        }
    } //end method

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbeeh);

        //Get access to database
        store = new TasbeehDao(getApplicationContext());
        // Opened writable because onPause writes the count through updateValue.
        store.openWritable();

        //Layouts
        headLayout = findViewById(R.id.act_tsb_ll_tasbeeh_head);
        beadLayout = findViewById(R.id.act_tsb_ll_slide_bead);
        dragLayout = findViewById(R.id.act_tsb_ll_drag_area);
        limitLayout = findViewById(R.id.act_tsb_ll_txv_limit);
        limitLayout.setOnClickListener(this);

        //Bead params
        beadParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //Initial order of the bead icons
        beadOrder = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

        //Values received from previous activity: ID, title, value and limit...
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, and every bundle read below would
        // then throw, so the starting screen must supply id, title, value and limit.
        tasbeehId = bundle.getLong("id");

        dragAreaButton = findViewById(R.id.act_tsb_btn_drag_area);
        // The drag area reports raw touch events to onTouch instead of clicks.
        dragAreaButton.setOnTouchListener(this);

        tapAreaButton = findViewById(R.id.act_tsb_btn_tap_area);
        tapAreaButton.setOnClickListener(this);

        resetButton = findViewById(R.id.act_tsb_btn_reset);
        resetButton.setOnClickListener(this);

        subtractButton = findViewById(R.id.act_tsb_btn_subtract);
        subtractButton.setOnClickListener(this);

        setValueButton = findViewById(R.id.act_tsb_btn_set_val);
        setValueButton.setOnClickListener(this);

        //infoButton
        infoButton = findViewById(R.id.act_tsb_btn_info);
        infoButton.setOnClickListener(this);

        //settings check boxes
        soundCheck = findViewById(R.id.act_tsb_chb_sound);
        soundCheck.setOnCheckedChangeListener(this);

        vibrateCheck = findViewById(R.id.act_tsb_chb_vibrate);
        vibrateCheck.setOnCheckedChangeListener(this);

        awakeCheck = findViewById(R.id.act_tsb_chb_awake);
        awakeCheck.setOnCheckedChangeListener(this);

        dragCheck = findViewById(R.id.act_tsb_chb_drag);
        dragCheck.setOnCheckedChangeListener(this);

        //beads
        bead1 = findViewById(R.id.act_tsb_imv_bead1);
        bead2 = findViewById(R.id.act_tsb_imv_bead2);
        bead3 = findViewById(R.id.act_tsb_imv_bead3);
        bead4 = findViewById(R.id.act_tsb_imv_bead4);
        bead5 = findViewById(R.id.act_tsb_imv_bead5);
        bead6 = findViewById(R.id.act_tsb_imv_bead6);
        bead7 = findViewById(R.id.act_tsb_imv_bead7);
        currentBead = findViewById(R.id.act_tsb_imv_bead_curr);

        //texts...
        titleText = findViewById(R.id.act_tsb_txv_zkr_title);
        titleText.setText(bundle.getString("title"));
        valueText = findViewById(R.id.act_tsb_txv_zkr_value);
        // displayValue fills valueText, which is parsed into count just below, so this call must
        // come first.
        displayValue(bundle.getString("value"));
        limitText = findViewById(R.id.act_tsb_txv_zkr_limit);
        limitText.setText(bundle.getString("limit"));

        //Set counting metrics
        count = Integer.valueOf(valueText.getText().toString());
        // Both values are parsed with Integer.valueOf, so the value and limit extras must be
        // decimal strings; a missing or non-numeric one throws here.
        limit = Integer.valueOf(limitText.getText().toString());
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Starts at zero here, and onResume sets it to zero again after loadPreferences.
        awakeChanges = 0;

        //Sound methods
        //Initialise the sound pool and load the default sound
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // load is asynchronous, so a play call made before loading finishes may produce no sound.
        // The rotateBeads call that follows paints the first bead images before any count is made.
        soundId = soundPool.load(this, R.raw.event_fall_bead, 1);

        //set first bead icon for CurrentBead...
        rotateBeads();
    } //end method

    @Override
    protected void onDestroy()
    {
        // Frees the sound pool; nothing plays after this.
        soundPool.release();
        super.onDestroy();
    } //end method

    @Override
    protected void onPause()
    {
        // Saved before the store is closed. This is the only place count reaches the store, and it
        // covers leaving by back, by switching apps or by turning the screen off.
        store.updateValue(tasbeehId, String.valueOf(count));
        store.close();
        awakeChanges = 0;
        super.onPause();
    } //end method

    @Override
    protected void onResume()
    {
        // Reopened on each resume to pair with the close in onPause. Preferences are reloaded
        // here, so the boxes and the window flag match the stored settings after any return.
        store.openWritable();
        loadPreferences();
        awakeChanges = 0;
        super.onResume();
    } //end method

    @Override
    protected void onStart()
    {
        super.onStart();
    } //end method

    @Override
    protected void onStop()
    {
        super.onStop();
    } //end method

    @Override
    public boolean onTouch(final View v, MotionEvent event)
    {
        //drag mode
        if (dragEnabled)
        {
            // Only drag mode reacts; otherwise the event passes through unchanged.
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                // Each gesture gets a new bead view, painted with the selected image of slot 4.
                // After the last rotateBeads, that is the bead currently shown on currentBead.
                dragBead = new ImageView(TasbeehActivity.this);
                dragBead.setImageResource(BeadImages.beadIconsSelected[beadOrder[4]]);
                beadLayout.addView(dragBead, beadParams);
                break;

                case MotionEvent.ACTION_MOVE:
                // Top padding moves the bead to follow the finger, 80 px above the touch point.
                // currentBead is hidden so only the dragged copy is visible.
                dragBead.setPadding(0, (int) event.getY() - 80, 0, 0);
                dragBead.invalidate();
                currentBead.setVisibility(View.GONE);
                break;

                case MotionEvent.ACTION_UP:
                // Counts only when the finger is released more than 200 px down the area and the
                // bead has moved at least 11 px. A release at y 150, for example, just removes the
                // copy and shows currentBead again.
                if (event.getY() > 200 && dragBead.getPaddingTop() > 10)
                {
                    // Slides the bead down by the remaining height of beadLayout below the release
                    // point.
                    slideAnimation = new TranslateAnimation(0, 0, 0,
                            beadLayout.getHeight() - (int) event.getY());
                    slideBeadOut();
                }
                else
                {
                    beadLayout.removeView(dragBead);
                    currentBead.setVisibility(View.VISIBLE);
                }
                break;

                default:
                break;
            }//end switch
        } //end if statement...
        // Returning false leaves the event to the button's own touch handling as well.
        return false;
    } //end method

} //end class
