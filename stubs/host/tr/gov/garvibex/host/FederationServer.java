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
 * The app keeps its own host names and https: the JVM's https.proxyHost/https.proxyPort point its
 * requests at a tunnel here, which hands each CONNECT on to the server. The server answers TLS with
 * a test key for the app's host names, kept in the file that the tests' JVM trusts
 * (javax.net.ssl.trustStore, set in the pom).
 */
package tr.gov.garvibex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FederationServer {

    private static final String API = "/Service/RestAPI/";
    private static HttpsServer server;

    private FederationServer() {
    }

    /**
     * Starts the tunnel on the port that https.proxyPort names and the server behind it, once per JVM.
     */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (server != null) {
            return;
        }
        ServerSocket tunnel;
        try {
            tunnel = new ServerSocket(Integer.getInteger("https.proxyPort", 18931), 50, InetAddress.getByName("127.0.0.1"));
        } catch (BindException alreadyServing) {
            // started in this JVM by a class loader of another test sandbox
            return;
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", FederationServer::handle);
        server.start();
        Thread accepting = new Thread(() -> accept(tunnel));
        accepting.setDaemon(true);
        accepting.start();
    }

    private static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "federation").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/host/federation.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    private static void accept(ServerSocket tunnel) {
        while (true) {
            try {
                Socket client = tunnel.accept();
                new Thread(() -> connect(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads the proxy request (CONNECT host:443 and its headers), answers 200 and then carries the
     * bytes between the app and the server both ways.
     */
    private static void connect(Socket client) {
        try (Socket app = client; Socket target = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            // the request ends at its first empty line: the last four bytes read are \r\n\r\n
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int c = in.read();
                if (c == -1) {
                    return;
                }
                last = last << 8 | c;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> carry(target, app));
            back.start();
            carry(app, target);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the app or the server closed the connection
        }
    }

    private static void carry(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side is gone
        }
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
