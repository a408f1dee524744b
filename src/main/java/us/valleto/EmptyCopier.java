/*
 * Sends one telco.copyempty request for an address, optionally with type mp3 or png, ignores the
 * reply and passes any exception to ErrorLogger. ChannelPlayer calls copyEmpty after downloading a
 * text payload and copyEmptyMp3 after starting playback.
 */
package us.valleto;

import android.net.Uri;

public class EmptyCopier {

    public static void copyEmpty(String email) {
        try {
            String url = com.app.config.AppConfig.getServiceUrl() + "/telco.copyempty?criteria=" + Uri.encode(email);
            HttpText.fetchString(url);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    public static void copyEmptyMp3(String email) {
        try {
            String url = com.app.config.AppConfig.getServiceUrl() + "/telco.copyempty?criteria=" + Uri.encode(email) + "&type=mp3";
            HttpText.fetchString(url);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    public static void copyEmptyPng(String email) {
        try {
            String url = com.app.config.AppConfig.getServiceUrl() + "/telco.copyempty?criteria=" + Uri.encode(email) + "&type=png";
            HttpText.fetchString(url);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }
}
