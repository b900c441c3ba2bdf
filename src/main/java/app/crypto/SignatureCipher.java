/*
 * Derives an AES key and IV from the app's own signing certificate and uses them to decrypt a byte
 * array. Decryptor.decrypt reads the first signer, turns its string form into Base64 text and
 * hashes that with MD5. It then splits the 32-character hex digest into a 16-byte key and a
 * 16-byte IV for AES/CBC with PKCS5 padding. Nothing is cached, so every call repeats the lookup
 * and the derivation. BaseApplication.appContext must already be set.
 */
package app.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.HexDigits;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import tech.quamerel.ipoetry.app.BaseApplication;

public final class SignatureCipher {

    public static final class Decryptor {
        public final byte[] decrypt(byte[] source) throws
                PackageManager.NameNotFoundException,
                InvalidAlgorithmParameterException,
                InvalidKeyException, NoSuchAlgorithmException,
                BadPaddingException, IllegalBlockSizeException,
                NoSuchPaddingException {
            byte[] publicKeyBytes;
            Signature[] signatures = null;
            BaseApplication.Lock lock = BaseApplication.lock;
            Context context = BaseApplication.appContext;
            // Throws NullPointerException when the application context has not been set yet,
            // before any package lookup runs.
            Intrinsics.checkNotNull(context);
            // API 28 and later expose signers through SigningInfo, and older releases only offer
            // the signatures array. Either lookup throws NameNotFoundException if the package is
            // not found.
            if (Build.VERSION.SDK_INT >= 28) {
                signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo.getApkContentsSigners();
            } else {
                signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            // Only the first signer feeds the key; an empty array throws
            // ArrayIndexOutOfBoundsException here.
            Signature signature = signatures[0];
            String publicKeyStr = signature.toString();
            publicKeyBytes = publicKeyStr.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(publicKeyBytes, "this as java.lang.String).getBytes(charset)");
            // Flag 0 is Base64.DEFAULT, which inserts line breaks and a trailing newline, and
            // those characters are part of what gets hashed.
            publicKeyStr = Base64.encodeToString(publicKeyBytes, 0);
            // the MD5 of the encoded signature, as hex, gives the AES key (first half) and IV (second half)
            String md5String;
            if (publicKeyStr != null && publicKeyStr.length() != 0) {
                byte[] encodedBytes = publicKeyStr.getBytes();
                byte[] digest = null;
                if (encodedBytes != null && encodedBytes.length > 0) {
                    try {
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        md5.update(encodedBytes);
                        digest = md5.digest();
                    } catch (NoSuchAlgorithmException e) {
                        // If MD5 is unavailable, digest stays null, which falls through to an
                        // empty string and then fails at the substring below.
                        e.printStackTrace();
                    }
                }
                if (digest != null) {
                    char[] hexDigits = HexDigits.CHARS;
                    int length = digest.length;
                    if (length > 0) {
                        // Two characters per byte, so MD5's 16 bytes give exactly the 32
                        // characters the two substrings below need.
                        char[] hex = new char[length << 1];
                        int pos = 0;
                        for (int i = 0; i < length; i++) {
                            int next = pos + 1;
                            // The mask strips sign extension: byte 0xA3 is -93, -93 >> 4 is -6,
                            // and -6 & 0xf is 10, so index 10 of the digit table is used.
                            hex[pos] = hexDigits[digest[i] >> 4 & 0xf];
                            pos = next + 1;
                            hex[next] = hexDigits[digest[i] & 0xf];
                        }
                        md5String = new String(hex);
                    } else {
                        md5String = "";
                    }
                } else {
                    md5String = "";
                }
            } else {
                md5String = "";
            }
            // Throws StringIndexOutOfBoundsException when md5String is empty; otherwise these 16
            // ASCII characters become 16 key bytes, which selects AES-128.
            String keyText = md5String.substring(0, 16);
            Intrinsics.checkNotNullExpressionValue(keyText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            publicKeyBytes = keyText.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(publicKeyBytes, "this as java.lang.String).getBytes(charset)");
            String ivText = md5String.substring(16, 32);
            Intrinsics.checkNotNullExpressionValue(ivText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            // Sixteen bytes match the AES block size that CBC requires for its IV.
            byte[] ivBytes = ivText.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(ivBytes, "this as java.lang.String).getBytes(charset)");
            SecretKeySpec key = new SecretKeySpec(publicKeyBytes, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, key, iv);
            // Input not encrypted with this key and IV normally fails padding removal with
            // BadPaddingException. A length that is not a multiple of 16 gives
            // IllegalBlockSizeException.
            return cipher.doFinal(source);
        }
    }

    public static final Decryptor helper = new Decryptor();

}
