/*
 * Stand-in for the two lookup services the app calls, which can't be had here: the netcheck tools
 * (ip.php, oui.php) and the ip-country command of the IP location service. A small HTTP server on
 * 127.0.0.1: ip.php answers the address the request came from, oui.php looks the MAC's first three
 * bytes up in oui.csv, and ?cmd=ip-country looks the address up in ip-ranges.csv; both tables lie
 * beside this file.
 */
package netcheck;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NetcheckStub {
    private static final Path TABLES = Paths.get("stubs", "netcheck");

    private final HttpServer server;

    /** Starts the server on a free port of 127.0.0.1. */
    public NetcheckStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tools/ip.php", exchange ->
                answer(exchange, "{\"ip\": \"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}"));
        server.createContext("/tools/oui.php", exchange ->
                answer(exchange, "{\"oui\": \"" + vendor(query(exchange).get("mac")) + "\"}"));
        server.createContext("/", exchange -> {
            Map<String, String> query = query(exchange);
            if (!"ip-country".equals(query.get("cmd"))) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            String[] place = place(query.get("ip"));
            answer(exchange, "{\"country_name\": \"" + place[0] + "\", \"isp\": \"" + place[1] + "\"}");
        });
        server.start();
    }

    /** The base address of the netcheck tools, such as http://127.0.0.1:port/tools/. */
    public String netcheckUrl() {
        return base() + "tools/";
    }

    /** The base address of the IP location service. */
    public String iplocationUrl() {
        return base();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The vendor of the MAC's first three bytes in oui.csv, or "null" when it is not there. */
    private static String vendor(String mac) throws IOException {
        String prefix = mac == null || mac.length() < 8 ? "" : mac.substring(0, 8).replace('-', ':').toUpperCase(Locale.ROOT);
        for (String line : table("oui.csv")) {
            String[] row = line.split(",", 2);
            if (row[0].equals(prefix)) return row[1];
        }
        return "null";
    }

    /** Country and ISP of the range in ip-ranges.csv that holds the address, or "-" for both. */
    private static String[] place(String ip) throws IOException {
        long address = number(ip);
        for (String line : table("ip-ranges.csv")) {
            String[] row = line.split(",");
            if (address >= number(row[0]) && address <= number(row[1])) return new String[] {row[2], row[3]};
        }
        return new String[] {"-", "-"};
    }

    private static long number(String ip) {
        long value = 0;
        for (String part : (ip == null ? "" : ip).split("\\.")) {
            value = value * 256 + (part.matches("\\d{1,3}") ? Integer.parseInt(part) : 0);
        }
        return value;
    }

    /** The rows of a table beside this file, without its header. */
    private static List<String> table(String name) throws IOException {
        List<String> lines = Files.readAllLines(TABLES.resolve(name), StandardCharsets.UTF_8);
        return lines.subList(1, lines.size());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
