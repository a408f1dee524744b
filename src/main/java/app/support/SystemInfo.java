/*
 * Returns user and OS details from Java system properties, each of which is null when that
 * property is not set. The platform version instead comes from m.c().V(), converted to a string.
 */
package app.support;

import com.codename1.n.m;

public class SystemInfo {

    public static String getUserName() {
        return System.getProperty("user.name");
    }

    public static String getUserCountry() {
        return System.getProperty("user.country");
    }

    public static String getUserLanguage() {
        return System.getProperty("user.language");
    }

    public static String getPlatformVersion() {
        // Concatenating with an empty string turns the value into text, so a null result becomes
        // the word null.
        return m.c().V() + "";
    }

    public static String getOsArch(){
        return System.getProperty("os.arch");
    }

}
