// Stand-in for the app's outside servers (the ad-config API server and the video sites): a small
// HTTP server on 127.0.0.1 at a free port that answers GET and POST alike with the file at the
// request's path under a folder (404 when there is none; "http://standin/" in a .php, .json or
// .html file becomes this server's address) and keeps each request for the start and the tests.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FolderServer {

    /** "METHOD /path body" of each request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public FolderServer(File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toString(StandardCharsets.UTF_8);
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + body);
            File file = new File(root, path);
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
            byte[] reply = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes(StandardCharsets.UTF_8);
            if (found && path.matches(".*\\.(php|json|html)")) {
                // links in the served pages point back at this server
                reply = new String(reply, StandardCharsets.UTF_8).replace("http://standin/", url()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(found ? 200 : 404, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
