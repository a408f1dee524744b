/*
 * Runs a small HTTP server that answers each telco call with a fixed tag list, points the app at
 * it, and reads the results through ContactsUtil. It then stops the server to check the behaviour
 * when there is no answer: stored messages come back empty, and loadContactInfo returns the
 * Contact it was given unchanged.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.Contact;
import app.model.Profile;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** ContactsUtil's reading of the server's tag lists: one entry, several, none, and no answer. */
public class ContactsUtilParsingTest {
    /**
     * The replies are keyed by the call name after "telco.". The second contact has an empty
     * username. The invitation list has a newline before its closing tag, and the message list is
     * empty.
     */
    static final Map<String, String> REPLIES = Map.of(
            "reloadcontactsinfo", "<contacts><contact><username>an</username><email>a@b.c</email><name>Ann</name>"
                    + "<presence>ONLINE</presence><gender>F</gender></contact><contact><username></username>"
                    + "<email>d@e.f</email><name>Dan</name><presence>AWAY</presence><gender>M</gender></contact></contacts>",
            "invitesinfo", "<invitations><invitation><id>7</id><from>a@b.c</from><to>d@e.f</to>"
                    + "<sentOn>d1</sentOn><isVerified>false</isVerified></invitation>\n</invitations>",
            "getstoredmessages", "<messages></messages>",
            "contactinfo", "<name>Ann</name><gender>F</gender><year>1990</year><month>5</month><day>7</day>");

    @Test
    public void readsOneSeveralNoneAndNoAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/servlet/telco.", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The first '.' in the path is the one after "telco", so "/servlet/telco.invitesinfo"
            // gives the key "invitesinfo".
            byte[] reply = REPLIES.get(path.substring(path.indexOf('.') + 1)).getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // ContactsUtil copies the server at class load: set it first
        System.setProperty("valleto.server", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("valleto.home", Files.createTempDirectory("valleto-home").toString());

        List<Contact> contacts = ContactsUtil.reloadContacts("a@b.c");
        // Fields that the contacts reply lacks print as "null" in Contact.toString.
        String unset = "year:null\nmonth:null\nday:null\nnumber:null\n";
        assertEquals(2, contacts.size());
        assertEquals("email:a@b.c\npresence:ONLINE\nusername:an\nname:Ann\ngender:F\n" + unset, contacts.get(0).toString());
        // An empty username tag gives an empty string, not null.
        assertEquals("email:d@e.f\npresence:AWAY\nusername:\nname:Dan\ngender:M\n" + unset, contacts.get(1).toString());

        List<Profile> invites = ContactsUtil.getInvites("a@b.c");
        assertEquals(1, invites.size());
        Profile i = invites.get(0);
        assertEquals("a@b.c d@e.f d1 false", String.join(" ", i.getFrom(), i.getTo(), i.getSentOn(), i.getVerified()));

        assertTrue(ContactsUtil.getStoredMessages("a@b.c").isEmpty());

        // loadContactInfo fills the profile fields (name, gender, year, month, day) into the given
        // Contact and leaves email, presence and username unset.
        Contact info = ContactsUtil.loadContactInfo(new Contact());
        assertEquals("email:null\npresence:null\nusername:null\nname:Ann\ngender:F\nyear:1990\nmonth:5\nday:7\n"
                + "number:null\n", info.toString());

        server.stop(0);
        assertTrue(ContactsUtil.getStoredMessages("a@b.c").isEmpty());
        // With the server gone, the call still returns the same object and keeps the name it
        // loaded earlier.
        assertSame(info, ContactsUtil.loadContactInfo(info));
        assertEquals("Ann", info.getName());
    }
}
