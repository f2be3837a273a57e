/*
 * Robolectric tests drive the app's PDF screens as a user would, with clicks, synthetic touch
 * strokes and activity results handed from one built activity to the next, and then open the
 * written files with pdfbox-android to check their pages, text and images. setUp runs before each
 * test and prepares a validated network, all-files access, public folders on external storage and
 * a content provider under MediaStore's authority. Shadows stand in for PdfDocument, PdfRenderer,
 * PdfRenderer.Page and MediaStore.Images.Media.getBitmap. The renderer and page shadows share one
 * loaded PDDocument, which the page reaches through the renderer's shadow. waitFor polls a
 * condition while idling the main looper, so work finished on other threads can post its results.
 */
package dalrilia.documentviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.state.RenderingMode;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.FilesActivity;
import dalrilia.documentviewer.activities.MainMenuClass;
import dalrilia.documentviewer.activities.PDFViewActivity;
import dalrilia.documentviewer.activities.ProFeatures;
import dalrilia.documentviewer.activities.annotatesign.SignPDFActivity;
import dalrilia.documentviewer.activities.annotatesign.SinglePageEditorActivity;
import dalrilia.documentviewer.activities.pdfscancreate.CreatePdfActivity;
import dalrilia.documentviewer.activities.pdfscancreate.CropActivity;
import dalrilia.documentviewer.activities.pdfscancreate.ImagePickerDialog;
import dalrilia.documentviewer.activities.pdfscancreate.ImageSelectionActivity;
import dalrilia.documentviewer.activities.pdfsign.Edit_bitmap_activity;
import dalrilia.documentviewer.activities.pdfsign.SignaturesListActivity;
import dalrilia.documentviewer.draggables.DraggableSignatureView;
import dalrilia.documentviewer.draggables.DraggableTextAnnotationView;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;
import dalrilia.documentviewer.utils.pdfviewer.PDFConfig;
import dalrilia.documentviewer.utils.pdfviewer.PDFViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Create, scan, annotate and sign, tried as a user would. The host has no native PDF
 * engine, so android.graphics.pdf is stood in for by pdfbox-android below (pages drawn on a real
 * bitmap, drawn text kept as text), and the device's MediaStore by a provider that writes to
 * external storage under RELATIVE_PATH.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PdfToolsTest.PdfDocumentOnPdfBox.class, PdfToolsTest.PdfRendererOnPdfBox.class,
        PdfToolsTest.PdfPageOnPdfBox.class, PdfToolsTest.MediaImagesDecoded.class})
