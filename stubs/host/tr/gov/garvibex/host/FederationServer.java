/*
 * Stand-in for the federation's web server, which cannot be had here. It serves the REST paths the
 * app calls under /Service/RestAPI/ from the data files in stubs/server (or the folder that the
 * system property federation.data names), and the files under stubs/server/files at their paths:
 * - a list path (GetNews/tr_TR, GetSponsors, ...) answers {"results": [...]} from <name>.json, with
 *   "helper_data" from <name>.helper_data.json where there is one;
 * - GetNewsDetail/{lang}/{id} and GetAnnouncementDetail/{id} answer {"results": {...}}, the item
 *   with that NewsId or NoticeId;
 * - GetGalleryList/{albumId} answers that album's photos;
 * - anything else answers 404.
 * The app keeps its own host names: the JVM's http.proxyHost/http.proxyPort point its plain-http
 * requests here, so the server sees absolute request URIs.
 */
package tr.gov.garvibex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FederationServer {

    private static final String API = "/Service/RestAPI/";
    private static HttpServer server;

    private FederationServer() {
    }

    /**
     * Starts the server on the port that http.proxyPort names, once per JVM.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 18931)), 0);
        } catch (BindException alreadyServing) {
            // started in this JVM by a class loader of another test sandbox
            return;
        }
        server.createContext("/", FederationServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        File data = new File(System.getProperty("federation.data", "stubs/server"));
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith(API)) {
            JsonElement answer = answer(data, path.substring(API.length()).split("/"));
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            File files = new File(data, "files").getCanonicalFile();
            File file = new File(files, path).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(files.getPath() + File.separator)) {
                body = Files.readAllBytes(file.toPath());
                type = path.endsWith(".pdf") ? "application/pdf" : "image/png";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    private static JsonElement answer(File data, String[] parts) throws IOException {
        String id = parts[parts.length - 1];
        JsonElement results;
        if (parts[0].equals("GetNewsDetail")) {
            results = find(read(data, "GetNews.json"), "NewsId", id, false);
        } else if (parts[0].equals("GetAnnouncementDetail")) {
            results = find(read(data, "GetAnnouncements.json"), "NoticeId", id, false);
        } else if (parts[0].equals("GetGalleryList")) {
            results = find(read(data, "GetGalleryList.json"), "AlbumId", id, true);
        } else {
            results = read(data, parts[0] + ".json");
        }
        if (results == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        JsonElement helper = read(data, parts[0] + ".helper_data.json");
        if (helper != null) {
            answer.add("helper_data", helper);
        }
        return answer;
    }

    /**
     * The items whose key has that value (all), or the first of them (one item, null if none).
     */
    private static JsonElement find(JsonElement list, String key, String value, boolean all) {
        JsonArray found = new JsonArray();
        for (JsonElement item : list.getAsJsonArray()) {
            if (value.equals(item.getAsJsonObject().get(key).getAsString())) {
                if (!all) {
                    return item;
                }
                found.add(item);
            }
        }
        return all ? found : null;
    }

    private static JsonElement read(File data, String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }
}
