package app.support;

/**
 * The logged-in user's credentials and profile, as ChatModel.init loads them.
 */
public class UserSession {

    public static String username;
    public static String password;
    public static String name;
    public static String gender;
    public static String year;
    public static String month;
    public static String day;

}
