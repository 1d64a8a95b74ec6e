/*
 * Stand-in for the game's purchase server (XPlayer's server). It listens on 127.0.0.1 at a port
 * chosen at run time and judges the signed data of each posted form: 0 for data it has not seen
 * before, 13 for data it has seen or that is empty.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public final class PurchaseServer {

    private final HttpServer server;
    private final Set<String> seen = new HashSet<String>();

    private PurchaseServer(HttpServer server) {
        this.server = server;
    }

    public static PurchaseServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        PurchaseServer purchaseServer = new PurchaseServer(server);
        server.createContext("/", purchaseServer::answer);
        server.start();
        return purchaseServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String data = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("data=")) {
                data = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        boolean accepted;
        synchronized (seen) {
            accepted = !data.isEmpty() && seen.add(data);
        }
        byte[] reply = (accepted ? "0" : "13").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
