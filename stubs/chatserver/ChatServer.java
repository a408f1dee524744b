/*
 * ChatServer: a small working replacement of the app's chat backend, written from the app's calls
 * (ContactsUtil, ChannelPlayer, ChatModel, HelpSender, LoginForm, TelcoNotifier, AudioRecorder,
 * PhotoUtil, ...). It serves <server>/servlet/telco.NAME and <server>/tmp/EMAIL.EXT on 127.0.0.1,
 * keeps its state in memory, and stands in for the mail server with an outbox folder: each mail
 * is one text file there. It is not the real service.
 *
 * Run: java -cp target/classes chatserver.ChatServer PORT [OUTBOX_DIR]
 */
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request runs through handle, which parses its parameters outside any lock and then answers
 * inside synchronized(this), so the maps, lists and counters below are touched by one request at a
 * time even though the executor runs requests on many threads.
 */
public class ChatServer {

    /**
     * These are the three queue kinds; txt is also the kind that kind() falls back to for any
     * other extension.
     */
    private static final String TEXT = "txt", MP3 = "mp3", PNG = "png";
    /**
     * OFFLINE is both the start value of a new Account and what presenceOf gives for an email that
     * has no account.
     */
    private static final String ONLINE = "ONLINE", AWAY = "AWAY", OFFLINE = "OFFLINE";
    /** The services the app POSTs to: their fields come in the body, never in the query. */
    private static final Set<String> POSTED = Set.of("help", "loginwithpresence",
            "loginwithpresenceandusernameandterminateapp", "invite", "sendmessage", "channelwriter",
            "channelwriterimage");
    /**
     * Invitations and stored messages carry their date at minute precision.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * Because the name must follow ';' or a space, a header with filename="a.mp3" is not taken for
     * a name; in form-data; name="file"; filename="a.mp3" the group is "file".
     */
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /**
     * Accounts are made on demand, even by presence or installation calls; pin stays null until
     * help sets it, and login refuses an account whose pin is null.
     */
    static class Account {
        String pin, presence = OFFLINE, username = "", pushKey;
    }

    /**
     * answerInvitation finds an invitation by its "from:to" text; the id only shows in the lists.
     */
    static class Invitation {
        int id;
        String from, to, sentOn;
    }

    /**
     * from stays empty when the kept line does not have the "^tm:sender:text" form.
     */
    static class StoredMessage {
        int id;
        long time;
        String from, to, txt, sent;
    }

    /** A request that lacks a parameter or its file: its text is the reply, with status 400. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    /**
     * Keys are lower-case emails, because every email parameter goes through email().
     */
    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * Contacts are added both ways when an invitation is accepted; a LinkedHashSet keeps them in
     * the order they were added, which is the order of contactList.
     */
    private final Map<String, Set<String>> contacts = new HashMap<>();
    /**
     * There is at most one invitation per from and to pair, because invite drops the earlier one
     * first.
     */
    private final List<Invitation> invitations = new ArrayList<>();
    /**
     * Holds only messages sent while the recipient was OFFLINE, and each one is removed when it is
     * listed.
     */
    private final List<StoredMessage> storedMessages = new ArrayList<>();
    /** One queue per channel (email) and kind (txt, mp3, png), keyed "email/kind". */
    private final Map<String, Deque<byte[]>> queues = new HashMap<>();
    /** For each contact, the user who last started talking to it. */
    private final Map<String, String> talkers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Path outbox;
    /**
     * Invitations and stored messages share this one counter, so their ids interleave: an
     * invitation may get 1, a stored message 2 and the next invitation 3.
     */
    private int lastId;
    /**
     * This starts at the number of files already in the outbox, so mail numbering carries on after
     * a restart.
     */
    private int mailCount;

