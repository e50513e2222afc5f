/*
 * Stand-in for the ad platform's sequence server (a server of the ad service; not served): the
 * JDK's HttpServer on 127.0.0.1. POST /ad/sdk/sequence reads appKey and advertId from the JSON
 * body and answers that slot's list of networks from the data (stubs/sequence.json unless given),
 * keyed by app key, then slot id: code 1, message, a fresh requestId, full_padding and data. An
 * unknown app key or slot gets a non-1 code and a message. /track/event/request_all takes the
 * SDK's tracking events.
 */
package com.kc.openset.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

public class SequenceServer {
    public static final String DATA_FILE = "stubs/sequence.json";

    private final HttpServer server;
    private final JSONObject apps;

    private SequenceServer(JSONObject apps) throws IOException {
        this.apps = apps;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad/sdk/sequence", this::sequence);
        server.createContext("/track/event/request_all", exchange -> reply(exchange, "{\"code\":1}"));
        server.start();
    }

    public static SequenceServer start() throws IOException {
        return start(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
    }

    public static SequenceServer start(String data) throws IOException {
        try {
            return new SequenceServer(new JSONObject(data));
        } catch (JSONException e) {
            throw new IOException("bad sequence data", e);
        }
    }

    /** The base address to give the SDK's oset.server setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void sequence(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            reply(exchange, answer(new JSONObject(request)).toString());
        } catch (JSONException e) {
            reply(exchange, "{\"code\":4,\"message\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}");
        }
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        JSONObject slots = apps.optJSONObject(request.optString("appKey"));
        JSONObject slot = slots == null ? null : slots.optJSONObject(request.optString("advertId"));
        if (slots == null) {
            return new JSONObject().put("code", 2).put("message", "unknown appKey");
        }
        if (slot == null) {
            return new JSONObject().put("code", 3).put("message", "unknown advertId");
        }
        return new JSONObject().put("code", 1).put("message", "success")
                .put("requestId", UUID.randomUUID().toString())
                .put("full_padding", slot.optInt("full_padding"))
                .put("data", slot.getJSONArray("data"));
    }

    private static void reply(HttpExchange exchange, String answer) throws IOException {
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
