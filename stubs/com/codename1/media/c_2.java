// Stand-in for the Codename One MediaManager (obfuscated name media.c_2). The speaker and microphone are
// devices, so this is a plain stand-in: a player reads its stream to the end, then runs its completion
// callback; a recorder, when stopped, writes to its path the sound file that system property
// valleto.microphone names (nothing when unset).
package com.codename1.media;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Builds players and recorders that ignore the MIME type and volume. A player's daemon thread
 * reads its stream only while playing and waits while paused. It skips the completion callback
 * when the player is released or a read fails. A recorder copies the microphone file only when
 * stop follows start.
 */
public class c_2 {
    /** The MIME type of recordings. */
    public static String a() {
        return "audio/mpeg";
    }

    public static b_2 a(InputStream stream, String mime, Runnable onDone) {
        return new Player(stream, onDone);
    }

    public static b_2 a(String path, String mime) {
        return new Recorder(path);
    }

    private static final class Player implements b_2, Runnable {
        private final InputStream stream;
        private final Runnable onDone;
        private Thread thread;
        private boolean playing, released;

        Player(InputStream stream, Runnable onDone) {
            this.stream = stream;
            this.onDone = onDone;
        }

        public synchronized void j_() {
            playing = true;
            if (thread == null) {
                thread = new Thread(this, "media-player");
                thread.setDaemon(true);
                thread.start();
            }
            notifyAll();
        }

        public synchronized void r() {
            playing = false;
        }

        public synchronized void s() {
            released = true;
            notifyAll();
        }

        public void b(int volume) {
        }

        public void run() {
            byte[] buffer = new byte[4096];
            try (InputStream in = stream) {
                do {
                    synchronized (this) {
                        while (!playing && !released) {
                            wait();
                        }
                        if (released) {
                            return;
                        }
                    }
                } while (in.read(buffer) >= 0);
            } catch (IOException | InterruptedException ex) {
                return;
            }
            if (onDone != null) {
                onDone.run();
            }
        }
    }

    private static final class Recorder implements b_2 {
        private final String path;
        private boolean recording;

        Recorder(String path) {
            this.path = path;
        }

        public synchronized void j_() {
            recording = true;
        }

        public synchronized void r() {
            String microphone = System.getProperty("valleto.microphone");
            if (recording && microphone != null) {
                try {
                    Path target = Paths.get(path);
                    Files.createDirectories(target.toAbsolutePath().getParent());
                    Files.copy(Paths.get(microphone), target, StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            recording = false;
        }

        public synchronized void s() {
            recording = false;
        }

        public void b(int volume) {
        }
    }
}
