/*
 * Returns the boolean from com.codename1.n.j.b_2.a().a for the given service string.
 */
package app.support;

public class ServiceCheck {

    public static boolean isSupported(String service) {
        return com.codename1.n.j.b_2.a().a(service);
    }

}
