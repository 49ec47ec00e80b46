/*
 * Thin wrappers over the app's default SharedPreferences, plus an encrypted string pair.
 * putEncryptedString seals a value with AES-GCM under a key kept in the Android Keystore and
 * stores it as "iv:ciphertext"; getEncryptedString reverses this. Both methods get the same key
 * through secretKey, which creates the key on first use.
 */
package ssic.cn.groupmeals.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 应用默认 SharedPreferences 的读写
 */
public class AbSharedUtil {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "groupmeals_preferences";
    private static final String CIPHER = "AES/GCM/NoPadding";

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return 保存的值, 未保存时为 null
     */
    public static String getString(Context context, String key) {
        return getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved; its
        // boolean result is not checked.
        getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * @return 保存的值, 未保存时为 0
     */
    public static int getInt(Context context, String key) {
        return getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * 加密后保存 (登录密码): Android Keystore 中的 AES 密钥, 保存 Base64 的 iv 与密文; value 为 null 或无法加密时删除
     */
    public static void putEncryptedString(Context context, String key, String value) {
        if (value == null) {
            // Putting null through a SharedPreferences editor removes the key, so a later
            // getEncryptedString returns null.
            putString(context, key, null);
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            // In encrypt mode the Keystore cipher picks a fresh random IV on each call. That is
            // why the IV is read back from the cipher and saved next to the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey());
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Base64 never produces ':', so the first colon splits the IV from the ciphertext. GCM
            // appends its authentication tag to the ciphertext bytes.
            putString(context, key, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
            // On any crypto failure the key is removed rather than left holding an older value.
            putString(context, key, null);
        }
    }

    /**
     * @return putEncryptedString 保存的值, 未保存或无法解密 (如以前保存的明文) 时为 null
     */
    public static String getEncryptedString(Context context, String key) {
        String stored = getString(context, key);
        // A missing value, or one without a colon such as an old plain-text entry, gives -1 and
        // returns null without touching the Keystore.
        int colon = stored == null ? -1 : stored.indexOf(':');
        if (colon < 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            // 128 is the GCM authentication tag length in bits; the IV decoded from before the
            // colon must be the one saved at encryption.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(),
                    new GCMParameterSpec(128, Base64.decode(stored.substring(0, colon), Base64.NO_WRAP)));
            byte[] data = cipher.doFinal(Base64.decode(stored.substring(colon + 1), Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            // Bad Base64 raises IllegalArgumentException, and an altered or foreign value fails
            // the GCM tag check with a GeneralSecurityException. Every such input ends as null.
            return null;
        }
    }

    /**
     * 应用在 Android Keystore 中的 AES 密钥, 第一次使用时生成; 密钥不离开 Keystore
     */
    private static SecretKey secretKey() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android Keystore must be loaded, with null parameters, before getKey can be used.
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_ALIAS, null);
        if (key != null) {
            return (SecretKey) key;
        }
        // Reached only when the alias is absent. The spec limits the key to GCM without padding,
        // for both encryption and decryption, matching CIPHER.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
