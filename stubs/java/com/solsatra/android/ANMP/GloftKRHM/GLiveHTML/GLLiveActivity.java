/*
 * Stand-in for the maker's sign-in portal, a sign-in service outside the project: it shows a plain
 * page that closes on Back, and nobody signs in, so there is no user name, password or welcome.
 */
package com.solsatra.android.ANMP.GloftKRHM.GLiveHTML;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GLLiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("Sign-in is not available.");
        setContentView(page);
    }

    public static String getUsername() {
        return "";
    }

    public static String getPassword() {
        return "";
    }

    public static void popupWelcomeUser(Activity activity, RelativeLayout layout) {
    }
}
