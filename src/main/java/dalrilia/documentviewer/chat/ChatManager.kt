/*
 * Runs a question-and-answer chat about a PDF. setup wires the ask button, which posts the user's
 * question and sends it, together with the stored PDF text, to the URL from GeminiEndpoint.url on
 * a background thread. The reply or an error replaces a "..." placeholder back on the UI thread,
 * which assumes context is an AppCompatActivity. The message list is shared with ChatAdapter, so
 * each change to it is followed by an adapter notification. prepareDocument separately extracts
 * PDF text in an AsyncTask and reports through callbacks; setPdfContent stores the text that later
 * requests send.
 */
package dalrilia.documentviewer.chat

import dalrilia.documentviewer.R
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.rajat.pdfviewer.PdfRendererView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner
import org.json.JSONArray
import org.json.JSONObject

class ChatManager(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val questionEditText: EditText,
    private val askButton: ImageButton,
    private val pdfView: PdfRendererView? = null
) {

    /**
     * Shared with the adapter by reference; change it only on the UI thread and notify the adapter
     * after each change.
     */
    private val messages = mutableListOf<ChatMessage>()
    private val adapter = ChatAdapter(messages)
    /**
     * Null until setPdfContent is called; requests then send an empty content section.
     */
    private var pdfContent: String? = null

    fun getPdfContent(): String? = pdfContent

    fun setPdfContent(content: String) {
        pdfContent = content
    }

    fun setup() {
        recyclerView.adapter = adapter
        askButton.setOnClickListener {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(questionEditText.windowToken, 0)

            // Trimmed, so whitespace-only input counts as empty and is rejected with a toast
            // before anything is added to the chat.
            val question = questionEditText.text.toString().trim()
            if (question.isEmpty()) {
                Toast.makeText(context, "Please ask a question.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            addUserMessage(question)
            questionEditText.setText("")

            // The key is read from resources on every click; sendQuestionToServer decides whether
            // it is usable.
            val apiKey = context.getString(R.string.api_key)
            sendQuestionToServer(question, apiKey)
        }
    }

    fun sendQuestionToServer(userPrompt: String, apiKey: String) {
        // An empty or template key posts a bot message without any request, so no placeholder is
        // added.
        if (apiKey == "YOUR_API_KEY_HERE" || apiKey.isEmpty()) {
            addBotMessage("API Key not set. Please update strings.xml with your key.")
            return
        }

        // The index is taken before the placeholder is added, because addBotMessage appends at
        // position messages.size.
        val placeholderIndex = messages.size
        addBotMessage("...")

        Thread {
            try {
                val urlString = GeminiEndpoint.url(apiKey)
                val connection =
                    FirebasePerfUrlConnection.instrument(URL(urlString).openConnection()) as HttpURLConnection
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.doOutput = true

                // pdfContent is read on the background thread; null becomes an empty string.
                val content = pdfContent ?: ""
                // Any question containing "Summarize" in any letter case becomes a generic
                // instruction; e.g. "please summarize page 2" asks to summarize the whole document
                // and drops the page.
                val finalPrompt =
                    "Based on the following PDF content, ${if (userPrompt.contains("Summarize", true)) "summarize the document." else "answer the question '$userPrompt'."}\n\nContent:\n$content"

                // Builds {"contents":[{"parts":[{"text": prompt}]}]} with a single content and a
                // single part.
                val textPart = JSONObject().apply { put("text", finalPrompt) }
                val partsArray = JSONArray().apply { put(textPart) }
                val contentObj = JSONObject().apply { put("parts", partsArray) }
                val contentsArray = JSONArray().apply { put(contentObj) }
                val requestBody = JSONObject().apply {
                    put("contents", contentsArray)
                }

                // use closes the stream after writing; toByteArray encodes the body as UTF-8.
                connection.outputStream.use { os: OutputStream ->
                    os.write(requestBody.toString().toByteArray())
                }

                // Only 200 counts as success; any other code, including other 2xx codes, takes the
                // error path.
                val responseCode = connection.responseCode
                if (responseCode == 200) {
                    val response = connection.inputStream.use {
                        // The \A delimiter makes next() return the whole body as one token; an
                        // empty body throws, and the outer catch turns that into an exception
                        // message.
                        Scanner(it, "UTF-8").useDelimiter("\\A").next()
                    }
                    // Takes the text of the first part of the first candidate; a missing key or
                    // empty array throws, which the outer catch also reports.
                    val reply = JSONObject(response)
                        .getJSONArray("candidates").getJSONObject(0)
                        .getJSONObject("content")
                        .getJSONArray("parts").getJSONObject(0)
                        .getString("text")

                    (context as AppCompatActivity).runOnUiThread {
                        replaceWaitingMessage(placeholderIndex, reply)
                    }

                } else {
                    // Errors replace the "..." placeholder; with no error stream a default message
                    // is shown.
                    val errorMessage = connection.errorStream?.use {
                        // An empty error stream also yields the default, because hasNext guards
                        // next().
                        Scanner(it, "UTF-8").useDelimiter("\\A")
                            .let { scanner -> if (scanner.hasNext()) scanner.next() else "No error message available." }
                    } ?: "No error message available."
                    (context as AppCompatActivity).runOnUiThread {
                        replaceWaitingMessage(placeholderIndex, "API Error: $responseCode - $errorMessage")
                    }
                }
            } catch (e: Exception) {
                (context as AppCompatActivity).runOnUiThread {
                    // Any failure, such as a network error or unexpected JSON, is shown as a bot
                    // message in place of the placeholder.
                    replaceWaitingMessage(placeholderIndex, "Exception: ${e.message}")
                }
            }
        }.start()
    }

    // Drops the "..." placeholder (if still at its position) before adding the reply
    private fun replaceWaitingMessage(index: Int, text: String) {
        // E.g. two quick questions put placeholders at 1 and 3; after the first reply removes
        // index 1, the second placeholder sits at 2, so index 3 no longer matches, it is kept and
        // the reply is appended.
        if (index < messages.size && messages[index].text == "...") {
            messages.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
        addBotMessage(text)
    }

    /**
     * Appends, notifies the insertion and scrolls to it; it touches the adapter and RecyclerView,
     * so it must run on the UI thread.
     */
    fun addUserMessage(text: String) {
        messages.add(ChatMessage(text, true))
        adapter.notifyItemInserted(messages.size - 1)
        recyclerView.scrollToPosition(messages.size - 1)
    }

    fun addBotMessage(text: String) {
        Log.d("ChatManager", "Bot says: $text")
        messages.add(ChatMessage(text, false))
        adapter.notifyItemInserted(messages.size - 1)
        recyclerView.scrollToPosition(messages.size - 1)
    }

    /**
     * Pending replies then hold indices past the end, so the index check fails and they are simply
     * appended.
     */
    fun clearChat() {
        messages.clear()
        adapter.notifyDataSetChanged()
    }

    fun prepareDocument(
        pdfUri: Uri,
        onSuccess: (String, String) -> Unit,
        onError: (String) -> Unit,
        onPasswordRequired: (Uri) -> Unit
    ) {
        // Always starts without a password, so a protected file ends in onPasswordRequired.
        val task = ExtractTextTask(context, null, onSuccess, onError, onPasswordRequired)
        task.execute(pdfUri)
    }

    /**
     * Loads the PDF, saves a copy with security removed to a cache file, reopens that copy to
     * strip its text, and returns [text, path] on success or [error message, null] on failure.
     */
    private class ExtractTextTask(
        private val context: Context,
        private val password: String?,
        private val onSuccess: (String, String) -> Unit,
        private val onError: (String) -> Unit,
        private val onPasswordRequired: (Uri) -> Unit
    ) : AsyncTask<Uri, Void, Array<Any?>>() {

        /**
         * Kept from doInBackground so onPostExecute can pass the same URI to onPasswordRequired.
         */
        private lateinit var pdfUri: Uri

        override fun doInBackground(vararg uris: Uri): Array<Any?> {
            pdfUri = uris[0]
            return try {
                val inputStream = context.contentResolver.openInputStream(pdfUri)
                    ?: return arrayOf("Error: Cannot open file.", null)

                // load reads the stream inside use, which closes the stream once loading finishes
                // or fails.
                val document: PDDocument = inputStream.use {
                    if (password != null) {
                        PDDocument.load(it, password)
                    } else {
                        PDDocument.load(it)
                    }
                }

                // Clearing security before saving makes the cached copy readable without a
                // password.
                if (document.isEncrypted) {
                    document.setAllSecurityToBeRemoved(true)
                }

                // A fixed name, so each extraction overwrites the copy saved by the previous one.
                val tempFile = File(context.cacheDir, "temp_decrypted_pdf.pdf")
                try {
                    document.save(tempFile)
                } finally {
                    // The document is released even when save throws.
                    document.close()
                }

                val reopenedDocument = PDDocument.load(tempFile)
                val text = try {
                    val stripper = PDFTextStripper()
                    stripper.getText(reopenedDocument)
                } finally {
                    reopenedDocument.close()
                }

                // Success is the only result with a non-null path, which onPostExecute relies on.
                arrayOf(text, tempFile.absolutePath)
            } catch (e: InvalidPasswordException) {
                Log.e("ChatManager", "Password required: ${e.message}")
                // onPostExecute matches this exact string to ask for a password.
                arrayOf("Error: Document is password protected.", null)
            } catch (e: IOException) {
                Log.e("ChatManager", "Failed to extract text: ${e.message}")
                arrayOf("Error: Failed to extract text from PDF. ${e.message}", null)
            }
        }

        override fun onPostExecute(result: Array<Any?>) {
            // Checks the password string first, then a non-null path for success; otherwise the
            // first element is the error message.
            val text = result[0] as String
            val path = result[1] as String?

            if (text == "Error: Document is password protected.") {
                onPasswordRequired(pdfUri)
            } else if (path != null) {
                onSuccess(text, path)
            } else {
                onError(text)
            }
        }
    }
}
