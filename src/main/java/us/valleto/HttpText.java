/*
 * Text wrappers over the three HttpBytes fetch variants: each decodes the body with the platform
 * default charset and returns null when the fetch yields null.
 */
package us.valleto;

public class HttpText {

	public static String fetchString(final String uri) {
		
		String output = null;
		final byte[] bytes = HttpBytes.fetchBytes(uri);
		
		if (bytes != null) {
			output = new String(bytes);
		}

		return output;
	}
	
	
	/**
	 * The timeout and the wait flag are passed to HttpBytes unchanged.
	 */
	public static String fetchStringWithTimeout(final String uri, final int timeout, final boolean waitForResponse) {
		
		String output = null;
		final byte[] bytes = HttpBytes.fetchBytesWithTimeout(uri, timeout, waitForResponse);
		
		if (bytes != null) {
			output = new String(bytes);
		}

		return output;
				
	}
	
	public static String fetchStringUncached(final String uri) {
		
		String output = null;
		final byte[] bytes = HttpBytes.fetchBytesUncached(uri);
		
		if (bytes != null) {
			output = new String(bytes);
		}

		return output;
	}

}
