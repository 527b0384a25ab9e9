/*
 * Encrypts and decrypts byte payloads with AES in CBC mode, using one process-wide key held in a
 * volatile static field. encrypt puts a fresh random IV in front of every result, and decrypt
 * splits it off again, so the two methods work together only through that layout. Each call builds
 * its own Cipher, while the SecureRandom belongs to the instance.
 */
package cn.com.garrolix.chat.utils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of message payloads. Output = 16-byte random IV + cipher text.
 * No key is built in: the app sets one with {@link #setKey(byte[])}; without it both
 * methods throw and the caller keeps the plain bytes.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Volatile, so a key set on one thread is seen by calls on others; key() reads it once into a
     * local, so a concurrent setKey cannot change it in the middle of a call.
     */
    private static volatile byte[] sKey;
    private final SecureRandom random = new SecureRandom();

    /**
     * Sets the shared AES key (16, 24 or 32 bytes).
     */
    public static void setKey(byte[] key) {
        if (key != null && key.length != 16 && key.length != 24 && key.length != 32) {
            throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes");
        }
        // Stores a copy, so later changes to the caller's array do not alter the key; null clears
        // it.
        sKey = key == null ? null : key.clone();
    }

    /**
     * The output is 16 bytes of IV plus the padded body: a 20-byte input pads to 32, giving 48
     * bytes. A new IV on every call makes equal inputs encrypt to different bytes.
     */
    public byte[] encrypt(byte[] input) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(input);
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public byte[] decrypt(byte[] input) throws GeneralSecurityException {
        // The IV alone takes 16 bytes, so at least one more byte must follow. A wrong key or bad
        // padding then fails in doFinal with a GeneralSecurityException subtype.
        if (input == null || input.length <= IV_LENGTH) {
            throw new GeneralSecurityException("input too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Arrays.copyOf(input, IV_LENGTH)));
        return cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        byte[] k = sKey;
        if (k == null) {
            throw new GeneralSecurityException("no chat encryption key set");
        }
        return new SecretKeySpec(k, "AES");
    }
}
