/*
 * Loads the stored username, builds a new ContactListForm for it, and starts
 * ChannelPlayer.startChannel on a new thread. connect and reconnect take the same steps. The
 * username and the form live in static fields shared by every instance.
 */
package us.valleto;

import app.support.CredentialStore;
import app.ui.ContactListForm;

import java.util.Map;

public class SessionStarter {

	public static ContactListForm contactListForm;
	public static String username = "";
	private final ChannelPlayer worker = new ChannelPlayer();
	/**
	 * Each startThread call replaces this reference without touching any thread started before.
	 */
	Thread channelThread = null;
	

	public void connect() {
				
		final Map<String,String> credentials = CredentialStore.loadCredentials();
		// A missing "u" entry becomes the text "null".
		username = String.valueOf(credentials.get("u"));
		
		contactListForm = new ContactListForm(username, true);
		startConnection();
	}
	
	
	public void reconnect() {
		final Map<String,String> credentials = CredentialStore.loadCredentials();
		username = String.valueOf(credentials.get("u"));
		
		contactListForm = new ContactListForm(username, true);
		startConnection();
	}
	
	
	public void startConnection() {
		startThread();
	}
	
	public void startThread() {
		try {
			channelThread = new Thread(new Runnable() {
			    public void run() {		
			    	// Reads the static username when the thread runs, not when it was created.
			    	worker.startChannel(username);	
			     }
			});
			channelThread.start();
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
	

}