    /**
     * Binds to the loopback address only; with port 0 the system picks a free port, which port()
     * then reports.
     */
    public ChatServer(int port, Path outbox) {
        try {
            this.outbox = Files.createDirectories(outbox);
            try (java.util.stream.Stream<Path> mails = Files.list(outbox)) {
                mailCount = (int) mails.count();
            }
            // A backlog of 0 lets the system choose its default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        // One context for "/" sends every path to handle, which does its own routing between /tmp/
        // and /servlet/telco.
        server.createContext("/", this::handle);
        // A cached pool serves requests at the same time; only the synchronized block in handle
        // keeps the shared state consistent.
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Returns this so that construction and start can be chained, as main does.
     */
    public ChatServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        // Without a second argument, the mail goes to a new temporary directory that is printed at
        // start.
        Path outbox = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("chatserver-outbox");
        ChatServer chatServer = new ChatServer(port, outbox).start();
        System.out.println("Chat server on http://127.0.0.1:" + chatServer.port()
                + "/servlet, mail outbox " + outbox.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The body is read in full before any parsing, for every method.
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            int status = 200;
            byte[] reply;
            try {
                Map<String, String> params = new HashMap<>();
                // The service name is whatever follows the first '.': /servlet/telco.invite gives
                // "invite", whose fields are taken from the body only. A /tmp/ path does not match
                // a posted service, so its query is still parsed.
                if (!POSTED.contains(path.substring(path.indexOf('.') + 1))) {
                    parseForm(exchange.getRequestURI().getRawQuery(), params);
                }
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] file = null;
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    // Text parts are merged into params, and the file part comes back as bytes.
                    file = parseMultipart(body, boundaryOf(type), params);
                } else if (body.length > 0) {
                    // Body fields are put after query fields, so a body value replaces a query
                    // value of the same name.
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                synchronized (this) {
                    if (path.startsWith("/tmp/")) {
                        // 5 is the length of "/tmp/", so name is "EMAIL.EXT".
                        reply = storedFile(path.substring(5));
                    } else if (path.startsWith("/servlet/telco.")) {
                        // 15 is the length of "/servlet/telco.", leaving the service name.
                        String text = service(path.substring(15), params, exchange, file);
                        reply = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
                    } else {
                        reply = null;
                    }
                }
                // A null reply covers an unknown path, an unknown service and an empty /tmp/
                // queue; each becomes 404.
                if (reply == null) {
                    status = 404;
                    reply = "Not Found".getBytes(StandardCharsets.UTF_8);
                }
            } catch (Refusal refusal) {
                status = 400;
                reply = refusal.getMessage().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", path.startsWith("/tmp/")
                    && status == 200 ? "application/octet-stream" : "text/plain; charset=UTF-8");
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body.
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
        } finally {
            exchange.close();
        }
    }

