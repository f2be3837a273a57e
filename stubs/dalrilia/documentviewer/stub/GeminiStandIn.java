// Stand-in for Google's Gemini generateContent REST service (not reachable here, and no language model is served): a loopback HTTP server whose replies are computed plainly from the prompt's document text (summary = first sentences, answer = the sentence sharing most words with the question).
package dalrilia.documentviewer.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers POST /v1beta/models/&lt;model&gt;:generateContent?key=&lt;key&gt; on 127.0.0.1 in the API's
 * JSON shape (candidates[0].content.parts[0].text). Start it, then point the system property
 * gemini.base.url at {@link #start()}'s address.
 */
public final class GeminiStandIn {

    private static final Pattern PATH = Pattern.compile("/v1beta/models/[^/:]+:generateContent");
    private static final Pattern QUESTION = Pattern.compile("answer the question '(.*)'\\.", Pattern.DOTALL);
    private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "the", "and", "for", "are", "was", "were", "what", "which", "who", "whom", "does", "did",
            "how", "why", "when", "where", "with", "that", "this", "from", "about", "into", "has",
            "have", "had", "its", "not", "but", "you", "your", "can", "will", "document"));

    private static HttpServer server;

    private GeminiStandIn() {
    }

    /** Starts the server once on a free loopback port and returns its base address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", GeminiStandIn::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // Only the v1beta path is served here; the real service also answers this call under
            // /v1, which gets a 404 from this stub.
            if (!PATH.matcher(exchange.getRequestURI().getPath()).matches()) {
                send(exchange, 404, error(404, "Requested entity was not found.", "NOT_FOUND"));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error(405, "Method not allowed.", "INVALID_ARGUMENT"));
                return;
            }
            String query = exchange.getRequestURI().getRawQuery();
            // Any non-empty key is accepted and only the key query parameter is checked; the real
            // service rejects a key it doesn't know and also accepts one in an x-goog-api-key
            // header.
            if (query == null || !query.matches("(.*&)?key=[^&]+(&.*)?")) {
                send(exchange, 403, error(403, "Method doesn't allow unregistered callers. Please use an API key.",
                        "PERMISSION_DENIED"));
                return;
            }
            String prompt;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Only contents[0] is read, so later turns of a multi-turn request are ignored, as
                // are generationConfig and systemInstruction; the real service uses all of them.
                JSONArray parts = new JSONObject(body).getJSONArray("contents").getJSONObject(0).getJSONArray("parts");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < parts.length(); i++) {
                    sb.append(parts.getJSONObject(i).optString("text"));
                }
                prompt = sb.toString();
            } catch (JSONException e) {
                send(exchange, 400, error(400, "Invalid JSON payload received. " + e.getMessage(), "INVALID_ARGUMENT"));
                return;
            }
            if (prompt.trim().isEmpty()) {
                send(exchange, 400, error(400, "* GenerateContentRequest.contents: contents is not specified",
                        "INVALID_ARGUMENT"));
                return;
            }
            JSONObject part = new JSONObject().put("text", reply(prompt));
            JSONObject content = new JSONObject().put("parts", new JSONArray().put(part)).put("role", "model");
            // The reply has no usageMetadata block, which the real service returns alongside
            // candidates, so a caller reading token counts finds none.
            JSONObject candidate = new JSONObject().put("content", content).put("finishReason", "STOP").put("index", 0);
            send(exchange, 200, new JSONObject().put("candidates", new JSONArray().put(candidate)).toString());
        } catch (JSONException e) {
            send(exchange, 500, error(500, "Internal error.", "INTERNAL"));
        }
    }

    /** The reply text for a prompt: a summary or an answer, taken from its document text. */
    static String reply(String prompt) throws JSONException {
        String instruction = prompt;
        String document = prompt;
        int marker = prompt.indexOf("Content:\n");
        if (marker >= 0) {
            instruction = prompt.substring(0, marker);
            document = prompt.substring(marker + "Content:\n".length());
        } else if (prompt.startsWith("Summarize the following text.")) {
            instruction = "Summarize";
            document = prompt.substring("Summarize the following text.".length());
        }
        List<String> sentences = sentences(document);
        String lower = instruction.toLowerCase(Locale.ROOT);
        if (sentences.isEmpty()) {
            return "The document has no text to work from.";
        }
        if (lower.contains("summar")) {
            return String.join(" ", sentences.subList(0, Math.min(3, sentences.size())));
        }
        Matcher m = QUESTION.matcher(instruction);
        Set<String> asked = words(m.find() ? m.group(1) : instruction);
        String best = null;
        int bestCount = 0;
        for (String sentence : sentences) {
            Set<String> shared = words(sentence);
            shared.retainAll(asked);
            if (shared.size() > bestCount) {
                bestCount = shared.size();
                best = sentence;
            }
        }
        return best != null ? best : "The document does not say.";
    }

    private static List<String> sentences(String text) {
        List<String> result = new ArrayList<>();
        for (String s : text.split("(?<=[.!?])\\s+|\\n\\s*\\n")) {
            String t = s.trim().replaceAll("\\s+", " ");
            if (!t.isEmpty()) result.add(t);
        }
        return result;
    }

    private static Set<String> words(String text) {
        Set<String> result = new HashSet<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() >= 3 && !STOP_WORDS.contains(w)) result.add(w);
        }
        return result;
    }

    private static String error(int code, String message, String status) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)
                    .put("status", status)).toString();
        } catch (JSONException e) {
            return "{\"error\":{\"code\":" + code + "}}";
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
