/*
 * Signs and encrypts request data with one constant key text. signMd5 hashes params, the key text
 * and ts in that order into hex, and encryptDesede turns the same key text into a 24-byte DESede
 * key through padKeyBytes. Both print the stack trace and return null on failure.
 */
package cn.weldetro.animation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	public static String signMd5(final String params, final String ts) {
		String str = null;
		try {
			String Str = params + "REPLACE_WITH_SECRET_KEY" + ts;
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] input = md.digest(Str.getBytes());
			StringBuffer buffer = new StringBuffer();
			// Each byte becomes two lowercase hex digits, so the result is always 32 characters
			// long. For 0x0A, m is 10, which is below 0x10, so "0" and then "a" give "0a".
			for (byte b : input) {
				int m = b & 0xFF;
				if (m < 0x10) {
					buffer.append(0);
				}
				buffer.append(Integer.toHexString(m));
			}
			str = buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static byte[] padKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] SecretKey = new byte[24];
        byte[] TempKey = key.getBytes("UTF-8");
        // Copies at most 24 bytes. A 10-byte key fills slots 0 to 9 and leaves 10 to 23 as zero,
        // while a 30-byte key is cut to its first 24 bytes.
        if (SecretKey.length > TempKey.length) {
            System.arraycopy(TempKey, 0, SecretKey, 0, TempKey.length);
        } else {
            System.arraycopy(TempKey, 0, SecretKey, 0, SecretKey.length);
        }
        return SecretKey;
    }
	
	public static byte[] encryptDesede (byte[] input) {
		byte[] cipherText = null;
		try {
			SecretKeySpec key = new SecretKeySpec(padKeyBytes("REPLACE_WITH_SECRET_KEY"), "DESede");
			// Only the algorithm name is given, so the mode and padding are the provider's
			// defaults.
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			cipherText = cipher.doFinal(input);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherText;
	}
}
