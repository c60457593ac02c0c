// Stand-in for the game's own servers (cross-promotion, analytics reports, stats, level packs): a plain
// HTTP server on loopback that serves files from a folder it is given and logs each request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET answers the file under the folder at the request's path (404 when there is none); any other
 * method is logged with its body and answered 200. Run: java server.StandInServer FOLDER PORT...
 */
public final class StandInServer {

    /** Each request received, as "METHOD host/path?query body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Path folder;
    private final HttpServer[] servers;

    public StandInServer(Path folder, int... ports) throws IOException {
        this.folder = folder;
        servers = new HttpServer[ports.length];
        for (int i = 0; i < ports.length; i++) {
            servers[i] = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ports[i]), 0);
            servers[i].createContext("/", this::answer);
            servers[i].start();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String request = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body);
        requests.add(request);
        System.out.println("server: " + request);
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
        byte[] answer = new byte[0];
        int status = 200;
        if (exchange.getRequestMethod().equals("GET")) {
            if (Files.isRegularFile(file))
                answer = Files.readAllBytes(file);
            else
                status = 404;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public void stop() {
        for (HttpServer server : servers)
            server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int[] ports = new int[args.length - 1];
        for (int i = 1; i < args.length; i++)
            ports[i - 1] = Integer.parseInt(args[i]);
        new StandInServer(Path.of(args[0]), ports);
        System.out.println("serving " + args[0] + " on 127.0.0.1 ports " + String.join(" ", List.of(args).subList(1, args.length)));
    }
}
