// Stand-in for the two product lookup servers, setup.3533.com and www.liantu.com (stubs/hosts
// points both names here, port 80). They look barcodes up in products.tsv beside this file:
// POST /ean/index (form field keyword) answers the first server's JSON, or no JSON for an unknown
// code; POST /tiaoma/query.php (form field ean) answers the second's JSON with titleSrc, or an
// object without a product; GET /tiaoma/img/EAN.png draws the product's picture.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ProductServers implements HttpHandler {
	private final Map<String, String[]> products = new HashMap<String, String[]>();

	ProductServers() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				ProductServers.class.getResourceAsStream("products.tsv"), "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.startsWith("#")) {
				String[] f = line.split("\t");
				products.put(f[0], f);
			}
		}
		in.close();
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new ProductServers());
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/tiaoma/img/")) {
			String[] p = products.get(path.substring("/tiaoma/img/".length()).replace(".png", ""));
			ImageSearchServer.reply(exchange, p == null ? 404 : 200, p == null ? new byte[0] : picture(p[0]));
			return;
		}
		String form = new String(ImageSearchServer.readAll(exchange.getRequestBody()), "UTF-8");
		String answer;
		if (path.equals("/ean/index")) {
			String[] p = lookup(field(form, "keyword"), "3533");
			answer = p == null ? "<html>未找到该商品</html>" : "{\"name\":" + ImageSearchServer.quote(p[2]) + ",\"price\":"
					+ ImageSearchServer.quote(p[3]) + ",\"supplier\":" + ImageSearchServer.quote(p[4])
					+ ",\"production\":" + ImageSearchServer.quote(p[5]) + "}";
		} else if (path.equals("/tiaoma/query.php")) {
			String[] p = lookup(field(form, "ean"), "liantu");
			answer = p == null ? "{\"status\":\"0\"}" : "{\"name\":" + ImageSearchServer.quote(p[2]) + ",\"price\":"
					+ ImageSearchServer.quote(p[3]) + ",\"fac_name\":" + ImageSearchServer.quote(p[6])
					+ ",\"guobie\":" + ImageSearchServer.quote(p[7]) + ",\"fac_status\":" + ImageSearchServer.quote(p[8])
					+ ",\"titleSrc\":\"http://www.liantu.com/tiaoma/img/" + p[0] + ".png\"}";
		} else {
			ImageSearchServer.reply(exchange, 404, new byte[0]);
			return;
		}
		ImageSearchServer.reply(exchange, 200, answer.getBytes("UTF-8"));
	}

	// A product is known to the server named in its row, or to both.
	private String[] lookup(String ean, String server) {
		String[] p = ean == null ? null : products.get(ean);
		return p != null && (p[1].equals(server) || p[1].equals("both")) ? p : null;
	}

	private static String field(String form, String name) throws IOException {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return null;
	}

	// A 120x120 picture whose colour comes from the barcode's digits.
	private static byte[] picture(String ean) throws IOException {
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color((int) (Long.parseLong(ean) % 0xFFFFFF)));
		g.fillRect(0, 0, 120, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
