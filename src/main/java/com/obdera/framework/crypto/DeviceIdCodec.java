package com.obdera.framework.crypto;

import com.obdera.dlconfig.dlutil.crypto.DESPlus;
import com.obdera.dlconfig.util.utils.Base64Utils;

import java.nio.charset.Charset;

/**
 * Device id as sent to the server: DES-encrypted and Base64-encoded, the same text for the same id.
 */
public class DeviceIdCodec {

    /**
     * The encrypted id; the id itself when it can't be encrypted.
     */
    public static String encrypt(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        try {
            return Base64Utils.getBASE64(new DESPlus().encrypt(deviceId.getBytes(Charset.forName("UTF-8"))));
        } catch (Exception e) {
            e.printStackTrace();
            return deviceId;
        }
    }
}
