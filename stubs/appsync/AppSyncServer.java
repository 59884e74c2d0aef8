// STAND-IN: this is not the real resource archive interface. It is a small local stand-in for it,
// used only to try the app-system sync (AppSystemSync) on one machine. It listens on localhost,
// keeps the app systems in a JSON file and answers as the interface does:
//   POST (form fields isApp, updateTime=yyyy-MM-dd)
//   -> {"data":[{"resource_code":..,"resource_name":..,"memo":..,"delete_flag":..,"update_time":"yyyy-MM-dd"}]}
// with the app systems whose update_time is after updateTime (all of them when updateTime is empty).
// The JSON file is a list of such objects, or an object with that list under "data"; it is read on
// every request, so edits show up at once.
// Start: java stubs/appsync/AppSyncServer.java [port] [jsonfile]   (JDK 11 or later, no dependencies)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppSyncServer {

    private static Path file;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        file = Paths.get(args.length > 1 ? args[1] : "stubs/appsync/appsystems.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", AppSyncServer::answer);
        server.start();
        System.out.println("app-system sync stand-in on http://localhost:" + port + "/findResources, file " + file.toAbsolutePath());
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange);
        String updateTime = form.getOrDefault("updateTime", "");
        String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder("{\"data\":[");
        int count = 0;
        for (String app : objects(json)) {
            String time = field(app, "update_time");
            // update_time and updateTime are compared as yyyy-MM-dd dates
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            if (updateTime.isEmpty() || day.compareTo(updateTime) > 0) {
                out.append(count++ == 0 ? "" : ",").append(app);
            }
        }
        out.append("]}");
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form + " -> " + count + " app system(s)");
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        String all = bytes.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> form = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The flat {...} objects of the file (the app systems have no nested objects). */
    private static List<String> objects(String json) {
        List<String> list = new ArrayList<>();
        int start = json.indexOf('[');
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(json);
        while (m.find(start < 0 ? 0 : start)) {
            list.add(m.group());
            start = m.end();
        }
        return list;
    }

    private static String field(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(object);
        return m.find() ? m.group(1) : "";
    }
}
