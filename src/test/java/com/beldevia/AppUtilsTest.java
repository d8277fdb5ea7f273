/*
 * Runs AppUtils end to end: starts a MIDlet so the record store works, checks that a second stored
 * id replaces the first, then serves quotes from QuotesServer on a free port set as quotes.url,
 * and expects null once that URL points where nothing listens.
 */
package com.beldevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldevia.stubs.QuotesServer;
import com.beldevia.util.AppUtils;

import java.net.ServerSocket;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void keepsTheIdAndReadsTheQuotesForIt() throws Exception {
        // The record store needs a running MIDlet.
        HeadlessMidlet.start("com.beldevia.CalendarMidlet");
        AppUtils appUtils = new AppUtils();

        appUtils.addToDatabase("first-id");
        assertEquals("first-id", appUtils.getFromDatabase());
        appUtils.addToDatabase("second-id");
        assertEquals("second-id", appUtils.getFromDatabase());

        int port = freePort();
        QuotesServer.main(new String[] {String.valueOf(port), "Quote one", "Quote two"});
        System.setProperty("quotes.url", "http://localhost:" + port + "/quotes");
        assertEquals("Quote one", appUtils.getNextQuotes("second-id"));
        assertEquals("Quote two", appUtils.getNextQuotes("second-id"));
        // Each id keeps its own place in the quotes, so another-id starts at the first quote.
        assertEquals("Quote one", appUtils.getNextQuotes("another-id"));

        System.setProperty("quotes.url", "http://localhost:" + freePort() + "/quotes");
        assertNull(appUtils.getNextQuotes("second-id"));
    }

    private static int freePort() throws Exception {
        // Port 0 makes the system pick a free port; the socket closes before the number is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
