/*
 * Posts name/value pairs and returns the body as text, or a fixed network-error message when
 * HttpBytes.postBytes yields null.
 */
package us.valleto;

public class HttpPost {

	public static String postString(final String uri, final String... params) {
		
		final String nullMessage = "Network Error - Please Check Your Internet Connection";
		String output = nullMessage;
		
		final byte[] bytes = HttpBytes.postBytes(uri, params);
		
		if (bytes != null) {
			output = new String(bytes);
		}

		return output;
		
	}
	

}
