/*
 * Round-trips a Contact and a Message through a byte array with copy(). copy() writes one object
 * with a(DataOutputStream) and reads it into a fresh instance with a(int, DataInputStream). The
 * test then compares toString() before and after. Each setter gets its own value, so a field that
 * is written or read in the wrong slot changes the text.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.Contact;
import app.model.Message;
import com.codename1.g.g;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.Test;

/** Contact and Message as storage writes and reads them: every field back in its place. */
public class ModelStreamTest {
    @Test
    public void contactAndMessageComeBackWithEveryField() throws IOException {
        Contact contact = new Contact();
        contact.setEmail("a@b.c");
        contact.setPresence("AWAY");
        contact.setUsername("ann");
        contact.setName("Ann");
        contact.setGender("Female");
        contact.setYear("1990");
        contact.setMonth("5");
        contact.setDay("7");
        contact.setNumber("123");
        contact.setNumberValue("456");
        contact.setUnreadCount(9);
        String shown = contact.toString();
        // toString() ends with the day and then number:456, which is the value from
        // setNumberValue, not the 123 from setNumber.
        assertTrue(shown, shown.endsWith("day:7\nnumber:456\n"));

        Contact read = copy(contact, new Contact());
        assertEquals(shown, read.toString());
        // The unread count is asserted separately, so the 9 must survive the round trip whether or
        // not toString() shows it.
        assertEquals(9, read.getUnreadCount());

        Message message = new Message();
        message.setTime(1234567890123L);
        message.setSenderId("a@b.c");
        message.setRecipientId("d@e.f");
        message.setPicture("/tmp/a.png");
        message.setName("Ann");
        message.setMessage("hi");
        message.setSent("2024-01-02 03:04");
        message.setRead(true);
        assertEquals(message.toString(), copy(message, new Message()).toString());
    }

    private static <T extends g> T copy(T from, T to) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        from.a(new DataOutputStream(bytes));
        to.a(0, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        return to;
    }
}
