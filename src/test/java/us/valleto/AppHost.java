package us.valleto;

import static org.junit.Assert.fail;

import app.model.Contact;
import app.support.CredentialStore;
import chatserver.ChatServer;
import com.codename1.n.ag;
import com.codename1.n.d_2;
import com.codename1.n.i_2;
import com.codename1.n.j_2;
import com.codename1.n.m;
import com.codename1.n.q;
import com.codename1.n.s;
import com.codename1.n.u;
import com.codename1.n.v;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The tests' host: the chat server replacement on 127.0.0.1 and a free port, the app pointed at it
 * with a home of its own, and a user's touches through the Codename One stand-in. Each test class
 * runs in a JVM of its own (see the pom), so this is set up once per class.
 */
final class AppHost {
    static final String ANN = "ann+phone@mail.example", BOB = "bob+work@mail.example", CARL = "carl@mail.example";
    static final Path HOME = temp("valleto-home");
    static final Path OUTBOX = temp("valleto-outbox");
    static final ChatServer SERVER = new ChatServer(0, OUTBOX).start();
    static final String SERVER_URL = "http://127.0.0.1:" + SERVER.port();

    static {
        System.setProperty("valleto.server", SERVER_URL);
        System.setProperty("valleto.home", HOME.toString());
        // The first run would register the device with an outside host: not from a test.
        com.codename1.g.r.a("cn1_first_time_req", false);
    }

    private AppHost() {
    }

    private static Path temp(String prefix) {
        try {
            return Files.createTempDirectory(prefix);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Starts the app as Android would: LoginStub created, started and resumed. */
    static ActivityController<LoginStub> launch() {
        ActivityController<LoginStub> controller = Robolectric.buildActivity(LoginStub.class).create().start().resume();
        m.awaitIdle();
        return controller;
    }

    /** ann logged in on the phone, in her chat with bob: her contact, logged in elsewhere. */
    static ActivityController<LoginStub> chatWithBob() {
        call("loginwithpresence", "u", BOB, "p", account(BOB));
        contacts(ANN, BOB);
        loggedIn(ANN);
        ActivityController<LoginStub> app = launch();
        openChat(BOB);
        return app;
    }

    /** Chooses the contact's row in the contact list. */
    static void openChat(String contact) {
        v list = find(v.class, null);
        for (int i = 0; i < list.model().a(); i++) {
            if (contact.equals(((Contact) list.model().a(i)).getEmail())) {
                final int row = i;
                touch(() -> list.choose(row));
                return;
            }
        }
        fail("no row for " + contact);
    }

    /** Makes the account on the server (telco.help) and returns the pin mailed to it. */
    static String account(String email) {
        call("help", "to", email);
        return pinMailedTo(email);
    }

    static String pinMailedTo(String email) {
        try (Stream<Path> mails = Files.list(OUTBOX)) {
            Path last = mails.filter(p -> p.getFileName().toString().endsWith("-" + email + ".txt")).sorted()
                    .reduce((a, b) -> b).orElse(null);
            if (last != null) {
                Matcher pin = Pattern.compile("(?m)^pin: (\\d+)$").matcher(Files.readString(last));
                if (pin.find()) {
                    return pin.group(1);
                }
            }
            return null;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** A user who logged in before: the server has the session and the phone has the credentials. */
    static void loggedIn(String email) {
        String pin = account(email);
        call("loginwithpresence", "u", email, "p", pin);
        CredentialStore.saveCredentials(email, pin);
    }

    /** Makes a and b each other's contacts on the server. */
    static void contacts(String a, String b) {
        call("invite", "from", a, "to", b);
        call("acceptinvitation", "invitation", a + ":" + b);
    }

    /** POSTs to the server's telco.NAME with form fields, as another phone would. */
    static String call(String name, String... params) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        return new String(http("/servlet/telco." + name, body.toString().getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
    }

    /** The server's reply to a POST of data to path, or null for an error status. */
    static byte[] http(String path, byte[] data) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
            if (data != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
            }
            if (c.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Takes every item from a channel's text queue, as its owner's app would. */
    static List<String> items(String channel) {
        List<String> items = new ArrayList<String>();
        while (!"0".equals(call("channelsize", "channel", channel, "extension", "txt"))) {
            items.add(new String(http("/tmp/" + channel + ".txt", null), StandardCharsets.UTF_8));
            call("copyempty", "criteria", channel);
        }
        return items;
    }

    static q form() {
        return m.c().x();
    }

    /** Runs a touch on the EDT, as the framework does, and waits until the app is idle again. */
    static void touch(Runnable touch) {
        m.c().a(touch);
        m.awaitIdle();
    }

    static void press(String text) {
        final d_2 button = find(d_2.class, text);
        touch(button::press);
    }

    static void type(String hint, String text) {
        final ag field = find(ag.class, hint);
        touch(() -> field.b(text));
    }

    /** Taps the label whose style shows image: the chat's icons have no text. */
    static void tapIcon(s image) {
        u icon = icon(form(), image);
        if (icon == null) {
            fail("no icon in \"" + form().title() + "\"");
        }
        touch(icon::tap);
    }

    private static u icon(j_2 root, s image) {
        for (i_2 c : root.children()) {
            u inner = c instanceof u && c.aJ().image() == image ? (u) c : c instanceof j_2 ? icon((j_2) c, image) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Shows a form that keeps every title the app gives it (the poller's clock among them), and returns them. */
    static List<String> titles() {
        List<String> titles = new CopyOnWriteArrayList<String>();
        q shown = new q() {
            @Override
            public void b(String title) {
                titles.add(title.trim());
            }
        };
        touch(shown::bI);
        return titles;
    }

    /** The first component of the type whose text (or hint) starts with text, in the current form. */
    static <T extends i_2> T find(Class<T> type, String text) {
        T found = find(form(), type, text);
        if (found == null) {
            fail("no " + type.getSimpleName() + " \"" + text + "\" in \"" + form().title() + "\"");
        }
        return found;
    }

    static <T extends i_2> T find(j_2 root, Class<T> type, String text) {
        for (i_2 c : root.children()) {
            String label = c instanceof u ? ((u) c).text() : c instanceof ag ? ((ag) c).hint()
                    : c instanceof com.codename1.e.c_2 ? ((com.codename1.e.c_2) c).text() : null;
            if (type.isInstance(c) && (text == null || label != null && label.startsWith(text))) {
                return type.cast(c);
            }
            if (c instanceof j_2) {
                T inner = find((j_2) c, type, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Waits (15 s at most) until the condition holds, as a user waits for the screen. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited for " + what);
            }
            m.awaitIdle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }
}
