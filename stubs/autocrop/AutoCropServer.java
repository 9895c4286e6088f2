// Stand-in for the outside background-removal service that Kids_FreeAutoCrop_Display.requestAutoCrop
// posts to: a local HTTP server (JDK HttpServer, pure JVM image work) for tests. It takes the
// multipart POST the app sends (the image in the "file" part, a fixed "a" field beside it) and
// answers with the image as PNG, its top-left corner colour made transparent. Point the app at it
// with System.setProperty("autocrop.url", server.start(0)).
package autocrop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class AutoCropServer {
    // A channel may differ this much from the corner colour and still count as background.
    public static final int TOLERANCE = 10;

    public HttpServer server;

    /**
     * Starts on the port (0 picks a free one) of the loopback address and returns the URL to post
     * to, e.g. "http://127.0.0.1:41234/".
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public void answer(HttpExchange exchange) throws IOException {
        byte[] request = readAll(exchange.getRequestBody());
        byte[] image = null;
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod()) && contentType != null) {
            image = filePart(request, contentType);
        }
        BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            byte[] message = "expected a multipart POST with an image in the \"file\" part"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(400, message.length);
            OutputStream out = exchange.getResponseBody();
            out.write(message);
            out.close();
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cutBackground(picture), "png", png);
        byte[] body = png.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The image with every pixel close to the top-left pixel's colour made transparent.
     */
    public static BufferedImage cutBackground(BufferedImage picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int corner = picture.getRGB(0, 0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = picture.getRGB(x, y);
                boolean background = Math.abs(((p >> 16) & 0xFF) - ((corner >> 16) & 0xFF)) <= TOLERANCE
                        && Math.abs(((p >> 8) & 0xFF) - ((corner >> 8) & 0xFF)) <= TOLERANCE
                        && Math.abs((p & 0xFF) - (corner & 0xFF)) <= TOLERANCE;
                result.setRGB(x, y, background ? 0 : p);
            }
        }
        return result;
    }

    /**
     * The bytes of the part named "file" in a multipart/form-data body, or null if there is none.
     */
    public static byte[] filePart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length());
        int end = boundary.indexOf(';');
        if (end >= 0) {
            boundary = boundary.substring(0, end);
        }
        boundary = boundary.trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                return null;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"file\"")) {
                int dataStart = headersEnd + headerEnd.length;
                byte[] data = new byte[next - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                return data;
            }
            start = next + 2;
        }
        return null;
    }

    public static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
