// Stand-in for the Facebook SDK (com.facebook.login.widget.LoginButton): a plain Button that
// keeps the read permissions and fragment it is given and, when clicked, asks LoginManager for a
// login with them.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private final List<String> readPermissions = new ArrayList<>();
    private Fragment fragment;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(fragment, new ArrayList<>(readPermissions));
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions.clear();
        if (permissions != null) {
            readPermissions.addAll(permissions);
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
