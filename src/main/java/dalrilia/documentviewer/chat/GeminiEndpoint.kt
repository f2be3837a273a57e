package dalrilia.documentviewer.chat

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Gemini generateContent address used by every AI screen. Its host is read from the system
 * property gemini.base.url on each call and defaults to Google's server.
 */
object GeminiEndpoint {
    private const val DEFAULT_BASE_URL = "https://generativelanguage.googleapis.com"

    @JvmStatic
    fun url(apiKey: String): String =
        System.getProperty("gemini.base.url", DEFAULT_BASE_URL) +
            "/v1beta/models/gemini-2.5-flash-preview-05-20:generateContent?key=" + apiKey

    /**
     * Sends {"contents":[{"parts":[{"text":prompt}]}]} and returns the first candidate's first part.
     * Blocks, so call it off the main thread. A reply other than 200 throws an IOException holding
     * "API Error: <code> - <error body>".
     */
    @JvmStatic
    @Throws(IOException::class, org.json.JSONException::class)
    fun generateContent(prompt: String, apiKey: String): String {
        val connection = URL(url(apiKey)).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true

        val part = JSONObject().put("text", prompt)
        val request = JSONObject().put("contents", JSONArray().put(JSONObject().put("parts", JSONArray().put(part))))
        connection.outputStream.use { it.write(request.toString().toByteArray(Charsets.UTF_8)) }

        val responseCode = connection.responseCode
        if (responseCode != HttpURLConnection.HTTP_OK) {
            val errorMessage = connection.errorStream?.use {
                Scanner(it, "UTF-8").useDelimiter("\\A").let { s -> if (s.hasNext()) s.next() else null }
            } ?: "No error message available."
            throw IOException("API Error: $responseCode - $errorMessage")
        }
        val response = connection.inputStream.use { Scanner(it, "UTF-8").useDelimiter("\\A").next() }
        return JSONObject(response)
            .getJSONArray("candidates").getJSONObject(0)
            .getJSONObject("content")
            .getJSONArray("parts").getJSONObject(0)
            .getString("text")
    }
}
