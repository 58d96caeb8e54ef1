/*
 * Checks that GenericHelper.openHttpsConnection returns an HttpsURLConnection whose URL matches an
 * https request model. For an http model it must throw IllegalArgumentException with a message
 * naming the scheme in capitals.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import helpers.GenericHelper;
import java.util.Collections;
import javax.net.ssl.HttpsURLConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import request.HttpMethod;
import request.RequestModel;

@RunWith(RobolectricTestRunner.class)
public class GenericHelperTest {
    @Test
    public void opensHttpsUrlsAndRefusesOthers() throws Exception {
        RequestModel https = new RequestModel("https://127.0.0.1:8443/v3/apps/p/client", HttpMethod.POST, null, Collections.emptyMap());
        HttpsURLConnection connection = GenericHelper.openHttpsConnection(https);
        assertEquals(https.getRequestUrl(), connection.getURL());

        RequestModel http = new RequestModel("http://127.0.0.1:8080/x", HttpMethod.GET, null, Collections.emptyMap());
        // assertThrows returns the thrown exception, so its message can be compared afterwards.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> GenericHelper.openHttpsConnection(http));
        assertEquals("Expected HTTPS request model, but got: HTTP", refused.getMessage());
    }
}