    /** Answers telco.NAME, or null for an unknown service. */
    private String service(String name, Map<String, String> p, HttpExchange exchange, byte[] file)
            throws IOException {
        // Posted services refuse every method other than POST, before any state changes.
        if (POSTED.contains(name) && !"POST".equals(exchange.getRequestMethod())) {
            throw new Refusal("POST only");
        }
        switch (name) {
            case "help":
                return help(email(p, "to"));
            case "loginwithpresence":
            case "loginwithpresenceandusernameandterminateapp":
                // A missing pin becomes "", so it fails the pin comparison with the text "Wrong
                // Email Or Pin" instead of a 400.
                return login(email(p, "u"), p.getOrDefault("p", "").trim(), p.get("un"), p.get("ta"));
            case "contactinfo":
                return "<name>" + email(p, "email") + "</name><gender></gender><year></year><month></month><day></day>";
            case "reloadcontactsinfo":
            case "contactsinfo":
                return contactList(email(p, "email"));
            case "getnumberofcontacts":
                // The count includes the user, who is first in contactList: two contacts give "3".
                return String.valueOf(1 + contactsOf(email(p, "email")).size());
            case "awaypresence":
                return setPresence(email(p, "email"), AWAY);
            case "backonlinepresence":
                return setPresence(email(p, "email"), ONLINE);
            case "logoutpresence":
                return setPresence(email(p, "email"), OFFLINE);
            case "installation":
                // Stores the push key and creates the account if needed; no pin is set.
                account(email(p, "email")).pushKey = required(p, "id");
                return "200";
            case "invite":
                return invite(email(p, "from"), email(p, "to"));
            case "invitesinfo":
                return invitationList(email(p, "email"), true);
            case "inviterequestinfo":
                return invitationList(email(p, "email"), false);
            case "acceptinvitation":
                // The "from:to" text is lower-cased to match the stored emails.
                return answerInvitation(required(p, "invitation").toLowerCase(), true);
            case "declineinvitation":
                return answerInvitation(required(p, "invitation").toLowerCase(), false);
            case "channelsize":
                byte[] head = head(email(p, "channel"), p.get("extension"));
                // Gives the byte length of the item at the head of the queue without removing it,
                // or 0 when the queue is empty or absent.
                return String.valueOf(head == null ? 0 : head.length);
            case "copyempty":
                Deque<byte[]> queue = queues.get(email(p, "criteria") + "/" + kind(p.get("type")));
                if (queue != null) {
                    // Removes the head item that /tmp/ and channelsize only peek at.
                    queue.poll();
                }
                return "200";
            case "startingtotallk":
                // writeAudio later names this user as the sender of audio for that contact.
                talkers.put(email(p, "contact"), email(p, "email"));
                return notice(email(p, "contact"), "^st:" + email(p, "email"));
            case "nristyping":
                return notice(email(p, "contact"), "^tt:" + email(p, "email"));
            case "mustrevalidate":
                String email = email(p, "email");
                String presence = presenceOf(email);
                // Repeats the presence broadcast to the contacts, but sends "li" for ONLINE, where
                // setPresence sends "bo".
                notifyContacts(email, ONLINE.equals(presence) ? "li" : AWAY.equals(presence) ? "aw" : "lo");
                return "200";
            case "getstoredmessages":
                return storedMessagesOf(email(p, "email"));
            case "sendmessage":
                return sendMessage(email(p, "channel"), required(p, "message"));
            case "channelwriter":
                // The channel comes from the body or query, or else from the "channel" request
                // header.
                return writeAudio(channelOf(p, exchange), file);
            case "channelwriterimage":
                return writeImage(channelOf(p, exchange), file);
            default:
                return null;
        }
    }

    private String help(String to) throws IOException {
        Account account = accounts.get(to);
        if (account == null) {
            account = account(to);
            // nextInt(900000) gives 0 to 899999, so the pin has six digits, from 100000 to 999999;
            // an existing account keeps its pin.
            account.pin = String.valueOf(100000 + random.nextInt(900000));
        }
        // Each help call mails the pin again, whether it is new or old.
        mail(to, "Your login", "Your login\nemail: " + to + "\npin: " + account.pin + "\n");
        return "200";
    }

    private String login(String email, String pin, String username, String terminateApp) {
        Account account = accounts.get(email);
        // Accounts made by presence or installation calls have no pin, so they can log in only
        // after help.
        if (account == null || account.pin == null || !account.pin.equals(pin)) {
            return "Wrong Email Or Pin";
        }
        account.presence = ONLINE;
        // The username changes only when "un" is sent, so a plain login keeps the last one.
        if (username != null) {
            account.username = username;
        }
        notifyContacts(email, "li");
        if (terminateApp != null && !terminateApp.isEmpty()) {
            // only the newest session's notice stays, so the session that sent it goes on
            Deque<byte[]> own = queue(email, TEXT);
            // Older "^ta:" notices are removed before the new one is added.
            own.removeIf(item -> new String(item, StandardCharsets.UTF_8).startsWith("^ta:"));
            own.add(utf8("^ta:" + email + ":" + terminateApp));
        }
        return "200";
    }

    private String setPresence(String email, String presence) {
        account(email).presence = presence;
        // Contacts get "bo" for ONLINE, "aw" for AWAY and "lo" for anything else.
        notifyContacts(email, ONLINE.equals(presence) ? "bo" : AWAY.equals(presence) ? "aw" : "lo");
        return "200";
    }

    private void notifyContacts(String email, String code) {
        for (String contact : contactsOf(email)) {
            queue(contact, TEXT).add(utf8("^" + code + ":" + email));
        }
    }

    private String notice(String channel, String line) {
        queue(channel, TEXT).add(utf8(line));
        return "200";
    }

