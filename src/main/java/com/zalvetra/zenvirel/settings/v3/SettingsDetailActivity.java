/*
 * Shows one settings page picked by the integer "position" extra, placing the matching fragment in
 * a single container and setting the toolbar title. Positions 7 and 8 run an action instead of
 * showing a page. Position 1 also restyles the toolbar, up arrow, window background and status
 * bar. The up button goes through normal back handling, and setIapUpdateFragment replaces the
 * stored upgrade fragment with one supplied by a caller.
 */
package com.zalvetra.zenvirel.settings.v3;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.zalvetra.zenvirel.SignEasyAppRater;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.settings.v2.AdvancedSettingsPreferenceFragment;
import com.zalvetra.zenvirel.settings.v2.FormattingsPreferenceFragment;
import com.zalvetra.zenvirel.settings.v2.PersonalDetailsPreferenceFragment;
import com.zalvetra.zenvirel.settings.v2.SecuritySettingsPreferenceFragment;
import com.zalvetra.zenvirel.util.FreshChatUtil;
import com.pushwoosh.R;

public class SettingsDetailActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private IabUpgradeFragment mIABUpgradeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);

        // getExtras() returns null when the intent has no extras, and getInt then cannot be
        // called; a missing key reads as 0, which matches no case, so no fragment is added.
        int position = getIntent().getExtras().getInt("position");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setting the status bar color needs API 21 or later; position 1 overrides this color
        // further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(2131099687));
        }

        switch (position) {
            case 1:
                // This case uses the support fragment manager and the others use the framework
                // one, so the two kinds live in separate managers that share one container id.
                mIABUpgradeFragment = new IabUpgradeFragment();
                getSupportFragmentManager().beginTransaction().replace(2131296534, mIABUpgradeFragment).commit();
                getSupportActionBar().setTitle("");
                mToolbar.setBackgroundColor(getResources().getColor(2131100112));
                Drawable drawable = getResources().getDrawable(2131231075);
                // SRC_ATOP tints the up arrow's visible pixels with the given color and keeps its
                // shape.
                drawable.setColorFilter(getResources().getColor(2131100080), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(drawable);
                getWindow().setBackgroundDrawableResource(2131230998);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(2131100117));
                }
                break;
            case 2:
                getFragmentManager().beginTransaction().replace(2131296534, new PersonalDetailsPreferenceFragment()).commit();
                getSupportActionBar().setTitle(getResources().getString(2131821407));
                break;
            case 3:
                getFragmentManager().beginTransaction().replace(2131296534, new CloudIntegrationParentFragment()).commit();
                getSupportActionBar().setTitle(getResources().getString(2131820732));
                break;
            case 4:
                getFragmentManager().beginTransaction().replace(2131296534, new SecuritySettingsPreferenceFragment()).commit();
                getSupportActionBar().setTitle(getResources().getString(2131821481));
                break;
            case 5:
                getFragmentManager().beginTransaction().replace(2131296534, new AdvancedSettingsPreferenceFragment()).commit();
                getSupportActionBar().setTitle(getResources().getString(2131820620));
                break;
            case 6:
                getFragmentManager().beginTransaction().replace(2131296534, new FormattingsPreferenceFragment()).commit();
                getSupportActionBar().setTitle(getResources().getString(2131820834));
                break;
            case 7:
                // The activity finishes right after opening the conversation, so no empty page is
                // left behind.
                FreshChatUtil.showConversation(getApplicationContext());
                finish();
                break;
            case 8:
                // The activity stays open behind the rating dialog with no fragment in its
                // container.
                SignEasyAppRater.showRateDialog(SettingsDetailActivity.this, false, false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setIapUpdateFragment(IabUpgradeFragment iapUpdateFragment) {
        // A null argument is ignored and the earlier fragment reference is kept.
        if (iapUpdateFragment != null) {
            mIABUpgradeFragment = iapUpdateFragment;
        }
    }
}
