/*
 * Polls the service for the size of a per-user channel file once a second. It acts on the content
 * only when the size is non-zero and matches the previous poll. Payloads under 301 bytes are
 * fetched as text and dispatched by a two-letter prefix to presence, chat, typing, recording and
 * content-type handling in ChatModel. Larger payloads are shown as a photo. Status updates, photo
 * display, audio fetching and payload handling are wrapped in Runnables and passed to
 * com.codename1.n.m.c().a rather than run inline. The instance flags typing and recording hide the
 * clock status line while set.
 */
package us.valleto;

import android.net.Uri;
import app.support.NullLog;
import app.support.PrefixCodes;
import app.support.ServiceCheck;
import app.support.StringChecks;
import app.support.TelcoNotifier;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class ChannelPlayer {

    /**
     * Raw text of the latest size poll; static, so it is shared by every ChannelPlayer instance
     * and overwritten on each poll.
     */
    static String channelSize;
    /**
     * Base for the per-user "/tmp/<email>" downloads; read once when the class loads.
     */
    private static final String storageUrl = com.app.config.AppConfig.getStorageUrl();

    static String serverUrl = com.app.config.AppConfig.getServiceUrl();
    /**
     * The player kept across playStream calls; playStream calls s() on the previous one before
     * creating a replacement.
     */
    static com.codename1.media.b_2 player = null;
    /**
     * Loop condition of pollChannel; startChannel sets it to true.
     */
    private boolean polling = false;
    /**
     * Size string from the previous poll, reset to "0" after each processed payload; it only ever
     * holds "0" or a value that passed StringChecks.isNumeric, so Double.parseDouble on it does
     * not fail.
     */
    private String lastSize = "0";
    /**
     * Percentage of lastSize against the new size while the channel is growing; set to 100 when a
     * payload is processed and to 0 after it is handed off.
     */
    private double progress = 0;
    /**
     * Set by a "tt" message and cleared by a "tm" message; while true, the clock status line is
     * not shown.
     */
    private boolean typing = false;
    /**
     * Set by an "st" message and cleared once an "mp3" content type has been handed to
     * playDownloadedAudio; while true, the clock status line is not shown.
     */
    private boolean recording = false;

    /**
     * Blocks the calling thread inside pollChannel for as long as the loop runs; any exception,
     * including an interrupt during the one-second sleep, leaves the loop and is swallowed here.
     */
    public void startChannel(final String email) {
        polling = true;
        try {

            pollChannel(email);

        } catch (Exception ex) {
            // nothing even if this fails
        }
    }

    /**
     * Hands a Runnable that calls UiUtil.showMessage to com.codename1.n.m.c().a instead of showing
     * the text inline; only an exception thrown by that hand-off is logged.
     */
    public static void showStatus(final String status) {
        try {
            com.codename1.n.m.c().a(new Runnable() {
                @Override
                public void run() {
                    UiUtil.showMessage(status);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Downloads the current user's own "/tmp/<email>.mp3", not the sender's, and plays it only if
     * bytes came back. The sender argument is only passed on to playStream.
     */
    public static void playDownloadedAudio(final String sender) {
        try {
            com.codename1.n.m.c().a(new Runnable() {
                @Override
                public void run() {
                    try {
                        String email = ChatModel.getInstance().getEmail();
                        byte[] bytes = HttpBytes.fetchBytes(storageUrl + "/tmp/" + email + ".mp3");
                        if (bytes != null) {
                            InputStream is = new ByteArrayInputStream(bytes);
                            // For a ByteArrayInputStream, available() is the array length, so an
                            // empty download is skipped.
                            if (is.available() > 0) {
                                playStream(is, sender);
                            }
                        }
                    } catch (IOException io) {
                        ErrorLogger.logException(io);
                    }
                }
            });
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Same hand-off as showPhoto, but it calls PhotoViewer.showRemotePhoto. The "ct" image branch
     * uses this with the sender's address, while large payloads go to showPhoto with the polled
     * channel's address.
     */
    public void showPhotoByType(final String email) {
        NullLog.log("tryToShowPhotoFromThreadBasedOnContentType");
        try {
            com.codename1.n.m.c().a(new Runnable() {
                @Override
                public void run() {
                    PhotoViewer photoViewer = new PhotoViewer();
                    com.codename1.n.q currentForm = com.codename1.n.m.c().x();
                    photoViewer.showRemotePhoto(email, currentForm);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    public void showPhoto(final String email) {
        NullLog.log("tryToShowPhotoFromThread");
        try {
            com.codename1.n.m.c().a(new Runnable() {
                @Override
                public void run() {
                    PhotoViewer photoViewer = new PhotoViewer();
                    com.codename1.n.q currentForm = com.codename1.n.m.c().x();
                    photoViewer.showPhoto(email, currentForm);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Each pass shows the clock status line unless typing or recording is set, sleeps one second,
     * fetches the size, then either records a changed size or processes the payload. Because the
     * method is synchronized, a second startChannel on the same instance waits until this loop
     * ends.
     */
    private synchronized void pollChannel(final String email) throws Exception {
        while (polling) {
            if (!typing && !recording) {
                // Produces a status line such as "14:05:09 " followed by UiUtil.getLastMessage().
                String time = new com.codename1.h.e("HH:mm:ss").a(new Date());
                showStatus(time + " " + UiUtil.getLastMessage());
            }
            Thread.sleep(1000);

            // substring(1) drops the first character of the configured extension for this query,
            // while the text download below appends the extension whole.
            final String url = serverUrl + "/telco.channelsize?channel=" + Uri.encode(email) + "&extension=" + com.app.config.AppConfig.getExtension().substring(1);
            logDebug("url = " + url);
            // May return null; isNotEmpty below treats null, "", "null" and "0" as nothing to
            // process.
            channelSize = HttpText.fetchStringUncached(url);

            logDebug("data = " + channelSize);
            if (UiUtil.isNotEmpty(channelSize) && !"0".equals(channelSize)) {
                if (StringChecks.isNumeric(channelSize) && !channelSize.equals(lastSize)) {
                    // the channel content is still changing: remember its size and poll again
                    progress = (Double.parseDouble(lastSize) * 100) / (Double.parseDouble(channelSize));
                    lastSize = channelSize;
                    continue;
                }
                // Reached when the size equals the previous poll or is not numeric; a non-numeric
                // size makes Integer.parseInt throw inside the Runnable, where the catch logs it.
                progress = 100;
                // Copied into a final local so the Runnable captures this poll's value; the static
                // channelSize is overwritten by the next poll.
                final String size = channelSize;
                com.codename1.n.m.c().a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // payloads below 301 bytes carry a prefixed text message, larger ones a photo
                            if (Integer.parseInt(size) < 301) {
                                // The text payload is read from the polled channel's own "/tmp"
                                // file, not from the sender's.
                                String fetcher = storageUrl + "/tmp/" + email + com.app.config.AppConfig.getExtension();

                                logDebug("url = " + fetcher);
                                byte[] bytes = HttpBytes.fetchBytes(fetcher);

                                // Runs right after the download and before parsing, whether or not
                                // any bytes came back.
                                EmptyCopier.copyEmpty(email);

                                String textMessage = "";
                                try {
                                    // With null bytes this constructor throws, the catch leaves
                                    // textMessage as "", and the prefix check below then fails; an
                                    // encoding error instead falls back to the platform charset.
                                    textMessage = new String(bytes, "UTF-8");
                                } catch (Exception ex) {
                                    if (bytes != null) {
                                        textMessage = new String(bytes);
                                    }
                                }

                                logDebug("message = " + textMessage);
                                if (bytes != null && PrefixCodes.isPrefixed(textMessage)) {

                                    String prefix = PrefixCodes.getPrefixCode(textMessage);
                                    String senderEmail = PrefixCodes.getPrefixText(textMessage);

                                    // drop anything after a ':' in the sender
                                    boolean senderHasSuffix = senderEmail.indexOf(':') != -1;
                                    if (senderHasSuffix) {
                                        senderEmail = senderEmail.substring(0, senderEmail.indexOf(":"));
                                    }

                                    // All prefix handling runs only when ServiceCheck.isSupported
                                    // accepts the trimmed sender; otherwise the message is
                                    // dropped.
                                    if (ServiceCheck.isSupported(senderEmail)) {

                                        // "li" adds an unknown sender through addLoggedInContact,
                                        // while "lo", "aw" and "bo" only change senders already in
                                        // the contact list.
                                        if ("li".equals(prefix)) {
                                            // presence ONLINE
                                            if (ChatModel.getInstance().hasContact(senderEmail)) {
                                                ChatModel.getInstance().setUserPresenceOnline(senderEmail);
                                            } else {
                                                ChatModel.getInstance().addLoggedInContact(senderEmail);
                                            }
                                        }

                                        if ("lo".equals(prefix) && ChatModel.getInstance().hasContact(senderEmail)) {
                                            // presence OFFLINE
                                            ChatModel.getInstance().setUserPresenceOffline(senderEmail);
                                        }

                                        if ("fr".equals(prefix) && !ChatModel.getInstance().hasContact(senderEmail)) {
                                        }

                                        if ("aw".equals(prefix) && ChatModel.getInstance().hasContact(senderEmail)) {
                                            // presence AWAY
                                            ChatModel.getInstance().setUserPresenceAway(senderEmail);
                                        }

                                        if ("bo".equals(prefix) && ChatModel.getInstance().hasContact(senderEmail)) {
                                            // presence BACK ONLINE
                                            ChatModel.getInstance().setUserPresenceBackOnline(senderEmail);
                                        }

                                        if ("tm".equals(prefix)) {
                                            // has sent us a chat message
                                            int offset = 3 + prefix.length() + senderEmail.length();
                                            String chatMessageText = textMessage.substring(offset, textMessage.length());
                                            ChatModel.getInstance().receiveInboundMessage(senderEmail, chatMessageText, null);

                                            // no longer typing
                                            typing = false;
                                        }

                                        // Only the content types "image" and "mp3" are acted on;
                                        // any other type is ignored.
                                        if ("ct".equals(prefix)) {
                                            int offset = 3 + prefix.length() + senderEmail.length();
                                            String contentType = textMessage.substring(offset, textMessage.length());
                                            if (contentType.equals("image")) {
                                                showPhotoByType(senderEmail);
                                            }
                                            if (contentType.equals("mp3")) {
                                                // sender has sent us an audio record
                                                NullLog.log("received content type mp3 from " + senderEmail);
                                                playDownloadedAudio(senderEmail);
                                                // Cleared right after playback is handed off, not
                                                // when it finishes.
                                                recording = false;
                                            }
                                        }

                                        if ("ll".equals(prefix)) {
                                            int offset = 3 + prefix.length() + senderEmail.length();
                                            String latlong = textMessage.substring(offset, textMessage.length());
                                        }

                                        if ("ta".equals(prefix)) {
                                            int offset = 3 + prefix.length() + senderEmail.length();
                                            String statustext = textMessage.substring(offset, textMessage.length());
                                            // When the text differs from MainApp.loginTimestamp,
                                            // this calls the same com.codename1.n.m.c().L() that
                                            // MainApp.pauseApp uses.
                                            if (!MainApp.loginTimestamp.equals(statustext)) com.codename1.n.m.c().L();
                                        }

                                        if ("tt".equals(prefix)) {
                                            // has started typing
                                            typing = true;
                                            // Together with typing = true, this keeps the clock
                                            // line hidden until a "tm" message arrives.
                                            ChatModel.getInstance().notifyTyping(senderEmail);
                                        }

                                        if ("st".equals(prefix)) {
                                            // has started recording
                                            recording = true;
                                            ChatModel.getInstance().notifyTalking(senderEmail);
                                        }

                                        if ("bv".equals(prefix)) {
                                        }

                                        if ("mr".equals(prefix)) {
                                            // The revalidate request is sent for the trimmed
                                            // sender address.
                                            TelcoNotifier.sendRevalidateRequest(senderEmail);
                                        }

                                        if ("us".equals(prefix)) {
                                        }
                                    }
                                }
                            } else if (Integer.parseInt(size) >= 301) {
                                NullLog.log("data > 301");
                                // Large payloads are shown for the polled channel's address, since
                                // no sender is parsed on this path.
                                showPhoto(email);
                            }
                        } catch (Exception e) {
                            ErrorLogger.logException(e);
                        }
                    }
                });
                // Because lastSize goes back to "0", the same size on the next poll counts as a
                // change again and needs one more matching poll before it is processed.
                progress = 0;
                lastSize = "0";
            }
        }
    }

    /**
     * Replaces any existing player with a new one built from the stream, with a callback that
     * shows "Done...". It then asks the service for copyEmptyMp3 on the current user's address.
     * Exceptions are passed to ErrorLogger.
     */
    public static void playStream(final InputStream data, final String sender) {
        showStatus("Playing...                                               ");
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                showStatus("Done...                                               ");
            }
        };
        try {
            if (player != null) {
                player.s();
            }
            player = com.codename1.media.c_2.a(data, com.codename1.media.c_2.a(), callback);
            player.b(100);
            player.j_();

            // Uses the current user's address, not the sender's.
            EmptyCopier.copyEmptyMp3(ChatModel.getInstance().getEmail());

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Discards its message, so the url, data and message traces in pollChannel produce no output.
     */
    private void logDebug(final String message) {
    }
}
