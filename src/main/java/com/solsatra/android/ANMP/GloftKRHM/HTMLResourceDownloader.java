/*
 * Downloads one URL into destFolder/fileName with a blocking call, and hasFailed reports the
 * outcome afterwards. failed starts true and is cleared only after the whole body is written. So a
 * status other than 200, an I/O error, or a download that never ran all count as failure.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one page into a file; hasFailed() tells whether the file was written. */
public class HTMLResourceDownloader {

    private final String url;
    private final File destFile;
    private boolean failed = true;

    public HTMLResourceDownloader(String url, String destFolder, String fileName) {
        this.url = url;
        this.destFile = new File(destFolder, fileName);
    }

    public void download() {
        // Reset first, so calling download again does not report an earlier success.
        failed = true;
        HttpURLConnection connection = null;
        try {
            // Creates any missing folders. If that fails, the error appears when the file is
            // opened and is handled by the catch.
            destFile.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, such as 204 or 404, returns here with no file written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closing in finally releases both streams even when a read or write throws
                // partway.
                out.close();
                in.close();
            }
            failed = false;
        } catch (IOException e) {
            // Removes a partly written file so that no truncated page is left behind.
            destFile.delete();
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a status other than 200.
                connection.disconnect();
            }
        }
    }

    public boolean hasFailed() {
        return failed;
    }
}
