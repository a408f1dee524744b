/*
 * Persists a username and password as a map stored under the key credentials through
 * com.codename1.g.s, with the entries keyed u and p.
 */
package app.support;

import com.codename1.g.s;

import java.util.HashMap;
import java.util.Map;

public class CredentialStore {

    /**
     * Returns true only when both keys are present. After clearCredentials the stored map is
     * empty, so this returns false.
     */
    public static boolean hasCredentials(){
        Map credentials = loadCredentials();
        return credentials.containsKey("u") && credentials.containsKey("p");
    }

    /**
     * Falls back to a new empty map when nothing is stored, so callers never receive null.
     */
    public static Map loadCredentials(){
        Map credentials = new HashMap();
        s prefs = new s();
        Object obj = prefs.f("credentials");
        if (obj != null) {
            credentials = (Map) obj;
        }
        return credentials;
    }

    /**
     * Replaces any earlier map completely instead of merging into it.
     */
    public static void saveCredentials( String username, String password) {
        Map credentials = new HashMap();
        credentials.put("u", username);
        credentials.put("p", password);
        s prefs = new s();
        prefs.a("credentials", credentials);
    }

    /**
     * Writes an empty map instead of removing the entry.
     */
    public static void clearCredentials( ) {
        Map credentials = new HashMap();
        s prefs = new s();
        prefs.a("credentials", credentials);
    }

}
