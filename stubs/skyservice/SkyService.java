/*
 * Stand-in for the image-segmentation cloud service's sky replacement (action "ChangeSky"), run on
 * this machine. It answers the signed GET requests that app.imaging.SignedHttpClient sends: the
 * HMAC-SHA1 signature is checked against the configured access key and secret (a wrong one is
 * refused with an error answer), the photo named by ImageURL (a file: address, or an address on
 * this server) and the template sky named by ReplaceImageURL (the seven templates are known by
 * their file names and served here) are read, the sky is laid over the photo's sky-coloured
 * pixels that reach the top edge, and the result is kept and served here:
 * {"RequestId":..,"Data":{"ImageURL":"http://127.0.0.1:<port>/<id>.jpg"}}.
 * start(key, secret) points SignedHttpClient's service address at it; stop() puts the old one back.
 */
package skyservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import app.imaging.SignedHttpClient;

public class SkyService {
    /** File names of the seven template skies that SkyActivity names, with their top and bottom colours. */
    private static final String[] TEMPLATES = {
            "b723378d-79c7-4264-b369-fd4d31862bda.jpg",
            "3ec076d8-2849-4c59-8bfb-1ccc62f0f735.jpg",
            "b522e2c9-36f4-40dc-a499-6d8c244f2ba3.jpg",
            "3a495956-1bed-4a4f-90b9-1955fd4c87aa.jpg",
            "560dcd78-9001-4f3e-a8dd-3ded7fb66bb0.jpg",
            "03458ac2-66e6-4dba-9296-d700cf72da54.jpg",
            "d4a3138d-46b2-4187-aa9d-00f79dbae038.jpg"};
    private static final int[][] TEMPLATE_COLOURS = {
            {0x1E6FD9, 0xA8D8FF}, // clear day
            {0xFF6A3D, 0xFFD27F}, // sunset
            {0x0B1433, 0x3A4A8C}, // night
            {0x6A3D9A, 0xF29BB8}, // dusk
            {0x8E9AA6, 0xDDE3E8}, // overcast
            {0x00A6A6, 0xC9F2E6}, // teal morning
            {0xD4145A, 0xFBB03B}};// red evening

    private static SkyService running;
    private static String previousAddress;

