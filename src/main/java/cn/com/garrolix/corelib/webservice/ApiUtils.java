/*
 * Provides static helpers for signing request parameters, for symmetric encryption and for RSA
 * keys. Each signer sorts the parameter keys first. signMD5 hashes key=value& pairs plus KEY
 * through stringToMd5. signSHA256 hashes only the values plus a secret through sha256 and returns
 * the whole query string. signRSA signs only the values with the device private key. DES in CBC
 * mode covers strings and files, and signSHA256 uses decrypt to recover its secret. The AES
 * helpers take a 16-character key and rethrow failures, while the DES and RSA helpers catch them
 * and return a fallback.
 */
package cn.com.garrolix.corelib.webservice;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.keeper.LibDeviceKeeper;

import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ApiUtils {
    public static final String TAG = ApiUtils.class.getSimpleName();
    public static final String KEY = "";
    /**
     * ECB mode takes no IV, so encryptAes and decryptAes initialise the cipher with the key alone.
     */
    private static final String CIPHER_PADDING = "AES/ECB/PKCS5Padding";
    private static final String AES_ALGORITHM = "AES";
    private static final String DES_KEY = "";
    private static final String IV_PARAMETER = "";//偏移加密值
    /**
     * Both AES CBC helpers use this IV, and AES in CBC mode needs it to be 16 bytes. The IV is not
     * sent with the data, so decryptCBCAes can only reverse encryptCBCAes by using this same
     * constant.
     */
    private static final String IV_SEED = "";

    /**
     * 生成签名
     *
     * @param params 参与签名的集合
     * @return 返回值为签名字符串
     */
    public static String signMD5(Map<String, Object> params) {

        // The sign entry is reset in the caller's own map before sorting. It is signed along with
        // the other entries, so any earlier sign value never affects the result.
        params.put("sign", "");
        StringBuilder sb = new StringBuilder();
        List<String> keys = new ArrayList(params.keySet());
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
        // For example, keys {b=2, a=1} plus sign give "a=1&b=2&sign=&" followed by KEY.
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // StringBuilder writes a null value as the text "null", so a null parameter is still
            // signed.
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        sb.append(KEY);
        String mapSortedByKey = sb.toString();
        // Passing 32 asks stringToMd5 for the full hex string rather than a substring.
        String signature = stringToMd5(32, mapSortedByKey);
        Log.d(TAG, "ApiUtils mapSortedByKey:" + mapSortedByKey);
        Log.d(TAG, "ApiUtils signature:" + signature);
        return signature;
    }

    /**
     * 生成sha签名
     *
     * @param params 参与签名的集合
     * @return 返回值为签名字符串
     */
    public static String signSHA256(Map<String, Object> params) {
        StringBuilder keyBuilder = new StringBuilder();
        StringBuilder paramsBuilder = new StringBuilder();
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // keyBuilder gets only the values, with no separators, while paramsBuilder gets
            // key=value& pairs. For {b=2, a=1}, keyBuilder is "12" and paramsBuilder is
            // "a=1&b=2&".
            keyBuilder.append(params.get(key));
            paramsBuilder.append(key).append("=").append(params.get(key)).append("&");
        }
        CurrentUser currentUser = CurrentUser.getInstance();
        String faceSecretKey = "";
        // The per-user secret is kept DES-encrypted and is decrypted here. If it is missing,
        // faceSecretKey keeps its initial value and only an error is logged.
        if (currentUser != null && currentUser.getFaceRecognition() != null && !TextUtils.isEmpty(currentUser.getFaceRecognition().faceSecretKey)) {
            faceSecretKey = decrypt(currentUser.getFaceRecognition().faceSecretKey);
        } else {
            Log.e(TAG, "signSHA256 key is NULL");
        }
        // When the test flag is set, the application's test key is appended in place of the user
        // secret, whatever was decrypted above.
        if (CorelibApplication.gFaceTest) {
            keyBuilder.append(CorelibApplication.gFaceInterfaceKey);
        } else {
            keyBuilder.append(faceSecretKey);
        }
        String signSrc = keyBuilder.toString();

        String signature = sha256(signSrc).toUpperCase();
        // Unlike signMD5, this returns the full query string with the uppercase digest appended as
        // the last pair, e.g. "a=1&b=2&sign=9F...".
        String result = paramsBuilder.append("sign=").append(signature).toString();
        Log.d(TAG, "ApiUtils signature:" + signature);
        Log.d(TAG, "ApiUtils result:" + result);
        return result;
    }

    /***
     * 生成RSA算法签名
     *
     * @param params 参与签名的集合
     * @return 经过RSA算法处理后的签名字符串
     */
    public static String signRSA(Map<String, Object> params) {
        try {
            StringBuilder sb = new StringBuilder();
            List<String> keys = new ArrayList(params.keySet());
            // 1. 对验签参数按key升序排序
            Collections.sort(keys);

            // 2. 按排序后的key拼接对应的value，生成待签名字符串
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // Only the values are joined, in sorted-key order, with no keys or separators
                // between them.
                sb.append(params.get(key));
            }
            sb.append("");
            String mapSortedByKey = String.valueOf(sb);
            // The key string from LibDeviceKeeper is decoded by getPrivateKey, and its encoding is
            // then parsed again as PKCS#8 through a second KeyFactory.
            byte[] rsaKey = getPrivateKey(LibDeviceKeeper.getRsaKey()).getEncoded();
            PKCS8EncodedKeySpec privateKey = new PKCS8EncodedKeySpec(rsaKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey1 = keyFactory.generatePrivate(privateKey);
            Signature signature = Signature.getInstance("");

            signature.initSign(privateKey1);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            signature.update(mapSortedByKey.getBytes());
            byte[] siggData = signature.sign();
            // Base64.DEFAULT wraps the output into lines of 76 characters and ends it with a
            // newline. For example, a 256-byte signature becomes 344 Base64 characters plus line
            // breaks.
            String result = new String(Base64.encode(siggData, Base64.DEFAULT));
            LogUtils.d("signRsa result:\n" + result);
            return result;
        } catch (Exception e) {
            /* Ignore */
        }
        // Any exception, including a missing or malformed device key, ends here, so callers get
        // null instead of a signature.
        return null;
    }

    public static PrivateKey getPrivateKey(String key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The key must be Base64 of a PKCS#8 DER encoding. Decoding or parsing errors are thrown
        // to the caller.
        byte[] encodedKey = key.getBytes();
        encodedKey = Base64.decode(encodedKey, Base64.DEFAULT);
        return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
    }


    /***
     * 返回手机端本地签名验证的结果
     *
     * @param signJson     根据返回的json集合里面拼接的待处理字符串
     * @param ersaMToKey   返回的json集合里RSA公钥参数
     * @param signatureOri 原始签名字符串
     * @return 结果true false
     */
    public static boolean verifyRSA(String signJson, String ersaMToKey, final String signatureOri) {
        try {

            // ersaMToKey is expected as Base64 of an X.509 SubjectPublicKeyInfo. It is decoded by
            // getPublicKey and then rebuilt through a second spec.
            byte[] rsaKey = getPublicKey(ersaMToKey).getEncoded();
            X509EncodedKeySpec privateKey = new X509EncodedKeySpec(rsaKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            final PublicKey publicKey = keyFactory.generatePublic(privateKey);
            final Signature signature = Signature.getInstance("");

            signature.initVerify(publicKey);
            signature.update(signJson.getBytes());
            // The signature arrives as Base64 and is decoded before verifying. signJson must hold
            // exactly the bytes that were signed.
            boolean bverify = signature.verify(Base64.decode(signatureOri.getBytes(), Base64.DEFAULT));
            LogUtils.d("Verify RSA:" + bverify);
            return bverify;

        } catch (Exception e) {
            /* Ignore */
        }
        // A malformed key, bad Base64 or unknown algorithm also lands here, so false cannot be
        // told apart from a signature that does not match.
        return false;
    }

    /**
     * 生成RSA公钥
     *
     * @param key 数据
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] encodedKey = key.getBytes();
        encodedKey = Base64.decode(encodedKey, Base64.DEFAULT);
        return keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
    }

    /**
     * @param secretKey 待转换的秘钥
     * @return 结果
     */
    public static String transformPrivateKeyFromPkcs1ToPkcs8(String secretKey) {
        // Input is Base64 of a PKCS#1 RSA private key. The output is Base64, with Base64.DEFAULT
        // line breaks, of the same key in PKCS#8 form.
        try {
            // PKCS#8 的 PrivateKeyInfo：版本 0、rsaEncryption 算法标识，PKCS#1 私钥作为 OCTET STRING
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            info.write(PKCS8_RSA_HEADER);
            info.write(derTlv(0x04, Base64.decode(secretKey, Base64.DEFAULT)));
            // The outer SEQUENCE wraps the header and the octet string. generatePrivate then
            // checks the assembled bytes, so malformed input throws and the method returns null.
            PKCS8EncodedKeySpec privateKey = new PKCS8EncodedKeySpec(derTlv(0x30, info.toByteArray()));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey pri = keyFactory.generatePrivate(privateKey);
            return new String(Base64.encode(pri.getEncoded(), Base64.DEFAULT));
        } catch (Exception e) {
            /* Ignore */
        }
        return null;
    }

    /**
     * These fixed bytes are written in front of the wrapped key. The array is declared below its
     * first use, but static fields are set during class initialisation, before any of these
     * methods can run.
     */
    private static final byte[] PKCS8_RSA_HEADER = {0x02, 0x01, 0x00, 0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48,
            (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};

    // DER 编码：标签、最短形式的长度、内容
    private static byte[] derTlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int n = value.length;
        // Short form is used below 0x80, and long form otherwise. For example, n=50 writes the
        // single byte 0x32, n=200 writes 0x81 0xC8, and n=1190 writes 0x82 0x04 0xA6.
        int lengthBytes = n < 0x80 ? 0 : n < 0x100 ? 1 : n < 0x10000 ? 2 : 3;
        out.write(lengthBytes == 0 ? n : 0x80 | lengthBytes);
        for (int i = lengthBytes - 1; i >= 0; i--) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so shifting by 8*i emits
            // the length big-endian.
            out.write(n >> (8 * i));
        }
        out.write(value, 0, n);
        return out.toByteArray();
    }


    /**
     * 生成签名-MD5<br>
     * 根据加密后的生成32位、16位、8位的MD5加密数据
     *
     * @param bit    32、16、8
     * @param string 加密前的数据
     * @return 加密后的32位、16位、8位
     */
    public static String stringToMd5(int bit, String string) {
        try {
            final MessageDigest digester = MessageDigest.getInstance("");
            digester.update(string.getBytes());
            final byte[] mds = digester.digest();
            final StringBuffer hexString = new StringBuffer("");

            for (int i = 0; i < mds.length; i++) {
                int value;
                // Java bytes are signed, so negative values are moved into 0..255. For example,
                // byte -1 becomes 255, written "ff", and 10 is padded to "0a" so every byte takes
                // exactly two hex digits.
                value = mds[i];
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }
            // bit=32 returns the whole hex string, 16 returns characters 8 to 23, and 8 returns
            // characters 8 to 15. Any other bit value falls through to the empty result below.
            if (bit == 32) {
                return hexString.toString();
            } else if (bit == 16) {
                return hexString.toString().substring(8, 24);
            } else if (bit == 8) {
                return hexString.toString().substring(8, 16);
            }

        } catch (final Throwable e) {
            e.printStackTrace();
        }
        // 摘要算法不可用时签名为空串：请求参数不能为 null
        return "";
    }

    private final static String CHARSET = "utf-8";
    private final static String ALGORITHM = "DES";
    /**
     * encrypt, decrypt and both file helpers share this transformation and the IV_PARAMETER IV, so
     * each can reverse the others' output under the same key.
     */
    private final static String CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding";

    private static final String CIPHER_CBC_PADDING = "AES/CBC/PKCS5Padding";

    /**
     * 使用SHA当作签名
     */
    public static String sha256(String strSrc) {
        MessageDigest md = null;
        String strDes = "";
        try {
            md = MessageDigest.getInstance("SHA-256");
            // The input is hashed as UTF-8 bytes, whereas signRSA uses the default charset.
            md.update(strSrc.getBytes(ENCODING));
            // This gives lowercase hex, 64 characters for SHA-256; signSHA256 uppercases it. On
            // either exception, strDes keeps its initial value.
            strDes = byte2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "SHA256 result: " + strDes);
        return strDes;
    }

    private static final String ENCODING = "UTF-8";

    private static String byte2Hex(byte[] bytes) {
        StringBuffer sign = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF removes sign extension; e.g. (byte)-1 gives "ff" instead of
            // "ffffffff". Single digits such as "a" are padded to "0a".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex);
        }

        return sign.toString();
    }

    private static Key generateKey(String keyStr) throws Exception {
        // DESKeySpec reads the first 8 bytes of the key and throws InvalidKeyException when there
        // are fewer. This is why decryptFile checks the length first.
        DESKeySpec desKey = new DESKeySpec(keyStr.getBytes(CHARSET));
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyFactory.generateSecret(desKey);
    }

    /**
     * des加密
     */
    public static String encrypt(String data) {
        // Null in gives null out. A DES cipher in CBC mode also needs an 8-byte IV, or init
        // throws.
        if (data == null)
            return null;
        try {
            Key secretKey = generateKey(DES_KEY);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] bytes = cipher.doFinal(data.getBytes(CHARSET));
            return new String(Base64.encode(bytes, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the input is returned unchanged, so the caller gets back its own
        // plaintext rather than an error.
        return data;
    }

    /**
     * des解密
     */
    public static String decrypt(String data) {
        if (data == null)
            return null;
        try {
            Key secretKey = generateKey(DES_KEY);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // The steps are the reverse of encrypt: Base64-decode, then decrypt, then read the
            // result as UTF-8.
            byte[] bytes = Base64.decode(data.getBytes(CHARSET), Base64.DEFAULT);
            return new String(cipher.doFinal(bytes), CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the input comes back unchanged. For example, a value that is not DES
        // ciphertext is returned as-is, and signSHA256 would then use it as the secret.
        return data;
    }

    /**
     * desKey is not length-checked here. A key under 8 bytes makes generateKey throw, which is
     * caught, and the method returns null.
     */
    public static String encryptFile(String desKey, String srcPath, String desPath) {
        try {
            IvParameterSpec paramSpec = new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, generateKey(desKey), paramSpec);
            InputStream is = new FileInputStream(srcPath);
            OutputStream out = new FileOutputStream(desPath);
            CipherInputStream cis = new CipherInputStream(is, cipher);
            byte[] buffer = new byte[1024];
            int r;
            // Encryption happens on the read side through CipherInputStream. read returns -1 at
            // the end of the data, which stops the loop.
            while ((r = cis.read(buffer)) > 0) {
                out.write(buffer, 0, r);
            }
            cis.close();
            is.close();
            out.close();
            return desPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptFile(String desKey, String src, String dest) {
        // Unlike the other failures, a missing or short key throws before any file is touched
        // instead of returning null. The check counts characters, while DESKeySpec counts UTF-8
        // bytes.
        if (desKey == null || desKey.length() < 8) {
            throw new RuntimeException("");
        }
        try {
            File file = new File(dest);
            // The parent directories and an empty destination file are created first.
            // FileOutputStream below truncates an existing file anyway.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, generateKey(desKey), iv);
            InputStream is = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);
            // Here decryption happens on the write side. Closing cos runs doFinal, which writes
            // the last block and removes the padding, so dest is complete only after this close.
            CipherOutputStream cos = new CipherOutputStream(out, cipher);
            byte[] buffer = new byte[1024];
            int r;
            while ((r = is.read(buffer)) >= 0) {
                cos.write(buffer, 0, r);
            }
            cos.close();
            is.close();
            out.close();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES加密
     */
    public static String encryptAes(String text, String aesKey) {
        if (TextUtils.isEmpty(text)) {
            Log.e(TAG, "AES encrypt: the content is null!");
            return null;
        }

        //用于AES加密的密钥要求为16位
        if (TextUtils.isEmpty(aesKey) || aesKey.length() != 16) {
            Log.e(TAG, "AES encrypt: the aesKey is null or error!");
            return null;
        }

        try {
            byte[] raw = aesKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            //此处使用BASE64做转码功能
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "AES encrypt exception:" + e.getMessage());
            // Unlike the DES helpers, failures are rethrown wrapped in RuntimeException, so
            // callers must catch them.
            throw new RuntimeException(e);
        }
    }

    /**
     * AES的解密
     */
    public static String decryptAes(String text, String aesKey) {
        if (TextUtils.isEmpty(text)) {
            Log.e(TAG, "AES decrypt: the content is null!");
            return null;
        }

        //用于AES加密的密钥要求为16位
        if (TextUtils.isEmpty(aesKey) || aesKey.length() != 16) {
            Log.e(TAG, "AES decrypt: the aesKey is null or error!");
            return null;
        }

        try {
            byte[] raw = aesKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            //先用base64解密
            byte[] encrypted1 = Base64.decode(text.getBytes("utf-8"), Base64.DEFAULT);
            //  解密
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "AES decrypt exception:" + e.getMessage());
            // A wrong key or damaged ciphertext usually fails on padding in doFinal and is
            // rethrown as RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * AES cbc模式加密
     */
    public static String encryptCBCAes(String text, String aesKey) {
        if (TextUtils.isEmpty(text)) {
            Log.e(TAG, "AES_CBC encrypt: the content is null!");
            return null;
        }

        //用于AES加密的密钥要求为16位
        if (TextUtils.isEmpty(aesKey) || aesKey.length() != 16) {
            Log.e(TAG, "AES_CBC encrypt: the aesKey is null or error!");
            return null;
        }

        try {
            byte[] raw = aesKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_ALGORITHM);
            // CIPHER_CBC_PADDING plus the fixed IV_SEED must match what decryptCBCAes uses.
            Cipher cipher = Cipher.getInstance(CIPHER_CBC_PADDING);
            IvParameterSpec iv = new IvParameterSpec(IV_SEED.getBytes("UTF-8")); //使用CBC模式，需要一个向量iv，可增加加密算法的强度
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            //此处使用BASE64做转码功能
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "AES_CBC encrypt exception:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * AES cbc模式的解密
     */
    public static String decryptCBCAes(String text, String aesKey) {
        if (TextUtils.isEmpty(text)) {
            Log.e(TAG, "AES_CBC decrypt: the content is null!");
            return null;
        }

        //用于AES加密的密钥要求为16位
        if (TextUtils.isEmpty(aesKey) || aesKey.length() != 16) {
            Log.e(TAG, "AES_CBC decrypt: the aesKey is null or error!");
            return null;
        }

        try {
            byte[] raw = aesKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV_SEED.getBytes("UTF-8")); //使用CBC模式，需要一个向量iv，可增加加密算法的强度
            Cipher cipher = Cipher.getInstance(CIPHER_CBC_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // 先用base64解密
            byte[] encrypted1 = Base64.decode(text.getBytes("utf-8"), Base64.DEFAULT);
            // A wrong key or IV either throws on padding here or yields garbled text.
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "UTF-8");
            return originalString;
        } catch (Exception e) {
            Log.e(TAG, "AES_CBC decrypt exception:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Hostnames listed here are rejected outright, before the default verifier is asked.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = {};

    // 非空、不在 VERIFY_HOST_NAME_ARRAY 中且通过系统默认校验的主机名视为通过
    public final static HostnameVerifier createInsecureHostnameVerifier() {
        // The default verifier is captured once, when this method runs. Later changes to
        // HttpsURLConnection's default do not affect verifiers already returned.
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return new HostnameVerifier() {

            @Override
            public boolean verify(String pHostName, SSLSession pSession) {
                if (TextUtils.isEmpty(pHostName)) {
                    return false;
                }
                // This is an exact, case-sensitive string match against the listed names.
                if (Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(pHostName)) {
                    return false;
                }
                return defaultVerifier.verify(pHostName, pSession);
            }

        };
    }

}
