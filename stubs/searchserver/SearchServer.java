// Replacement for the remote search server, which can't be reached here. It runs on loopback,
// holds the pins listed in pins/pins.txt (an image file, or "-" for a pin without one, then the
// description), answers /resource/BaseSearchResource/get/?data={json} with the pins whose
// description contains options.query, PAGE_SIZE a page, and serves the pins' images under /pins/.
// It reads requests off a plain socket, as the app sends its JSON unencoded in the query.
package searchserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

public class SearchServer {
    static final int PAGE_SIZE = 3;
    /** The cursor of the last page; the others are "o" and the offset of the next. */
    static final String END = "-end-";
    private final File pins;
    private final List<String> lines;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private ServerSocket socket;

    public SearchServer(File pins) throws IOException {
        this.pins = pins;
        lines = Files.readAllLines(new File(pins, "pins.txt").toPath());
    }

    /** Starts on a free loopback port and returns the base URL, such as http://127.0.0.1:40000. */
    public String start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> answer(client));
                } catch (IOException | RuntimeException closed) {
                    return;
                }
            }
        });
        return base();
    }

    public void stop() throws IOException {
        socket.close();
        workers.shutdown();
    }

    private String base() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private void answer(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            HttpUrl url = HttpUrl.get(base() + in.readLine().split(" ")[1]);
            while (!in.readLine().isEmpty()) {
                // headers are not read
            }
            String path = url.encodedPath();
            if (path.equals("/resource/BaseSearchResource/get/")) {
                search(c.getOutputStream(), url.queryParameter("data"));
            } else if (path.startsWith("/pins/")) {
                image(c.getOutputStream(), path.substring("/pins/".length()));
            } else {
                send(c.getOutputStream(), "404 Not Found", "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP request: nothing to answer
        }
    }

    private void search(OutputStream out, String data) throws IOException {
        String wanted;
        int offset;
        try {
            JsonObject options = new Gson().getAdapter(JsonElement.class).fromJson(data).getAsJsonObject().getAsJsonObject("options");
            wanted = options.get("query").getAsString().toLowerCase();
            JsonArray bookmarks = options.getAsJsonArray("bookmarks");
            JsonElement cursor = bookmarks.size() > 0 ? bookmarks.get(0) : JsonNull.INSTANCE;
            offset = cursor.isJsonNull() ? 0 : cursor.getAsString().equals(END) ? Integer.MAX_VALUE : Integer.parseInt(cursor.getAsString().substring(1));
        } catch (IOException | RuntimeException e) {
            send(out, "400 Bad Request", "application/json", "{\"error\":\"data is not valid JSON\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }

        JsonArray results = new JsonArray();
        int matched = 0;
        for (String line : lines) {
            String[] pin = line.split(" ", 2);
            if (pin[1].contains(wanted) && matched++ >= offset && results.size() < PAGE_SIZE) {
                JsonObject result = new JsonObject();
                result.addProperty("description", pin[1]);
                if (!pin[0].equals("-")) {
                    JsonObject images = new JsonObject();
                    images.addProperty("url", base() + "/pins/" + pin[0]);
                    result.add("images", images);
                }
                results.add(result);
            }
        }
        JsonObject answer = new JsonObject();
        int next = offset + results.size();
        answer.addProperty("nextcrs", next < matched ? "o" + next : END);
        answer.add("results", results);
        send(out, "200 OK", "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(OutputStream out, String name) throws IOException {
        for (String line : lines) {
            if (line.startsWith(name + " ") && !name.equals("-")) {
                send(out, "200 OK", "image/png", Files.readAllBytes(new File(pins, name).toPath()));
                return;
            }
        }
        send(out, "404 Not Found", "text/plain", "no such pin".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
