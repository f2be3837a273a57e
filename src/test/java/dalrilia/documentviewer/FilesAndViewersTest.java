/*
 * Robolectric tests that place documents under external storage and rows in a ContentProvider
 * answering MediaStore's "media" authority, then drive FilesActivity lists picked by their
 * "status" extra, tapping rows and dialog buttons. Each test checks what the taps start or change:
 * intents, viewer screens, dialogs, toasts, files on disk and the PDFs that conversions leave in
 * the converted folder. setUp must run first, as document() writes into the folder and index it
 * creates. Helpers build each document in memory, lay out the RecyclerView to read its rows, and
 * pump the main looper, polling with waitFor where work finishes later.
 */
package dalrilia.documentviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import dalrilia.documentviewer.activities.AppActivity;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.DOCXConverttopdf;
import dalrilia.documentviewer.activities.FilesActivity;
import dalrilia.documentviewer.activities.FilesReaderGeneral;
import dalrilia.documentviewer.activities.OdtViewer;
import dalrilia.documentviewer.activities.SplashActivity;
import dalrilia.documentviewer.activities.XLStoPDFConverter;
import dalrilia.documentviewer.utils.FileUtils;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PDFLocker;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPrefHelperRecent;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Document lists, file options, viewers and converters, as a new user meets them:
// documents made here lie in the device's storage and in its media index.
@RunWith(RobolectricTestRunner.class)
public class FilesAndViewersTest {

    /**
     * MIME type given to the .docx rows of the index.
     */
    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    /**
     * Set afresh in setUp for every test, as are the two fields below.
     */
    private Application app;
    /**
     * External storage's Documents folder; document() writes each test file here.
     */
    private File documents;
    private MediaIndex media;

    /**
     * The device's media index: the files table MediaStore answers from, queried with the app's
     * own projection, selection and order.
     */
    public static class MediaIndex extends ContentProvider {
        /**
         * In-memory database made by create(null), so every provider instance starts with an empty
         * files table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns follow MediaStore's files table; the INTEGER PRIMARY KEY gives each inserted
            // row its _id.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, mime_type TEXT, date_added INTEGER,"
                    + " date_modified INTEGER, _display_name TEXT, title TEXT, _size INTEGER, _data TEXT)");
            return true;
        }

        /**
         * Adds one row; withPath false leaves _data null, giving a row the app finds with no path.
         */
        void add(File file, String mimeType, boolean withPath) {
            ContentValues row = new ContentValues();
            row.put("mime_type", mimeType);
            // MediaStore keeps dates in seconds: a lastModified of 1_700_000_003_000 ms is stored
            // as 1_700_000_003.
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("_display_name", file.getName());
            row.put("title", file.getName());
            row.put("_size", file.length());
            row.put("_data", withPath ? file.getAbsolutePath() : null);
            db.insert("files", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() > 2) {
                selection = "_id = ?";
                args = new String[]{segments.get(2)};
            }
            // Projection and sort order come from the caller unchanged, so the app's own column
            // list and ORDER BY run against this table.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The writes below change nothing, so the table holds only the rows add() put there.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Adds an external storage folder for the test run.
        ShadowEnvironment.addExternalDir("emulated");
        // FileProvider keeps its roots in a static map, which would hold an earlier test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Grants all-files access before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // As on a device, the public folders lie in the external storage FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Documents sits under external storage, inside the roots FileProvider serves.
        documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        // Made ahead of the tests that write converted PDFs beneath Downloads.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // create("media") registers the provider under MediaStore's authority, so the app's
        // MediaStore queries reach this table.
        media = Robolectric.buildContentProvider(MediaIndex.class).create("media").get();
    }

    // A type list shows that type's documents, newest first, sorts and searches.
    @Test
    public void typeListShowsSortsAndSearches() throws Exception {
        // Larger last arguments are newer files; the newest-first list reads alpha (3000), beta
        // (2000), gamma (1000).
        document("alpha.docx", DOCX, docx("alpha words"), 3000);
        document("beta.doc", "application/msword", "beta".getBytes(), 2000);
        document("gamma.docx", DOCX, docx("gamma words"), 1000);
        // The PDF is the newest file, yet it must stay out of list 1, which shows only Word files.
        document("delta.pdf", "application/pdf", pdf("delta"), 4000);

        // Status 1 lists .doc and .docx together.
        FilesActivity list = openList(1);
        assertEquals(Arrays.asList("alpha.docx", "beta.doc", "gamma.docx"), names(list));

        list.findViewById(R.id.sort_Files).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sortByNameDesc).performClick();
        assertEquals(Arrays.asList("gamma.docx", "beta.doc", "alpha.docx"), names(list));

