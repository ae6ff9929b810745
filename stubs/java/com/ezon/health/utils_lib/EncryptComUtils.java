// Replacement for the private com.ezon.health utils_lib: EncryptComUtils, written from its callers.
// MD5 of the UTF-8 bytes as upper-case hex; the login, register and change-password presenters all
// hash through here, so the server always sees the same form.
package com.ezon.health.utils_lib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptComUtils {

    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
