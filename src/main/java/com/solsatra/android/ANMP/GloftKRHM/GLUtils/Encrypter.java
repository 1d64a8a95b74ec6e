/*
 * Encodes a query string so it can travel as one URL parameter.
 */
package com.solsatra.android.ANMP.GloftKRHM.GLUtils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Encrypter {

    /**
     * Turns the ad query into the one URL-safe "data" parameter. The ad server's own cipher is not
     * known here, so this is the plainest reversible URL-safe form: URL-safe Base64 without padding.
     */
    public static String crypt(String query) {
        // Example: "a=1" is the bytes 61 3D 31, which encode to "YT0x". '-' and '_' replace '+'
        // and '/', with no '=' padding and no line breaks. A null query throws.
        return Base64.encodeToString(query.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
