package com.CalraNex.Volcanobackgroundimage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the message that devachandra stored under "liberia" after a wallpaper is set or saved. */
public class epson extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(getSharedPreferences("serpent", MODE_PRIVATE).getString("liberia", ""));
        setContentView(message);
    }
}
