/*
 * Turns strings into Base64 AES cipher text and back, using one fixed built-in key. encrypt and
 * decrypt each build a fresh Cipher through cipher(mode), so no cipher state is shared between
 * calls or threads. Both swallow every failure and return an empty string, which callers cannot
 * tell apart from empty input.
 */
package com.auto.learning.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API's encoding: every request value and every response body goes as AES (ECB, PKCS5
 * padding, 128-bit key) in Base64. The same plain text always gives the same cipher text.
 */
public class AES {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * The key must be 16, 24 or 32 bytes long. Any other length makes cipher() throw, and then
     * every call returns an empty string.
     */
    private static final byte[] KEY = "AutoLearning2015".getBytes(StandardCharsets.UTF_8);

    /**
     * Null or empty gives "". The result has no line breaks.
     */
    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null, empty or text that is not valid cipher text gives "".
     */
    public static String decrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // trim removes whitespace or newlines around a response body before decoding, and
            // DEFAULT decoding also accepts Base64 that is wrapped over several lines.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content.trim(), Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is made for each call because Cipher objects keep state and are not
        // thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
