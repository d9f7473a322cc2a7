/*
 * Static helpers that run one AES encrypt or decrypt over a whole byte array, using the provider's
 * default mode and padding for the plain "AES" transformation. The key must be 16, 24 or 32 bytes;
 * UninstallUtil passes a 16-byte MD5 digest.
 */
package plugin.uninstall;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	public static byte[] encrypt(byte[] key, byte[] rawData)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Key keySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(rawData);
	}

	public static byte[] decrypt(byte[] key, byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Key keySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		// A wrong key usually shows up as BadPaddingException, which readSetting catches and turns
		// into null.
		return cipher.doFinal(encrypted);
	}
}
