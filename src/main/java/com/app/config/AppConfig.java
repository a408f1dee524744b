package com.app.config;

/**
 * Where the app finds its server. The server is the system property valleto.server, read at each
 * call; the service lives under its /servlet path and stored files under its /tmp path.
 */
public class AppConfig {

    private static final String DEFAULT_SERVER = "https://chat-server.example";
    private static final String TEXT_EXTENSION = ".txt";

    private static String server() {
        return System.getProperty("valleto.server", DEFAULT_SERVER);
    }

    public static String getServiceUrl() {
        return server() + "/servlet";
    }

    public static String getStorageUrl() {
        return server();
    }

    /**
     * The text channel's extension, with its leading dot.
     */
    public static String getExtension() {
        return TEXT_EXTENSION;
    }
}
