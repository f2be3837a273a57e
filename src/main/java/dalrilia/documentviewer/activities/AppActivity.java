/*
 * onCreate picks the source, the display name and the extension, places a selectable TextView
 * inside a ScrollView in appFrame, then hands the opened stream to readText. readText chooses a
 * parser by the lower-cased extension, and readAll drains any stream as UTF-8. Any exception while
 * opening or reading ends in the one error text.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.databinding.ActivityFilesOpenerBinding;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Office and text document screen: shows the text of the file given by the "path" extra (title
 * from "filename") or by the intent's data Uri (title from "fileName", type from the name or
 * "mimeType"). Word, Excel and PowerPoint text is read with Apache POI, OpenDocument text from
 * its content.xml, RTF without its control words, and every other type as plain text.
 */
public class AppActivity extends AppCompatActivity {

    private ActivityFilesOpenerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFilesOpenerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnPrint.setVisibility(View.GONE);
        binding.linearBanner.setVisibility(View.GONE);
        binding.toolbarBack.setOnClickListener(v -> onBackPressed());

        String path = getIntent().getStringExtra("path");
        Uri uri = getIntent().getData();
        // The extra's case differs by source: "filename" with a path, "fileName" with a Uri. Only
        // a path can fall back to the file's own name.
        String name = path != null ? getIntent().getStringExtra("filename") : getIntent().getStringExtra("fileName");
        if (name == null && path != null) {
            name = new File(path).getName();
        }
        binding.toolbartitle.setText(name);
        binding.toolbartitle.setSelected(true);

        // The text after the last dot, so "report.final.docx" gives "docx"; a name without a dot,
        // or no name, gives "", and then mimeType is tried.
        String extension = name != null && name.contains(".") ? name.substring(name.lastIndexOf(".") + 1) : "";
        if (extension.isEmpty() && getIntent().getStringExtra("mimeType") != null) {
            String fromType = MimeTypeMap.getSingleton().getExtensionFromMimeType(getIntent().getStringExtra("mimeType"));
            // An unknown MIME type yields null, kept as "", so the plain-text default branch is
            // taken.
            extension = fromType != null ? fromType : "";
        }

        TextView textView = new TextView(this);
        textView.setTextIsSelectable(true);
        textView.setPadding(32, 32, 32, 32);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        binding.appFrame.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The stream is closed on every path, and an exception from opening it or from any parser
        // lands in the catch below.
        try (InputStream in = path != null ? new FileInputStream(path) : getContentResolver().openInputStream(uri)) {
            // Locale.ROOT lower-casing makes "DOCX" match "docx" whatever the device locale.
            textView.setText(readText(in, extension.toLowerCase(Locale.ROOT)));
        } catch (Exception e) {
            textView.setText("Error: Cannot open file.");
        }
    }

    static String readText(InputStream in, String extension) throws IOException {
        switch (extension) {
            case "doc":
            case "docx":
            case "dot":
            case "dotx":
            case "dotm":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
                // ExtractorFactory picks the extractor from the stream's content, so the Word,
                // Excel and PowerPoint cases share one branch.
                try (POITextExtractor extractor = ExtractorFactory.createExtractor(in)) {
                    return extractor.getText();
                }
            case "odt":
            case "ott":
                ZipInputStream zip = new ZipInputStream(in);
                // Walks the entries until content.xml; the ZipInputStream then yields only that
                // entry's bytes, so readAll(zip) reads just it.
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    if (entry.getName().equals("content.xml")) {
                        // Tab, line-break and closing paragraph or heading tags become whitespace
                        // before all other tags are stripped. Entities are unescaped with &amp;
                        // last, so "&amp;lt;" ends as "&lt;" and not "<".
                        return readAll(zip).replaceAll("<text:tab/>", "\t")
                                .replaceAll("<text:line-break/>|</text:[ph]>", "\n").replaceAll("<[^>]*>", "")
                                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                                .replace("&apos;", "'").replace("&amp;", "&").trim();
                    }
                }
                // An archive without content.xml shows the error text in onCreate.
                throw new IOException("No content.xml");
            case "rtf":
                // \par becomes a newline first, because the next pattern would otherwise drop it;
                // then other control words with an optional numeric argument, and all braces, are
                // removed. For example "{\b bold\par}" becomes "{\b bold\n}", then "bold\n", and
                // "bold" once trimmed.
                return readAll(in).replaceAll("\\\\par\\b ?", "\n").replaceAll("\\\\[a-z]+-?\\d* ?|[{}]", "").trim();
            default:
                return readAll(in);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at end of stream. The bytes are decoded once at the end, so a UTF-8
        // character split across two 8192-byte chunks stays whole.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
