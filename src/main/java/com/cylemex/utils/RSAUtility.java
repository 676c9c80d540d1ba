/*
 * Encrypts a string with an RSA public key, given as Base64 of X.509-encoded key bytes, using
 * PKCS#1 v1.5 padding, and returns the ciphertext as Base64.
 */
package com.cylemex.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {

    public static String encrypt(String plainText, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec x509PublicKey = new X509EncodedKeySpec(publicKeyBytes);
            PublicKey key = keyFactory.generatePublic(x509PublicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding caps input at the key size minus 11 bytes: for example, 245 UTF-8
            // bytes for a 2048-bit key. Larger input throws, and like any failure here it is
            // logged and yields null.
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
