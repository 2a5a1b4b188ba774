// A stand-in for the app's route server, which can't be reached here. It plans trips from the bus
// routes in stubs/routes.txt and answers as the app's server does: a JSON array of plans, each an
// array of legs. Start it from the project's root: java stubs/RouteServer.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RouteServer {
    static final double AVERAGE_SPEED_KMPH = 15;
    static final int MAX_PLANS = 10;
    /** Bus number to its stops in order, each with its km from the first stop. */
    static final Map<String, LinkedHashMap<String, Double>> routes = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/routes.txt"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] parts = line.split(",");
            LinkedHashMap<String, Double> stops = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                String[] stop = parts[i].split(":");
                stops.put(stop[0].trim(), Double.parseDouble(stop[1]));
            }
            routes.put(parts[0].trim(), stops);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/search/", RouteServer::handle);
        server.start();
        System.out.println("Route server at http://localhost:" + port + "/api/v1/search/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), UTF_8) : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        String from = params.get("from"), to = params.get("to");
        boolean missing = from == null || from.isBlank() || to == null || to.isBlank();
        byte[] body = (missing ? "from and to are both needed" : plans(stop(from), stop(to))).getBytes(UTF_8);
        exchange.sendResponseHeaders(missing ? 400 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The stop as routes.txt names it, matched ignoring case; null when no route has it. */
    static String stop(String name) {
        for (Map<String, Double> stops : routes.values())
            for (String stop : stops.keySet())
                if (stop.equalsIgnoreCase(name.trim())) return stop;
        return null;
    }

    /** The direct plan first, then the plans with one change at a stop that no bus passes on to. */
    static String plans(String from, String to) {
        List<String> plans = new ArrayList<>();
        if (from != null && to != null) {
            List<String> direct = buses(from, to);
            if (!direct.isEmpty()) plans.add("[" + leg(1, from, to, direct) + "]");
            Set<String> stops = new LinkedHashSet<>();
            for (Map<String, Double> route : routes.values()) stops.addAll(route.keySet());
            for (String at : stops) {
                List<String> first = buses(from, at), second = buses(at, to);
                if (plans.size() < MAX_PLANS && !first.isEmpty() && !second.isEmpty() && Collections.disjoint(first, second))
                    plans.add("[" + leg(1, from, at, first) + "," + leg(2, at, to, second) + "]");
            }
        }
        return "[" + String.join(",", plans) + "]";
    }

    /** Every bus whose route has both stops, in either direction. */
    static List<String> buses(String a, String b) {
        List<String> buses = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Double>> route : routes.entrySet())
            if (!a.equals(b) && route.getValue().containsKey(a) && route.getValue().containsKey(b)) buses.add(route.getKey());
        return buses;
    }

    /** A leg on the first bus's route: the stops between a and b as travelled, its km and minutes. */
    static String leg(int hop, String a, String b, List<String> buses) {
        LinkedHashMap<String, Double> stops = routes.get(buses.get(0));
        double kmA = stops.get(a), kmB = stops.get(b), km = Math.abs(kmB - kmA);
        List<String> via = new ArrayList<>();
        for (Map.Entry<String, Double> stop : stops.entrySet())
            if (stop.getValue() > Math.min(kmA, kmB) && stop.getValue() < Math.max(kmA, kmB)) via.add(stop.getKey());
        if (kmB < kmA) Collections.reverse(via);
        return String.format(Locale.ROOT, "{\"Hop\":%d,\"From\":%s,\"To\":%s,\"Via\":%s,\"bus_nos\":%s,"
                        + "\"distance\":\"%.1f km\",\"duration\":\"%d min\"}", hop, quote(a), quote(b),
                quote(String.join(", ", via)), quote(String.join(", ", buses)), km, Math.round(km / AVERAGE_SPEED_KMPH * 60));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
