/*
 * Offers three static steps whose formats fit together. generateKey returns Base64 key text of the
 * kind encrypt expects, and encryptWithPublicKey can wrap that same text with an RSA key. Every
 * method passes its checked exceptions on to the caller.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals a request for the server: the body with a fresh AES key, and that key with the server's
 * RSA public key. All values travel as Base64 text.
 */
public class CryptoUtil {

    /** A new random 128-bit AES key, Base64. */
    public static String generateKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // 128 bits gives a 16-byte key, which encrypt decodes back into a valid AES-128 key.
        generator.init(128);
        return Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
    }

    /** AES/CBC/PKCS5Padding of text with the Base64 key; the random IV is put before the cipher text. */
    public static String encrypt(String text, String key) throws Exception {
        // A fresh random IV on each call means equal texts never produce the same output. A reader
        // must take the first 16 decoded bytes as the IV.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The output is the 16 IV bytes followed by the cipher text. For example, a 5-byte text
        // pads to one 16-byte block, giving 32 bytes, which is 44 Base64 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** RSA/ECB/PKCS1Padding of text with the X.509 public key given as Base64 (line breaks allowed). */
    public static String encryptWithPublicKey(String text, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding limits the input to the key's byte size minus 11, for example 245
        // bytes with a 2048-bit key. The 24-character Base64 text of a 128-bit key fits well
        // within that.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
