package app.ui;

import app.support.ImageAssets;
import com.codename1.n.d_2;
import com.codename1.n.q;
import com.codename1.n.u;

import us.valleto.AudioRecorder;
import us.valleto.UiUtil;

/**
 * The walkie-talkie screen for one contact. AudioRecorder reports the recording's state to it.
 */
public class ChatScreen extends q {

  private final ChatScreen self = this;
  private final u status = new u("Press Talk");
  private final d_2 talkButton = new d_2("Talk");
  private AudioRecorder recorder;

  public ChatScreen(final String contactEmail, final q previousForm) {
    b(contactEmail + "                                             ");
    a(new com.codename1.n.e.a_2());
    status.g(4);
    b("North", status);
    showTalkIcon(ImageAssets.walkietalkieIcon256);
    talkButton.a(new com.codename1.n.b.b_2() {
      public void a(final com.codename1.n.b.a_2 evt) {
        // The talk button toggles: one press starts recording, the next stops it, which uploads
        // the recording to the contact's channel.
        if (recorder == null) {
          recorder = new AudioRecorder(self, contactEmail);
          recorder.start();
        } else {
          recorder.stop();
          recorder = null;
          talkButton.b("Talk");
          showTalkIcon(ImageAssets.walkietalkieIcon256);
        }
      }
    });
    b("Center", talkButton);
    // Back returns to the chat.
    d(UiUtil.createSimpleBackCommand(previousForm));
    bI();
  }

  private void showTalkIcon(final com.codename1.n.s icon) {
    talkButton.aJ().a(icon);
    talkButton.aJ().a((byte) 33);
    aA();
  }

  public void showRecording() {
    status.b("Recording...");
    talkButton.b("Stop");
    showTalkIcon(ImageAssets.walkietalkieBorderIcon);
  }

  public void showUploadSize(final int size) {
    status.b("Uploading " + size + " bytes");
    aA();
  }

  public void showRecordingDone() {
    status.b("Sent");
    aA();
  }

}
