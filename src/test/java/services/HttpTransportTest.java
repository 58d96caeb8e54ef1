/*
 * Runs RequestSender against loopback servers from LocalServer. The send helper opens the model's
 * URL as the connection and waits up to ten seconds for the callback's single result. The tests
 * check the status and body of 200, 400 and bodiless 404 replies and the cookie. They also check
 * the method, path, header and JSON that the server received.
 */
package services;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import network.RequestSender;
import org.junit.Test;
import request.HttpMethod;
import request.RequestModel;
import response.HttpResponse;

/** Outside Robolectric: the tree's kotlin.jvm.internal copies, which write the JSON body, load outside its sandbox. */
public class HttpTransportTest {
    /**
     * The callback may run on another thread, so its result crosses a blocking queue. If nothing
     * is queued within ten seconds, poll gives null, and a queued error fails the cast.
     */
    private static HttpResponse send(RequestModel model) throws Exception {
        LinkedBlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        new RequestSender(m -> (HttpURLConnection) m.getRequestUrl().openConnection())
                .send(model, (response, error) -> outcome.add(response != null ? response : error));
        return (HttpResponse) outcome.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void postsTheJsonPayloadAndReadsStatusBodyHeadersAndCookies() throws Exception {
        try (LocalServer ok = new LocalServer("/client", 200, "{\"ok\":true}");
             LocalServer refused = new LocalServer("/client", 400, "bad\nrequest")) {
            RequestModel.Builder builder = new RequestModel.Builder("hw-1", "Bearer t").path(ok.url("/client"));
            builder.method = HttpMethod.POST;
            builder.values = Map.of("platform", "android", "pushSettings", Map.of("channelSettings", List.of(Map.of("channelId", "general"))));
            HttpResponse response = send(builder.build());
            assertEquals(200, response.statusCode);
            assertEquals("{\"ok\":true}", response.body);
            assertEquals("abc", response.cookies.get("session").getValue());
            String received = ok.received.poll(10, TimeUnit.SECONDS);
            // LocalServer records "method URI Authorization body", so the text before the first
            // brace is the request line and header. The JSON from the brace on is parsed rather
            // than compared as text, because Map.of has no fixed iteration order.
            assertEquals("POST /client Bearer t ", received.substring(0, received.indexOf('{')));
            org.json.JSONObject body = new org.json.JSONObject(received.substring(received.indexOf('{')));
            assertEquals("android", body.getString("platform"));
            assertEquals("general", body.getJSONObject("pushSettings").getJSONArray("channelSettings").getJSONObject(0).getString("channelId"));

            HttpResponse error = send(new RequestModel(refused.url("/client"), HttpMethod.GET, null, Map.of()));
            assertEquals(400, error.statusCode);
            // The 400 body "bad\nrequest" is expected back as "badrequest", with its line break
            // dropped.
            assertEquals("badrequest", error.body);
        }
    }

    @Test
    public void readsAnErrorStatusThatHasNoBody() throws Exception {
        try (LocalServer missing = new LocalServer("/client", 404, "")) {
            HttpResponse response = send(new RequestModel(missing.url("/client"), HttpMethod.GET, null, Map.of()));
            assertEquals(404, response.statusCode);
            assertEquals("", response.body);
        }
    }
}
