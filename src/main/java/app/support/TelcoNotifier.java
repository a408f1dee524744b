package app.support;

import com.app.config.AppConfig;
import us.valleto.HttpText;

public class TelcoNotifier {

    public static void sendStartChat( String fromEmail, String toEmail){
        String notifyURL = AppConfig.getServiceUrl() + "/telco.startingtotallk?email=" + fromEmail + "&contact=" + toEmail;
        HttpText.fetchString( notifyURL );
    }

    public static void sendTypingNotice( String fromEmail, String toEmail) {
        String notifyURL = AppConfig.getServiceUrl() + "/telco.nristyping?email=" + fromEmail + "&contact=" + toEmail;
        HttpText.fetchString( notifyURL );
    }

    public static void sendRevalidateRequest( String email) {
        String notifyURL = AppConfig.getServiceUrl() + "/telco.mustrevalidate?email=" + email;
        HttpText.fetchString( notifyURL );
    }

}
