/*
 * Stand-in for the portrait segmentation service, POST https://api.example/video/camera2/SegmentPortraitPic
 * (TemplateRepository.baseUrl + the path PortraitSegmenter posts to). It checks the headers the
 * client signs with, decodes the photo from base64_img, makes the pixels close to the photo's
 * border colour transparent and answers the MattingResponse JSON with that PNG in ResultImage.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;

import javax.imageio.ImageIO;

final class SegmentPortraitHandler {
    static final String PATH = "/video/camera2/SegmentPortraitPic";
    /** the app id and key the client signs with (PortraitSegmenter.buildHeaders) */
    static final String APP_ID = "YOUR_APP_ID";
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final int NO_PORTRAIT = 1;
    static final int BAD_IMAGE = 2;
    /** largest RGB distance from the border colour that still counts as background */
    private static final int TOLERANCE = 60;

    void handle(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        // sign = md5(md5(key + body + timestamp) + timestamp), lowercase hex
        if (!"POST".equals(exchange.getRequestMethod()) || !APP_ID.equals(exchange.getRequestHeaders().getFirst("app-id"))
                || timestamp == null || !md5(md5(SIGN_KEY + body + timestamp) + timestamp).equals(sign)) {
            answer(exchange, 403, "{\"error_code\":403,\"error_message\":\"bad app-id or sign\"}");
            return;
        }
        BufferedImage photo = null;
        String base64 = jsonString(body, "base64_img");
        if (base64 != null) {
            try {
                photo = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            } catch (IllegalArgumentException e) {
                photo = null;
            }
        }
        if (photo == null) {
            answer(exchange, 200, "{\"error_code\":" + BAD_IMAGE + ",\"error_message\":\"base64_img is not an image\"}");
            return;
        }
        BufferedImage cut = cutOut(photo);
        if (cut == null) {
            answer(exchange, 200, "{\"error_code\":" + NO_PORTRAIT + ",\"error_message\":\"no portrait found\"}");
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cut, "png", png);
        answer(exchange, 200, "{\"error_code\":0,\"error_message\":\"\",\"data\":{\"Response\":{\"ResultImage\":\""
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\",\"HasForeground\":true,\"RequestId\":\""
                + UUID.randomUUID() + "\"}}}");
    }

    /** The photo with its border-coloured pixels transparent, or null when no pixel is left. */
    static BufferedImage cutOut(BufferedImage photo) {
        int w = photo.getWidth(), h = photo.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int rgb = photo.getRGB(x, y);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                    n++;
                }
            }
        }
        long br = r / n, bg = g / n, bb = b / n;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        boolean kept = false;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = photo.getRGB(x, y);
                long dr = ((rgb >> 16) & 0xff) - br, dg = ((rgb >> 8) & 0xff) - bg, db = (rgb & 0xff) - bb;
                boolean background = dr * dr + dg * dg + db * db <= TOLERANCE * TOLERANCE;
                out.setRGB(x, y, background ? 0 : rgb | 0xff000000);
                kept |= !background;
            }
        }
        return kept ? out : null;
    }

    /** The string value of a top-level key of a flat JSON object, unescaped; null when absent. */
    static String jsonString(String json, String key) {
        int at = json.indexOf("\"" + key + "\"");
        if (at < 0) {
            return null;
        }
        int i = json.indexOf('"', json.indexOf(':', at + key.length() + 2)) + 1;
        StringBuilder value = new StringBuilder();
        for (char c; (c = json.charAt(i)) != '"'; i++) {
            if (c == '\\') {
                c = json.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if ("bfnrt".indexOf(c) >= 0) {
                    c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
            }
            value.append(c);
        }
        return value.toString();
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        StubServers.send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
