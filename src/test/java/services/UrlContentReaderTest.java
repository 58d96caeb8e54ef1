/*
 * Checks UrlContentReader.fetchUrlText on LocalServer replies. The 200 body "first\nsecond\n"
 * comes back with its lines joined by the platform separator and no trailing newline, and the 404
 * reply gives null.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import helpers.UrlContentReader;
import org.junit.Test;

public class UrlContentReaderTest {
    @Test
    public void fetchesTheTextOfAUrlAndNullForAnErrorResponse() throws Exception {
        try (LocalServer ok = new LocalServer("/text", 200, "first\nsecond\n");
             LocalServer missing = new LocalServer("/text", 404, "gone")) {
            assertEquals("first" + System.lineSeparator() + "second", UrlContentReader.fetchUrlText(ok.url("/text")));
            assertNull(UrlContentReader.fetchUrlText(missing.url("/text")));
        }
    }
}