    private String contactList(String email) {
        StringBuilder list = new StringBuilder("<contacts>");
        // The user comes first, ahead of its contacts.
        contactEntry(list, email);
        for (String contact : contactsOf(email)) {
            contactEntry(list, contact);
        }
        return list.append("</contacts>").toString();
    }

    private void contactEntry(StringBuilder list, String email) {
        Account account = accounts.get(email);
        // An email with no account gets an empty username and OFFLINE presence; the name is the
        // email itself.
        list.append("<contact><username>").append(account == null ? "" : account.username)
                .append("</username><email>").append(email).append("</email><name>").append(email)
                .append("</name><presence>").append(presenceOf(email))
                .append("</presence><gender></gender></contact>");
    }

    private String invite(String from, String to) throws IOException {
        // Inviting again replaces the earlier invitation with a new id and date, and mails again.
        invitations.removeIf(i -> i.from.equals(from) && i.to.equals(to));
        Invitation invitation = new Invitation();
        invitation.id = ++lastId;
        invitation.from = from;
        invitation.to = to;
        invitation.sentOn = LocalDateTime.now().format(DATE);
        invitations.add(invitation);
        mail(to, "Invitation from " + from, from + " invites you to chat.\n"
                + "Get your login pin with the app's Help button and this email.\n");
        return "200";
    }

    private String invitationList(String email, boolean sent) {
        StringBuilder list = new StringBuilder("<invitations>");
        for (Invitation i : invitations) {
            // With sent true it lists the invitations email sent; otherwise it lists those sent to
            // it.
            if (email.equals(sent ? i.from : i.to)) {
                list.append("<invitation><id>").append(i.id).append("</id><from>").append(i.from)
                        .append("</from><to>").append(i.to).append("</to><sentOn>").append(i.sentOn)
                        .append("</sentOn><isVerified>false</isVerified></invitation>");
            }
        }
        return list.append("</invitations>").toString();
    }

    /** invitation is "from:to". */
    private String answerInvitation(String invitation, boolean accept) {
        for (Iterator<Invitation> it = invitations.iterator(); it.hasNext(); ) {
            Invitation i = it.next();
            if (invitation.equals(i.from + ":" + i.to)) {
                it.remove();
                if (accept) {
                    contactsOf(i.from).add(i.to);
                    contactsOf(i.to).add(i.from);
                }
                return "200";
            }
        }
        return "No Such Invitation";
    }

    /** message is the whole "^tm:sender:text" line; it is kept while channel is logged out. */
    private String sendMessage(String channel, String message) {
        // ONLINE and AWAY recipients get the line in their text queue at once; only OFFLINE ones
        // get it stored.
        if (!OFFLINE.equals(presenceOf(channel))) {
            queue(channel, TEXT).add(utf8(message));
            return "200";
        }
        StoredMessage stored = new StoredMessage();
        stored.id = ++lastId;
        stored.to = channel;
        stored.from = "";
        stored.txt = message;
        if (message.startsWith("^tm:") && message.indexOf(':', 4) > 0) {
            stored.from = message.substring(4, message.indexOf(':', 4));
            stored.txt = message.substring(message.indexOf(':', 4) + 1);
        }
        stored.time = System.currentTimeMillis();
        stored.sent = LocalDateTime.now().format(DATE);
        storedMessages.add(stored);
        return "200";
    }

    /** Returns the messages kept for email, once. */
    private String storedMessagesOf(String email) {
        StringBuilder list = new StringBuilder("<messages>");
        // Listing removes each message, so a second call returns "<messages></messages>".
        for (Iterator<StoredMessage> it = storedMessages.iterator(); it.hasNext(); ) {
            StoredMessage m = it.next();
            if (email.equals(m.to)) {
                it.remove();
                list.append("<message><id>").append(m.id).append("</id><from>").append(m.from)
                        .append("</from><to>").append(m.to).append("</to><txt>").append(m.txt)
                        .append("</txt><time>").append(m.time).append("</time><sent>").append(m.sent)
                        .append("</sent></message>");
            }
        }
        return list.append("</messages>").toString();
    }

