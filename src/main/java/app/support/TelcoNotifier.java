/*
 * Sends notices to the configured service by building URLs whose email parameters are encoded with
 * Uri.encode. Each URL is passed to HttpText.fetchString, and the return value is ignored. The
 * start-of-chat and typing notices carry both sender and contact, while the revalidate request
 * carries one address.
 */
package app.support;

import android.net.Uri;
import com.app.config.AppConfig;
import us.valleto.HttpText;

public class TelcoNotifier {

    public static void sendStartChat( String fromEmail, String toEmail){
        String notifyURL = AppConfig.getServiceUrl() + "/telco.startingtotallk?email=" + Uri.encode(fromEmail) + "&contact=" + Uri.encode(toEmail);
        HttpText.fetchString( notifyURL );
    }

    public static void sendTypingNotice( String fromEmail, String toEmail) {
        String notifyURL = AppConfig.getServiceUrl() + "/telco.nristyping?email=" + Uri.encode(fromEmail) + "&contact=" + Uri.encode(toEmail);
        HttpText.fetchString( notifyURL );
    }

    public static void sendRevalidateRequest( String email) {
        String notifyURL = AppConfig.getServiceUrl() + "/telco.mustrevalidate?email=" + Uri.encode(email);
        HttpText.fetchString( notifyURL );
    }

}