    private final String accessKeyId;
    private final String accessKeySecret;
    private final HttpServer server;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private SkyService(String accessKeyId, String accessKeySecret) throws IOException {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        System.setProperty("java.awt.headless", "true");
        for (int i = 0; i < TEMPLATES.length; i++) {
            images.put(TEMPLATES[i], encode(paintSky(TEMPLATE_COLOURS[i][0], TEMPLATE_COLOURS[i][1], i)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sky-service");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * Starts the service with the access key and secret it accepts and points SignedHttpClient
     * (field serviceAddress and property imageseg.address) at it. A running one is stopped first.
     */
    public static synchronized SkyService start(String accessKeyId, String accessKeySecret) throws IOException {
        if (running != null) {
            stop();
        }
        previousAddress = SignedHttpClient.serviceAddress;
        running = new SkyService(accessKeyId, accessKeySecret);
        SignedHttpClient.serviceAddress = running.getAddress();
        System.setProperty("imageseg.address", running.getAddress());
        return running;
    }

    /** Stops the running service and gives SignedHttpClient its former address back. */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.server.stop(0);
        running = null;
        SignedHttpClient.serviceAddress = previousAddress;
        System.setProperty("imageseg.address", previousAddress);
    }

    /** This server's root address, e.g. http://127.0.0.1:40123/ */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (!"GET".equals(exchange.getRequestMethod())) {
                error(exchange, 405, "UnsupportedHTTPMethod", "Only GET is supported.");
            } else if (path.length() > 1) {
                byte[] image = images.get(path.substring(path.lastIndexOf('/') + 1));
                if (image == null) {
                    error(exchange, 404, "NotFound", "No such image.");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                    send(exchange, 200, image);
                }
            } else {
                api(exchange, parseQuery(query));
            }
        } catch (Exception e) {
            error(exchange, 500, "InternalError", String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, Map<String, String> params) throws Exception {
        String signature = params.remove("Signature");
        if (signature == null || !accessKeyId.equals(params.get("AccessKeyId"))) {
            error(exchange, 404, "InvalidAccessKeyId.NotFound", "Specified access key is not found.");
            return;
        }
        if (!"HMAC-SHA1".equals(params.get("SignatureMethod")) || !signature.equals(sign(params))) {
            error(exchange, 400, "SignatureDoesNotMatch", "Specified signature is not matched with our calculation.");
            return;
        }
        if (!"ChangeSky".equals(params.get("Action"))) {
            error(exchange, 404, "InvalidAction.NotFound", "Specified api is not found.");
            return;
        }
        BufferedImage photo = read(params.get("ImageURL"));
        BufferedImage sky = read(params.get("ReplaceImageURL"));
        if (photo == null || sky == null) {
            error(exchange, 400, "InvalidImage.Download", "The image can't be downloaded.");
            return;
        }
        String name = UUID.randomUUID() + ".jpg";
        images.put(name, encode(replaceSky(photo, sky)));
        String json = "{\"RequestId\":\"" + UUID.randomUUID().toString().toUpperCase()
                + "\",\"Data\":{\"ImageURL\":\"" + getAddress() + name + "\"}}";
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The signature of the other parameters: HMAC-SHA1 over GET&%2F&encode(canonical query), key secret + "&". */
    private String sign(Map<String, String> params) throws Exception {
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (canonical.length() > 0) {
                canonical.append('&');
            }
            canonical.append(percentEncode(e.getKey())).append('=').append(percentEncode(e.getValue()));
        }
        String stringToSign = "GET&" + percentEncode("/") + "&" + percentEncode(canonical.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((accessKeySecret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
    }

    private static String percentEncode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new TreeMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // '+' is a literal here: the client encodes spaces as %20.
            params.put(URLDecoder.decode(key.replace("+", "%2B"), "UTF-8"),
                    URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
        }
        return params;
    }

    /** Reads an image address: a file: URI, a file name this server keeps (templates, results), or another http(s) address. */
    private BufferedImage read(String address) {
        if (address == null || address.isEmpty()) {
            return null;
        }
        try {
            URI uri = new URI(address);
            byte[] bytes;
            if ("file".equals(uri.getScheme())) {
                bytes = Files.readAllBytes(new File(uri).toPath());
            } else {
                String path = uri.getPath() == null ? "" : uri.getPath();
                bytes = images.get(path.substring(path.lastIndexOf('/') + 1));
                if (bytes == null) {
                    bytes = download(address);
                }
            }
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** Blue or bright grey-white pixels count as sky. */
    static boolean isSkyColour(int rgb) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        boolean blue = b > 100 && b >= r + 20 && b + 10 >= g;
        boolean cloud = min > 175 && max - min < 40;
        return blue || cloud;
    }

    /**
     * The photo with the sky laid over its sky-coloured pixels that are joined to the top edge;
     * the sky is scaled to cover the band from the top down to the lowest such pixel.
     */
    static BufferedImage replaceSky(BufferedImage photo, BufferedImage sky) {
        int w = photo.getWidth(), h = photo.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(photo, 0, 0, null);
        g.dispose();
        boolean[] mask = new boolean[w * h];
        int[] queue = new int[w * h];
        int head = 0, tail = 0, bottom = -1;
        for (int x = 0; x < w; x++) {
            if (isSkyColour(out.getRGB(x, 0))) {
                mask[x] = true;
                queue[tail++] = x;
            }
        }
        while (head < tail) {
            int p = queue[head++], x = p % w, y = p / w;
            bottom = Math.max(bottom, y);
            int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
            for (int q : next) {
                if (q >= 0 && !mask[q] && isSkyColour(out.getRGB(q % w, q / w))) {
                    mask[q] = true;
                    queue[tail++] = q;
                }
            }
        }
        if (bottom < 0) {
            return out;
        }
        int bandHeight = bottom + 1;
        BufferedImage band = new BufferedImage(w, bandHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D bg = band.createGraphics();
        bg.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Cover: scale the sky so it fills the band, centred, cropping what overhangs.
        double scale = Math.max((double) w / sky.getWidth(), (double) bandHeight / sky.getHeight());
        int sw = (int) Math.ceil(sky.getWidth() * scale), sh = (int) Math.ceil(sky.getHeight() * scale);
        bg.drawImage(sky, (w - sw) / 2, (bandHeight - sh) / 2, sw, sh, null);
        bg.dispose();
        for (int y = 0; y < bandHeight; y++) {
            for (int x = 0; x < w; x++) {
                if (mask[y * w + x]) {
                    out.setRGB(x, y, band.getRGB(x, y));
                }
            }
        }
        return out;
    }

    /** A plain sky: a vertical gradient with a pale disc (sun or moon) whose place depends on the index. */
    private static BufferedImage paintSky(int top, int bottom, int index) {
        int w = 640, h = 400;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, new Color(top), 0, h, new Color(bottom)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 250, 225, 200));
        int d = 70;
        g.fillOval(80 + index * 70, 60 + (index % 3) * 40, d, d);
        g.dispose();
        return image;
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String json = "{\"RequestId\":\"" + UUID.randomUUID().toString().toUpperCase() + "\",\"Code\":\"" + code
                + "\",\"Message\":\"" + message.replace("\"", "'") + "\"}";
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
