package plugin.uninstall;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede) over the report data; the three 8-byte keys together make the 24-byte key.
 */
public class DataEncryptor {

	public byte[] encrypt(byte[] key1, byte[] key2, byte[] key3, byte[] rawData)
			throws GeneralSecurityException {
		byte[] key = new byte[24];
		System.arraycopy(key1, 0, key, 0, 8);
		System.arraycopy(key2, 0, key, 8, 8);
		System.arraycopy(key3, 0, key, 16, 8);
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
		return cipher.doFinal(rawData);
	}
}
