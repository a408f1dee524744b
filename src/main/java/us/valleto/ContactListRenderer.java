/*
 * Builds a row for a Contact: a j_2 holding the avatar, plus a nested j_2 with the unread count
 * and display name placed above the email. Each call to the first a creates fresh components. It
 * also recomputes the contact's unread count from the message list stored under the trimmed email
 * and colours the name by presence. The second a always returns one shared empty u.
 */
package us.valleto;

import com.codename1.n.f.c_2;
import com.codename1.n.i_2;
import com.codename1.n.j_2;
import com.codename1.n.u;
import com.codename1.n.v;

import java.util.List;

import app.model.Contact;
import app.model.Message;
import app.support.NullLog;
import app.support.StringChecks;

public class ContactListRenderer extends j_2 implements c_2 {

    /**
     * A single instance, returned by every call to the second a.
     */
    private u placeholder = new u("");

    public ContactListRenderer() {
        NullLog.log("ContactRenderer");
    }

    /**
     * Expects obj to be a Contact. list, index and isSelected are not read.
     */
    @Override
    public i_2 a(v list, Object obj, int index, boolean isSelected) {
        Contact contact = (Contact)obj;

        j_2 containerRow = new j_2(
                new com.codename1.n.e.b_2(1));

        u email = new u(contact.getEmail());
        String contactName;
        // The display name falls back from name, to username, to email. isNonEmpty also skips the
        // literal text null, and the chosen value is trimmed.
        if (StringChecks.isNonEmpty(contact.getName())){
            contactName = contact.getName().trim();
        } else if (StringChecks.isNonEmpty(contact.getUsername())){
            contactName = contact.getUsername().trim();
        } else {
            contactName = contact.getEmail().trim();
        }
        String presence = contact.getPresence();
        u unreadLabel = new u();
        // Read before unreadLabel is restyled. Names whose presence is neither ONLINE nor AWAY
        // reuse this colour.
        int defaultColor = unreadLabel.aJ().k();
        unreadLabel.aJ().a(com.codename1.n.o.a(64, 1, 16));
        
        com.codename1.g.s storage = com.codename1.g.s.a();
        List messages = (List)storage.f(contact.getEmail().trim());

        // With nothing stored for the email, the contact keeps whatever unread count it already
        // had. Otherwise the count is recomputed: for example, three messages with one marked read
        // give 2.
        if(messages != null){
        	int unreadCnt = 0;
        	int readCnt = 0;
        	
            int size = messages.size();
            for( int i = 0; i < size; i++ ) {
                Message msg = (Message)messages.get(i);
                if( msg.isRead() ) {
                    readCnt++;
                } else {
                	unreadCnt++;
                }
            }
            contact.setUnreadCount(unreadCnt);
        }
        
        // With no unread messages, unreadLabel gets no text, so only the name shows on the top
        // line.
        if(contact.getUnreadCount() > 0){
            unreadLabel.b("("+contact.getUnreadCount()+")");
        } 
        u contactNameLabel = new u(contactName);
        contactNameLabel.aJ().a(com.codename1.n.o.a(64, 1, 16));
        if ("ONLINE".equals(presence)){
            // opaque blue
            contactNameLabel.aJ().e(-16776961);
        } else if ("AWAY".equals(presence)){
            // opaque red
            contactNameLabel.aJ().e(-65536);
        } else {
            contactNameLabel.aJ().e( defaultColor);
        }

        j_2 topName = new j_2(
                new com.codename1.n.e.b_2(1));
        topName.j(unreadLabel);
        topName.j(contactNameLabel);

        email.aJ().a(com.codename1.n.o.a(64, 2, 0));
        // The email copies the colour the name was just given, so both lines share the presence
        // colour.
        email.aJ().e(contactNameLabel.aJ().k());

        j_2 bottomRow = new j_2(
                new com.codename1.n.e.b_2(2));
        bottomRow.l(topName);
        bottomRow.l(email);

        com.codename1.n.s avatarIcon = contact.getAvatar();
        // The avatar comes from the Contact as already stored. No scaling or loading happens here.
        containerRow.l(new u(avatarIcon) );
        containerRow.l(bottomRow);
        return containerRow;
    }


    @Override
    public i_2 a(v list) {
        return placeholder;
    }
}
