/*
 * Takes a photo, shows it on a new form titled with the channel and the current time, and uploads
 * it when Send Photo is tapped. capturePhoto picks the capture call by af() and puts the image in
 * the center and the button at the south. The button's listener disables the button, calls
 * sendPhotoToNetwork, re-enables it, then calls bH() on the previous form. The upload sends the
 * channel, the byte length and the JPEG bytes to the channel image endpoint.
 */
package us.valleto;

import app.support.NullLog;
import com.codename1.g.t;
import com.app.config.AppConfig;

import java.util.Date;

public class PhotoUtil {
	static String serviceUrl = AppConfig.getServiceUrl();

	public static void capturePhoto(final String channel, final com.codename1.n.q previous) {
		NullLog.log("PhotoUtil.capturePhoto");
		// When af() is false, the capture call receives 1024 and -1; a null result shows no form.
		final String capturedImage = com.codename1.n.m.c().af() ? com.codename1.b.a_2.a()
				: com.codename1.b.a_2.a(1024, -1);

		if (capturedImage != null) {

			try {
				final Date today = new Date();
				final com.codename1.n.q form = new com.codename1.n.q(channel + " "
						+ today.toString());
				form.a(new com.codename1.n.e.a_2());
				final com.codename1.n.s image = com.codename1.n.s.a(capturedImage);

				form.b("Center",
						new com.codename1.e.a_2(image));

				final com.codename1.n.d_2 sendButton = new com.codename1.n.d_2(
						"Send Photo");

				sendButton.a(new com.codename1.n.b.b_2() {
					public void a(final com.codename1.n.b.a_2 evt) {
						// The button is relabelled and disabled for the send and restored
						// afterwards, with form.aA() called after each change.
						sendButton.b("Sending Photo...");
						sendButton.q(false);
						form.aA();
						NullLog.log("PhotoUtil.capturePhoto before sendToNetwork");
						sendPhotoToNetwork(channel, capturedImage);
						NullLog.log("PhotoUtil.capturePhoto after sendToNetwork");
						sendButton.b("Send Photo");
						sendButton.q(true);
						form.aA();
						previous.bH();
					}

				});

				form.b("South", sendButton);
				form.d(UiUtil.createSimpleBackCommand(previous));
				form.bI();

			} catch (final Exception ex) {
				ErrorLogger.logException(ex);
			}
		}
	}
	
	private static void sendPhotoToNetwork(final String channel, final String capturedImage) {
		NullLog.log("PhotoUtil.sendToNetwork:" + channel + " " + capturedImage);

		try {
			UiUtil.showMessage("Sending Photo...");
			final byte[] imageBytes = t.b(com.codename1.g.h.a().g(capturedImage));
			// The length is sent as a decimal string field next to the file bytes.
			final String length = String.valueOf(imageBytes.length);
			
			final com.codename1.g.m request = new com.codename1.g.m();
			request.c(true);
			request.e(serviceUrl + "/telco.channelwriterimage");
			request.a(true);
			request.a("channel", channel);
			request.a("length", length);
			request.a("Connection", "close");
			request.a("file", imageBytes, "image/jpeg");

			request.a(new com.codename1.n.b.b_2() {
				public void a(final com.codename1.n.b.a_2 response) {
					NullLog.log("Response Code " + ((com.codename1.g.n) response).d());
				}
			});

			// a(2) is applied before b(request) submits the upload; the response listener only
			// logs the code.
			com.codename1.g.o.f().a(2);
			com.codename1.g.o.f().b(request);

			
		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}
		
		NullLog.log("PhotoUtil.sendToNetwork done");
	}

}
