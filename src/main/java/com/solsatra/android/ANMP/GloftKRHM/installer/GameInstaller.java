/*
 * Does its work in onCreate and finishes at once. It sets sbStarted and creates the data folder
 * under external storage. If the folder is usable, it saves the path in the GameInstallerPrefs
 * preferences and returns 1 to the caller; otherwise it returns 0.
 */
package com.solsatra.android.ANMP.GloftKRHM.installer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * Started by GameActivity (request 100) before the game may run: makes sure the game's data folder
 * exists and is writable, stores it as "SDFolder", and answers 1; a folder it cannot make answers
 * 0. Downloading the data is the data server's part, outside the project.
 */
public class GameInstaller extends Activity {

    /**
     * A static flag that other code in the process can read to learn the installer has run.
     */
    public static boolean sbStarted = false;
    public static String mPreferencesName = "GameInstallerPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sbStarted = true;
        File folder = new File(Environment.getExternalStorageDirectory(), "solsatra/games/GloftKRHM");
        // mkdirs returns false when the folder already exists, so the result is judged by the
        // checks below and not by its return value.
        folder.mkdirs();
        // Without storage access, or with storage unmounted, this check fails and the caller gets
        // 0 with no path saved.
        if (folder.isDirectory() && folder.canWrite()) {
            getSharedPreferences(mPreferencesName, MODE_PRIVATE).edit().putString("SDFolder", folder.getPath()).commit();
            setResult(1);
        } else {
            setResult(0);
        }
        finish();
    }
}
