package com.obdera.framework.codec;

import com.obdera.dlconfig.dlutil.crypto.Encoder;

/**
 * Text handed to and taken back from web pages in JavaScript escape() form.
 */
public class EncodeUtil {

    public static String encode(String str) {
        return Encoder.escape(str);
    }

    public static String decode(String str) {
        return Encoder.unescape(str);
    }
}