    private String writeAudio(String channel, byte[] file) {
        if (file == null) {
            throw new Refusal("Missing file");
        }
        queue(channel, MP3).add(file);
        return notice(channel, "^ct:" + talkers.getOrDefault(channel, channel) + ":mp3");
    }

    private String writeImage(String channel, byte[] file) {
        if (file == null) {
            throw new Refusal("Missing file");
        }
        // The image bytes join the channel's text queue, and no notice is queued for them.
        queue(channel, TEXT).add(file);
        return "200";
    }

    /** <server>/tmp/EMAIL.EXT: the item at the head of that queue, or null. */
    private byte[] storedFile(String name) {
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? null : head(name.substring(0, dot).toLowerCase(), name.substring(dot + 1));
    }

    private byte[] head(String channel, String extension) {
        Deque<byte[]> queue = queues.get(channel + "/" + kind(extension));
        // Looks up the queue without creating it, and peeks without removing.
        return queue == null ? null : queue.peek();
    }

    /** mp3 and png have queues of their own; any other extension is the text queue. */
    private static String kind(String extension) {
        return MP3.equals(extension) || PNG.equals(extension) ? extension : TEXT;
    }

    private Deque<byte[]> queue(String channel, String kind) {
        // Unlike head and copyempty, this creates the queue when it is absent.
        return queues.computeIfAbsent(channel + "/" + kind, k -> new ArrayDeque<>());
    }

    private Account account(String email) {
        return accounts.computeIfAbsent(email, k -> new Account());
    }

    private String presenceOf(String email) {
        Account account = accounts.get(email);
        // This lookup does not create an account.
        return account == null ? OFFLINE : account.presence;
    }

    private Set<String> contactsOf(String email) {
        // This creates an empty set as a side effect, even for reads such as getnumberofcontacts.
        return contacts.computeIfAbsent(email, k -> new LinkedHashSet<>());
    }

    private void mail(String to, String subject, String text) throws IOException {
        Path file;
        do {
            file = outbox.resolve(String.format("%05d-%s.txt", ++mailCount, to));
        } while (Files.exists(file));
        Files.write(file, utf8("To: " + to + "\nSubject: " + subject + "\n\n" + text));
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        // A blank value counts as missing, and the value is returned trimmed.
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("Missing " + name);
        }
        return value.trim();
    }

    private static String email(Map<String, String> p, String name) {
        // Lower-casing keeps every map key in one form, whatever case the app sends.
        return required(p, name).toLowerCase();
    }

    /** The multipart writers send channel (and extension, length) as request headers. */
    private static String channelOf(Map<String, String> p, HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("channel");
        // A parameter from the body or query wins over the header.
        if (!p.containsKey("channel") && header != null) {
            p.put("channel", header);
        }
        return email(p, "channel");
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        // A pair without '=' gets an empty value, and a repeated name keeps its last value;
        // URLDecoder also turns '+' into a space.
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            throw new Refusal("Missing boundary");
        }
        // 9 is the length of "boundary=": "multipart/form-data; boundary=abc; x=y" gives abc, and
        // a quoted boundary loses its quotes.
        String boundary = contentType.substring(at + 9).split(";")[0].trim();
        return boundary.startsWith("\"") ? boundary.substring(1, boundary.length() - 1) : boundary;
    }

    /** Puts the text parts in p and returns the bytes of the file part (or of the part named file). */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        // ISO-8859-1 maps each byte to one character, so string indexes in the headers match byte
        // offsets.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = {'\r', '\n', '\r', '\n'};
        byte[] file = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headersEnd = indexOf(body, blankLine, start);
            // The closing "--boundary--" has no blank line after it, so the search fails there and
            // the loop ends.
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            // Content runs from after the blank line to 2 bytes before the next delimiter,
            // dropping its CRLF; Math.max keeps the range valid for an empty part.
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            String partName = name.find() ? name.group(1) : null;
            if (headers.contains("filename=") || "file".equals(partName)) {
                // If there are several file parts, the last one is kept.
                file = content;
            } else if (partName != null) {
                p.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return file;
    }

    /**
     * A plain search that gives -1 when the pattern is absent or longer than the bytes that
     * remain.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
