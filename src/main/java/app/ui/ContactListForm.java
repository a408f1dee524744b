/*
 * Shows a user's contacts, keeps them under the key "Contact" plus the ChatModel email, and opens
 * a ChatForm when one is picked. The constructor registers this form with ChatModel and passes
 * ChatModel.loadContacts(reload) to saveContacts. It then reads that list back with loadContacts,
 * builds contactModel from it and starts ChatModel.refreshAll on a separate thread. saveContacts,
 * loadContacts, addContact, saveContact and updateContactStatus all read or write that same key,
 * and refreshContacts rereads it to bring contactModel in line. Contacts are matched by exact
 * email equality throughout.
 */
package app.ui;

import app.model.Contact;
import app.support.Colors;
import com.codename1.g.s;

import java.util.List;

import us.valleto.ChatModel;
import us.valleto.ContactListRenderer;
import us.valleto.ContactsUtil;
import us.valleto.UiUtil;

public class ContactListForm extends com.codename1.n.q {

    /**
     * Anonymous listeners below pass self where the form is needed, since inside them this refers
     * to the listener object.
     */
    private final ContactListForm self = this;
    final com.codename1.n.v contactList = new com.codename1.n.v();
    private final com.codename1.n.j_2 bottomBar = new com.codename1.n.j_2(new com.codename1.n.e.a_2());
    private final com.codename1.n.u inviteLabel = new com.codename1.n.u("Have more fun, send someone an invitation.");
    private final com.codename1.n.ag friendEmailField = new com.codename1.n.ag();
    private final com.codename1.n.d_2 sendButton = new com.codename1.n.d_2("Send");
    private final com.codename1.n.d_2 sentButton = new com.codename1.n.d_2("Sent");
    private final String userName;
    /**
     * Assigned once in the constructor; refreshContacts and addContact check it for null before
     * using it.
     */
    private com.codename1.n.f.d_2 contactModel;

