package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;

/** The server replacement's refusals. */
public class ServerRefusalsTest {
    @Test
    public void refusals() throws Exception {
        String pin = AppHost.account("ann@mail.example");
        assertEquals("Wrong Email Or Pin", AppHost.call("loginwithpresence", "u", "ann@mail.example", "p", pin + "1"));
        assertEquals("No Such Invitation", AppHost.call("acceptinvitation", "invitation", "ann@mail.example:bob@mail.example"));
        HttpRequest get = HttpRequest.newBuilder(URI.create(AppHost.SERVER_URL + "/servlet/telco.help"))
                .method("GET", HttpRequest.BodyPublishers.ofString("to=bob@mail.example")).build();
        assertEquals("POST only", HttpClient.newHttpClient().send(get, HttpResponse.BodyHandlers.ofString()).body());
        assertNull(AppHost.pinMailedTo("bob@mail.example"));
        assertNull("unknown endpoint", AppHost.http("/servlet/telco.nosuch", null));
    }
}