        ((SearchView) list.findViewById(R.id.filesearchviewID)).setQuery("BET", false);
        // Results arrive after the filter runs, so the test polls for them.
        waitFor(() -> names(list).size() == 1);
        assertEquals(Arrays.asList("beta.doc"), names(list));
    }

    // A liked file is in Favourites; an opened file is in Recent until the history is cleared.
    @Test
    public void favouritesAndRecent() throws Exception {
        document("notes.txt", "text/plain", "some notes".getBytes(), 1000);
        // Status 7 lists text files.
        FilesActivity list = openList(7);
        row(list, 0).findViewById(R.id.favouritesimagebuttonID).performClick();

        // Status 13 lists favourites; the row liked in list 7 shows here.
        FilesActivity favourites = openList(13);
        assertEquals(Arrays.asList("notes.txt"), names(favourites));
        // Favourite rows hide their options button.
        assertEquals(View.GONE, row(favourites, 0).findViewById(R.id.optionsbuttonID).getVisibility());
        // A .txt row opens AppActivity.
        Intent opened = open(favourites, 0);
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());

        // Status 16 lists recent files; opening the file from favourites put it here.
        FilesActivity recent = openList(16);
        assertEquals(Arrays.asList("notes.txt"), names(recent));
        recent.findViewById(R.id.linearClearHistory).performClick();
        assertEquals(0, names(recent).size());
        // Clearing empties the stored history, not just the list on screen.
        assertTrue(new SharedPrefHelperRecent(app).getArrayList().isEmpty());
        // A freshly built list confirms the cleared history holds.
        assertEquals(0, names(openList(16)).size());
    }

    // Share, location, lock, rename and delete from a file's options.
    @Test
    public void fileOptions() throws Exception {
        File file = document("plan.pdf", "application/pdf", pdf("plan"), 1000);
        // Status 2 lists PDFs.
        FilesActivity list = openList(2);
        // The options open as a panel inside the row, not as a separate dialog.
        row(list, 0).findViewById(R.id.optionsbuttonID).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.bottomDialog).getVisibility());

        row(list, 0).findViewById(R.id.ll_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file goes out as a FileProvider content URI, not as a file path.
        assertEquals("dalrilia.documentviewer.FileProvider",
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        row(list, 0).findViewById(R.id.ll_location).performClick();
        // Location shows the file's absolute path in a toast.
        assertEquals(file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        row(list, 0).findViewById(R.id.lockFile).performClick();
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) lock.findViewById(R.id.passwordEditText)).setText("s3cret");
        press(lock.getButton(AlertDialog.BUTTON_POSITIVE));
        // The toast is checked before the file, and the file must then open only with this
        // password.
        assertEquals("PDF successfully locked with password.", ShadowToast.getTextOfLatestToast());
        assertLocked(file, "s3cret");

        row(list, 0).findViewById(R.id.ll_rename).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = rename.findViewById(R.id.renameedittextID);
        // The rename field holds the name without its extension; the extension is kept, so
        // "budget" becomes budget.pdf.
        assertEquals("plan", name.getText().toString());
        name.setText("budget");
        press(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        File renamed = new File(documents, "budget.pdf");
        assertTrue(renamed.exists() && !file.exists());
        // The list shows the new name in place of the old one.
        assertEquals(Arrays.asList("budget.pdf"), names(list));

        row(list, 0).findViewById(R.id.ll_delete).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(renamed.exists());
        // The list empties once the only file is gone.
        assertEquals(0, names(list).size());

        // A file deleted from a search's results stays gone when the search is cleared.
        document("memo.pdf", "application/pdf", pdf("memo"), 2000);
        document("note.pdf", "application/pdf", pdf("note"), 1000);
        FilesActivity searched = openList(2);
        SearchView search = searched.findViewById(R.id.filesearchviewID);
        search.setQuery("memo", false);
        waitFor(() -> names(searched).size() == 1);
        row(searched, 0).findViewById(R.id.optionsbuttonID).performClick();
        row(searched, 0).findViewById(R.id.ll_delete).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // An empty query brings back the full list; waiting for note.pdf shows it has reloaded
        // before memo.pdf is checked.
        search.setQuery("", false);
        waitFor(() -> names(searched).contains("note.pdf"));
        assertFalse(names(searched).contains("memo.pdf"));
    }

    // A PDF opens in the PDF viewer; a locked one asks for its password, refuses a wrong one
    // and opens with the right one.
    @Test
    public void pdfOpensWithItsPassword() throws Exception {
        File file = document("locked.pdf", "application/pdf", pdf("secret page"), 1000);
        // The file is locked before its list is opened.
        assertTrue(PDFLocker.lockPdfWithPassword(file.getAbsolutePath(), "right"));
        Intent intent = open(openList(2), 0);
        assertEquals(CustomPDFViewer.class.getName(), intent.getComponent().getClassName());
        // The PDF viewer gets its file through the "filePath" extra.
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("filePath"));

        // Only create() runs: the password prompt already appears at that point.
        CustomPDFViewer viewer = Robolectric.buildActivity(CustomPDFViewer.class, intent).create().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's EditText is found by walking its window's views.
        find(prompt.getWindow().getDecorView(), EditText.class).setText("wrong");
        press(((androidx.appcompat.app.AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Incorrect password. Try again.", ShadowToast.getTextOfLatestToast());
        // The viewer writes a decrypted copy here; a wrong password leaves no copy.
        File decrypted = new File(viewer.getCacheDir(), "decrypted_temp_pdf.pdf");
        assertFalse(decrypted.exists());

        // A refused password brings up a new prompt, still showing.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != prompt && again.isShowing());
        find(again.getWindow().getDecorView(), EditText.class).setText("right");
        try {
            press(((androidx.appcompat.app.AlertDialog) again).getButton(AlertDialog.BUTTON_POSITIVE));
        } catch (NoSuchMethodError hostHasNoPdfRenderer) {
            // The decrypted copy goes to PdfRendererView, whose PdfRenderer cannot open files in
            // the host.
        }
        // The copy is written before the render step that fails in the host.
        assertTrue(decrypted.exists());
        try (PDDocument opened = PDDocument.load(decrypted)) {
            // The copy is a plain PDF with the one page of the locked file.
            assertFalse(opened.isEncrypted());
            assertEquals(1, opened.getNumberOfPages());
        }
    }

    // Word, Excel, PowerPoint and text files, and HTML chosen as text, show their text.
    @Test
    public void officeAndTextFilesShowTheirText() throws Exception {
        // Descending times set the list order, so rows 0 to 4 are a to e.
        document("a.docx", DOCX, docx("Word body"), 5000);
        document("b.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", xlsx("Excel cell"), 4000);
        document("c.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", pptx("Slide words"), 3000);
        document("d.txt", "text/plain", "Plain words".getBytes(), 2000);
        document("e.html", "text/html", "<html><body><p>Web words</p></body></html>".getBytes(), 1000);
        // Status 12 lists all five types.
        FilesActivity list = openList(12);
        String[] expected = {"Word body", "Excel cell", "Slide words", "Plain words"};
        for (int i = 0; i < expected.length; i++) {
            // Each of the first four rows opens AppActivity, and its shown text holds that file's
            // words.
            assertTrue(shownText(open(list, i)).contains(expected[i]));
        }
        // An HTML row asks how to open it instead of starting a screen, so open() finds nothing
        // started here.
        open(list, 4);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textviewView).performClick();
        Intent asText = shadowOf(list).getNextStartedActivity();
        // Choosing text sends "text" as the "text" extra.
        assertEquals("text", asText.getStringExtra("text"));
        // The markup is shown as it stands, tags included.
        assertTrue(shownText(asText).contains("<p>Web words</p>"));
    }

    // An ODT opens in the ODT viewer's page with its file URL. The page script that reads the
    // text does not run in the host: the page is checked to be there and to read content.xml.
    @Test
    public void odtOpensInItsViewerPage() throws Exception {
        File file = document("story.odt", "application/vnd.oasis.opendocument.text", odt("Once upon"), 1000);
        // Status 8 lists ODT files.
        Intent intent = open(openList(8), 0);
        assertEquals(OdtViewer.class.getName(), intent.getComponent().getClassName());
        // setup() runs the viewer through create, start and resume, so its page has been loaded.
        OdtViewer viewer = Robolectric.buildActivity(OdtViewer.class, intent).setup().get();
        WebView browser = viewer.findViewById(R.id.browser);
        // The file URL goes in percent-encoded as the page's file parameter, so its slashes and
        // colon become %2F and %3A.
        assertEquals("file:///android_asset/docviewer/index.html?file=" + Uri.encode("file://" + file.getAbsolutePath(), "UTF-8"),
                shadowOf(browser).getLastLoadedUrl());
        assertTrue(browser.getSettings().getAllowFileAccess());
        try (InputStream page = app.getAssets().open("docviewer/index.html")) {
            assertTrue(new String(readAll(page), StandardCharsets.UTF_8).contains("content.xml"));
        }
    }

    // HTML opens as a web page; in convert mode its print becomes a PDF in the converted list.
    // The WebView's own print output does not exist in the host: a print adapter writing the
    // page's text stands in for it.
    @Test
    public void htmlOpensAsWebPageAndPrintsToPdf() throws Exception {
        File file = document("page.html", "text/html", "<html><body><p>Printed words</p></body></html>".getBytes(), 1000);
        // Status 14 lists files for conversion.
        FilesActivity list = openList(14);
        open(list, 0);
        // Choosing a web page sends "webPage" as the "text" extra.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webPageView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("webPage", intent.getStringExtra("text"));

        FilesReaderGeneral reader = Robolectric.buildActivity(FilesReaderGeneral.class, intent).setup().get();
        WebView web = reader.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is loaded through a FileProvider content URI.
        assertTrue(url.startsWith("content://dalrilia.documentviewer.FileProvider/"));
        assertEquals("page.html", ((TextView) reader.findViewById(R.id.toolbartitle)).getText().toString());

        // In convert mode the print button shows.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.btnPrint2).getVisibility());
        // The page is read back through the content resolver and its tags removed:
        // "<html><body><p>Printed words</p></body></html>" leaves "Printed words".
        printsText(web, new String(readUri(Uri.parse(url)), StandardCharsets.UTF_8).replaceAll("<[^>]*>", ""));
        reader.findViewById(R.id.btnPrint2).performClick();
        // The print callbacks run only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // After printing, the reader starts the converted list (status 15).
        assertEquals(15, shadowOf(reader).getNextStartedActivity().getIntExtra("status", 0));
        File pdf = converted("page");
        // A PDF written by pdf() shows its text as a "(...) Tj" operator, so this finds the
        // printed words in the output file.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("(Printed words) Tj"));
        // The converted list shows the new PDF by name.
        assertTrue(names(openList(15)).contains(pdf.getName()));
    }

    // DOCX -> PDF. The document's HTML goes into the WebView; its print (stood in for as in the
    // HTML test) becomes a PDF in the converted list. A free user's convert waits for an
    // interstitial, which never loads here, so the user is premium.
    @Test
    public void docxConvertsToPdf() throws Exception {
        document("report.docx", DOCX, docx("Converted report"), 1000);
        Intent intent = open(openList(14), 0);
        assertEquals(DOCXConverttopdf.class.getName(), intent.getComponent().getClassName());
        // Premium is set after the row is opened and before the converter screen is built.
        new PremiumUser(app).setPremiumUser(true);

        DOCXConverttopdf converter = Robolectric.buildActivity(DOCXConverttopdf.class, intent).setup().get();
        WebView web = converter.findViewById(R.id.webView);
        // The document's HTML reaches the WebView later, so the test polls for it.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The converter loads the HTML with loadDataWithBaseURL; data holds the markup.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Converted report"));

        // The HTML with its tags removed is what the PDF will hold.
        printsText(web, html.replaceAll("<[^>]*>", ""));
        converter.findViewById(R.id.convertToPdf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After writing the PDF the converter finishes itself.
        assertTrue(converter.isFinishing());
        File pdf = converted("report");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("(Converted report) Tj"));
        assertTrue(names(openList(15)).contains(pdf.getName()));

        // A free user inside the ad interval converts at once, with no interstitial.
        File memo = document("memo.docx", DOCX, docx("Free memo"), 500);
        new PremiumUser(app).setPremiumUser(false);
        // A last ad time of now puts the convert inside the interval.
        SplashActivity.lastAdTime = System.currentTimeMillis();
        try {
            DOCXConverttopdf free = Robolectric.buildActivity(DOCXConverttopdf.class,
                    new Intent(intent).putExtra("path", memo.getAbsolutePath())).setup().get();
            WebView freeWeb = free.findViewById(R.id.webView);
            waitFor(() -> shadowOf(freeWeb).getLastLoadDataWithBaseURL() != null);
            printsText(freeWeb, "Free memo");
            free.findViewById(R.id.convertToPdf).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(free.isFinishing());
            // converted() fails unless exactly one memo PDF was written.
            converted("memo");
        } finally {
            // lastAdTime is static, so it is reset to keep later tests off this state.
            SplashActivity.lastAdTime = 0L;
        }
    }

    // XLS -> PDF: the sheet's cells are shown and Create turns them into the lines of
    // <name>.pdf in the converted folder. PdfDocument has no native part in the host, so its pages
    // stay unwritten there (and the screen goes no further): the test follows the code to the
    // lines the pages draw and the file the converted list shows.
    @Test
    public void xlsConvertsToPdf() throws Exception {
        document("sheet.xls", "application/vnd.ms-excel", xls("Sheet cell"), 1000);
        Intent intent = open(openList(14), 0);
        assertEquals(XLStoPDFConverter.class.getName(), intent.getComponent().getClassName());
        new PremiumUser(app).setPremiumUser(true);

        XLStoPDFConverter converter = Robolectric.buildActivity(XLStoPDFConverter.class, intent).setup().get();
        TextView extracted = converter.findViewById(R.id.extractedData);
        waitFor(() -> extracted.getText().toString().contains("Sheet cell"));
        converter.findViewById(R.id.createFile).performClick();
        // The XLS output goes into the same converted folder, named after the sheet file.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ALL Docs Reader Bucket/"), "sheet.pdf");
        // The file appears later, so the test polls for it.
        waitFor(pdf::exists);
        // The one cell of the one row becomes the first line, with a tab after the cell: "Sheet
        // cell" then "\t".
        assertEquals("Sheet cell\t", converter.getResultArray().get(0));
        assertTrue(names(openList(15)).contains("sheet.pdf"));
    }

    // The converted, signed and generated PDF lists show their folders' files.
    @Test
    public void convertedSignedAndGeneratedLists() throws Exception {
        // The files go straight to disk with no index rows, so these lists read their folders:
        // status 15 the converted folder, 20 the signed one, 21 the generated one.
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/"), "c.pdf"), pdf("c"));
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket2/"), "s.pdf"), pdf("s"));
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/GeneratedPDF/"), "g.pdf"), pdf("g"));
        assertEquals(Arrays.asList("c.pdf"), names(openList(15)));
        assertEquals(Arrays.asList("s.pdf"), names(openList(20)));
        assertEquals(Arrays.asList("g.pdf"), names(openList(21)));
    }

    // Rule: a row opens by its bare extension; a name MimeTypeMap cannot read falls back to the
    // text after the last dot.
    @Test
    public void mimeRoutingUsesTheExtension() throws Exception {
        // A name with a space still yields the bare extension "pdf", not a full MIME type.
        assertEquals("pdf", FileUtils.getMimeType("/x/Annual Report.pdf", app));
        // getMimeType returns "" for this name, yet the row below still opens by its extension.
        assertEquals("", FileUtils.getMimeType("/x/what!.txt", app));
        document("what!.txt", "text/plain", "odd name".getBytes(), 1000);
        Intent intent = open(openList(7), 0);
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // The text screen gets the file's name through the "filename" extra.
        assertEquals("what!.txt", intent.getStringExtra("filename"));
    }

    // Rule: list queries keep only their own names, and skip empty rows and rows without a path.
    @Test
    public void statusListsFilterRows() throws Exception {
        // Both Word rows share one MIME type, so only the name can tell .doc from .dot apart.
        document("letter.doc", "application/msword", "doc".getBytes(), 1000);
        document("form.dot", "application/msword", "dot".getBytes(), 1000);
        document("book.mobi", "application/octet-stream", "mobi".getBytes(), 1000);
        document("blob.bin", "application/octet-stream", "bin".getBytes(), 1000);
        document("empty.txt", "text/plain", new byte[0], 1000);
        File lost = write(new File(documents, "lost.txt"), "lost".getBytes());
        // lost.txt is on disk and indexed, but its row has no _data path.
        media.add(lost, "text/plain", false);
        // Status 11 keeps .dot and drops .doc.
        assertEquals(Arrays.asList("form.dot"), fileNames(HelperClass.Companion.getDocumentFiles(app, 11)));
        // Status 4 keeps .mobi and drops .bin, although both rows have the same MIME type.
        assertEquals(Arrays.asList("book.mobi"), fileNames(HelperClass.Companion.getDocumentFiles(app, 4)));
        // Status 7 finds none: empty.txt has size 0, and lost.txt's row has no path.
        assertEquals(0, HelperClass.Companion.getDocumentFiles(app, 7).size());
    }

    // Rule: renaming onto a name another file has keeps both files as they were.
    @Test
    public void renameRefusesATakenName() throws Exception {
        File first = document("first.pdf", "application/pdf", pdf("first"), 2000);
        File second = document("second.pdf", "application/pdf", pdf("second"), 1000);
        FilesActivity list = openList(2);
        // Row 0 is first.pdf, the newer of the two.
        row(list, 0).findViewById(R.id.ll_rename).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.renameedittextID)).setText("second");
        press(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        // The "(first) Tj" and "(second) Tj" operators show that each file still holds its own
        // content.
        assertTrue(new String(Files.readAllBytes(first.toPath()), StandardCharsets.ISO_8859_1).contains("(first) Tj"));
        assertTrue(new String(Files.readAllBytes(second.toPath()), StandardCharsets.ISO_8859_1).contains("(second) Tj"));
        // The list stays the same, order included.
        assertEquals(Arrays.asList("first.pdf", "second.pdf"), names(list));
    }

    // ---- the user's steps

    private FilesActivity openList(int status) {
        // setup() runs create, start and resume; the list then loads, either setting an adapter or
        // showing the empty text, and waiting for either covers both outcomes.
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class,
                new Intent(app, FilesActivity.class).putExtra("status", status)).setup().get();
        RecyclerView list = activity.findViewById(R.id.filesrecyclerviewID);
        View none = activity.findViewById(R.id.nofile_textviewID);
        waitFor(() -> list.getAdapter() != null || none.getVisibility() == View.VISIBLE);
        return activity;
    }

    private List<String> names(FilesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.filesrecyclerviewID);
        // Posted work such as adapter updates runs before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // No adapter means the list never loaded any rows, so it reads as empty.
        if (list.getAdapter() == null) {
            return names;
        }
        // An exact 1080 by 20000 measure and layout make RecyclerView bind rows as children; rows
        // below 20000 px would not be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Children are read top to bottom, so the names come in adapter order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.filenametextviewID)).getText().toString());
        }
        return names;
    }

    private View row(FilesActivity activity, int position) {
        // names() is called for the layout it forces, so getChildAt finds the row; with no scroll,
        // the child index equals the adapter position.
        names(activity);
        return ((RecyclerView) activity.findViewById(R.id.filesrecyclerviewID)).getChildAt(position);
    }

    /** Taps a dialog button; the dialog hands the tap to its listener through the main looper. */
    private static void press(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row and returns the screen it starts (after the interstitial that does not load). */
    private Intent open(FilesActivity activity, int position) {
        // The row's parent layout takes the tap that opens the file.
        row(activity, position).findViewById(R.id.fileparentlayoutID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue and gives null if nothing started,
        // as when a dialog opens instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String shownText(Intent intent) {
        // setup() runs the screen through create, start and resume, so its text has been filled
        // in.
        AppActivity screen = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        // The toolbar title must match the filename extra the row sent.
        assertEquals(intent.getStringExtra("filename"), ((TextView) screen.findViewById(R.id.toolbartitle)).getText().toString());
        // The first TextView found depth-first under appFrame holds the file's text.
        return find(screen.findViewById(R.id.appFrame), TextView.class).getText().toString();
    }

    private void waitFor(BooleanSupplier condition) {
        // Gives up after 30 seconds; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each pass idles the main looper, so callbacks posted from other threads run before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short sleep lets other threads move on between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself is checked before its children, and the first
        // match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match in this branch gives null, and the search goes on with the next sibling.
        return null;
    }

    private File converted(String prefix) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ALL Docs Reader Bucket/").listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".pdf"));
        assertNotNull(files);
        // Exactly one match is required: none, or two from a double convert, fails.
        assertEquals(1, files.length);
        return files[0];
    }

    private static List<String> fileNames(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    private void assertLocked(File file, String password) throws IOException {
        // Loading without a password must throw InvalidPasswordException; the fail below runs only
        // if the load succeeds.
        try (PDDocument document = PDDocument.load(file)) {
            fail("opened without its password");
        } catch (InvalidPasswordException expected) {
        }
        // With the password the file opens and still reports itself encrypted.
        try (PDDocument document = PDDocument.load(file, password)) {
            assertTrue(document.isEncrypted());
        }
    }

    /**
     * Stands in for the WebView's print output: an adapter that writes a one-page PDF holding the
     * given text, as PdfPrint drives it.
     */
    private static void printsText(WebView web, String text) throws Exception {
        PrintDocumentAdapter adapter = new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, android.os.Bundle extras) {
                // Layout reports one page and that the content changed.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("page").setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                try {
                    // The PDF bytes go straight into the descriptor the print system handed over.
                    FileOutputStream out = new FileOutputStream(destination.getFileDescriptor());
                    out.write(pdf(text.trim()));
                    out.flush();
                } catch (IOException e) {
                    // A write error is reported as failed, and finished is not called.
                    callback.onWriteFailed(e.getMessage());
                    return;
                }
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        };
        // WebView sends its calls through mProvider; the proxy returns the adapter for
        // createPrintDocumentAdapter and forwards every other call to the original provider. Must
        // run before the print is started.
        Object provider = ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("createPrintDocumentAdapter") ? adapter : method.invoke(provider, args)));
    }

    // ---- documents

    private File document(String name, String mimeType, byte[] content, long modified) throws IOException {
        File file = write(new File(documents, name), content);
        // Times are offsets from a fixed base: 3000 gives 1_700_000_003_000 ms, so a larger offset
        // is a newer file.
        file.setLastModified(1_700_000_000_000L + modified);
        // withPath true, so the row has its _data path like a normal indexed file.
        media.add(file, mimeType, true);
        return file;
    }

    private static File write(File file, byte[] content) throws IOException {
        // Parent folders are made first, so paths under Downloads or Documents subfolders can be
        // written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /** A one-page PDF showing the text in Helvetica. */
    private static byte[] pdf(String text) {
        // One text operator: font F1 at 12 points, moved to 40,780, then the text shown.
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            // Each object's start is recorded because xref entries are byte offsets; the first
            // object follows "%PDF-1.4\n", so its offset is 9.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // Entry 0 is the free head of the list, so the xref counts objects plus one: 6 entries for
        // 5 objects.
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Offsets are padded to ten digits: 9 becomes "0000000009 00000 n ".
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // ISO-8859-1 maps each char to one byte, so StringBuilder lengths equal the byte offsets
        // and the stream /Length.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] docx(String text) throws IOException {
        try (XWPFDocument document = new XWPFDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // One paragraph with one run holds the text.
            document.createParagraph().createRun().setText(text);
            document.write(out);
            return out.toByteArray();
        }
    }

    private static byte[] xlsx(String text) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The text goes in cell A1 of a sheet named One.
            workbook.createSheet("One").createRow(0).createCell(0).setCellValue(text);
            workbook.write(out);
            return out.toByteArray();
        }
    }

    private static byte[] xls(String text) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The same single cell as xlsx(), in the older binary format.
            workbook.createSheet("One").createRow(0).createCell(0).setCellValue(text);
            workbook.write(out);
            return out.toByteArray();
        }
    }

    private static byte[] pptx(String text) throws IOException {
        try (XMLSlideShow show = new XMLSlideShow(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // One slide with one text box holds the text.
            show.createSlide().createTextBox().setText(text);
            show.write(out);
            return out.toByteArray();
        }
    }

    private static byte[] odt(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The mimetype entry comes first, before content.xml.
            zip.putNextEntry(new ZipEntry("mimetype"));
            zip.write("application/vnd.oasis.opendocument.text".getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry("content.xml"));
            // content.xml holds one text paragraph, which the viewer page reads.
            zip.write(("<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                    + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
                    + "<text:p>" + text + "</text:p></office:text></office:body></office:document-content>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private byte[] readUri(Uri uri) throws IOException {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KB at a time until read returns -1 at end of stream.
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
