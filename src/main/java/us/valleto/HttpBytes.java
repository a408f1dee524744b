/*
 * Fetches or posts through com.codename1.g.e requests and returns the raw response body, or null
 * when the call fails. Each method builds a request, sets flags on it, calls d() on the instance
 * from com.codename1.g.o.f(), submits the request and reads b(). The variants differ in priority
 * byte, no-cache header, timeout, and whether they submit with a(...) or b(...). Every exception
 * is logged and swallowed.
 */
package us.valleto;

public class HttpBytes {

	public static byte[] fetchBytes(final String uri) {
		
		byte[] output = null;

		try {
			final com.codename1.g.e request = new com.codename1.g.e();
			request.e(uri);
			request.a(false);
			request.c(true);
			request.a((byte) 80);
			request.a("cache-control", "no-cache");
			request.d(true);

			final com.codename1.g.o manager = com.codename1.g.o.f();
			manager.d();
			manager.a(request);

			output = request.b();

		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}

		return output;
	}
	

	public static byte[] fetchBytesWithTimeout(final String uri, final int timeout, final boolean waitForResponse) {
		byte[] output = null;

		try {
			final com.codename1.g.e request = new com.codename1.g.e();
			request.e(uri);
			request.a(false);
			request.c(true);
			request.a((byte) 80);
			request.a("cache-control", "no-cache");
			request.d(true);

			final com.codename1.g.o manager = com.codename1.g.o.f();
			manager.d();
			// Zero or a negative value leaves the current timeout in place.
			if (timeout > 0) {
				manager.b(timeout);
			}
			// The flag chooses a(request) or b(request); in both cases b() is read straight away.
			if (waitForResponse) {
				manager.a(request);
			} else {
				manager.b(request);
			}
			output = request.b();

		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}

		return output;
	}
	
	public static byte[] fetchBytesUncached(final String uri) {
		byte[] output = null;

		try {
			final com.codename1.g.e request = new com.codename1.g.e();
			request.e(uri);
			request.a(false);
			request.c(true);
			// Priority byte 0 and no cache-control header set this apart from fetchBytes.
			request.a((byte) 0);
			request.d(true);

			final com.codename1.g.o manager = com.codename1.g.o.f();
			manager.d();
			manager.a(request);

			output = request.b();

		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}

		return output;
	}

	public static byte[] postBytes(final String uri, final String... params) {

		byte[] output = null;

		try {
			final com.codename1.g.e request = new com.codename1.g.e();
			request.e(uri);
			request.a(true);
			request.c(true);
			request.a((byte) 50);

			// params are name/value pairs, so ("a","1","b","2") adds a=1 and b=2. An odd count
			// throws before submission, and the catch then returns null.
			for (int i = 0; i < params.length; i += 2) {
				request.c(params[i], params[i + 1]);
			}

			final com.codename1.g.o manager = com.codename1.g.o.f();
			manager.d();
			manager.a(request);

			output = request.b();

			// A null body becomes a logged exception naming the URI; null is still returned.
			if (output == null) {
				throw new Exception("null response from " + uri);
			}

		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}
		
		return output;
	}

}
