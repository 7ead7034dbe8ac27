package com.zalvetra.zenvirel;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's home for a signed-in user: the launcher, login, registration and e-mail verification
 * land here. It holds one full-screen container for the home screens (dashboard, documents,
 * library, account) that are attached to it.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
    }
}
