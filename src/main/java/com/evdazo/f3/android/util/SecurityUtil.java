/*
 * Decrypts text from the module server with DES; the mode, the key handling and both text
 * encodings are fixed, so the server must match them exactly.
 */
package com.evdazo.f3.android.util;

import com.evdazo.f3.android.util.base.Base64Utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

	/**
	 * DES (ECB, PKCS5 padding) as the module server encrypts: the key's UTF-8 bytes, cut or
	 * padded with zeros to DES's 8 bytes. Base64 text in, UTF-8 text out.
	 */
	public static String desDecrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES"));
		// A wrong key or corrupt data makes doFinal throw.
		return new String(cipher.doFinal(Base64Utils.decode(data)), "UTF-8");
	}
}
