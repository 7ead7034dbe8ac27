/*
 * Shows a blocking update screen whose message and link come from two intent extras. onCreate
 * reads both extras and passes them to setupTv and setupButton, which look up their views and fill
 * or wire them. The button opens the link in whatever app handles it, and pressing back goes to
 * the home screen instead of the screen behind this one.
 */
package com.zalvetra.zenvirel.force_update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

public class ForceUpdateActivity extends AppCompatActivity {

    TextView mTVUpdateText;
    Button mBTUpdateNow;

    /**
     * Extra keys the launching code must use; either extra may be absent.
     */
    public static String FORCE_UPDATE_MSG = "FORCE_UPDATE_MSG";
    public static String FORCE_UPDATE_URL = "FORCE_UPDATE_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        String forceUpdateMsg = getIntent().getStringExtra(FORCE_UPDATE_MSG);
        final String forceUpdateUrl = getIntent().getStringExtra(FORCE_UPDATE_URL);
        setupTv(forceUpdateMsg);
        setupButton(forceUpdateUrl);
    }

    private void setupTv(String text){
        mTVUpdateText = (TextView)findViewById(R.id.tv_force_update_text);
        // A null or empty message leaves the layout's own text in place.
        if(text!=null && !text.equalsIgnoreCase("")){
            mTVUpdateText.setText(text);
        }
    }

    private void setupButton(final String link){
        mBTUpdateNow = (Button)findViewById(R.id.bt_update_now);
        mBTUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is checked on each click; if it is null or empty the button does
                // nothing.
                if(link!=null && !link.equalsIgnoreCase("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
                }
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Launching the home screen instead of calling super keeps the user from returning to the
        // app behind this screen, and finish removes it from the back stack.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
    }
}
