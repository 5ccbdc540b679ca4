package com.CalraNex.Volcanobackgroundimage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Shown before an ad: it shows the "filme" text and after "acintya" milliseconds finishes with
 * RESULT_OK, so AdHelper shows the waiting ad. Back finishes it with RESULT_CANCELED.
 */
public class wars extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra("filme"));
        setContentView(message);
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("acintya", 0));
    }
}