    public ContactListForm(final String userName, boolean reload) {
        // ChatModel.init receives this form and runs before any ChatModel.getInstance call in the
        // constructor, including the one inside saveContacts.
        ChatModel.init(this, userName);
        g("ContactsForm");
        this.userName = userName;
        bottomBar.x(false);
        bottomBar.aJ().h(255);
        bottomBar.aJ().a((com.codename1.n.g.a_2) null);
        bottomBar.aJ().a(Colors.DARK_GRAY);
        inviteLabel.aJ().h(255);
        inviteLabel.aJ().a((com.codename1.n.g.a_2) null);
        inviteLabel.aJ().a(Colors.DARK_GRAY);
        inviteLabel.aJ().e(Colors.WHITE);
        friendEmailField.h("enter friend's email");
        friendEmailField.g("ContactFormTextArea");
        friendEmailField.aO();
        bottomBar.a("North", inviteLabel);
        bottomBar.a("Center", friendEmailField);
        bottomBar.a("East", sendButton);
        bottomBar.a("West", sentButton);
        sentButton.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
                new InvitationsHistoryForm(userName, self);
            }
        });

        sendButton.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
		// The typed email is only trimmed before inviteFriend; no empty check is made, so an empty
		// field is sent as an empty string.
		String email = friendEmailField.r().trim();
		ContactsUtil.inviteFriend(userName, email);
            }
        });
        b("Contact List                                             ");
        a(new com.codename1.n.e.a_2());
        // The list from ChatModel is written under the user's key first, so loadContacts on the
        // next line returns what was just saved, and the list model is built from that.
        saveContacts(ChatModel.getInstance().loadContacts(reload));
	List<Contact> contacts = loadContacts();
        contactModel = new com.codename1.n.f.b_2(contacts);
        contactList.a(contactModel);
        b("Center", contactList);
        b("South", bottomBar);
	contactList.a(new ContactListRenderer());
        // refreshAll runs on its own thread, so the constructor goes on to attach the selection
        // listener and finish without waiting for it.
        new Thread(new Runnable() {
            public void run() {
                ChatModel.getInstance().refreshAll();
            }
        }).start();

        contactList.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
                // The picked item is cast to Contact, and its trimmed email keys chatWindows and
                // ChatModel.getContact. ChatModel's copy of the contact gets unread count 0 and
                // becomes the current open chat window.
                Contact contact = (Contact) contactList.E();

		String email = contact.getEmail().trim();
		UiUtil.setLastMessage(email);
                ChatForm chatForm = new ChatForm(contact, self);
		ChatModel.getInstance().chatWindows.put(email, chatForm);
		contact.setChatForm(chatForm);
		ChatModel.getInstance().getContact(email).setUnreadCount(0);
		ChatModel.getInstance().setCurrentOpenChatWindow(email);
            }
        });
	
	// a lone Echo Test contact shows the network error form instead of the list
	if (contacts.size() == 1) {
            Contact echoTest = contacts.get(0);
            if ("Echo Test".equals(echoTest.getName())) {
                new NetworkErrorForm();
            }
	    else {
	        bI();
	    }
	}
	else {
	    bI();
	}

    }

    /**
     * Resyncs contactModel with the stored list in two passes. The first pass handles only the
     * first model entry per stored email, because of the break. The second pass pairs every model
     * index with the stored contact of the same email, or with the model's own entry when none
     * matches.
     */
    public void refreshContacts() {
        b("Contact List                                             ");
        List<Contact> newContacts = loadContacts();
	for (Contact contact : newContacts) {
            if (contactModel != null) {
                for (int i = 0; i < contactModel.a(); i++) {
                    Contact contactInModel = (Contact)contactModel.a(i);
                    if (contactInModel.getEmail().equals(contact.getEmail())) {
                        contactModel.d(i);
                        contactModel.c(contactInModel);
                        break;
                    }
                }
            }
        }
        if (contactModel != null) {
            for (int i = 0; i < contactModel.a(); i++) {
                Contact contactInModel = (Contact)contactModel.a(i);
                Contact contactFromServer = findMatchingContact(newContacts, contactInModel);
                ((com.codename1.n.f.b_2)contactModel).a(i, contactFromServer);
            }
            contactModel.c(0);
        }
    }

    /**
     * Makes two independent email checks. The stored list decides whether the contact is written,
     * and contactModel decides whether c(contact) runs, so a contact already stored but absent
     * from the model still reaches the model. A null stored list counts as no match.
     */
    public void addContact(final Contact contact) {
        boolean found = false;
        final List<Contact> contacts = loadContacts();
        int i=0;
        for (; contacts != null && i<contacts.size(); i++) {
            Contact c = contacts.get(i);
            if (c.getEmail().equals(contact.getEmail())) {
                found = true;
                break;
            }
        }
        if (!found) {
	    String userEmail = ChatModel.getInstance().getEmail();
            List<Contact> contactsList = (List<Contact>) s.a().f("Contact" + userEmail);
	    if (contactsList == null) {
                contactsList = new java.util.ArrayList<Contact>();
            }
            // The new contact goes in at index 1, after the first stored entry, or first in an empty list.
            contactsList.add(Math.min(1, contactsList.size()), contact);
            s.a().a("Contact" + userEmail, contactsList);
        }
        if (contactModel != null) {
            boolean isInModel = false;
            for (int j = 0; j < contactModel.a(); j++) {
                Contact c = (Contact) contactModel.a(j);
                if (contact.getEmail().equals(c.getEmail())) {
                    isInModel = true;
                    break;
                }
            }
            if (!isInModel) {
                contactModel.c(contact);
            }
        }
    }

    /**
     * Unlike addContact, this makes no email check, so saving the same contact twice stores two
     * entries; refreshContacts then resyncs the model.
     */
    public void saveContact(Contact contact) {
        final String userEmail = ChatModel.getInstance().getEmail();
        List<Contact> contactsList = (List<Contact>)s.a().f("Contact" + userEmail);
        if (contactsList == null) {
            contactsList = new java.util.ArrayList<Contact>();
        }
        contactsList.add(Math.min(1, contactsList.size()), contact);
        s.a().a("Contact" + userEmail, contactsList);
        refreshContacts();
    }

    
    public static void saveContacts(List<Contact> contacts) {
	String userEmail = ChatModel.getInstance().getEmail();
	String key = "Contact" + userEmail;
	s.a().a(key, contacts);
    }

    /**
     * Returns the list under the user's key as it is; addContact treats a null result as an empty
     * list.
     */
    public static List<Contact> loadContacts() {
	String userEmail = ChatModel.getInstance().getEmail();
	List<Contact> contacts = (List<Contact>) s.a().f("Contact" + userEmail);
	return contacts;
    }
    
    /**
     * Returns the first new contact whose email equals the existing one's, else the existing
     * contact itself. Example: existing email x with new list [y, x] returns the x from the new
     * list; with new list [y] it returns the existing x.
     */
    private static Contact findMatchingContact(List<Contact> newContacts, Contact byExistingEmail) {
	for (Contact newContact : newContacts) {
            if (newContact.getEmail().equals(byExistingEmail.getEmail())) {
                return newContact;
            }
        }
	return byExistingEmail;
    }

    /**
     * Sets presence on the first stored contact with that email and writes the list back. An
     * unknown email leaves the list unchanged but still writes it. Only the exact string "ONLINE"
     * triggers moveOnlineContactToTop, and refreshContacts runs in every case.
     */
    public void updateContactStatus(String email, final String presenceStatus) {
       String userEmail = ChatModel.getInstance().getEmail();
       List<Contact> contactsList = (List<Contact>)s.a().f("Contact" + userEmail);
       if (contactsList == null) {
           contactsList = new java.util.ArrayList<Contact>();
       }
       for (int i=0; i<contactsList.size(); i++) {
           Contact contact = contactsList.get(i);
           if (contact.getEmail().equals(email)) {
               contact.setPresence(presenceStatus);
               contactsList.set(i, contact);
               break;
           }
       }
       s.a().a("Contact" + userEmail, contactsList);
       if ("ONLINE".equals(presenceStatus)) {
           ChatModel.getInstance().moveOnlineContactToTop(email);
       }
       refreshContacts();
    }
}
