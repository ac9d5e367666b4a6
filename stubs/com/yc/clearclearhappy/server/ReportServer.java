/*
 * Stand-in for the maker's report server (not rebuilt), at URLUtil's addresses: issues one user
 * id a device id, keeps posted reports in memory and lists them per appId. An empty id gets code 0.
 */
package com.yc.clearclearhappy.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yc.clearclearhappy.model.URLUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;

public class ReportServer implements HttpHandler {
    private final Gson gson = new Gson();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, List<Map<String, String>>> reports = new HashMap<>();

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(URLUtil.BASE_URL).getPort()), 0);
        ReportServer handler = new ReportServer();
        for (String url : new String[]{URLUtil.URL_LOOK, URLUtil.URL_COMPANY, URLUtil.URL_BAOBIAO, URLUtil.URL_SHU_JU}) {
            server.createContext(URI.create(url).getPath(), handler);
        }
        server.start();
        return server;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        HttpUrl url = HttpUrl.get(URLUtil.BASE_URL).resolve(exchange.getRequestURI().toString());
        String path = url.toString().replaceFirst("\\?.*", "");
        Map<String, String> params = new HashMap<>();
        if (path.equals(URLUtil.URL_BAOBIAO)) {
            params = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        }
        String id = path.equals(URLUtil.URL_LOOK) ? url.queryParameter("id") : params.getOrDefault("appId", url.queryParameter("appId"));
        Object answer = Map.of("code", "1");
        if (path.equals(URLUtil.URL_COMPANY)) {
            // Only told; nothing asks for it again.
        } else if (id == null || id.isEmpty()) {
            answer = Map.of("code", "0");
        } else if (path.equals(URLUtil.URL_LOOK)) {
            answer = Map.of("code", "1", "data", userIds.computeIfAbsent(id, key -> UUID.randomUUID().toString()));
        } else if (path.equals(URLUtil.URL_BAOBIAO)) {
            reports.computeIfAbsent(id, key -> new ArrayList<>()).add(params);
        } else {
            answer = reports.getOrDefault(id, new ArrayList<>());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
