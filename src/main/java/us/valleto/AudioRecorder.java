/*
 * Records a voice clip to a local file and uploads it to the service's channel writer endpoint.
 * start sets the recording flag, passes a Runnable that announces the chat to a(...), tells the
 * listener, and begins recording unless af() returns true. stop, under the same af() check, stops
 * the recorder and uploads the file, then clears the flag and writes back the background color
 * captured at construction. start must come before stop, because the upload reads the recordedPath
 * that startRecording sets.
 */
package us.valleto;

import app.support.TelcoNotifier;
import app.ui.ChatScreen;
import com.codename1.g.t;
import com.app.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;

public class AudioRecorder {
	static String serviceUrl = AppConfig.getServiceUrl();
	private com.codename1.media.b_2 recorder;
	private String recordedPath;
	private String channel;
	/**
	 * Read once when the recorder is built, so stop can write the same value back later.
	 */
	final int originalBackgroundColor = com.codename1.n.m.c().x().aJ().c();
	private ChatScreen listener;
	/**
	 * Tracks only the start and stop calls, not whether recording really began; a failure inside
	 * startRecording still leaves it true.
	 */
	private boolean recording = false;

	public AudioRecorder(final ChatScreen listener, final String channel) {
		this.listener = listener;
		this.channel = channel;
	}

	public void start() {
		recording = true;
		announceStart();
		listener.showRecording();

		if (!com.codename1.n.m.c().af()) {
			com.codename1.n.m.c().c(5);
			startRecording();
		}
	}
	
	public boolean isRecording() {
		return recording;
	}

	public void stop() {
		if (!com.codename1.n.m.c().af()) {
			stopAndUpload(channel);
		}
		// Cleared even when af() is true and nothing was recorded or uploaded.
		recording = false;
		com.codename1.n.m.c().x().aJ().a(originalBackgroundColor);
		com.codename1.n.m.c().x().aA();
	}

	private void startRecording() {
		try {
			// The path is set first because the recorder is created for it, and uploadAudio later
			// reads the file at the same path.
			this.recordedPath = createRecordingPath();
			String mimeType = com.codename1.media.c_2.a();
			recorder = com.codename1.media.c_2.a(recordedPath, mimeType);
			recorder.j_();
		} catch (final Exception ex) {
			// A null recorder makes stopAndUpload skip the stop calls, but the upload step still
			// runs.
			recorder = null;
			ErrorLogger.logException(ex);
		}
	}

	private void stopAndUpload(final String channel) {
		if (recorder != null) {
			recorder.r();
			recorder.s();
			recorder = null;
		}

		uploadAudio(channel);
	}

	private String createRecordingPath() {
		String[] roots = com.codename1.g.h.a().b();
		// roots[0] is the default when no root returns 1 from a(...); an empty array throws at
		// this line.
		String root = roots[0];
		for (int iter = 0; iter < roots.length; iter++) {
			if (com.codename1.g.h.a().a(roots[iter]) == 1) {
				root = roots[iter];
				break;
			}
		}
		// The file name is fixed, so each recording overwrites the previous one under the chosen
		// root.
		String path = root
				+ com.codename1.g.h.a().c() + "audioSample";
		try {
			com.codename1.g.h.a().f(path);
		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}
		return path;
	}

	/**
	 * Synchronized on the recorder, so two stop calls on the same instance cannot run uploads at
	 * the same time.
	 */
	private synchronized void uploadAudio(final String channel) {
		try {
			// The whole file is read into memory, and its byte count goes to the listener before
			// the request is built.
			final byte[] audioBytes = t.b(com.codename1.g.h.a().g(recordedPath));
			int audioLength = audioBytes.length;
			listener.showUploadSize(audioLength);

			final com.codename1.g.m request = new com.codename1.g.m() {
				protected void a(final InputStream input) throws IOException {
					super.a(input);
					t.a(input);
				}
			};
			request.c(true);
			request.e(true);

			request.b(new com.codename1.n.b.b_2() {
				public void a(final com.codename1.n.b.a_2 response) {

				}
			});

			// The form fields are the channel, a fixed "aac" extension, and the file bytes tagged
			// with the same MIME type that was used for recording.
			request.e(serviceUrl + "/telco.channelwriter");
			request.a(true);
			request.a("channel", channel);
			request.a("extension", "aac");
			request.a("file", audioBytes, com.codename1.media.c_2.a());
			request.a((byte) 100);
			com.codename1.g.o.f().a(request);

			// Runs once the request has been handed to a(...), not on a server reply; the response
			// listener above is empty.
			listener.showRecordingDone();

		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}

	}

	private void announceStart() {
		com.codename1.n.m.c().a(new Runnable() {
			public void run() {
				final String senderId = ChatModel.getInstance()
						.getPrimaryUserAccount().getEmail();
				TelcoNotifier.sendStartChat(senderId, channel);
			}
		});

	}

}
