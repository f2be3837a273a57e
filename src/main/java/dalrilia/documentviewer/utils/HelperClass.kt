/*
 * Static helpers for building lists of document files, writing bitmaps to PNG or PDF files,
 * resolving MIME types, and checking or asking for network access. getDocumentFiles is the main
 * entry point. Its integer status decides where the list comes from: path lists stored through
 * SharedPrefHelperRecent, fixed folders on public storage, or a MediaStore query filtered by MIME
 * type and then by file name. Stored path lists are pruned of entries whose files have vanished,
 * and the pruned list is written back. The companion holds no fields, so the functions share no
 * state beyond the storage and preferences they read.
 */
package dalrilia.documentviewer.utils

import dalrilia.documentviewer.R
import dalrilia.documentviewer.modelClasses.FileModelClass
import dalrilia.documentviewer.utils.SharedPreferences.SharedPrefHelperRecent

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Every member lives in the companion object, so callers use HelperClass.name without creating an
 * instance.
 */
class HelperClass {
    companion object {


        /**
         * Writes the bitmap as a PNG into the app cache, under a name stamped with the current
         * milliseconds, and returns that file. It returns null if writing throws IOException.
         * Nothing here deletes the file afterwards.
         */
        fun savebitmapToTemp(bitmap: Bitmap, context: Context): File? {
            // Create a file in the cache directory
            val file = File(context.cacheDir, "temp_bitmap_${System.currentTimeMillis()}.png")
            try {
                // use closes the stream even when compress or flush throws, so the catch below
                // runs with the stream already released.
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) // 100 is the quality (0-100)
                    fos.flush()
                }
                return file
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }


