/*
 * Writes a random 24x16 PNG as the camera image, opens ann's chat with bob, then takes a photo and
 * sends it from PhotoForm. The test polls bob's text channel until its head is the photo's bytes.
 * A photo uploaded to ann's own channel must then show a form with a Close d_2, an a_2 whose icon
 * is 24 wide, and a u found by ann's address.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static us.valleto.AppHost.ANN;
import static us.valleto.AppHost.BOB;

import app.support.ImageAssets;
import app.ui.PhotoForm;
import com.codename1.e.a_2;
import com.codename1.n.d_2;
import com.codename1.n.u;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a camera photo is previewed and sent to the contact; a received photo is viewed. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    @Test
    public void capturedPhotoIsPreviewedAndSentAndAReceivedPhotoIsViewed() throws Exception {
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same pixels, and so the same PNG, on every run, and the noise
        // keeps compression from shrinking the file.
        Random random = new Random(7);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        Path camera = Files.createTempFile("camera", ".png");
        ImageIO.write(image, "png", camera.toFile());
        byte[] photo = Files.readAllBytes(camera);
        assertTrue(photo.length > 301);
        System.setProperty("valleto.camera", camera.toString());
        AppHost.chatWithBob();

        AppHost.tapIcon(ImageAssets.cameraIcon);
        PhotoForm photoForm = (PhotoForm) AppHost.form();
        AppHost.tapIcon(ImageAssets.cameraIcon);
        // 24 is the width of the PNG written above, so the preview shows the captured image at its
        // own size.
        assertEquals(24, AppHost.find(a_2.class, null).icon().width());
        AppHost.press("Send Photo");
        assertEquals(photoForm, AppHost.form());
        // bob's text channel: his presence notice of ann, then the photo
        AppHost.until("the photo in bob's channel", () -> {
            byte[] head = AppHost.http("/tmp/" + BOB + ".txt", null);
            // Per the note above, bob's presence notice of ann comes first. While the head is
            // anything but the photo, copyempty is called for bob so that a later poll can reach
            // the photo.
            if (head != null && !Arrays.equals(head, photo)) {
                AppHost.call("copyempty", "criteria", BOB);
            }
            return head != null && Arrays.equals(head, photo);
        });

        // a photo in ann's own text channel shows the Photo Viewer
        WalkieTalkieTest.upload("channelwriterimage", photo, "channel", ANN);
        AppHost.until("the Photo Viewer", () -> AppHost.find(AppHost.form(), d_2.class, "Close") != null);
        assertEquals(24, AppHost.find(a_2.class, null).icon().width());
        assertNotNull(AppHost.find(u.class, ANN));
    }
}
