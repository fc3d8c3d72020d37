// Stand-in for Naver's blog search Open API, which can't be reached here: a small working server on the
// JDK's HttpServer. It answers GET /v1/search/blog.json (query, display, start) with Naver's JSON shape,
// searching the posts in stubs/naverstub/posts.tsv (title, description, link, bloggername, postdate).
// Start: java -cp target/classes naverstub.NaverBlogServer <port>
package naverstub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NaverBlogServer {

    public static HttpServer start(int port) throws IOException {
        List<String[]> posts = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/naverstub/posts.tsv"))) {
            posts.add(line.split("\t"));
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Request headers are never read, so calls succeed without a client id and secret, whereas
        // Naver's service rejects a request missing them.
        server.createContext("/v1/search/blog.json", exchange -> {
            Map<String, String> params = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            // Only query, display and start are read: the sort value the app sends is ignored,
            // unlike Naver, which orders by date for sort=date, and display and start are not held
            // to Naver's limits.
            String query = params.getOrDefault("query", "").trim();
            int display = Integer.parseInt(params.getOrDefault("display", "10"));
            int start = Integer.parseInt(params.getOrDefault("start", "1"));

            // Posts holding more of the query's words come first; each matched word is marked with <b>.
            List<String[]> matches = new ArrayList<>();
            Map<String[], Integer> hits = new HashMap<>();
            for (String[] post : posts) {
                String title = post[0], description = post[1];
                int count = 0;
                for (String word : query.isEmpty() ? new String[0] : query.split("\\s+")) {
                    Pattern p = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE);
                    if (p.matcher(title).find() || p.matcher(description).find()) {
                        count++;
                        title = p.matcher(title).replaceAll("<b>$0</b>");
                        description = p.matcher(description).replaceAll("<b>$0</b>");
                    }
                }
                if (count > 0) {
                    String[] match = {title, description, post[2], post[3], post[4]};
                    hits.put(match, count);
                    matches.add(match);
                }
            }
            matches.sort((a, b) -> hits.get(b) - hits.get(a));   // stable: equal counts keep file order

            StringBuilder items = new StringBuilder();
            List<String[]> page = matches.subList(Math.min(start - 1, matches.size()), Math.min(start - 1 + display, matches.size()));
            for (String[] m : page) {
                items.append(items.length() == 0 ? "" : ",").append(String.format(
                        "{\"title\":%s,\"description\":%s,\"link\":%s,\"bloggername\":%s,\"postdate\":%s}",
                        json(m[0]), json(m[1]), json(m[2]), json(m[3]), json(m[4])));
            }
            byte[] body = String.format("{\"total\":%d,\"start\":%d,\"display\":%d,\"items\":[%s]}",
                    matches.size(), start, page.size(), items).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Naver blog search stand-in on http://127.0.0.1:" + args[0] + "/v1/search/blog.json");
    }
}
