/*
 * Turns a request's JSON into the text that is sent to the video service.
 */
package com.galnera.bellydance.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The envelope of a request to the video service; the caller adds method_name and its
 * parameters to its JSON, and the whole is sent Base64-encoded.
 */
public class API {

    /**
     * NO_WRAP keeps the text on one line; it can still hold +, / and =, which getJSONString
     * URL-encodes.
     */
    public static String toBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
