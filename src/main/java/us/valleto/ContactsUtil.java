/*
 * Reads contact, stored-message and invitation data from the service as tag-delimited text and
 * maps it onto Contact, TextMessage and Profile objects; it also posts invitations. Each getter
 * builds a URL from serverUrl with the email URL-encoded and fetches the body with
 * HttpText.fetchString. For lists, it cuts the body into elements with splitElements and then
 * reads each field with getTagValue. Parsing is plain substring search, so within one element each
 * tag name yields only its first occurrence. A null body yields the unchanged contact, an empty
 * list or a count of 0.
 */
package us.valleto;

import android.net.Uri;
import app.model.Contact;
import app.model.Profile;
import app.model.TextMessage;
import app.support.AvatarProvider;
import app.support.NullLog;
import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

    private static String serverUrl = com.app.config.AppConfig.getServiceUrl();
    /**
     * One AvatarProvider shared by reloadContacts and getContacts, which call loadAvatar once for
     * each parsed contact.
     */
    private static final AvatarProvider contactPhotoLoader = new AvatarProvider();

    /**
     * Mutates and returns the same Contact. A tag whose closing form is absent sets that field to
     * "" instead of keeping the old value.
     */
    public static Contact loadContactInfo(Contact contact) {
        String url = serverUrl + "/telco.contactinfo?email=" + Uri.encode(contact.getEmail());
        String data = HttpText.fetchString(url);
        if (data == null) {
            return contact;
        }
        String name = getTagValue(data, "<name>");
        String gender = getTagValue(data, "<gender>");
        String year = getTagValue(data, "<year>");
        String month = getTagValue(data, "<month>");
        String day = getTagValue(data, "<day>");
        contact.setName(name);
        contact.setGender(gender);
        contact.setYear(year);
        contact.setMonth(month);
        contact.setDay(day);
        return contact;
    }

    /**
     * Each "<message>" element becomes one TextMessage whose fields are all strings, exactly as
     * they appear between the tags.
     */
    public static List<TextMessage> getStoredMessages(String email) {
        String url = serverUrl + "/telco.getstoredmessages?email=" + Uri.encode(email);
        String data = HttpText.fetchString(url);

        List<TextMessage> messageList = new ArrayList();
        if (data != null) {
            List tokens = splitElements(data, "<message>");
            for (int i = 0; i < tokens.size(); i++) {
                String element = String.valueOf(tokens.get(i));
                String id = getTagValue(element, "<id>");
                String from = getTagValue(element, "<from>");
                String to = getTagValue(element, "<to>");
                String txt = getTagValue(element, "<txt>");
                String time = getTagValue(element, "<time>");
                String sent = getTagValue(element, "<sent>");

                TextMessage m = new TextMessage();
                m.setId(id);
                m.setFrom(from);
                m.setTo(to);
                m.setTxt(txt);
                m.setTime(time);
                m.setSent(sent);
                messageList.add(m);
            }
        }
        return messageList;
    }

    /**
     * Parses the same fields as getContacts and differs only in its endpoint. Any exception,
     * including one from loadAvatar, stops the loop and returns the contacts added up to that
     * point.
     */
    public static List<Contact> reloadContacts(String email) {
        NullLog.log("ContractUtil.reloadContactsInfo");
        List<Contact> contacts = new ArrayList();
        String url = serverUrl + "/telco.reloadcontactsinfo?email=" + Uri.encode(email);
        try {
            String data = HttpText.fetchString(url);
            if (data != null) {
                List tokens = splitElements(data, "<contact>");
                for (int i = 0; i < tokens.size(); i++) {
                    String element = String.valueOf(tokens.get(i));
                    String username = getTagValue(element, "<username>");
                    String contactEmail = getTagValue(element, "<email>");
                    String name = getTagValue(element, "<name>");
                    String presence = getTagValue(element, "<presence>");
                    String gender = getTagValue(element, "<gender>");
                    Contact c = new Contact();
                    c.setUsername(username);
                    c.setEmail(contactEmail);
                    c.setName(name);
                    c.setPresence(presence);
                    c.setGender(gender);
                    c.setAvatar(contactPhotoLoader.loadAvatar(c));
                    contacts.add(c);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex, "ContractUtil.reloadContactsInfo failed on " + url);
        }
        return contacts;
    }

    /**
     * An exception is logged together with the URL, and the contacts parsed so far are returned.
     */
    public static List<Contact> getContacts(String email) {
        NullLog.log("ContractUtil.getContactsInfo");
        List<Contact> contacts = new ArrayList();
        String url = serverUrl + "/telco.contactsinfo?email=" + Uri.encode(email);
        try {
            String data = HttpText.fetchString(url);
            if (data != null) {
                List tokens = splitElements(data, "<contact>");
                for (int i = 0; i < tokens.size(); i++) {
                    String element = String.valueOf(tokens.get(i));
                    String username = getTagValue(element, "<username>");
                    String contactEmail = getTagValue(element, "<email>");
                    String name = getTagValue(element, "<name>");
                    String presence = getTagValue(element, "<presence>");
                    String gender = getTagValue(element, "<gender>");
                    Contact c = new Contact();
                    c.setUsername(username);
                    c.setEmail(contactEmail);
                    c.setName(name);
                    c.setPresence(presence);
                    c.setGender(gender);
                    c.setAvatar(contactPhotoLoader.loadAvatar(c));
                    contacts.add(c);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex, "ContractUtil.getContactsInfo failed on " + url);
        }
        return contacts;
    }

    /**
     * The reply is trimmed before parsing, so " 12\n" gives 12; a null or non-numeric reply gives
     * 0.
     */
    public static int getContactCount(String email) {
        int contactCount = 0;
        String url = serverUrl + "/telco.getnumberofcontacts?email=" + Uri.encode(email);
        String count = HttpText.fetchString(url);
        if (count != null) {
            try {
                contactCount = Integer.parseInt(count.trim());
            } catch (Exception ex) {
            }
        }
        return contactCount;
    }

    /**
     * Parses "<invitation>" elements into Profiles; getInviteRequests uses the same parsing
     * against a different endpoint.
     */
    public static List<Profile> getInvites(String email) {
        String url = serverUrl + "/telco.invitesinfo?email=" + Uri.encode(email);
        String data = HttpText.fetchString(url);
        List<Profile> invitations = new ArrayList();
        if (data != null) {
            List tokens = splitElements(data, "<invitation>");
            for (int i = 0; i < tokens.size(); i++) {
                String element = String.valueOf(tokens.get(i));
                String id = getTagValue(element, "<id>");
                String from = getTagValue(element, "<from>");
                String to = getTagValue(element, "<to>");
                String sentOn = getTagValue(element, "<sentOn>");
                String isVerified = getTagValue(element, "<isVerified>");
                Profile invite = new Profile();
                invite.setId(id);
                invite.setFrom(from);
                invite.setTo(to);
                invite.setSentOn(sentOn);
                invite.setVerified(isVerified);
                invitations.add(invite);
            }
        }

        return invitations;
    }

    public static List<Profile> getInviteRequests(String email) {
        String url = serverUrl + "/telco.inviterequestinfo?email=" + Uri.encode(email);
        NullLog.log("ContactsUtil.getInvitationRequestInfo" + url);
        String data = HttpText.fetchString(url);
        List<Profile> invitations = new ArrayList();
        if (data != null) {
            List tokens = splitElements(data, "<invitation>");
            for (int i = 0; i < tokens.size(); i++) {
                String element = String.valueOf(tokens.get(i));
                String id = getTagValue(element, "<id>");
                String from = getTagValue(element, "<from>");
                String to = getTagValue(element, "<to>");
                String sentOn = getTagValue(element, "<sentOn>");
                String isVerified = getTagValue(element, "<isVerified>");
                Profile invite = new Profile();
                invite.setId(id);
                invite.setFrom(from);
                invite.setTo(to);
                invite.setSentOn(sentOn);
                invite.setVerified(isVerified);
                invitations.add(invite);
            }
        }

        return invitations;
    }

    /**
     * Cuts data into whole elements, each ending at its closing tag. Example:
     * "<contacts><contact>a</contact><contact>b</contact></contacts>" with "<contact>" first
     * unwraps to "<contact>a</contact><contact>b</contact>". The closing tag is found at index 10,
     * so last = 20 and the first element is "<contact>a</contact>". Cutting repeats until only
     * whitespace remains; any whitespace between elements stays at the front of the next one.
     */
    private static List splitElements(String data, String tag) {
        List elements = new ArrayList();
        String endTag = closingTagOf(tag);
        String remaining = trimUntilTag(data, tag);

        if (!remaining.equalsIgnoreCase("")) {
            int last = remaining.indexOf(endTag) + endTag.length();
            while (!remaining.trim().equalsIgnoreCase("")) {
                elements.add(remaining.substring(0, last));
                remaining = remaining.substring(last, remaining.length());
                last = remaining.indexOf(endTag) + endTag.length();
            }
        }
        return elements;
    }

    /**
     * Unwraps outer elements one level at a time until the first tag is the wanted one. It returns
     * "" when unwrapping yields nothing or when the data has no '>', and splitElements reads that
     * as no elements.
     */
    private static String trimUntilTag(String data, String tag) {
        String firstTag = firstTagOf(data);
        while (!firstTag.equals(tag)) {
            data = getTagValue(data, firstTag);
            if (data.equalsIgnoreCase("")) {
                break;
            }
            firstTag = firstTagOf(data);
        }
        return data;
    }

    /**
     * Everything up to and including the first '>', so "<a>x</a>" gives "<a>"; without a '>',
     * indexOf gives -1 and the result is "".
     */
    private static String firstTagOf(String data) {
        return data.substring(0, data.indexOf(">") + 1);
    }

    private static String getTagValue(String xml, String tag) {
        // Guards closingTagOf, whose charAt(0) would throw on an empty tag.
        if (tag.equalsIgnoreCase("")) {
            return "";
        }
        String endTag = closingTagOf(tag);
        return extractBetween(xml, tag, endTag);
    }

    /**
     * Inserts '/' after the first character, so "<name>" becomes "</name>".
     */
    private static String closingTagOf(String tag) {
        return String.valueOf(tag.charAt(0)) + "/" + tag.substring(1, tag.length());
    }

    /**
     * Uses the first occurrence of each marker. For "<id>7</id>", first = 0+4 = 4 and last = 5,
     * giving "7". A missing end marker makes last -1 and the substring throws, so "" is returned.
     */
    private static String extractBetween(String xml, String start, String end) {
        int first = xml.indexOf(start);
        int last = xml.indexOf(end);
        first += start.length();
        String value = "";
        try {
            value = xml.substring(first, last);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Shows exactly one message on every path. A "200" reply becomes "Invitation Sent", any other
     * reply is shown as returned, and a failure shows the exception text. Only the to address is
     * checked; from is sent as given.
     */
    public static void inviteFriend(String from, String to) {
        String message = "";

        if (UiUtil.isNotEmpty(to)) {
            if (EmailValidator.isValidEmail(to)) {
                String post = serverUrl + "/telco.invite";
                String[] params = new String[]{"from", from, "to", to};
                NullLog.log("ContactsUtil.inviteFriendActionPerformed " + post + " params from " + from + " to " + to);
                try {
                    // Trimmed before the comparison so a reply such as "200\n" still counts as
                    // success.
                    message = HttpPost.postString(post, params).trim();
                    if ("200".equals(message)) {
                        message = "Invitation Sent";
                    }
                } catch (Exception ex) {
                    message = ex.getMessage();
                    ErrorLogger.logException(ex);
                }
            } else {
                message = "Please Enter Valid Email";
            }
        } else {
            message = "Please Enter Email";
        }
        UiUtil.showMessage(message);
    }
}
