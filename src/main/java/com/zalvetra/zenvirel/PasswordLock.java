/*
 * Collects a four-character passcode through an edit field whose text drives four dot buttons, and
 * either checks it against the stored code or sets a new one. Typing reaches the TextWatcher
 * callbacks: beforeTextChanged repaints the dots, and onTextChanged passes the text to verifyCode,
 * which hands a complete code to processCode. In check mode a match finishes with RESULT_OK. In
 * set mode, chosen in initTopBar on first use or when the caller asks for a change, the code must
 * be typed twice identically before it is saved with a timestamp in default shared preferences and
 * the activity finishes.
 */
package com.zalvetra.zenvirel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PasswordLock extends AppCompatActivity implements TextWatcher {
    protected static final String TAG = "PasswordLock";
    private LinearLayout resetCodeLinearLayout;
    /**
     * One button per code character; their backgrounds show each position as a filled or empty
     * dot.
     */
    private Button[] codeButtons;
    private EditText codeEditText;
    private TextView titleTextView;
    private InputMethodManager imm;
    private String newCode = "";
    private String oldCode = "";
    /**
     * First entry in set mode; null until one is typed, then kept across mismatches so every retry
     * is compared against it.
     */
    private String firstCode;
    /**
     * Set by enterNewCode; selects the set-new-code branch in processCode.
     */
    private boolean isEnterNew = false;
    private boolean isChangeRequest = false;
    private boolean isFromImprint = false;
    private AlertDialog chooseLockTypeDialog;

    public PasswordLock() {
        codeButtons = new Button[4];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_lock);
        /* Start of Android L Specific statements  */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.toolber_orange_color_accent));
        }
        /* End of Android L Specific statements  */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZenviRelUtil.hide_keyboard(PasswordLock.this);
                onBackPressed();
            }

        });
        // Empty string when nothing is stored.
        oldCode = getFromPref("PASSCODE_KEY");
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Read before initTopBar, which uses this flag to decide whether to switch to set
            // mode.
            isChangeRequest = b.getBoolean("change_request");
            isFromImprint = b.getBoolean("is_from_imprint", false);
        }
        initTopBar();
        initCodeEditText();
        initMaskButtons();
        // Applied after initTopBar, so a caller-supplied title replaces the prompt that
        // enterNewCode may have set.
        String title = getIntent().getStringExtra("title");
        if(title != null) {
            titleTextView.setText(title);
        }

    }

    private String getFromPref(String KEY) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getString(KEY, "");

    }

    private long getFromPrefAsLong(String KEY) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getLong(KEY, 0);

    }

    private void initMaskButtons() {
        codeButtons[0] = (Button) findViewById(R.id.codeButton1);
        codeButtons[1] = (Button) findViewById(R.id.codeButton2);
        codeButtons[2] = (Button) findViewById(R.id.codeButton3);
        codeButtons[3] = (Button) findViewById(R.id.codeButton4);
    }

    private void initCodeEditText() {
        codeEditText = (EditText) findViewById(R.id.codeEdit);
        codeEditText.addTextChangedListener(this);
    }

    private void initTopBar() {
        long lastUsed = getFromPrefAsLong("KEY_ACCESS_CODE_DATE");
        resetCodeLinearLayout = (LinearLayout) findViewById(R.id.reset_code_txt_wrapper);
        titleTextView = (TextView) findViewById(R.id.title);

        // Only saveCodeAndReturn writes this timestamp, so zero means no passcode has been saved
        // yet.
        boolean didEverUsePasscode = lastUsed != 0;
        if (didEverUsePasscode == false || isChangeRequest) {
            enterNewCode();
        }
    }

    private void enterNewCode() {
        isEnterNew = true;
        titleTextView.setText(getString(R.string.enter_new_passcode_msg));
        // INVISIBLE hides the reset option but keeps its layout space.
        resetCodeLinearLayout.setVisibility(View.INVISIBLE);
        showKeyboard();
    }

    private void clearMaskButtons() {
        codeEditText.setText("");
        for (int i = 0; i < codeButtons.length; i++) {
            codeButtons[i].setBackgroundResource(R.drawable.round_shape_empty);
        }
    }

    private void showKeyboard() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // restartInput makes the input method pick up the edit field again before the keyboard is
        // forced.
        imm.restartInput(codeEditText);
        Configuration config = getResources().getConfiguration();
        // Forces the soft keyboard only when no hardware keyboard is exposed.
        if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            imm.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    0
            );
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home still falls through to the superclass after going back.
        return super.onOptionsItemSelected(item);
    }


    //******* BUTTONS LISTENER ********//

    public void resetCodeButtonOnClick(View v) {

    }

    public void maskButtonOnclick(View v) {
        showKeyboard();
    }

    //******* TEXT WATCHER  ********//
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // start is the edit position and after is the number of new characters, so after == 0
        // means a deletion. Typing a third character (start 2, after 1) fills dots 0 to 2 and
        // empties dot 3; deleting it (start 2, after 0) leaves dots 0 and 1 full and empties dot
        // 2. Positions of 4 or more leave the dots unchanged.
        if (start < 4) {
            for (int i = 0; i < codeButtons.length; i++) {
                if (i <= start) {
                    if (after == 0 && i == start) {
                        codeButtons[i].setBackgroundResource(R.drawable.round_shape_empty);
                    } else {
                        codeButtons[i].setBackgroundResource(R.drawable.round_shape_full);
                    }
                } else {
                    codeButtons[i].setBackgroundResource(R.drawable.round_shape_empty);
                }


            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        verifyCode(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void verifyCode(String codeEnt) {
        int ll = codeEnt.length();

        // Zero length occurs when clearMaskButtons empties the field; lengths 1 to 3 just wait for
        // more input.
        if (ll > 4 || ll == 0) {
            return;
        }

        if (ll == 4) {
            for (int i = 0; i < codeButtons.length; i++) {
                codeButtons[i].setBackgroundResource(R.drawable.round_shape_full);
            }
            processCode(codeEnt);
        }

    }


    //******* Action on code ********//
    private void processCode(String code) {
        if (isEnterNew) {
            // The first complete entry is stored and the field is cleared for the confirmation.
            if (firstCode == null) {
                firstCode = code;
                repeatNewCode();
            } else {
                // For example, a first entry of 1234 and a second of 1234 saves the code, while a
                // second of 1243 shows the error and the user retries against 1234.
                if (firstCode.equals(code)) {
                    newCode = code;
                    saveCodeAndReturn(newCode);
                } else {
                    showWrongCodeError(getString(R.string.wrong_passcode_msg_ok));

                }
            }
        } else {
            // Compares ignoring case with the code loaded in onCreate.
            if (oldCode.equalsIgnoreCase(code)) {
                returnOK(RESULT_OK);
            } else {
                showWrongCodeError(getString(R.string.wrong_passcode_msg_ok));
            }


        }
    }

    private void showWrongCodeError(String msg) {
        AlertDialog passcodeFailAlert = new AlertDialog.Builder(this).setMessage(msg)
                .setNeutralButton(getString(R.string.txt_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                clearMaskButtons();
                            }
                        }).create();

        // A touch outside does not dismiss the dialog, so the user closes it through OK, which
        // clears the entry and the dots.
        passcodeFailAlert.setCanceledOnTouchOutside(false);
        passcodeFailAlert.show();
        ZenviRelUtil.setDialogButtonSize(passcodeFailAlert);
    }

    private void repeatNewCode() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clearMaskButtons();
                titleTextView.setText(getString(R.string.New_reenter_password_txt));
            }
        }, 500);

    }

    private void sendMixpanelFeatureEnabledevent() {
        Map<String, Object> fe = new HashMap<>();
        fe.put("feature_type", "passcode");
        MixpanelEventLog.logEvent(this, "FEATURE_ENABLED", fe);
    }

    private void saveCodeAndReturn(String code) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PASSCODE_KEY", code);
        editor.putLong("KEY_ACCESS_CODE_DATE", new Date().getTime());
        // commit writes synchronously, so the code and timestamp are stored before the activity
        // finishes.
        editor.commit();
        sendMixpanelFeatureEnabledevent();
        returnOK(RESULT_OK);

    }

    private void returnOK(int result) {
        if (chooseLockTypeDialog != null) {
            chooseLockTypeDialog.dismiss();
        }
        // imm is set only once showKeyboard has run.
        if (imm != null) {
            imm.toggleSoftInput(
                    InputMethodManager.HIDE_NOT_ALWAYS,
                    0
            );
        }
        // The launching intent is returned as the result data, with is_from_imprint added when it
        // arrived as true.
        Intent i = getIntent();
        if (isFromImprint) {
            i.putExtra("is_from_imprint", true);
        }
        setResult(result, i);
        finish();
    }

}
