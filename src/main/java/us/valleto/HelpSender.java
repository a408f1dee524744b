/*
 * Checks the address, posts it as "to" to the service's telco.help endpoint and shows one outcome
 * through UiUtil.showMessage. A "200" reply shows "You Got Mail", any other reply shows its
 * trimmed text, and a failure shows the exception message. An empty or invalid address shows a
 * prompt instead.
 */
package us.valleto;

public class HelpSender {

    static String serverUrl = com.app.config.AppConfig.getServiceUrl();

    public static void sendHelpEmail(String email) {
        String message = "";
        if (UiUtil.isNotEmpty(email)) {
            if (EmailValidator.isValidEmail(email)) {
                String post = serverUrl + "/telco.help";
                String[] params = new String[]{"to", email};
                try {
                    message = HttpPost.postString(post, params).trim();
                    if ("200".equals(message)) {
                        message = "You Got Mail";
                    }
                } catch (Exception ex) {
                    message = ex.getMessage();
                    ErrorLogger.logException(ex);
                }
            } else {
                message = "Enter Valid Email";
            }
        } else {
            message = "Enter Email";
        }
        UiUtil.showMessage(message);
    }
}