public class PdfToolsTest {
    // The Robolectric application, set again before each test; it supplies the cache and files
    // directories, the intents and the system services the tests adjust.
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // pdfbox-android must be initialised with a context before any document is loaded,
        // rendered or given a standard font.
        PDFBoxResourceLoader.init(app);
        // Registers MediaStoreOnDisk under MediaStore.AUTHORITY, so content resolver calls on
        // MediaStore uris during the test reach that provider.
        Robolectric.setupContentProvider(MediaStoreOnDisk.class, MediaStore.AUTHORITY);
        // A validated network, as hasRealInternet asks for.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The capabilities start empty; both INTERNET and VALIDATED are added, and they are then
        // bound to the active network.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The file lists check all-files access on the primary external volume.
        ShadowEnvironment.addExternalDir("emulated");
        // Granted at the application level, so the file-list screens find all-files access already
        // given.
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // As on a device, the public folders lie in the external storage FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    // Pro features -> Create PDF -> Documents/GeneratedPDF/<title>.pdf -> generated list.
    @Test
    public void createPdfFromTypedTextIsSavedAndListed() throws Exception {
        // The premium flag is stored before ProFeatures is built, so it is already set when the
        // screen sets itself up.
        new PremiumUser(app).setPremiumUser(true);
        ProFeatures pro = Robolectric.buildActivity(ProFeatures.class).setup().get();
        pro.findViewById(R.id.btnCreatePdf).performClick();
        // Robolectric only records the started intent; the next screen is built here from that
        // intent by hand.
        CreatePdfActivity create = Robolectric.buildActivity(CreatePdfActivity.class,
                shadowOf(pro).getNextStartedActivity()).setup().get();

        ((EditText) create.findViewById(R.id.edtTitle)).setText("Minutes");
        ((EditText) create.findViewById(R.id.edtContent)).setText("Budget approved today");
        create.findViewById(R.id.btnGeneratePdf).performClick();

        // publicDir points into external storage (see setUp), so this is where the app's
        // GeneratedPDF output lands.
        File pdf = new File(publicDir(Environment.DIRECTORY_DOCUMENTS), "GeneratedPDF/Minutes.pdf");
        String text = textOf(pdf);
        // The shadow PdfDocument writes each drawn string as invisible text, so the stripper finds
        // both title and body; the message shows the extracted text on failure.
        assertTrue(text, text.contains("Minutes") && text.contains("Budget approved today"));
        Intent list = shadowOf(create).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(21, list.getIntExtra("status", 0));
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, list).setup().get();
        RecyclerView rows = files.findViewById(R.id.filesrecyclerviewID);
        // The adapter may be set after setup returns, so it is polled; a count of 1 means the
        // Minutes file alone is listed.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        // A '/' in the title becomes '_' instead of pointing into a missing folder.
        ((EditText) create.findViewById(R.id.edtTitle)).setText("Q1/Q2");
        // The same screen is reused without being rebuilt; only the title changes before the
        // second generate.
        create.findViewById(R.id.btnGeneratePdf).performClick();
        assertTrue(new File(publicDir(Environment.DIRECTORY_DOCUMENTS), "GeneratedPDF/Q1_Q2.pdf").exists());
    }

    // Main menu Scan -> two images picked and cropped -> one two-page PDF in the scanned list.
    @Test
    public void twoScannedImagesBecomeATwoPagePdf() throws Exception {
        new PremiumUser(app).setPremiumUser(true);
        MainMenuClass menu = Robolectric.buildActivity(MainMenuClass.class).setup().get();
        menu.findViewById(R.id.scanDocs).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ImageSelectionActivity.class.getName(), next.getComponent().getClassName());
        ImageSelectionActivity scan = Robolectric.buildActivity(ImageSelectionActivity.class, next).setup().get();

        // Each call goes through the picker dialog, the gallery result and a default crop; blue
        // and red differ enough to tell the two pages apart later.
        addImageFromGallery(scan, image("page1.png", Color.BLUE));
        addImageFromGallery(scan, image("page2.png", Color.RED));
        assertEquals(2, ((RecyclerView) scan.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        scan.findViewById(R.id.btnConvertToPdf).performClick();

        // The folder must hold exactly one file, so both images went into a single PDF.
        File[] pdfs = new File(publicDir(Environment.DIRECTORY_DOCUMENTS), "ScannedPDF").listFiles();
        assertEquals(1, pdfs.length);
        try (PDDocument doc = PDDocument.load(pdfs[0])) {
            assertEquals(2, doc.getNumberOfPages());
            // Each page is one image; its pixels are read as stored (pdfbox-android's renderer
            // swaps red and blue on this host).
            int[] picked = {Color.BLUE, Color.RED};
            for (int i = 0; i < picked.length; i++) {
                PDResources resources = doc.getPage(i).getResources();
                // Each page's resources are expected to name one image, so the first name is
                // taken.
                PDImageXObject page = (PDImageXObject) resources.getXObject(resources.getXObjectNames().iterator().next());
                // The decoded stream is read as 8-bit RGB, three bytes per pixel, row by row from
                // the top.
                byte[] rgb = page.getStream().toByteArray();
                // Byte offset of the centre pixel: for a 300 by 400 image it is (200 * 300 + 150)
                // * 3 = 180450.
                int at = (page.getHeight() / 2 * page.getWidth() + page.getWidth() / 2) * 3;
                int centre = Color.rgb(rgb[at] & 0xff, rgb[at + 1] & 0xff, rgb[at + 2] & 0xff);
                // Sum of absolute channel differences, up to 765; pure blue (0, 0, 255) read back
                // as (10, 5, 240) gives 30 and passes the limit of 60, while red read for blue
                // gives 510 and fails.
                int off = Math.abs(Color.red(centre) - Color.red(picked[i]))
                        + Math.abs(Color.green(centre) - Color.green(picked[i]))
                        + Math.abs(Color.blue(centre) - Color.blue(picked[i]));
                assertTrue("page " + (i + 1) + " holds its picked image", off < 60);
            }
        }
        RecyclerView files = scan.findViewById(R.id.recyclerViewFile);
        assertEquals(1, files.getAdapter().getItemCount());
        // A tap opens the scan in the PDF viewer.
        files.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1000, 1000);
        files.getChildAt(0).performClick();
        Intent viewer = shadowOf(scan).getNextStartedActivity();
        assertEquals(CustomPDFViewer.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the absolute path of the one scanned file.
        assertEquals(pdfs[0].getAbsolutePath(), viewer.getStringExtra("filePath"));
    }

    // Annotate and sign a PDF, saved as a copy into Download/Annotated Documents.
    @Test
    public void signedAndAnnotatedCopyIsSavedToDownloads() throws Exception {
        // A one-page A4 PDF whose only text is "Page 1", checked after saving.
        File source = pdf("contract.pdf", 1);
        // visible() attaches the window so the views take part in layout before the strokes.
        SinglePageEditorActivity editor = Robolectric.buildActivity(SinglePageEditorActivity.class,
                new Intent(app, SinglePageEditorActivity.class).putExtra("pdf_path", source.getPath()))
                .setup().visible().get();

        // Sign: draw on the pad and keep it.
        editor.findViewById(R.id.btnSign).performClick();
        // The sign button is expected to have shown the signature pad as the most recent dialog.
        BottomSheetDialog pad = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        stroke(pad.findViewById(R.id.signature_view));
        pad.findViewById(R.id.btn_save).performClick();
        // Annotate: a pen stroke on the page.
        editor.findViewById(R.id.btnPen).performClick();
        stroke(editor.findViewById(R.id.annotationView));

        editor.findViewById(R.id.btnSavePdf).performClick();
        // Runs the work posted by the save click, so the name dialog is showing before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is found by walking the dialog's views, since the test does not use its
        // id.
        findEditText(name.getWindow().getDecorView()).setText("Signed contract");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        File saved = new File(publicDir(Environment.DIRECTORY_DOWNLOADS), "Annotated Documents/Signed contract.pdf");
        // The toast is polled because the save finishes after the click returns; the saved file is
        // read only after it appears.
        waitFor(() -> "Saved to Downloads/Annotated Documents".equals(ShadowToast.getTextOfLatestToast()));
        try (PDDocument doc = PDDocument.load(saved)) {
            assertEquals(1, doc.getNumberOfPages());
            // The page keeps its text and gains the drawing and the signature as images.
            assertTrue(new PDFTextStripper().getText(doc).contains("Page 1"));
            int images = 0;
            // Counts the image names on the page; the drawing and the signature give at least two.
            for (COSName n : doc.getPage(0).getResources().getXObjectNames()) images++;
            assertTrue("images: " + images, images >= 2);
        }

        // A locked text box stays put when it is dragged by its frame.
        editor.findViewById(R.id.btnText).performClick();
        FrameLayout root = editor.findViewById(R.id.editorRoot);
        // The new text box is taken as the last child added to the editor root.
        DraggableTextAnnotationView box = (DraggableTextAnnotationView) root.getChildAt(root.getChildCount() - 1);
        // Lets the box be laid out, so getHeight() gives a real height for the touch points.
        ShadowLooper.idleMainLooper();
        box.setLocked(true);
        float x = box.getX();
        long t = SystemClock.uptimeMillis();
        // A press 10 pixels in from the left edge at half height, then a 100 pixel move to the
        // right; a locked box must keep its x exactly.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, box.getHeight() / 2f, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 110, box.getHeight() / 2f, 0));
        assertEquals(x, box.getX(), 0f);
    }

    // Sign PDF picks a PDF, shows it and places a drawn signature over it.
    @Test
    public void signPdfPlacesADrawnSignatureOnThePickedPdf() throws Exception {
        SignPDFActivity sign = Robolectric.buildActivity(SignPDFActivity.class).setup().visible().get();
        sign.findViewById(R.id.uploadButton).performClick();
        // The upload button is expected to start an OPEN_DOCUMENT request for a result.
        ShadowActivity.IntentForResult pick = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // The result carries a file uri to a two-page PDF made in the cache.
        shadowOf(sign).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf("lease.pdf", 2))));
        View fab = sign.findViewById(R.id.fab_sign);
        // The sign button appears only after the picked PDF has been loaded, which may finish
        // later.
        waitFor(() -> fab.getVisibility() == View.VISIBLE);
        // The picked document is expected to be copied into the cache under this name.
        assertTrue(new File(app.getCacheDir(), "current_study_file.pdf").exists());

        fab.performClick();
        BottomSheetDialog pad = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // A save on an empty pad must be refused with a toast.
        pad.findViewById(R.id.btn_save).performClick();
        assertEquals("Please draw a signature first", ShadowToast.getTextOfLatestToast());
        pad.findViewById(R.id.btn_pen_blue).performClick();
        // Applies anything the pen-colour click posted before the stroke is drawn.
        ShadowLooper.idleMainLooper();
        stroke(pad.findViewById(R.id.signature_view));
        pad.findViewById(R.id.btn_save).performClick();
        FrameLayout overlays = sign.findViewById(R.id.signature_overlay_container);
        // One saved signature adds exactly one overlay view.
        assertEquals(1, overlays.getChildCount());
        // The placed signature keeps the pen's colour.
        assertEquals(Color.BLUE, ((DraggableSignatureView) overlays.getChildAt(0)).getSignatureColor());
        // The kept signature is the ink alone, on a transparent ground.
        File[] kept = new File(app.getFilesDir(), "signatures").listFiles();
        assertEquals(1, kept.length);
        // The stroke starts at 30% of the width, so the top-left pixel stays untouched and must be
        // fully transparent.
        assertEquals(Color.TRANSPARENT, android.graphics.BitmapFactory.decodeFile(kept[0].getPath()).getPixel(0, 0));
    }

    // Page viewer -> edit a page -> choose a saved signature -> the signed page is saved.
    @Test
    public void pageEditSignsThePageWithASavedSignature() throws Exception {
        File source = pdf("form.pdf", 2);
        // A saved signature file in the public Documents folder, where the signatures list is
        // expected to read it.
        File saved = new File(publicDir(Environment.DIRECTORY_DOCUMENTS), "SavedSignaturesAsFile/mine.png");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A black line on an opaque white ground, stored as a lossless PNG.
            strokeBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stored before the viewer is built, so the viewer reads it during setup.
        new SharedPreferencesHelperClass(app).saveSignClickStateinShared(true);
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class,
                new Intent(app, PDFViewActivity.class).putExtra("PDFConfig",
                        new PDFConfig(source.getPath(), PDFViewPager.HORIZONTAL))).setup().get();
        // The pager holds one page for each of the two PDF pages.
        assertEquals(2, ((PDFViewPager) viewer.findViewById(R.id.pdfviewfpager)).getAdapter().getCount());

        viewer.findViewById(R.id.imageEdit).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] edit = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (edit[0] = shadowOf(viewer).getNextStartedActivityForResult()) != null);
        Edit_bitmap_activity editor = Robolectric.buildActivity(Edit_bitmap_activity.class, edit[0].intent)
                .setup().visible().get();

        // getBinding is the editor's accessor for its views; the click must open the signatures
        // list rather than toggle an overlay.
        editor.getBinding().signature.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull("the signature overlay must start hidden, or the tap hides it", chooser);
        SignaturesListActivity list = Robolectric.buildActivity(SignaturesListActivity.class, chooser.intent)
                .setup().visible().get();
        RecyclerView rows = list.getBinding().recyclerFiles;
        // The first row is the one saved signature written above.
        rows.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's result is handed to the editor by hand, as Robolectric does not deliver it.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The signature bitmap is polled, since it may be decoded after the result is delivered.
        waitFor(() -> editor.getBitmapSmaller() != null);

        editor.getBinding().saveImage.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File signed = new File(shadowOf(editor).getResultIntent().getStringExtra("signedPdfPath"));
        // The signed copy is written beside the source under a fixed name, not into a public
        // folder.
        assertEquals(new File(source.getParent(), "signed_document.pdf"), signed);
        try (PDDocument doc = PDDocument.load(signed)) {
            assertEquals(2, doc.getNumberOfPages());
        }
    }

    // Rule: the title is the file name, so a blank title is refused and nothing is written.
    @Test
    public void createPdfRefusesAnEmptyTitle() {
        // Built without the premium flag and with no title entered.
        CreatePdfActivity create = Robolectric.buildActivity(CreatePdfActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edtContent)).setText("Body without a title");
        create.findViewById(R.id.btnGeneratePdf).performClick();
        assertEquals("Title and content cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
        // An empty title would give the file name ".pdf", which must not exist.
        assertFalse(new File(publicDir(Environment.DIRECTORY_DOCUMENTS), "GeneratedPDF/.pdf").exists());
    }

    // Rule: a crop window dragged off the image is refused and nothing is returned.
    @Test
    public void cropOffTheImageIsRefused() throws Exception {
        // A solid blue 300 by 400 PNG from the cache is given as the image to crop.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(app, CropActivity.class)
                .putExtra("imageUri", Uri.fromFile(image("page.png", Color.BLUE)))).setup().visible().get();
        // Lets the overlay be laid out, so its width and height are known.
        ShadowLooper.idleMainLooper();
        View overlay = crop.findViewById(R.id.cropOverlay);
        float x = overlay.getWidth() / 2f, y = overlay.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag moves left by the overlay's full width, starting from the centre, which carries
        // the crop window past the image's left edge.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - overlay.getWidth(), y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - overlay.getWidth(), y, 0));
        crop.findViewById(R.id.btnCrop).performClick();
        assertEquals("Invalid crop area. Please adjust the crop window.", ShadowToast.getTextOfLatestToast());
        // The activity staying open means no crop result was returned.
        assertFalse(crop.isFinishing());
    }

    // Rule: without a validated connection the save stops at the no-internet dialog.
    @Test
    public void annotatedSaveNeedsARealConnection() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Replaces the validated capabilities from setUp with empty ones on the same network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        SinglePageEditorActivity editor = Robolectric.buildActivity(SinglePageEditorActivity.class,
                new Intent(app, SinglePageEditorActivity.class).putExtra("pdf_path", pdf("memo.pdf", 1).getPath()))
                .setup().visible().get();
        editor.findViewById(R.id.btnPen).performClick();
        stroke(editor.findViewById(R.id.annotationView));
        editor.findViewById(R.id.btnSavePdf).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.noInternettitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Nothing was saved, so the output folder was never created.
        assertFalse(new File(publicDir(Environment.DIRECTORY_DOWNLOADS), "Annotated Documents").exists());
    }

    // Rule: the page viewer's save writes every page into the signed folder and opens list 20.
    @Test
    public void pageViewerSaveWritesAllPagesToTheSignedList() throws Exception {
        new SharedPreferencesHelperClass(app).saveSignClickStateinShared(true);
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class,
                new Intent(app, PDFViewActivity.class).putExtra("PDFConfig",
                        new PDFConfig(pdf("report.pdf", 3).getPath(), PDFViewPager.VERTICAL))).setup().get();
        viewer.findViewById(R.id.savedEdited).performClick();
        // The name dialog reuses the ids editTexttoSearch and btnSearch for its field and its
        // confirm button.
        androidx.appcompat.app.AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editTexttoSearch)).setText("report signed");
        name.findViewById(R.id.btnSearch).performClick();
        Intent[] list = new Intent[1];
        // The list screen is polled for, since the save finishes after the click returns.
        waitFor(() -> (list[0] = shadowOf(viewer).getNextStartedActivity()) != null);
        assertEquals(20, list[0].getIntExtra("status", 0));
        File out = new File(publicDir(Environment.DIRECTORY_DOWNLOADS), "ALL Docs Reader Bucket2/report signed.pdf");
        try (PDDocument doc = PDDocument.load(out)) {
            // The saved copy must hold all three pages of the source.
            assertEquals(3, doc.getNumberOfPages());
        }
    }

    // ---- user actions ----

    private void addImageFromGallery(ImageSelectionActivity scan, File png) {
        // The add button shows the picker as a dialog fragment with a tag.
        scan.findViewById(R.id.btnAddMoreImage).performClick();
        // Fragment transactions are committed on the main looper, so it is idled before the
        // fragment is looked up.
        ShadowLooper.idleMainLooper();
        ImagePickerDialog picker = (ImagePickerDialog) scan.getSupportFragmentManager()
                .findFragmentByTag("ImagePickerDialog");
        picker.getDialog().findViewById(R.id.option_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery result carries a file uri to the PNG.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The gallery result is expected to start the crop screen for a result; the crop is then
        // built by hand from that intent.
        ShadowActivity.IntentForResult cropIntent = shadowOf(scan).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent.intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // Crops with the default window, which must lie inside the image to give RESULT_OK.
        crop.findViewById(R.id.btnCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(scan).receiveResult(cropIntent.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    // Sends one gesture: a press, two moves and a release, with all events sharing the same down
    // time and event times 20 ms apart. The minimum sizes keep the points spread out for a view
    // not yet laid out; a 0 by 0 view gets points (60, 50), (100, 40) and (140, 60).
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        int w = Math.max(view.getWidth(), 200), h = Math.max(view.getHeight(), 100);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.3f, h * 0.5f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.5f, h * 0.4f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, w * 0.7f, h * 0.6f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.7f, h * 0.6f, 0));
    }

    // Depth-first search in child order; returns the first EditText found, the view itself if it
    // is one, or null if there is none.
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // Checks the condition before each round and stops when it holds; each round idles the main
    // looper, sleeps 50 ms and idles again, so callbacks posted from other threads get to run.
    // With 300 rounds the wait lasts about 15 seconds before the assertion fails.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean reached = false;
        for (int i = 0; i < 300 && !(reached = condition.getAsBoolean()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", reached);
    }

    // ---- files made for the tests ----

    private static File publicDir(String type) {
        // setUp sets this directory to the external storage root, so each type resolves to a
        // folder under it.
        return Environment.getExternalStoragePublicDirectory(type);
    }

    // A solid 300 by 400 ARGB image saved as PNG at quality 100 in the cache; calling it again
    // with the same name overwrites the file.
    private File image(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // A 300 by 120 white bitmap with a horizontal line from (20, 60) to (280, 60), 8 pixels wide,
    // in the Paint's default black.
    private static Bitmap strokeBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setStrokeWidth(8);
        new Canvas(bitmap).drawLine(20, 60, 280, 60, paint);
        return bitmap;
    }

    // Each A4 page shows "Page i" in Helvetica 24 with its baseline 72 points from the left and
    // 720 points up from the bottom, near the top of the 842-point page. The file goes to the
    // cache directory and replaces any earlier file of that name.
    private File pdf(String name, int pages) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA, 24);
                    cs.newLineAtOffset(72, 720);
                    cs.showText("Page " + i);
                    cs.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    // Returns the text of all pages and closes the document afterwards.
    private static String textOf(File pdf) throws IOException {
        try (PDDocument doc = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(doc);
        }
    }

    // ---- the host's parts ----

    /** The device's media provider: an inserted row is a file under RELATIVE_PATH. */
    public static class MediaStoreOnDisk extends ContentProvider {
        /**
         * Maps the row ids this provider hands out to the files they stand for; ids start at 1 and
         * grow with each insert, and nothing is ever removed.
         */
        private final Map<Long, File> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Splits at the first slash only: "Documents/ScannedPDF" gives the public Documents
            // folder with subfolder ScannedPDF, while "Download" alone gives the folder itself.
            String[] path = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).split("/", 2);
            File dir = new File(Environment.getExternalStoragePublicDirectory(path[0]), path.length > 1 ? path[1] : "");
            dir.mkdirs();
            long id = rows.size() + 1;
            // Only the path is recorded; the file is created when openFile opens it for writing.
            rows.put(id, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The mode string, such as "w" or "r", is turned into ParcelFileDescriptor flags, and
            // the file recorded for the uri's id is opened.
            return ParcelFileDescriptor.open(rows.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed without storing any of the values.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No rows are offered to queries.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** MediaStore's getBitmap as the framework does it: the Uri's stream, decoded. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaImagesDecoded {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the uri through the resolver and decodes the stream; BitmapFactory returns
            // null when the data cannot be decoded.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** PdfDocument: each page is drawn on a bitmap; the drawn strings stay as (invisible) text. */
    @Implements(PdfDocument.class)
    public static class PdfDocumentOnPdfBox {
        /**
         * Each real PdfDocument gets its own shadow, so each has its own pdfbox document that
         * collects the finished pages.
         */
        private final PDDocument doc = new PDDocument();
        /**
         * The drawText calls of the current page, stored as text, x, y and text size, in that
         * order.
         */
        private final List<Object[]> texts = new ArrayList<>();
        /**
         * The bitmap of the page currently open; finishPage turns it into a PDF page.
         */
        private Bitmap page;

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // Page sizes are taken as pixels one to one, so a 595 by 842 page becomes a 595 by 842
            // bitmap.
            page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            // Cleared for each new page, so text from the previous page is not written again.
            texts.clear();
            // Only the drawText(String, float, float, Paint) overload is recorded; it still draws
            // normally, so the pixels hold the text as well.
            Canvas canvas = new Canvas(page) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    super.drawText(text, x, y, paint);
                    texts.add(new Object[]{text, x, y, paint.getTextSize()});
                }
            };
            // PdfDocument.Page has no public constructor, so it is built by reflection around the
            // recording canvas and the page info.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page unused) throws IOException {
            float w = page.getWidth(), h = page.getHeight();
            PDPage pdPage = new PDPage(new PDRectangle(w, h));
            doc.addPage(pdPage);
            try (PDPageContentStream cs = new PDPageContentStream(doc, pdPage)) {
                // The whole bitmap fills the page and is stored losslessly, so pixel colours read
                // back match what was drawn.
                cs.drawImage(LosslessFactory.createFromImage(doc, page), 0, 0, w, h);
                for (Object[] t : texts) {
                    cs.beginText();
                    // Always Helvetica, at the paint's text size; the paint's typeface is not
                    // carried over.
                    cs.setFont(PDType1Font.HELVETICA, (Float) t[3]);
                    // Invisible text: the text stripper can read it, but it adds nothing to what
                    // the page shows on top of the drawn pixels.
                    cs.setRenderingMode(RenderingMode.NEITHER);
                    // Canvas y grows downward from the top, PDF y upward from the bottom, so y is
                    // flipped: on a page 842 high, a baseline at y 100 lands at 742.
                    cs.newLineAtOffset((Float) t[1], h - (Float) t[2]);
                    cs.showText((String) t[0]);
                    cs.endText();
                }
            }
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // Writes every page finished so far.
            doc.save(out);
        }

        @Implementation
        protected void close() throws IOException {
            doc.close();
        }
    }

    /** PdfRenderer: pdfbox-android reads the document and renders its pages. */
    @Implements(PdfRenderer.class)
    public static class PdfRendererOnPdfBox {
        /**
         * The real renderer, passed to each Page so its shadow can reach this shadow's document.
         */
        @RealObject
        private PdfRenderer real;
        /**
         * Package-private so the page shadow can read it; it is loaded by the constructor and
         * closed by close().
         */
        PDDocument doc;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Reads the whole document from the descriptor's stream.
            doc = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
        }

        /**
         * The overload that takes load parameters ignores them and loads the same way.
         */
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input, android.graphics.pdf.LoadParams params)
                throws IOException {
            __constructor__(input);
        }

        @Implementation
        protected int getPageCount() {
            return doc.getNumberOfPages();
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() throws IOException {
            doc.close();
        }
    }

    // Gives each opened page its index and its size in whole points, and renders it by drawing a
    // pdfbox rendering of the shared document, scaled to the destination bitmap.
    @Implements(PdfRenderer.Page.class)
    public static class PdfPageOnPdfBox {
        private PDDocument doc;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // The document is shared with the renderer's shadow, not copied, so the renderer must
            // still be open while the page is used.
            this.doc = ((PdfRendererOnPdfBox) Shadow.extract(renderer)).doc;
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            // The media box width in points, cut to an int: an A4 page of 595.28 points gives 595.
            return (int) doc.getPage(index).getMediaBox().getWidth();
        }

        @Implementation
        protected int getHeight() {
            // Cut the same way: A4's 841.89 points gives 841.
            return (int) doc.getPage(index).getMediaBox().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, android.graphics.Matrix transform, int renderMode)
                throws IOException {
            // The scale is the destination width over the page width, so a 1190-pixel bitmap for a
            // 595-point page renders at 2.0. The result is stretched onto the whole destination;
            // destClip, transform and renderMode are not read.
            Bitmap rendered = new PDFRenderer(doc).renderImage(index, destination.getWidth() / (float) getWidth());
            new Canvas(destination).drawBitmap(rendered, null,
                    new Rect(0, 0, destination.getWidth(), destination.getHeight()), null);
        }

        /**
         * Does nothing; the document belongs to the renderer, and its own close() closes it.
         */
        @Implementation
        protected void close() {
        }
    }
}
