/*
 * Robolectric tests that start the app's alternate screens and check where each one leads: the
 * favourites and PDF buttons of the initial menu, the two-tab main activity with its file list and
 * storage search, the Word conversion screen, the splash screen and a plain activity. Most tests
 * build an activity, trigger a click or an intent, then read the next started intent from the
 * shadow activity. Work finished off the main thread is waited for with the await helper, which
 * idles the main looper between polls. The storage permissions granted in setUp apply to every
 * test.
 */
package dalrilia.documentviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import dalrilia.documentviewer.Word.Word_Activity;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.FilesActivity;
import dalrilia.documentviewer.activities.MainActivity;
import dalrilia.documentviewer.activities.MainMenuClass;
import dalrilia.documentviewer.activities.SplashScreen;
import dalrilia.documentviewer.utils.ContentProvide;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPrefHelperRecent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// The other-version screens, started as the manifest declares them.
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

    /**
     * The Robolectric application, fetched again before each test; it supplies file directories,
     * preferences, permissions and the content resolver.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so permission checks made at creation already see
        // them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the supplier gives something, for work done on other threads. */
    private static <T> T await(Supplier<T> result, int seconds) throws InterruptedException {
        // Polls ten times a second, so seconds * 10 rounds; with seconds = 10 that is 100 rounds
        // and about 10 s of sleep at most. Idling the looper each round runs callbacks that other
        // threads posted, so their results reach the views. It returns null if the supplier never
        // gives a value, which the caller's assertNotNull turns into a failure.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void initialClassListsTheFavouriteDocuments() throws Exception {
        // Adds an external storage volume and the all-files permission before the menu starts.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File doc = new File(app.getExternalFilesDir(null), "notes.txt");
        Files.write(doc.toPath(), "favourite".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> favourites = new ArrayList<>();
        favourites.add(doc.getAbsolutePath());
        // Saves the single path as the favourites list; the adapter count checked below must match
        // this one entry.
        new SharedPrefHelperRecent(app).saveFavouriteArrayList(favourites);

        InitialClass menu = Robolectric.buildActivity(InitialClass.class).setup().get();
        menu.findViewById(R.id.llfav).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), next.getComponent().getClassName());
        // Status 13 is the extra the favourites button sends; the default of 0 makes a missing
        // extra fail the assertion.
        assertEquals(13, next.getIntExtra("status", 0));

        FilesActivity list = Robolectric.buildActivity(FilesActivity.class, next).setup().get();
        // The recycler is returned only once an adapter is set, so the count is not read from an
        // empty list.
        RecyclerView recycler = await(() -> {
            RecyclerView r = list.findViewById(R.id.filesrecyclerviewID);
            return r.getAdapter() != null ? r : null;
        }, 10);
        assertNotNull(recycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    @Test
    public void initialClassGoesOnWithoutAnAdAfterTheWait() {
        InitialClass menu = Robolectric.buildActivity(InitialClass.class).setup().get();
        menu.findViewById(R.id.pdfBtn).performClick();
        // Online and not premium, the tap waits for an interstitial; none loads, so the list
        // opens once the 4 s wait is over.
        assertNull(shadowOf(menu).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), next.getComponent().getClassName());
        // Status 2 is what the PDF button sends, unlike the 13 from the favourites button.
        assertEquals(2, next.getIntExtra("status", 0));
    }

    @Test
    public void mainActivityShowsItsTwoTabsAndOpensAPdf() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        pdf.getParentFile().mkdirs();
        // Only the header bytes are written; the test checks the intent from the click, not
        // whether the file parses.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the tabs and the root file list are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.pager_header);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Files", tabs.getTabAt(0).getText().toString());
        assertEquals("Storage", tabs.getTabAt(1).getText().toString());

        ListView files = activity.findViewById(R.id.rl_lvListRoot);
        int position = -1;
        // Every row is scanned for the name, so the test does not depend on list order; position
        // stays -1 if the file is absent, which fails the next assertion.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if ("report.pdf".equals(files.getAdapter().getItem(i))) position = i;
        }
        assertTrue(position >= 0);
        // A null view still sends this position and id to the item listener, which must open the
        // viewer with the file's absolute path.
        files.performItemClick(null, position, position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomPDFViewer.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), next.getStringExtra("filePath"));
    }

    @Test
    public void storageTabFindsDocumentsInSubfolders() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents/Work");
        folder.mkdirs();
        // One document and one image in a nested folder: a count of 1 shows that the search goes
        // into subfolders and leaves out the jpg.
        Files.write(new File(folder, "plan.docx").toPath(), new byte[]{1});
        Files.write(new File(folder, "photo.jpg").toPath(), new byte[]{1});

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.pager_header);
        tabs.getTabAt(1).select();
        // lv_files may not exist until the storage page is created, so both the view and its
        // adapter are checked for null.
        ListView list = await(() -> {
            ListView l = activity.findViewById(R.id.lv_files);
            return l != null && l.getAdapter() != null ? l : null;
        }, 10);
        assertNotNull(list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("plan.docx", list.getAdapter().getItem(0));
    }

    @Test
    public void wordActivityConvertsTheDocumentToAPdf() throws Exception {
        // Builds a minimal ODT, a zip that holds only content.xml with one paragraph whose text
        // must reach the PDF.
        File odt = new File(app.getExternalFilesDir(null), "letter.odt");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(odt))) {
            zip.putNextEntry(new ZipEntry("content.xml"));
            zip.write(("<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                    + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
                    + "<text:p>Dear reader</text:p></office:text></office:body></office:document-content>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(app, Word_Activity.class)
                .putExtra("path", odt.getAbsolutePath()).putExtra("type", "odt");
        Word_Activity activity = Robolectric.buildActivity(Word_Activity.class, intent).setup().get();

        // The conversion finishes off the main thread, so up to 30 s is allowed for the viewer to
        // start.
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity(), 30);
        assertNotNull(next);
        assertEquals(CustomPDFViewer.class.getName(), next.getComponent().getClassName());
        // pdf_file carries the source file's name, while filePath names the generated PDF that is
        // read back below.
        assertEquals("letter.odt", next.getStringExtra("pdf_file"));
        // PDFBox for Android needs its resources loaded before a document can be loaded and its
        // text extracted.
        PDFBoxResourceLoader.init(app);
        try (PDDocument pdf = PDDocument.load(new File(next.getStringExtra("filePath")))) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("Dear reader"));
        }
        // Finishing may come after the viewer starts, so it is polled; the lambda maps false to
        // null so that await keeps waiting.
        await(() -> activity.isFinishing() ? true : null, 5);
        assertTrue(activity.isFinishing());

        // A view intent without a MIME type opens the file its Uri names.
        Word_Activity untyped = Robolectric.buildActivity(Word_Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(odt))).setup().get();
        // Only checks that a screen was started; with no MIME type the file is found from the Uri
        // alone.
        assertNotNull(await(() -> shadowOf(untyped).getNextStartedActivity(), 30));

        // Another app's content Uri of any type is copied and converted; one whose file the
        // provider refuses, here the app's own provider asked for a private file, closes the screen.
        Uri memo = Uri.parse("content://other.app/docs/42");
        // The shadow content resolver serves these bytes when the activity opens this Uri.
        shadowOf(app.getContentResolver()).registerInputStream(memo,
                new ByteArrayInputStream("Dear writer".getBytes(StandardCharsets.UTF_8)));
        Word_Activity viewed = Robolectric.buildActivity(Word_Activity.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(memo, "application/msword")).setup().get();
        Intent converted = await(() -> shadowOf(viewed).getNextStartedActivity(), 30);
        try (PDDocument pdf = PDDocument.load(new File(converted.getStringExtra("filePath")))) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("Dear writer"));
        }
        File secret = new File(app.getFilesDir(), "secret.txt");
        Files.write(secret.toPath(), "private".getBytes(StandardCharsets.UTF_8));
        // Creates the app's own provider under the authority this.app, so the Uri below, which
        // ends in the private file's absolute path, is resolved by it.
        Robolectric.buildContentProvider(ContentProvide.class).create("this.app");
        Word_Activity refused = Robolectric.buildActivity(Word_Activity.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("content://this.app" + secret.getPath()), "text/plain")).setup().get();
        // The refusal finishes the screen during setup, and no intent is started.
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void splashScreenHandsOnToTheMainMenu() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Idling lets the consent check run to its end before the start button's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View start = splash.findViewById(R.id.splashStart);
        // The consent check ends by showing the start button.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        // No app-open ad loads, so after the waits the splash opens the main menu.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity(), 15);
        // Fails here if no screen was started within the 15 s of polling.
        assertNotNull(next);
        assertEquals(MainMenuClass.class.getName(), next.getComponent().getClassName());
        // The splashclick extra must be true; its false default makes a missing extra fail.
        assertTrue(next.getBooleanExtra("splashclick", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void testActivityttStarts() {
        // Checks only that the layout with the id main was inflated and that the activity did not
        // finish itself.
        Activity activity = Robolectric.buildActivity(TestActivitytt.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main));
        assertTrue(!activity.isFinishing());
    }
}
