package com.nq.sdk.common.crypto;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具
 */
public final class AesUtils {
    /**
     * 加密
     */
    public static byte[] encrypt(String password, byte[] rawBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 由密码生成密钥字节
        byte[] key = deriveKey(password.getBytes());
        // 生成密钥
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // Instantiate the cipher
        Cipher encryptCipher = Cipher.getInstance("AES");
        // 设置为加密模式
        encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);

        return encryptCipher.doFinal(rawBytes);
    }

    /*
     * 加密及解密时，都需要使用同样的一个key，所以以传入的字节作为种子来产生key
     */
    private static byte[] deriveKey(byte[] appTokenBytes) throws NoSuchAlgorithmException,
            NoSuchProviderException {
        // The seedable SHA1PRNG of the "Crypto" provider is gone from newer Android and the JVM, and
        // the other SHA1PRNGs ignore the seed, so the 128-bit key is taken from the seed's SHA-256.
        return java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(appTokenBytes), 16);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(String password, byte[] rawBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key = deriveKey(password.getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher decryptCipher = Cipher.getInstance("AES");
        decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] ret = decryptCipher.doFinal(rawBytes);

        return ret;
    }

}
