package app.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.HexDigits;

import kotlin.text.Charsets;

/**
 * Encrypts a purchase's order number and token before they are kept in the restore table (and sent
 * again from there). As in SignatureCipher, the MD5 of the secret, as hex, gives the AES key (first
 * half) and IV (second half); the secret is the app key followed by the (encoded) uid, so one user's
 * rows mean nothing under another uid. The same input always gives the same text, so a stored row
 * can be found again by its encrypted order number. The result is Base64 without line breaks.
 */
public final class OrderCipher {

    public static String obfuscate(String text, String key, String uid) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update((key + uid).getBytes(Charsets.UTF_8));
        byte[] digest = md5.digest();
        char[] hexDigits = HexDigits.CHARS;
        char[] hex = new char[digest.length << 1];
        for (int i = 0; i < digest.length; i++) {
            hex[2 * i] = hexDigits[digest[i] >> 4 & 0xf];
            hex[2 * i + 1] = hexDigits[digest[i] & 0xf];
        }
        String md5String = new String(hex);
        SecretKeySpec secretKey = new SecretKeySpec(md5String.substring(0, 16).getBytes(Charsets.UTF_8), "AES");
        IvParameterSpec iv = new IvParameterSpec(md5String.substring(16, 32).getBytes(Charsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(Charsets.UTF_8)), Base64.NO_WRAP);
    }
}
