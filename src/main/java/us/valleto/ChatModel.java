/*
 * Holds the signed-in user's chat state: a single instance built by init, the cached contact list,
 * the chat window currently open, and the primary account. Inbound text goes from
 * receiveInboundMessage into storage keyed by the sender. From there it either refreshes that
 * sender's open ChatForm, or it raises the contact's unread count, moves the contact up and
 * refreshes the list form. Presence, invitation, audio and image checks build service URLs from
 * serverUrl and call HttpText. init must run first: getInstance returns null before it, and
 * contactListForm is only set there.
 */
package us.valleto;

import android.net.Uri;
import app.model.Contact;
import app.model.Message;
import app.model.Profile;
import app.model.TextMessage;
import app.support.AvatarProvider;
import app.support.CredentialStore;
import app.support.NullLog;
import app.support.StringChecks;
import app.support.UserSession;
import app.text.TagMatcher;
import app.ui.ChatForm;
import app.ui.ContactListForm;
import com.app.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatModel {

	/**
	 * Static and assigned on every init call, even after the instance already exists.
	 */
	private static ContactListForm contactListForm;

	private static ChatModel instance = null;

	private String email;

	public final Map chatWindows = new HashMap();

	String serverUrl = AppConfig.getServiceUrl();

	private String storageUrl = AppConfig.getStorageUrl();

	private String openChatWindow;

	private Contact primaryAccount;

	private List<Contact> contacts = new ArrayList<Contact>();
	
	private final static AvatarProvider avatarProvider = new AvatarProvider();

	private ChatModel(final String email) {
		NullLog.log("Model:Constructor");
		this.email = email;
	}

	public static ChatModel init(final ContactListForm form, final String email) {
		NullLog.log("Model.init");
		contactListForm = form;

		// Only the first init creates the model; later calls keep the first email and only swap
		// the form.
		if (null == instance) {
			instance = new ChatModel(email);

			Map<String,String> credentials = CredentialStore.loadCredentials();
			// String.valueOf turns a missing key into the text "null" rather than null.
			final String username = String.valueOf(credentials.get("u"));
			final String password = String.valueOf(credentials.get("p"));

			UserSession.username=username;
			UserSession.password=password;

			Contact primaryAccount = new Contact();
			primaryAccount.setEmail(UserSession.username);
			primaryAccount.setNumber(UserSession.password);

			// If the lookup throws, the session fields keep their earlier values and
			// primaryAccount stays the locally built contact.
			try {
				primaryAccount = ContactsUtil.loadContactInfo(primaryAccount);
				UserSession.name=primaryAccount.getName();
				UserSession.gender=primaryAccount.getGender();
				UserSession.year=primaryAccount.getYear();
				UserSession.month=primaryAccount.getMonth();
				UserSession.day=primaryAccount.getDay();
			} catch (final Exception ex) {
				ErrorLogger.logException(ex);
			}

			// Unlike the profile lookup, the avatar load is not wrapped in a try, so an exception
			// here leaves init after instance has already been assigned.
			primaryAccount.setAvatar(avatarProvider.loadAvatar(primaryAccount));
			instance.setPrimaryUserAccount(primaryAccount);
			// Registration runs once, after the instance already holds the primary account.
			instance.registerForPush();
		}

		return instance;
	}

	public static ChatModel getInstance() {
		NullLog.log("Model.getModel");
		return instance;
	}

	/*
	 * Basic Info
	 */

	public String getEmail() {
		return email;
	}

	/*
	 * Invite Methods
	 */

	public List<Profile> getInvitations() {
		NullLog.log("Model.getInvitations");
		return ContactsUtil.getInvites(email);
	}

	public List<Profile> getInvitationRequests() {
		NullLog.log("Model.getInvitationRequest");
		return ContactsUtil.getInviteRequests(email);
	}

	public String acceptInvitation(final String fromEmail) {
		// "403" is returned only when the request throws; a null body from HttpText replaces it
		// with null.
		String output = "403";
		final String encodedEmail = Uri.encode(fromEmail);
		final String url = serverUrl + "/telco.acceptinvitation?invitation="
				+ encodedEmail;
		NullLog.log("Model.acceptInvitation " + url);

		try {
			final boolean waitForResponse = true;
			// Passes 2000 as the timeout; a true wait flag makes HttpBytes submit through
			// a(request) instead of b(request).
			output = HttpText.fetchStringWithTimeout(url, 2000, waitForResponse);
		} catch (final Exception ex) {
			ErrorLogger.logException(ex);

		}

		return output;
	}

	public String declineInvitation(final String fromEmail) {
		String output = "403";
		final String encodedEmail = Uri.encode(fromEmail);
		final String url = serverUrl + "/telco.declineinvitation?invitation="
				+ encodedEmail;
		NullLog.log("Model.declineInvitation " + url);

		try {

			final boolean waitForResponse = true;
			output = HttpText.fetchStringWithTimeout(url, 2000, waitForResponse);
		} catch (final Exception ex) {
			ErrorLogger.logException(ex);

		}

		return output;
	}

	
	
	/*
	 * Methods related to contacts
	 */

	public List loadContacts(final boolean fromNetwork) {
		NullLog.log("Model.getContacts:" + fromNetwork);

		// This fresh list is replaced at once by whichever load runs below.
		contacts = new ArrayList<Contact>();

		if (fromNetwork) {
			contacts = ContactsUtil.reloadContacts(email);
		} else {
			contacts = ContactsUtil.getContacts(email);
		}

		// An empty result gets one "Echo Test" entry addressed to the user's own email, so a
		// successful return is never empty.
		if (contacts.isEmpty()) {
			final Contact test = new Contact();
			test.setName("Echo Test");
			test.setEmail(email);
			contacts.add(test);
		}

		return contacts;
	}

	/**
	 * Searches the list cached by the last loadContacts; a null argument throws on equals.
	 */
	public boolean hasContact(final String email) {
		boolean hasContact = false;
		NullLog.log("Model.hasContact");
		for (int i = 0; i < contacts.size(); i++) {
			final Contact contact = contacts.get(i);
			if (email.equals(contact.getEmail())) {
				hasContact = true;
				break;
			}
		}
		return hasContact;
	}

	/**
	 * The contact starts ONLINE and is passed to saveContact, whereas addAcceptedContact starts
	 * from "UNKOWN" and uses addContact.
	 */
	public void addLoggedInContact(final String email) {
		NullLog.log("Model.addNewContactThatJustLoggedInForTheFirstTime");
		final Contact contact = new Contact();
		contact.setEmail(email);
		contact.setName(email);
		contact.setPresence("ONLINE");

		try {
			final AvatarProvider avatarProvider = new AvatarProvider();
			contact.setAvatar(avatarProvider.loadAvatar(contact));
		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}

		contactListForm.saveContact(contact);
	}

	public void addAcceptedContact(final String email) {
		NullLog.log("Model.addNewContactThatIJustAcceptedHisInvitation");
		final Contact contact = new Contact();
		contact.setEmail(email);
		contact.setName(email);
		contact.setPresence("UNKOWN");

		try {
			final AvatarProvider avatarProvider = new AvatarProvider();
			contact.setAvatar(avatarProvider.loadAvatar(contact));
		} catch (final Exception ex) {
			ErrorLogger.logException(ex);
		}

		contactListForm.addContact(contact);
	}

	public void setUserPresenceOnline(final String email) {
		NullLog.log("Model.setUserPresenceOnline");
		contactListForm.updateContactStatus(email, "ONLINE");
	}

	public void setUserPresenceOffline(final String email) {
		NullLog.log("Model.setUserPresenceOffline");
		contactListForm.updateContactStatus(email, "OFFLINE");
		}

	public void setUserPresenceAway(final String email) {
		NullLog.log("Model.setUserPresenceAway");
		// Away notices about the user's own email, compared ignoring case, do not change the list.
		if (!email.equalsIgnoreCase(this.email)) {
			contactListForm.updateContactStatus(email, "AWAY");
		}
	}

	public void setUserPresenceBackOnline(final String email) {
		NullLog.log("Model.setUserPresenceBackOnline");
		contactListForm.updateContactStatus(email, "ONLINE");
	}

	public void notifyAway() {
		NullLog.log("Model.letPeopleKnowThatIAmAway");
		String url = serverUrl + "/telco.awaypresence?email=" + Uri.encode(email);
		try {
			HttpText.fetchString(url);
		} catch (final Exception ex) {
			ErrorLogger.logException(ex, "Model.letPeopleKnowThatIAmAway failed on " + url);
		}
	}

	public void notifyBackOnline() {
		NullLog.log("Model.letPeopleKnowThatIAmBack");
		String url = serverUrl + "/telco.backonlinepresence?mobile=true&email=" + Uri.encode(email);
		try {
			final boolean waitForResponse = false;
			// Does not wait for the reply, then marks the user's own entry online locally.
			HttpText.fetchStringWithTimeout(url, 5000, waitForResponse);
			setUserPresenceBackOnline(email);
		} catch (final Exception ex) {
			ErrorLogger.logException(ex, "Model.letPeopleKnowThatIAmBack failed on " + url);
		}
	}

	public void notifyLoggedOut() {
		NullLog.log("Model.letPeopleKnowThatILoggegOut");
		String url = serverUrl + "/telco.logoutpresence?email=" + Uri.encode(email);
		try {
			HttpText.fetchString(url);
		} catch (final Exception ex) {
			ErrorLogger.logException(ex, "Model.letPeopleKnowThatILoggegOut failed on " + url);
		}
	}

	/*
	 * Messages
	 */


	public synchronized boolean sendText(final String contactEmail, final String text) {
		// Wire format is "^tm:" + sender + ":" + text, for example "^tm:<sender>:hi"; the text may
		// itself contain colons.
		final String wireMessage = "^tm:" + getEmail() + ":" + text;
		return new TagMatcher().send(contactEmail, wireMessage);
	}

	public void checkStoredMessages() {
		NullLog.log("Model.checkStoredMessages");

		// Each stored message goes through the same path as a live one, so duplicates are filtered
		// and counters updated.
		final List<TextMessage> messages = ContactsUtil.getStoredMessages(getEmail());

		NullLog.log("Model:checkStoredMessages:" + messages.size());

		for (final TextMessage m : messages) {
			receiveInboundMessage(m.getFrom(), m.getTxt(), m.getSent());
		}
	}

	public void checkLastAudio() {
		NullLog.log("Model.checkLastAudio");
		String url = serverUrl + "/telco.channelsize?channel=" + Uri.encode(email) + "&extension=mp3";
		// lastSize starts at "0", and a reported size of "0" means there is nothing to play.
		String lastSize = "0";
		String check = HttpText.fetchStringUncached(url);
		NullLog.log(check);

		if (UiUtil.isNotEmpty(check) && !"0".equals(check)) {
			boolean waiting = true;
			// Polls once a second until the reported size stops changing or stops being numeric.
			// For example, replies of 1200, 4800, 4800 end the loop after two waits.
			while (waiting) {
				if (StringChecks.isNumeric(check) && !check.equals(lastSize)) {
					waitOneSecond();
					lastSize = check;
					check = HttpText.fetchStringUncached(url);
				} else {
					waiting = false;
				}
			}
			// Runs even if the loop ended on a non-numeric reply.
			ChannelPlayer.playDownloadedAudio(email);
		}
	}

	public void checkLastImage() {
		NullLog.log("Model.checkLastImage");
		// Same size-polling scheme as checkLastAudio, for the png channel file.
		String url = serverUrl + "/telco.channelsize?channel=" + Uri.encode(email) + "&extension=png";
		String lastSize = "0";
		String check = HttpText.fetchStringUncached(url);
		NullLog.log(check);

		if (UiUtil.isNotEmpty(check) && !"0".equals(check)) {
			boolean waiting = true;
			while (waiting) {
				if (StringChecks.isNumeric(check) && !check.equals(lastSize)) {
					waitOneSecond();
					lastSize = check;
					check = HttpText.fetchStringUncached(url);
				} else {
					waiting = false;
				}
			}
			try {
				// The polling ran on the caller's thread; only building the viewer is wrapped in
				// the Runnable passed to a(...).
				com.codename1.n.m.c().a(new Runnable() {
					public void run() {
						new PhotoViewer().showRemotePhoto(email, com.codename1.n.m.c().x());
					}
				});
			} catch (final Exception ex) {
				ErrorLogger.logException(ex);
			}

		}
	}

	public void refreshAll() {

		// If the server reports more contacts than are stored, L() is called instead of the
		// message, audio and image checks.
		final List list = ContactListForm.loadContacts();
		final int storedCount = list.size();
		int serverCount = ContactsUtil.getContactCount(getEmail());
		
		if (serverCount > storedCount) {
			com.codename1.n.m.c().a(new Runnable() {
				public void run() {
					com.codename1.n.m.c().L();			
				}
			});
		} else {
			getInstance().checkStoredMessages();
			getInstance().checkLastAudio();
			getInstance().checkLastImage();
		}
	}

	public void registerForPush() {
		NullLog.log("registerForPush");
		// The value from a_2.a() is sent as the "id" query parameter.
		final String idParameter = "&id=" + com.codename1.l.a_2.a();
		final String url = serverUrl + "/telco.installation?email=" + Uri.encode(getEmail()) + idParameter;
		HttpText.fetchString(url);
	}

	public void receiveInboundMessage(final String from, final String txt, final String sent) {

		// Only a message that was actually stored triggers any UI update.
		final boolean fireEvent = storeInboundMessage(from, txt, sent);

		if (fireEvent) {

			// An open window for this sender is just redrawn; otherwise the unread count, the
			// order and the list form are updated.
			if (isChatWindowOpen(from)) {
				NullLog.log("Model.setInboundText.isChatWindowOpen:true");
				refreshChatWindow(from);
			} else {
				NullLog.log("Model.setInboundText.isChatWindowOpen:false");
				incrementMessageCounter(from);
				moveContactToTop(from);
				refreshContactList();
			}

		}
	}

	private boolean storeInboundMessage(final String from, final String txt, final String sent) {

		boolean created = false;
		// An unknown sender gets a placeholder contact named by its email, so getName still
		// returns a value.
		final Contact contact = getInstance().getContact(from);

		final Message message = new Message();
		message.setSenderId(from);
		message.setRecipientId(getInstance().getEmail());
		message.setName(contact.getName());
		// The picture URL is derived from the sender: storageUrl + "/tmp/" + from + ".i.3gp".
		message.setPicture(storageUrl + "/tmp/" + from + ".i.3gp");
		message.setTime(System.currentTimeMillis());

		if (null != sent) {
			message.setSent(sent);
		}

		message.setMessage(txt);

		// Each sender's whole conversation is stored as one list under their email; it is read,
		// appended to and written back.
		final List list = (List) com.codename1.g.s.a().f(from);

		if (list == null) {
			final List newList = new ArrayList();
			newList.add(message);
			com.codename1.g.s.a().a(from, newList);
			created = true;
		} else {

			// Skips the append when the text matches the last stored message and that message has
			// a sent value; a message without one is never treated as a duplicate.
			if (!isLastMessageDuplicate(list, txt)) {
				list.add(message);
				com.codename1.g.s.a().a(from, list);
				created = true;
			}
		}

		return created;
	}

	private boolean isLastMessageDuplicate(final List list, final String txt) {

		if (list.size() > 0) {
			final Message lastMessage = (Message) list.get(list.size() - 1);
			if (txt.equals(lastMessage.getMessage()) && null != lastMessage.getSent()) {
				return true;
			}

		}
		return false;
	}

	public void setCurrentOpenChatWindow(final String email) {
		NullLog.log("Model.setCurrentOpenChatWindow");
		openChatWindow = email;
	}

	public void clearCurrentOpenChatWindow() {
		NullLog.log("Model.clearCurrectOpenChatWindow");
		openChatWindow = null;
	}

	/**
	 * A null openChatWindow means no window is open, and equals then returns false.
	 */
	private boolean isChatWindowOpen(final String email) {
		NullLog.log("Model.isChatWindowOpen");
		return email.equals(openChatWindow);
	}

	private void refreshChatWindow(final String email) {

		// Only windows registered in chatWindows can be refreshed; any other sender is silently
		// skipped.
		final ChatForm toChat = chatWindows.containsKey(email) ? (ChatForm) chatWindows
				.get(email) : null;

		if (toChat != null) {
			synchronized (this) {
				toChat.showLatestStoredMessage();
			}
		}
	}

	private void incrementMessageCounter(final String email) {
		NullLog.log("Model.updateMessageCounter");
		final Contact contact = getInstance().getContact(email);

		// For a sender not in contacts, getContact returns a new fallback object, so this count is
		// not kept anywhere.
		contact.setUnreadCount(contact.getUnreadCount() + 1);
	}

	public void moveOnlineContactToTop(final String email) {
		NullLog.log("Model.moveOnlineContactToTheTopButBelowMessages");
		// Moves the match to the first index k whose entry is neither the user nor has unread
		// messages. For example, [me, A(2 unread), B, C] with C gives [me, A, C, B].
		for (int i = 0; i < contacts.size(); i++) {
			final Contact contact = contacts.get(i);

			if (email.equals(contact.getEmail())) {
				for (int k = 0; k < contacts.size(); k++) {
					final Contact cursor = contacts.get(k);
					final boolean isSelf = getInstance().getEmail().equals(
							cursor.getEmail());
					final boolean hasMessages = cursor.getUnreadCount() > 0;

					if (!isSelf && !hasMessages) {
						contacts.remove(i);
						contacts.add(k, contact);
						break;
					}
				}

			}
		}
	}

	/**
	 * Puts the match at index 0 if it is the user and at index 1 otherwise, just below the user's
	 * entry; the order is saved even when nothing matched.
	 */
	public void moveContactToTop(final String email) {
		NullLog.log("Model.moveContactToTheTop");
		for (int i = 0; i < contacts.size(); i++) {
			final Contact contact = contacts.get(i);
			final boolean found = contact.getEmail().equals(email);

			if (found) {
				contacts.remove(i);
				final boolean isMe = getInstance().getPrimaryUserAccount()
						.getEmail().equals(contact.getEmail());

				if (isMe) {
					contacts.add(0, contact);
				} else {
					contacts.add(1, contact);
				}
				break;
			}
		}

		ContactListForm.saveContacts(contacts);
	}

	private void refreshContactList() {
		NullLog.log("Model.refreshContactListWithoutRefreshingThePage");
		contactListForm.refreshContacts();
	}

	public Contact getContact(final String email) {
		NullLog.log("Model.getContact");
		// A fallback is built on every call and returned when no cached contact has this email.
		final Contact fallback = new Contact();
		fallback.setName(email);
		fallback.setEmail(email);

		final Iterator<Contact> iterator = contacts.iterator();
		while (iterator.hasNext()) {
			final Contact contact = iterator.next();
			if (contact.getEmail().equals(email)) {
				return contact;
			}
		}

		return fallback;
	}

	public Contact getPrimaryUserAccount() {
		NullLog.log("Model.getPrimaryUserAccount");
		return primaryAccount;
	}

	public void setPrimaryUserAccount(final Contact account) {
		NullLog.log("Model.setPrimaryUserAccount");
		primaryAccount = account;
	}

	public void notifyTyping(final String email) {
		NullLog.log("Model.notifyUserSomeoneIsStartingToType");
		UiUtil.showMessage(email + " typing...");
	}

	public void notifyTalking(final String email) {
		NullLog.log("Model.notifyUserSomeoneIsStartingToTalk");
		UiUtil.showMessage(email +" talking...");
	}
	
	/**
	 * Interruption is swallowed, so the polling loops keep going.
	 */
	public void waitOneSecond() {
		try {
			Thread.sleep(1000);
		} catch (final InterruptedException ex) {
		}
	}

}
