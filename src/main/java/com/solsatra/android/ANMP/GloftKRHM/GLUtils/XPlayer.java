/*
 * Posts form-encoded requests to the game server on a new thread and keeps the integer the server
 * answers. setGGIUID should run before sendRequest; otherwise ggi and uid go out empty. A caller
 * starts sendRequest, polls isRequestDone, then reads getLastErrorCode. The done flag belongs to
 * the instance, but the last code is static and shared by all instances.
 */
package com.solsatra.android.ANMP.GloftKRHM.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The game server's client. A request is posted to serverUrl (a setting: the system property
 * "krhm.server" unless set) as a form; the server answers with its code: 0 accepted, 13 refused.
 * -1 stands for no answer.
 */
public class XPlayer {

    /**
     * Read once when the class loads. If the property is not set, this stays null, and every post
     * answers -1 unless a caller assigns a URL.
     */
    public static String serverUrl = System.getProperty("krhm.server");
    private static String ggi;
    private static String uid;
    /**
     * Static, so two requests running at once overwrite each other's code; volatile, so the
     * polling thread sees the worker's write.
     */
    private static volatile int lastErrorCode = -1;
    private volatile boolean requestDone = false;

    public XPlayer(Device device) {
    }

    public static void setGGIUID(String ggi, String uid) {
        XPlayer.ggi = ggi;
        XPlayer.uid = uid;
    }

    public static int getLastErrorCode() {
        return lastErrorCode;
    }

    public boolean isRequestDone() {
        return this.requestDone;
    }

    /** Sends the request on its own thread; isRequestDone tells when the answer is in. */
    public void sendRequest(final int type, final String action, final String data) {
        // Reset before the thread starts, so a poll right after this call does not see an earlier
        // request's done flag.
        this.requestDone = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: type 2 with action "buy" and no ggi sends
                // "type=2&action=buy&ggi=&uid=...&data=...", since null values are encoded as
                // empty.
                lastErrorCode = post("type=" + type + "&action=" + encode(action) + "&ggi=" + encode(ggi) + "&uid=" + encode(uid) + "&data=" + encode(data));
                // Written after lastErrorCode, and both fields are volatile, so a caller that sees
                // done also sees the new code.
                requestDone = true;
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            // Null encodes as the empty string, and an encoding failure also gives an empty
            // string.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any failure returns -1: a null or malformed URL, a network error, an error status
     * (getInputStream throws on it) or a body that is not an integer.
     */
    private static int post(String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Enabling output makes the connection send a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The whole trimmed body must be a decimal integer: " 13\n" gives 13, and "13 ok"
            // gives -1.
            return Integer.parseInt(body.toString("UTF-8").trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
