/*
 * Feeds a small file in as the microphone recording, opens ann's chat with bob, and sends it with
 * Talk and Stop on ChatScreen. The server must then hold the same bytes at bob's mp3 path, and
 * bob's channel must hold ^ct:ann:mp3. Bob then starts talking to ann and an answer is uploaded to
 * her channel. The recorded titles must show Playing... and then Done..., and ann's mp3 channel
 * must end up empty.
 */
package us.valleto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static us.valleto.AppHost.ANN;
import static us.valleto.AppHost.BOB;

import app.support.ImageAssets;
import app.ui.ChatScreen;
import com.codename1.n.u;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the talk button records and uploads to the contact; a received recording is played. */
@RunWith(RobolectricTestRunner.class)
public class WalkieTalkieTest {

    /** A POST of a file, with the given form fields, as another phone's upload. */
    static void upload(String service, byte[] file, String... fields) {
        com.codename1.g.m request = new com.codename1.g.m();
        request.e(AppHost.SERVER_URL + "/servlet/telco." + service);
        // fields are taken as name, value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            request.c(fields[i], fields[i + 1]);
        }
        request.a("file", file, "application/octet-stream");
        com.codename1.g.o.f().a(request);
    }

    @Test
    public void talkUploadsTheRecordingAndAReceivedRecordingIsPlayed() throws Exception {
        Path sound = Files.createTempFile("microphone", ".mp3");
        // The bytes begin with ID3, as a tagged mp3 does, and the rest is plain text.
        byte[] recording = "ID3 a few words".getBytes("UTF-8");
        Files.write(sound, recording);
        System.setProperty("valleto.microphone", sound.toString());
        AppHost.chatWithBob();

        AppHost.tapIcon(ImageAssets.walkietalkieIcon);
        assertTrue(AppHost.form() instanceof ChatScreen);
        AppHost.press("Talk");
        assertEquals("Recording...", AppHost.find(u.class, "Rec").text());
        AppHost.press("Stop");
        assertNotNull("the status", AppHost.find(u.class, "Sent"));
        assertArrayEquals(recording, AppHost.http("/tmp/" + BOB + ".mp3", null));
        assertTrue(AppHost.items(BOB).contains("^ct:" + ANN + ":mp3"));

        // bob talks back: the app fetches and plays it, telling so in the current form's title
        List<String> titles = AppHost.titles();
        AppHost.call("startingtotallk", "email", BOB, "contact", ANN);
        upload("channelwriter", "ID3 an answer".getBytes("UTF-8"), "channel", ANN);
        AppHost.until("Done...", () -> titles.contains("Done..."));
        // indexOf gives -1 when a title is absent, so the first check also fails if Playing...
        // never appeared before Done....
        assertTrue(titles.toString(), titles.indexOf("Playing...") >= 0
                && titles.indexOf("Playing...") < titles.indexOf("Done..."));
        assertEquals("0", AppHost.call("channelsize", "channel", ANN, "extension", "mp3"));
    }
}
