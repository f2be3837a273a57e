// Stand-in for Aspose.Words (not served here): plain conversion, host (JVM) only; the text (Apache POI for Word files, content.xml for ODF, the JDK's RTF reader for RTF, else the file as text) is written to a PDF with pdfbox-android. No layout, images or styles.
package com.aspose.words;

import android.content.Context;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.text.rtf.RTFEditorKit;
import javax.xml.parsers.DocumentBuilderFactory;

public class Document {

    private static final String ODF_TEXT_NS = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
    private static final float FONT_SIZE = 11f;
    private static final float LEADING = 14f;
    private static final float MARGIN = 50f;

    private final String text;

    public Document(String fileName) throws Exception {
        text = readText(new File(fileName));
    }

    /** Writes the text as a PDF, A4 pages in Helvetica; only SaveFormat.PDF is supported. */
    public void save(String fileName, int saveFormat) throws Exception {
        // Aspose.Words saves to many formats through this call; this stub throws
        // IllegalArgumentException for every format but PDF.
        if (saveFormat != SaveFormat.PDF) {
            throw new IllegalArgumentException("Aspose.Words stand-in saves PDF only");
        }
        initPdfBoxResources();
        PDFont font = PDType1Font.HELVETICA;
        PDRectangle size = PDRectangle.A4;
        float width = size.getWidth() - 2 * MARGIN;
        // Unlike Aspose's layout, each page holds a fixed count of lines: A4 is about 841.9 points
        // high, so (841.9 - 100) / 14 gives 52 lines.
        int linesPerPage = (int) ((size.getHeight() - 2 * MARGIN) / LEADING);

        List<String> lines = new ArrayList<>();
        for (String paragraph : text.replace("\r", "").replace("\t", "    ").split("\n", -1)) {
            wrap(printable(font, paragraph), font, width, lines);
        }
        try (PDDocument pdf = new PDDocument()) {
            // The first == 0 test gives an empty text one blank page, so the PDF always has at
            // least one page.
            for (int first = 0; first < lines.size() || first == 0; first += linesPerPage) {
                PDPage page = new PDPage(size);
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    content.beginText();
                    content.setFont(font, FONT_SIZE);
                    content.setLeading(LEADING);
                    content.newLineAtOffset(MARGIN, size.getHeight() - MARGIN - FONT_SIZE);
                    for (int i = first; i < Math.min(lines.size(), first + linesPerPage); i++) {
                        content.showText(lines.get(i));
                        content.newLine();
                    }
                    content.endText();
                }
            }
            pdf.save(new File(fileName));
        }
    }

    private static String readText(File file) throws Exception {
        byte[] head = new byte[8];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(head);
        }
        // A zip without content.xml, such as DOCX, goes on to Apache POI below.
        boolean zip = read >= 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        if (zip) {
            try (ZipFile zipFile = new ZipFile(file)) {
                ZipEntry content = zipFile.getEntry("content.xml");
                if (content != null) {
                    try (InputStream in = zipFile.getInputStream(content)) {
                        return odfText(in);
                    }
                }
            }
        }
        // The OLE2 check needs all eight header bytes, so a file shorter than that is read as
        // text.
        boolean ole2 = read == 8 && (head[0] & 0xFF) == 0xD0 && (head[1] & 0xFF) == 0xCF
                && (head[2] & 0xFF) == 0x11 && (head[3] & 0xFF) == 0xE0;
        if (zip || ole2) {
            try (POITextExtractor extractor = ExtractorFactory.createExtractor(file)) {
                return extractor.getText();
            }
        }
        String raw = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        if (raw.startsWith("{\\rtf")) {
            javax.swing.text.Document rtf = new RTFEditorKit().createDefaultDocument();
            try (InputStream in = new FileInputStream(file)) {
                new RTFEditorKit().read(in, rtf, 0);
            }
            return rtf.getText(0, rtf.getLength());
        }
        return raw;
    }

    /** The text of each ODF paragraph and heading, one a line. */
    private static String odfText(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        StringBuilder sb = new StringBuilder();
        appendParagraphs(factory.newDocumentBuilder().parse(in).getDocumentElement(), sb);
        return sb.toString();
    }

    private static void appendParagraphs(Node node, StringBuilder sb) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && ODF_TEXT_NS.equals(child.getNamespaceURI())
                    && ("p".equals(child.getLocalName()) || "h".equals(child.getLocalName()))) {
                sb.append(child.getTextContent()).append('\n');
            } else {
                appendParagraphs(child, sb);
            }
        }
    }

    /** Characters the font cannot encode become '?'. */
    private static String printable(PDFont font, String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            String c = new String(Character.toChars(cp));
            try {
                font.encode(c);
                sb.append(c);
            } catch (IllegalArgumentException | IOException e) {
                sb.append('?');
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** Word-wraps one paragraph into lines no wider than width; an empty paragraph is an empty line. */
    private static void wrap(String paragraph, PDFont font, float width, List<String> lines)
            throws IOException {
        String line = "";
        for (String word : paragraph.split(" ", -1)) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && textWidth(font, candidate) > width) {
                lines.add(line);
                line = word;
            } else {
                line = candidate;
            }
            // A line still too wide, as from one long word, is split at the longest prefix that
            // fits, which keeps at least one character.
            while (textWidth(font, line) > width && line.length() > 1) {
                int cut = line.length() - 1;
                while (cut > 1 && textWidth(font, line.substring(0, cut)) > width) {
                    cut--;
                }
                lines.add(line.substring(0, cut));
                line = line.substring(cut);
            }
        }
        lines.add(line);
    }

    private static float textWidth(PDFont font, String s) throws IOException {
        return font.getStringWidth(s) / 1000f * FONT_SIZE;
    }

    /** pdfbox-android reads its fonts through the application's assets. */
    private static void initPdfBoxResources() throws Exception {
        if (!PDFBoxResourceLoader.isReady()) {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                PDFBoxResourceLoader.init(application);
            }
        }
    }
}
