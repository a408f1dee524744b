package us.valleto;

import app.support.CredentialStore;
import app.ui.ContactListForm;

import java.util.Map;

public class SessionStarter {

	public static ContactListForm connection;
	public static String username = "";
	private final ChannelPlayer worker = new ChannelPlayer();
	Thread t = null;
	

	public void connect() {
				
		final Map<String,String> credentials = CredentialStore.loadCredentials();
		username = String.valueOf(credentials.get("u"));
		
		connection = new ContactListForm(username, true);
		startConnection();
	}
	
	
	public void reconnect() {
		final Map<String,String> credentials = CredentialStore.loadCredentials();
		username = String.valueOf(credentials.get("u"));
		
		connection = new ContactListForm(username, true);
		startConnection();
	}
	
	
	public void startConnection() {
		startThread();
	}
	
	public void startThread() {
		try {
			t = null;
			t = new Thread(new Runnable() {
			    public void run() {		
			    	worker.startChannel(username);	
			     }
			});
			t.start();
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
	

}