        /**
         * Returns a new list on every call. An empty list means nothing matched, the MediaStore
         * query returned null, or the status has no branch.
         */
        fun getDocumentFiles(context: Context, status: Int): java.util.ArrayList<File> {
            val sharedPrefHelperRecent = SharedPrefHelperRecent(context)
            val files = java.util.ArrayList<File>()
            // Example: status 14 passes 14 >= 13 but is excluded by value, so it goes to the
            // MediaStore query, as does every value below 13. Status 18 or 19 passes the test,
            // matches no inner branch and returns an empty list.
            if (status >= 13 && status != 14 && status != 17) {
                if (status == 15) {
                    val conversionFilePaths: kotlin.collections.ArrayList<File> =
                        convertedFiles(context, false)
                    files.addAll(conversionFilePaths)
                } else if (status == 13) {
                    // Favourites are stored as plain path strings. Missing files are first
                    // collected in itemsToRemove and dropped after the loop, because removing from
                    // filePaths while iterating it would throw ConcurrentModificationException.
                    val filePaths: kotlin.collections.ArrayList<String> =
                        sharedPrefHelperRecent.getFavouriteArrayList()
                    val itemsToRemove: kotlin.collections.ArrayList<String> =
                        java.util.ArrayList<String>()
                    if (!filePaths.isEmpty()) {
                        for (path in filePaths) {
                            val file: File = File(path)
                            if (file.exists()) {
                                files.add(file)
                            } else {
                                itemsToRemove.add(path)
                            }
                        }
                        // The pruned list is saved only when something was dropped, so a list with
                        // no stale paths causes no preference write.
                        if (!itemsToRemove.isEmpty()) {
                            for (path in itemsToRemove) {
                                filePaths.remove(path)
                            }
                            sharedPrefHelperRecent.saveFavouriteArrayList(filePaths)
                        }
                    }
                } else if (status == 16) {
                    // Uses the same pruning as the favourites branch, but entries are
                    // FileModelClass objects whose fileUri is opened as a filesystem path. Any
                    // fileUri that does not name an existing file is dropped from the saved list.
                    val filePaths: kotlin.collections.ArrayList<FileModelClass> =
                        sharedPrefHelperRecent.getArrayList()
                    val itemsToRemove: kotlin.collections.ArrayList<FileModelClass> =
                        java.util.ArrayList<FileModelClass>()
                    if (!filePaths.isEmpty()) {
                        for (modelClass in filePaths) {
                            val file: File = File(modelClass!!.fileUri)
                            if (file.exists()) {
                                files.add(file)
                            } else {
                                itemsToRemove.add(modelClass)
                            }
                        }
                        if (!itemsToRemove.isEmpty()) {
                            for (path in itemsToRemove) {
                                filePaths.remove(path)
                            }
                            sharedPrefHelperRecent.saveArrayList(filePaths)
                        }
                    }
                } else if (status == 20) {

                    // Status 20 reads the conversion folder chosen by getSigned = true, and status
                    // 15 reads the one chosen by false.
                    val signedConversionFilePaths = convertedFiles(context, true)
                    files.addAll(signedConversionFilePaths)
                }
                else if (status==21)
                {
                    // Status 21 adds every entry of the GeneratedPDF folder under public
                    // Documents.
                    val generatedConversionList = generatedDocs(context, false)
                    if (generatedConversionList != null){
                        files.addAll(generatedConversionList)
                    }
                }
            } else {
                // getColumnIndexOrThrow below looks up each of these columns, so dropping one from
                // this array would make it throw IllegalArgumentException.
                val projection = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.SIZE
                )
                // Each selection is raw SQL over mime_type. In SQLite, LIKE without wildcards
                // matches the whole value like =, but ignores ASCII case. Status 14, status 17 and
                // each value from 1 to 12 have a case here, so the else branch is reached only by
                // status 0 or below.
                var selection = ""
                when (status) {
                    // This selection includes application/octet-stream, which the row loop narrows
                    // to names ending in .mobi.
                    12 -> selection =
                        "mime_type IN ('application/msword') OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR " + "mime_type LIKE 'application/pdf' OR " + "mime_type LIKE 'application/vnd.ms-excel' OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet' OR " + "mime_type LIKE 'application/octet-stream' OR " + "mime_type LIKE 'application/vnd.ms-powerpoint' OR " + "mime_type LIKE 'text/html' OR " + "mime_type LIKE 'application/vnd.oasis.opendocument.text' OR " + "mime_type LIKE 'text/xml' OR " + "mime_type LIKE 'application/rtf' OR " + "mime_type LIKE 'application/dot' OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.wordprocessingml.template' OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.presentationml.presentation' OR " + "mime_type LIKE 'text/plain' OR " + "mime_type LIKE 'text/rtf' OR " + "mime_type LIKE 'application/msword' OR " + "mime_type LIKE 'application/x-mobipocket-ebook'"

                    1 -> selection =
                        "mime_type IN ('application/msword') OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.wordprocessingml.document'"

                    3 -> selection =
                        "mime_type IN ('application/vnd.ms-excel') OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet'"

                    11 -> selection =
                        "mime_type IN ('application/msword') OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.wordprocessingml.template'"

                    17 -> selection =
                        "mime_type IN ('application/vnd.openxmlformats-officedocument.wordprocessingml.document')"

                    5 -> selection =
                        "mime_type IN ('application/vnd.ms-powerpoint') OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.presentationml.presentation'"

                    14 -> selection =
                        "mime_type IN ('text/plain') OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR " + "mime_type LIKE 'application/vnd.ms-excel' OR " + "mime_type LIKE 'application/vnd.ms-powerpoint' OR " + "mime_type LIKE 'text/html' OR " + "mime_type LIKE 'text/xml' OR " + "mime_type LIKE 'application/vnd.openxmlformats-officedocument.presentationml.presentation' OR " + "mime_type LIKE 'text/plain' OR " + "mime_type LIKE 'text/rtf'"

                    6 -> selection = "mime_type IN ('text/html')"
                    10 -> selection =
                        "mime_type IN ('text/rtf') OR " + "mime_type LIKE 'application/rtf'"

                    7 -> selection = "mime_type IN ('text/plain')"
                    8 -> selection = "mime_type IN ('application/vnd.oasis.opendocument.text')"
                    4 -> selection =
                        "mime_type IN ('application/octet-stream') OR " + "mime_type LIKE 'application/x-mobipocket-ebook'"

                    9 -> selection = "mime_type IN ('text/xml')"
                    2 -> selection = "mime_type IN ('application/pdf')"
                    else -> selection = "mime_type IN ('application/msword')"
                }
                // On Q and later the query covers only the primary external volume. Older versions
                // query the combined external volume.
                var uri: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = "external_primary"
                } else {
                    uri = "external"
                }
                // SIZE DESC puts the largest files first in the result. A null cursor returns the
                // still-empty list.
                val cursor = context.contentResolver.query(
                    MediaStore.Files.getContentUri(uri), projection, selection,
                    null, MediaStore.Files.FileColumns.SIZE + " DESC"
                ) ?: return files
                val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val mimeTypeColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                val dateAddedColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
                val dateModifiedColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val nameColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val titleColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)
                val sizeColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                // moveToFirst is false on an empty result, so the loop is skipped and an empty
                // list is returned.
                if (cursor.moveToFirst()) {
                    do {
                        // The row URI is built from the external volume and the row id.
                        // FileUtils.getPath turns it into a filesystem path, and rows it cannot
                        // map give null and are skipped below.
                        val contentUri: Uri = Uri.withAppendedPath(
                            MediaStore.Files.getContentUri("external"),
                            cursor.getString(idColumn)
                        )
                        // dateModified holds the DISPLAY_NAME column. A null name becomes
                        // "unknown", which fails every suffix check below.
                        var dateModified: String? = cursor.getString(nameColumn)
                        val fileSize: Long = cursor.getLong(sizeColumn)
                        val fileType: String? = cursor.getString(mimeTypeColumn)
                        val modifiedTime: Long = cursor.getLong(dateModifiedColumn)
                        if (dateModified == null) {
                            dateModified = "unknown"
                        }
                        val filePath: String? = FileUtils.getPath(context, contentUri)
                        // Zero-size rows and rows without a file path are skipped for every status.
                        if (fileSize > 0 && filePath != null) {
                            // Some statuses filter again by name suffix because their MIME
                            // selection is wider than the wanted extensions. endsWith is
                            // case-sensitive, so for status 1 "notes.docx" is kept but
                            // "NOTES.DOCX" is not.
                            when (status) {
                                // Generic binary rows are kept only when the name ends in .mobi. A
                                // null MIME type compares unequal to octet-stream and is kept,
                                // like every other type the selection returned.
                                12 -> if ((fileType.equals(
                                        "application/octet-stream",
                                        ignoreCase = true
                                    ))
                                ) {
                                    if (dateModified.endsWith(".mobi")) {
                                        files.add(File(filePath.toString()))
                                    }
                                } else {
                                    files.add(File(filePath.toString()))
                                }

                                // The status 11 selection also matches application/msword, so only
                                // .dot and .dotx names survive.
                                11 -> {
                                    if (dateModified.endsWith(".dot") || dateModified.endsWith(
                                            ".dotx"
                                        )
                                    ) {
                                        files.add(File(filePath.toString()))
                                    }
                                }

                                // The suffix check keeps only .doc and .docx names from the Word
                                // MIME types.
                                1 -> {
                                    if (dateModified.endsWith(".doc") || dateModified.endsWith(".docx")
                                    ) {
                                        files.add(File(filePath.toString()))
                                    }
                                }

                                // The status 4 selection admits any octet-stream row, so only
                                // names ending in .mobi are kept.
                                4 -> {
                                    if (dateModified.endsWith(".mobi")) {
                                        files.add(File(filePath.toString()))
                                    }
                                }

                                else -> files.add(File(filePath.toString()))
                            }
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            return files
        }

        /**
         * Lists the direct children of one of two subfolders of public Downloads, chosen by
         * getSigned. A folder that does not exist gives an empty list. Subdirectories are returned
         * as File entries too, in the order listFiles gives.
         */
        fun convertedFiles(context: Context, getSigned: Boolean): java.util.ArrayList<File> {
            val conversionFolder: File
            val conversionFilePaths = java.util.ArrayList<File>()
            conversionFolder = if (getSigned) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket2/")
            } else {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ALL Docs Reader Bucket/")
            }
            if (conversionFolder.exists()) {
                val files = conversionFolder.listFiles()
                if (files.size > 0) {
                    for (file in files) {
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".FileProvider",
                            file
                        )
                        conversionFilePaths.add(file)
                    }
                }
            }
            return conversionFilePaths
        }

     /**
      * Lists the direct children of the GeneratedPDF folder under public Documents. A folder that
      * does not exist gives an empty list.
      */
     fun generatedDocs(context:Context,getSigned:Boolean):ArrayList<File>{
            val conversionFolder:File
            val conversionFilePaths = java.util.ArrayList<File>()
            conversionFolder = if (getSigned) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/GeneratedPDF/")
            } else {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/GeneratedPDF/")
            }
            if (conversionFolder.exists()) {
                val files = conversionFolder.listFiles()
                if (files.size > 0) {
                    for (file in files) {
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".FileProvider",
                            file
                        )
                        conversionFilePaths.add(file)
                    }
                }
            }
         return conversionFilePaths
        }

        fun getMimeType(uri: Uri, context: Context): String? {
            var mimeType: String? = null
            if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                val cr = context.contentResolver
                mimeType = cr.getType(uri)
            } else {
                val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.lowercase(
                        Locale.getDefault()
                    )
                )
            }
            return mimeType
        }

        /**
         * Returns every entry in Documents/SavedSignaturesAsFile. If the folder is missing or
         * listFiles returns null, the result is empty.
         */
        fun getSavedSignatures(): ArrayList<File> {
            val deletePaths = ArrayList<File>()
            val conversionFolder =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/SavedSignaturesAsFile/")
            if (conversionFolder.exists()) {
                val files = conversionFolder.listFiles()
                if (files != null && files.size > 0) {
                    for (file in files) {
                        deletePaths.add(file)
                    }
                }
            }
            return deletePaths
        }

        /**
         * Builds the dialog from context but launches Settings through activity. Because
         * setCancelable(false) is used, Back or an outside tap cannot close it, and one of the two
         * buttons must be pressed.
         */
        fun showNoInternetDialog(context: Context, activity: Activity) {
            val mBuilder = AlertDialog.Builder(context)
            mBuilder.setTitle(context.getString(R.string.noInternettitle))
                .setMessage(context.getString(R.string.noInternet)).setCancelable(false)
                .setPositiveButton(
                    context.resources.getString(R.string.connect),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        dialogInterface.dismiss()
                        // The dialog is dismissed before the system Settings screen starts, so it
                        // is not left showing when the user returns.
                        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    })
                .setNegativeButton(
                    context.resources.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() })
                .setIcon(android.R.drawable.ic_dialog_alert).show()
        }

        /**
         * Uses NetworkInfo and is true as soon as the active network is connected or still
         * connecting. Unlike hasRealInternet, it does not wait for validation, so it can be true
         * before any route is confirmed.
         */
        fun isInternetConnected(context: Context): Boolean {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting
        }

        /**
         * True only when the active network offers internet and the system has validated that it
         * reaches it; a network that is merely connected (captive portal, no route) gives false.
         */
        fun hasRealInternet(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, or no readable capabilities, this gives null, so the result
            // is false.
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

        /**
         * Compresses the bitmap in memory, empties Documents/TempFile, then writes the PNG there
         * under a millisecond-stamped name. Each call deletes the files earlier calls left, so
         * only the newest file remains and earlier returned paths stop existing.
         */
        @Throws(IOException::class)
        fun savebitmapToTemp(bmp: Bitmap): File {

            val bytes = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 60 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 60, bytes)

            var docsFolder=
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/TempFile/")
            // mkdir creates only the last folder level. When the folder already exists, its
            // entries are deleted instead.
            if (!docsFolder.exists()) {
                docsFolder.mkdir()
            } else {
                val deleteFiles: Array<File>? = docsFolder.listFiles()
                if (deleteFiles != null && deleteFiles.size > 0) {
                    for (deleteFile in deleteFiles) {
                        deleteFile.delete()
                    }
                }
            }
            val f = File(docsFolder.absolutePath + "/Temp" + System.currentTimeMillis() + ".png")
            if (f.exists()) {
                f.delete()
            }
            // createNewFile or the write throws IOException if the folder could not be created.
            // The exception reaches the caller, as declared by @Throws.
            f.createNewFile()
            FileOutputStream(f).use { fo ->
                fo.write(bytes.toByteArray())
            }
            return f
        }

        /**
         * Writes a full-quality PNG into the app cache and returns the file, or null after
         * printing the stack trace when an IOException occurs.
         */
        fun saveBitmapToCache(bitmap: Bitmap, context: Context): File? {
            val file = File(context.cacheDir, "temp_bitmap_${System.currentTimeMillis()}.png")
            try {
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                }
                return file
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        // Function to save a Bitmap as a PDF
        fun saveBitmapAsPdf(bitmap: Bitmap, outputFile: File) {
            // Step 1: Create a PdfDocument object
            val pdfDocument = PdfDocument()

            // Step 2: Create a PageInfo object with the bitmap's width and height
            val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()

            // Step 3: Start a new page in the document
            val page = pdfDocument.startPage(pageInfo)

            // Step 4: Get the Canvas to draw the bitmap on the page
            val canvas: Canvas = page.canvas
            // The page was sized to the bitmap in PDF points, one pixel per point, so drawing at
            // the origin with no Paint fills the page exactly. For example, a 1080 x 1920 bitmap
            // gives a 1080 x 1920 pt page, about 15 x 26.7 inches.
            canvas.drawBitmap(bitmap, 0f, 0f, null)

            // Step 5: Finish the page
            pdfDocument.finishPage(page)

            // Write errors are only logged, so the caller gets no signal of failure. The finally
            // block closes the document whether or not writing succeeded.
            try {
                // Step 6: Write the document content to the file
                outputFile.outputStream().use { pdfDocument.writeTo(it) }
                Log.d("PDF", "PDF saved successfully at ${outputFile.absolutePath}")
            } catch (e: IOException) {
                Log.e("PDF", "Error saving PDF: ${e.message}")
            } finally {
                // Step 7: Close the PDF document
                pdfDocument.close()
            }
        }
    }
}
