package app.auth.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An ActionListener host that notes which action each tap asked for.
 */
public class RecordingHost extends AppCompatActivity implements ActionListener {

    public static final int CONTAINER = 0x7f0f0001;
    public final List<String> calls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.zalvetra.zenvirel.R.style.LoginHostTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
    }

    @Override
    public void onPrimaryAction() {
        calls.add("primary");
    }

    @Override
    public void onSecondaryAction() {
        calls.add("secondary");
    }

    @Override
    public void onDismiss() {
        calls.add("dismiss");
    }

    @Override
    public void onMessage(String message) {
        calls.add("message:" + message);
    }
}
