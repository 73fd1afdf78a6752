package com.soldevia.BWEMobile.wxapi;

import java.io.InputStream;
import java.net.URL;

/**
 * Helpers for WeChat messages.
 */
public class WXUtil {

	/**
	 * The bytes at the given URL, such as the picture a share shows as its thumb, or null when
	 * they can't be read.
	 */
	public static byte[] getHtmlByteArray(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
