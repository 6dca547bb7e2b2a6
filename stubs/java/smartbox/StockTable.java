package smartbox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stock search service stand-in: its stock table, read from smartbox/stocks.txt on
 * the class path. Each stock is its fields: market, code, name, pinyin, type.
 */
public class StockTable {
	public String version = "";
	public final List<String[]> stocks = new ArrayList<String[]>();

	public static StockTable load() throws IOException {
		StockTable table = new StockTable();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				StockTable.class.getResourceAsStream("stocks.txt"), StandardCharsets.UTF_8));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("version=")) {
					table.version = line.substring("version=".length());
				} else if (!line.startsWith("#") && !line.isEmpty()) {
					table.stocks.add(line.split("~"));
				}
			}
		} finally {
			reader.close();
		}
		return table;
	}
}
