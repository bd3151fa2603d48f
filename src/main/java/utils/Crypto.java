/*
 * encrypt derives the key from the key string and returns the ciphertext as one Base64 line. With
 * no IV, the same inputs always give the same output, which lets a caller compare an upload
 * against a fresh encryption.
 */
package utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the library's uploads: the key is the first 16 bytes of the SHA-256 of the
 * given key string, the result is Base64.
 */
public class Crypto {
    public static String encrypt(String key, String plain) {
        try {
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            // PKCS5 padding rounds the plain text up to whole 16-byte blocks: 5 plain bytes give
            // 16, and exactly 16 give 32.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
