/*
 * Hook that turns message payload bytes into ciphertext and back, keyed per peer or group.
 */
package cn.com.garrolix.chat;

/**
 * Encrypts and decrypts message payloads; the key argument names the peer or group.
 */
public interface EncryptProvider {

    byte[] encrypt(byte[] input, String key);

    byte[] decrypt(byte[] input, String key);
}
