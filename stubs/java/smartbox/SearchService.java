package smartbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the stock search web service that the page queries, which can't be had here: an
 * HTTP server on a free loopback port that answers q (matched against code, name and pinyin) and
 * t ("hk" keeps HK stocks only) from StockTable, as v_hint="market~code~name~pinyin~type^...".
 * start() points the JVM's HTTP proxy at it, so the page keeps the service's URL as written.
 */
public class SearchService implements HttpHandler {
	private final HttpServer mServer;
	private final StockTable mTable;

	private SearchService() throws IOException {
		mTable = StockTable.load();
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public static SearchService start() throws IOException {
		SearchService service = new SearchService();
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(service.mServer.getAddress().getPort()));
		return service;
	}

	public void stop() {
		mServer.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String query = "";
		String market = "all";
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			int eq = pair.indexOf('=');
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (pair.startsWith("q=")) {
				query = value.toLowerCase(Locale.US);
			} else if (pair.startsWith("t=")) {
				market = value;
			}
		}
		StringBuilder body = new StringBuilder("v_hint=\"");
		String separator = "";
		for (String[] stock : mTable.stocks) {
			boolean matches = !query.isEmpty() && (stock[1].toLowerCase(Locale.US).contains(query)
					|| stock[2].toLowerCase(Locale.US).contains(query) || stock[3].contains(query));
			if (matches && (!market.equals("hk") || stock[0].equals("hk"))) {
				body.append(separator).append(stock[0]).append('~').append(stock[1]).append('~')
						.append(escape(stock[2])).append('~').append(stock[3]).append('~').append(stock[4]);
				separator = "^";
			}
		}
		byte[] bytes = body.append('"').toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Non-ASCII characters as \\uXXXX escapes. */
	private static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		return out.toString();
	}
}
