/*
 * Starts SplashScreenActivity with the chosen language as an extra. When external storage is
 * mounted, it first downloads the welcome page from SplashScreenActivity.currentUrl. If the
 * download succeeds, it also passes the saved file's path and a wasCached flag. If storage is not
 * mounted or the download fails, only the language extra is sent.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftKRHM.GLUtils.SUtils;

final class LanguageLaunchTask implements Runnable {

    final int language;

    LanguageLaunchTask(int language) {
        this.language = language;
    }

    @Override
    public final void run() {
        boolean ext = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Intent i = new Intent(SUtils.getContext(), SplashScreenActivity.class);
        i.putExtra("language", language);

        if (ext) {
            String externalDest;
            // API 8 (FROYO) and later use the app's own external files directory; older releases
            // use the download cache directory instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                externalDest = SUtils.getContext().getExternalFilesDir(null) + "/welcome";
            else
                externalDest = Environment.getDownloadCacheDirectory() + "/welcome";

            HTMLResourceDownloader hd = new HTMLResourceDownloader(SplashScreenActivity.currentUrl, externalDest,
                    "welcome.html");
            hd.download();

            if (!hd.hasFailed()) {
                i.putExtra("filePath", externalDest + "/welcome.html");
                i.putExtra("wasCached", true);
            }
        }

        SUtils.getContext().startActivity(i);
    }
}
