package app.text;

import com.app.config.AppConfig;

import us.valleto.HttpPost;

public class TagMatcher {

    /**
     * Delivers message, already in its wire form, to channel on the server. True when the server
     * took it.
     */
    public boolean send(String channel, String message) {
        String post = AppConfig.getServiceUrl() + "/telco.sendmessage";
        String reply = HttpPost.postString(post, "channel", channel, "message", message);
        return "200".equals(reply.trim());
    }

}
