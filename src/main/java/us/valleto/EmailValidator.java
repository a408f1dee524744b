/*
 * Loosely checks an email string: at least three characters, exactly one '@', and one or two dots
 * in the text after it.
 */
package us.valleto;

public class EmailValidator {

    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        if (email.length() >= 3 && email.indexOf("@") != -1) {
            String domain = email.substring(email.indexOf("@") + 1, email.length());
            if (domain.indexOf(".") != -1 && countChar(email, '@') <= 1 && countChar(domain, '.') <= 2) {
                isValid = true;
            }
        }
        return isValid;
    }

    private static int countChar(String str, char ch) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }
}
