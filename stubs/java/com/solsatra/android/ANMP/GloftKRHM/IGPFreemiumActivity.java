/*
 * Stand-in for the maker's in-game promotion pages, an ad service outside the project: it shows a
 * plain page and closes on Back, which returns to the game.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class IGPFreemiumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("More games");
        setContentView(page);
    }
}
