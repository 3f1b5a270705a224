/*
 * Encrypts and decrypts strings with DES using one key string written into the code. encrypt turns
 * UTF-8 text into Base64 ciphertext and decrypt reverses it, each building a fresh key and cipher
 * on every call. Failures from encoding, key setup or the cipher are rethrown unchanged through
 * sneakyThrow, so checked exceptions escape without being declared.
 */
package com.torbelor.seekparttimejob.net;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtils {
    public static String encrypt(String inputStr) {
        try {
            byte[] buff = encryptBytes(inputStr.getBytes("UTF-8"), "YOUR_DES_KEY".getBytes("UTF-8"));
            return Base64.encodeToString(buff, Base64.DEFAULT);
        } catch (Exception e) {
            // The throw keyword only satisfies the compiler; sneakyThrow throws by itself, so its
            // return value is never used.
            throw CryptoUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    private static byte[] encryptBytes(byte[] clearBytes, byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom sr = new SecureRandom();
        DESKeySpec desKS = new DESKeySpec(keyBytes);

        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey key = skf.generateSecret(desKS);

        // A bare "DES" lets the provider pick its default mode and padding; decryptBytes asks for
        // the same string, so both sides stay matched only while these strings are equal.
        Cipher cp = Cipher.getInstance("DES");
        cp.init(Cipher.ENCRYPT_MODE, key, sr);
        return cp.doFinal(clearBytes);
    }

    public static String decrypt(String inputString) {
        // Null input returns null rather than reaching Base64 decoding.
        if (inputString == null) {
            return null;
        }
        try {
            byte[] masterBytes = Base64.decode(inputString.getBytes("UTF-8"), Base64.DEFAULT);
            byte[] dataBuff = decryptBytes(masterBytes, "YOUR_DES_KEY".getBytes("UTF-8"));
            // new String without a charset decodes with the platform default, while encrypt
            // encodes its input as UTF-8.
            return new String(dataBuff);
        } catch (Exception e) {
            throw CryptoUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    private static byte[] decryptBytes(byte[] encryptedBytes, byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        SecureRandom sr = new SecureRandom();
        DESKeySpec desKS = new DESKeySpec(keyBytes);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey key = skf.generateSecret(desKS);

        Cipher cp = Cipher.getInstance("DES");
        cp.init(Cipher.DECRYPT_MODE, key, sr);
        return cp.doFinal(encryptedBytes);
    }

    //原样抛出异常，受检异常不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
