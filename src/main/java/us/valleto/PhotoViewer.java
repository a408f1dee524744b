/*
 * Downloads a photo from storageUrl + "/tmp/" + name + extension and shows it on a "Photo Viewer"
 * form: a Close button at the top, the image in the center and the name at the bottom. showPhoto
 * uses the extension from AppConfig and EmptyCopier.copyEmpty; showRemotePhoto uses ".png" and
 * copyEmptyPng. The Close button and the back command both return to parentForm.
 */
package us.valleto;

import com.codename1.n.u;
import com.app.config.AppConfig;

public class PhotoViewer {

	private final String storageUrl = AppConfig.getStorageUrl();

	public void showPhoto(final String name, final com.codename1.n.q parentForm) {

		final byte[] bytes = HttpBytes.fetchBytes(storageUrl + "/tmp/" + name
				+ AppConfig.getExtension());

		// Runs after the download and before the null check, so it happens even when nothing was
		// fetched.
		EmptyCopier.copyEmpty(name);

		// A failed download shows nothing, and the caller's form stays up.
		if (bytes != null) {

			try {

				// The whole downloaded array is decoded, starting at offset 0.
				final com.codename1.n.s image = com.codename1.n.s.a(bytes, 0, bytes.length);
				final com.codename1.e.a_2 photoLabel = new com.codename1.e.a_2(image);
				final com.codename1.n.q form = new com.codename1.n.q("Photo Viewer");
				form.a(new com.codename1.n.e.a_2());
				final u sender = new u(name);
				final com.codename1.n.d_2 back = new com.codename1.n.d_2(
						"Close");

				back.a(new com.codename1.n.b.b_2() {

					public void a(final com.codename1.n.b.a_2 evt) {
						parentForm.bI();
					}

				});

				form.b("North", back);
				form.b("Center", photoLabel);
				form.b("South", sender);
				form.d(UiUtil.createSimpleBackCommand(parentForm));
				form.bI();

			} catch (final Exception ex) {
				ErrorLogger.logException(ex);
			}

		}

	}
	
	public void showRemotePhoto(final String name, final com.codename1.n.q parentForm) {

		final byte[] bytes = HttpBytes.fetchBytes(storageUrl + "/tmp/" + name
				+ ".png");

		// As in showPhoto, this runs whether or not the download returned bytes.
		EmptyCopier.copyEmptyPng(name);

		if (bytes != null) {

			try {

				final com.codename1.n.s image = com.codename1.n.s.a(bytes, 0, bytes.length);
				final com.codename1.e.a_2 photoLabel = new com.codename1.e.a_2(image);
				final com.codename1.n.q form = new com.codename1.n.q("Photo Viewer");
				form.a(new com.codename1.n.e.a_2());
				final u sender = new u(name);
				final com.codename1.n.d_2 back = new com.codename1.n.d_2(
						"Close");

				back.a(new com.codename1.n.b.b_2() {

					public void a(final com.codename1.n.b.a_2 evt) {
						parentForm.bI();
					}

				});

				form.b("North", back);
				form.b("Center", photoLabel);
				form.b("South", sender);
				form.d(UiUtil.createSimpleBackCommand(parentForm));
				form.bI();

			} catch (final Exception ex) {
				ErrorLogger.logException(ex);
			}

		}

	}
	
}
