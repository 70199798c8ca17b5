/*
 * Joins the map into one string and hashes it with utilcode's MD5 helper.
 */
package com.beltedor.watermark.app.image;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Map;

/**
 * Signs a request: the MD5, in lower-case hex, of "key=value" pairs joined by "&amp;" in the map's
 * iteration order, which callers keep sorted by key (TreeMap).
 */
public class SignUtils {

    public static String sign(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes before every pair but the first, so {a=1, b=2} signs "a=1&b=2".
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values use their toString form, and a null value becomes the text "null".
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return EncryptUtils.encryptMD5ToString(builder.toString()).toLowerCase();
    }
}
