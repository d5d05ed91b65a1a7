package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One REST call's parameters: from the query string and from a form-urlencoded or multipart/form-data
 * body (a body value wins over a query value). Names match without regard to case.
 */
public final class Request {

    private record Upload(String filename, byte[] bytes) { }

    private final StandInServer server;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, String> storedPaths = new HashMap<>();

    private Request(StandInServer server) {
        this.server = server;
    }

    static Request parse(HttpExchange ex, StandInServer server) throws IOException {
        Request req = new Request(server);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            req.parseMultipart(body, headerParam(type, "boundary"));
        } else if (body.length > 0) {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) req.parseForm(query);
        return req;
    }

    /** Whether the value is absent or only white space. */
    public static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    /** The parameter's value, or null when absent. */
    public String param(String name) { return params.get(name.toLowerCase(Locale.ROOT)); }

    /** The parameter as an int, or def when absent, empty or not a whole number. */
    public int intParam(String name, int def) {
        String value = param(name);
        try {
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException notANumber) {
            return def;
        }
    }

    /** Whether a parameter or a file part of that name was sent. */
    public boolean has(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        return params.containsKey(key) || uploads.containsKey(key);
    }

    /** Stores the multipart file part's bytes (once) and returns their new path, e.g. "/upload/3_a.jpg"; null when absent. */
    public String file(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        Upload upload = uploads.get(key);
        if (upload == null) return null;
        return storedPaths.computeIfAbsent(key, k -> server.storeUpload(upload.filename(), upload.bytes()));
    }

    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name.toLowerCase(Locale.ROOT), value);
        }
    }

    /** Parts are separated by CRLF "--boundary"; each has header lines, a blank line, then raw bytes. */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null || boundary.isEmpty()) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return; // closing delimiter
            int lineEnd = indexOf(body, CRLF, pos);
            if (lineEnd < 0) return;
            int headersStart = lineEnd + 2;
            int headersEnd = startsWith(body, CRLF, headersStart) ? headersStart : indexOf(body, CRLF_CRLF, headersStart);
            if (headersEnd < 0) return;
            int contentStart = headersEnd + (headersEnd == headersStart ? 2 : 4);
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) return;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            addPart(headers, Arrays.copyOfRange(body, contentStart, contentEnd));
            pos = contentEnd + 2;
        }
    }

    private void addPart(String headers, byte[] content) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0 || !line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) continue;
            String disposition = line.substring(colon + 1);
            String name = headerParam(disposition, "name");
            if (name == null) return;
            String filename = headerParam(disposition, "filename");
            String key = name.toLowerCase(Locale.ROOT);
            if (filename == null) {
                params.putIfAbsent(key, new String(content, StandardCharsets.UTF_8));
            } else if (!filename.isEmpty() || content.length > 0) {
                String base = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
                uploads.putIfAbsent(key, new Upload(base, content));
            }
            return;
        }
    }

    private static final Pattern HEADER_PARAM = Pattern.compile(";\\s*([^=;\\s]+)\\s*=\\s*(\"([^\"]*)\"|[^;]*)");

    /** A "; key=value" or "; key=\"value\"" parameter of a header value, or null. */
    private static String headerParam(String header, String key) {
        Matcher m = HEADER_PARAM.matcher(header);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(key)) return m.group(3) != null ? m.group(3) : m.group(2).trim();
        }
        return null;
    }

    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] CRLF_CRLF = {'\r', '\n', '\r', '\n'};

    private static boolean startsWith(byte[] data, byte[] prefix, int at) {
        if (at < 0 || at + prefix.length > data.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (data[at + i] != prefix[i]) return false;
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i + pattern.length <= data.length; i++) {
            if (startsWith(data, pattern, i)) return i;
        }
        return -1;
    }
}
