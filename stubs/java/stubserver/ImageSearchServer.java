// Stand-in for the image search server (img.example:8081; stubs/hosts points that name here). No
// served package searches images, so it answers from the picture itself: POST /UpdateFile and
// POST /UpdateFile_GetScanPlayJson take the JPEG as the body, and GET /PhotoCacheTemp/NAME serves
// the pictures it stored.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ImageSearchServer implements HttpHandler {
	static final String BASE = "http://img.example:8081/PhotoCacheTemp/";
	private static final String[] COLOUR_NAMES = { "黑色", "红色", "绿色", "黄色", "蓝色", "紫色", "青色", "白色" };
	private final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
		server.createContext("/", new ImageSearchServer());
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/PhotoCacheTemp/")) {
			byte[] picture = stored.get(path.substring("/PhotoCacheTemp/".length()));
			reply(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture);
			return;
		}
		byte[] body = readAll(exchange.getRequestBody());
		String answer;
		if (path.equals("/UpdateFile")) {
			answer = search(body);
		} else if (path.equals("/UpdateFile_GetScanPlayJson")) {
			answer = scanPlay(body);
		} else {
			reply(exchange, 404, new byte[0]);
			return;
		}
		reply(exchange, 200, answer.getBytes("UTF-8"));
	}

	private String search(byte[] jpeg) {
		BufferedImage image = decode(jpeg);
		if (image == null) {
			return "false003";
		}
		Stats s = new Stats(image);
		if (s.flat) {
			return "noresult";
		}
		String id = store(jpeg);
		String name = id + ".jpg";
		String guess = COLOUR_NAMES[s.colour] + "的图片";
		String size = image.getWidth() + "x" + image.getHeight();
		return "[{\"BestGuess\":" + quote(guess) + ",\"image\":" + quote(name) + ",\"ID\":" + quote(id)
				+ ",\"Percent\":\"" + s.percent + "\"}"
				+ ",{\"Title\":" + quote(guess) + ",\"Content\":" + quote("亮度" + s.mean + "，对比度" + s.range)
				+ ",\"Link\":" + quote(BASE + name) + ",\"Size\":\"null\",\"ImageTinyURL\":\"null\",\"ImageRealURL\":\"null\"}"
				+ ",{\"Title\":" + quote("原图 " + size) + ",\"Content\":" + quote("与上传的图片相同")
				+ ",\"Link\":" + quote(BASE + name) + ",\"Size\":" + quote(size)
				+ ",\"ImageTinyURL\":" + quote(BASE + name) + ",\"ImageRealURL\":" + quote(BASE + name) + "}]";
	}

	private String scanPlay(byte[] jpeg) {
		BufferedImage image = decode(jpeg);
		Stats s = image == null ? null : new Stats(image);
		if (s == null || s.flat) {
			return "noresult";
		}
		String id = store(jpeg);
		return "{\"title\":" + quote(COLOUR_NAMES[s.colour] + "封面 " + id) + ",\"second_tilte\":"
				+ quote("匹配度" + s.percent + "%") + ",\"result\":" + quote(BASE + id + ".jpg") + "}";
	}

	// Keeps the picture for GET /PhotoCacheTemp/ID.jpg and returns its ID.
	private String store(byte[] jpeg) {
		String id = Integer.toHexString(Arrays.hashCode(jpeg));
		stored.put(id + ".jpg", jpeg);
		return id;
	}

	private static BufferedImage decode(byte[] data) {
		try {
			return ImageIO.read(new ByteArrayInputStream(data));
		} catch (IOException e) {
			return null;
		}
	}

	// Brightness figures of a picture: its mean, its range, the share of pixels brighter than the
	// mean as Percent, and its main colour as a 3-bit RGB index.
	static final class Stats {
		int mean;
		int range;
		int percent;
		int colour;
		boolean flat;

		Stats(BufferedImage image) {
			int w = image.getWidth();
			int h = image.getHeight();
			int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
			long sum = 0;
			long r = 0, g = 0, b = 0;
			int min = 255, max = 0;
			for (int p : rgb) {
				int y = luminance(p);
				sum += y;
				min = Math.min(min, y);
				max = Math.max(max, y);
				r += (p >> 16) & 0xFF;
				g += (p >> 8) & 0xFF;
				b += p & 0xFF;
			}
			mean = (int) (sum / rgb.length);
			range = max - min;
			flat = range <= 8;
			int brighter = 0;
			for (int p : rgb) {
				if (luminance(p) > mean) {
					brighter++;
				}
			}
			percent = brighter * 100 / rgb.length;
			colour = (r / rgb.length > 127 ? 1 : 0) | (g / rgb.length > 127 ? 2 : 0) | (b / rgb.length > 127 ? 4 : 0);
		}

		private static int luminance(int p) {
			return (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
		}
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
