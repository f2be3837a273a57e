package dalrilia.documentviewer.activities

import dalrilia.documentviewer.R
import dalrilia.documentviewer.chat.GeminiEndpoint

import android.text.TextUtils
import android.util.Log

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper

import java.io.File

import kotlin.jvm.internal.Ref

// Worker-thread steps of SummarizeActivity; each returns true when the activity may show its result.

/**
 * Puts the document's text into activity.textExtracted as HTML, one paragraph per line, for the
 * activity's WebView. A PDF is read with PDFBox, any other file as plain text.
 */
fun extractedText(path: String?, activity: SummarizeActivity): Boolean {
    if (path == null) return false
    return try {
        val file = File(path)
        val text = if (file.extension.equals("pdf", true)) {
            PDFBoxResourceLoader.init(activity.applicationContext)
            PDDocument.load(file).use { PDFTextStripper().getText(it) }
        } else {
            file.readText()
        }
        activity.textExtracted = text.lines().joinToString("") { "<p>" + TextUtils.htmlEncode(it) + "</p>" }
        true
    } catch (e: Exception) {
        Log.e("SummarizeActivity", "Failed to extract text: ${e.message}")
        false
    }
}

/**
 * Sends prompt.element to Gemini and puts the reply in result.element, or "Something Went Wrong"
 * when the request fails. A missing key is refused before any request.
 */
fun textSummerized(
    prompt: Ref.ObjectRef<String>,
    activity: SummarizeActivity,
    result: Ref.ObjectRef<String>
): Boolean {
    val apiKey = activity.getString(R.string.api_key)
    if (apiKey == "YOUR_API_KEY_HERE" || apiKey.isEmpty()) {
        result.element = "API Key not set. Please update strings.xml with your key."
        return true
    }
    result.element = try {
        GeminiEndpoint.generateContent(prompt.element, apiKey)
    } catch (e: Exception) {
        Log.e("SummarizeActivity", "Summary request failed: ${e.message}")
        "Something Went Wrong"
    }
    return true
}

/**
 * Writes the summary to Downloads/<fileName>.doc through the activity and puts its path in
 * path.element; false when nothing was written.
 */
fun createSummarizedFile(
    path: Ref.ObjectRef<String>,
    activity: SummarizeActivity,
    fileName: String,
    summerizedText: String
): Boolean {
    path.element = try {
        activity.createNewAndGo("$fileName.doc", summerizedText)
    } catch (e: java.io.IOException) {
        Log.e("SummarizeActivity", "Failed to save summary: ${e.message}")
        ""
    }
    return path.element != ""
}
