/*
 * Stand-in for the quotes server that AppUtils.getNextQuotes asks; it is not part of the suite.
 * Started with a port and the quotes, it listens on loopback only and answers
 * GET /quotes?id=ID with the next quote for that id: each id goes through the quotes in order,
 * from the first, and starts over after the last.
 *   java stubs/quotes/com/beldevia/stubs/QuotesServer.java 8080 "First quote" "Second quote"
 */
package com.beldevia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class QuotesServer {

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: QuotesServer PORT QUOTE...");
            System.exit(2);
        }
        String[] quotes = Arrays.copyOfRange(args, 1, args.length);
        Map<String, Integer> nextQuote = new HashMap<>();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/quotes", exchange -> {
            String id = idOf(exchange);
            if (!exchange.getRequestMethod().equals("GET") || id == null) {
                reply(exchange, 400, "GET /quotes?id=ID");
                return;
            }
            int next = nextQuote.getOrDefault(id, 0);
            nextQuote.put(id, (next + 1) % quotes.length);
            reply(exchange, 200, quotes[next]);
        });
        server.start();
        System.out.println("quotes on http://localhost:" + server.getAddress().getPort() + "/quotes");
    }

    private static String idOf(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String parameter : query.split("&")) {
                if (parameter.startsWith("id=")) {
                    return parameter.substring(3);
                }
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
