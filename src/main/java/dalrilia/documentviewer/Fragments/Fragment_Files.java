/*
 * Browses external storage one directory at a time in a ListView and opens a chosen file in a
 * viewer picked by its extension. getDirFromRoot rebuilds the name and path lists for a directory
 * and installs a new adapter and click listener. Tapping a directory calls it again, and tapping a
 * file goes to checkExtension. checkExtension reads the extension through getMimeType and starts
 * AppActivity or CustomPDFViewer; for html, xml and mht it shows a dialog that chooses between
 * text and web display. m_item and m_path must stay index-aligned, because the click listener
 * looks up a row by its position in m_path.
 */
package dalrilia.documentviewer.Fragments;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.AppActivity;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.FilesReaderGeneral;
import dalrilia.documentviewer.adapters.ListAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Fragment_Files extends Fragment {
    /**
     * Taken from the container in onCreateView and used to start activities and read system
     * services.
     */
    private Context context;
    /**
     * Holds the html/xml choice dialog so that its click handlers can dismiss it after starting an
     * activity.
     */
    AlertDialog alertDialog;

    ListView m_RootList;
    String m_curDir;
    /**
     * Row labels shown in the list; entry i matches path entry i in m_path.
     */
    ArrayList<String> m_item;
    ArrayList<String> m_path;
    private String m_root;
    /**
     * Files are collected here apart from folders so that they can be appended after all the
     * folders.
     */
    ArrayList<String> m_files;
    ArrayList<String> m_filesPath;
    ListAdapter m_listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = container.getContext();
        return inflater.inflate(R.layout.fragment_files, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The browsing root; getDirFromRoot compares against it to decide whether to add a parent
        // entry.
        m_root = Environment.getExternalStorageDirectory().getPath();
        m_RootList = (ListView) requireView().findViewById(R.id.rl_lvListRoot);
        getDirFromRoot(m_root);
    }

    //list the folders first, then the files, both sorted

    @SuppressLint("SuspiciousIndentation")
    public void getDirFromRoot(String p_rootPath) {
        // Fresh lists on every call, so the adapter never shows entries from the previous
        // directory.
        m_item = new ArrayList<String>();
        m_path = new ArrayList<String>();
        m_files = new ArrayList<String>();
        m_filesPath = new ArrayList<String>();

        File f = new File(p_rootPath);
        // listFiles returns null when the path is not a readable directory; in that case only the
        // parent entry, if any, is listed.
        File[] files = f.listFiles();
        // This is an exact string comparison, so another spelling of the same path, such as one
        // with a trailing slash, does not count as the root.
        boolean mRoot = p_rootPath.equals(m_root) ? true : false;

        if (!mRoot) {
            // Row 0 becomes "../" mapped to the parent path, so tapping it walks up one level
            // through the same directory branch of the click handler.
            m_item.add("../");
            m_path.add(f.getParent());
            mRoot = false;
        }
        m_curDir = p_rootPath;
        if (files != null) {
            // File compares by path name, so entries end up ordered by name and the split below
            // keeps that order. For example, folder z, file b.pdf and folder a sort to a, b.pdf, z
            // and are listed as a, z, b.pdf.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    m_item.add(file.getName());
                    m_path.add(file.getPath());
                } else {
                    m_files.add(file.getName());
                    m_filesPath.add(file.getPath());

                }
            }

        }
        if (m_files != null) {
            // Files go after all folders. Names and paths are appended in the same order, so
            // positions still line up.
            m_item.addAll(m_files);
            if (m_filesPath != null) {
                m_path.addAll(m_filesPath);
            }
            // A new adapter and listener are installed on every navigation. The listener reads the
            // m_path field, which now holds the list built in this call.
            m_listAdapter = new ListAdapter(getActivity(), m_item, m_path, mRoot);
            m_RootList.setAdapter(m_listAdapter);

            // Set OnItemClickListener to handle item clicks
            m_RootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes m_path directly, which relies on m_item and m_path
                    // having been filled in step.
                    File file = new File(m_path.get(position));
                    if (file.isDirectory()) {
                        // Each tap rebuilds the list and returns, so navigating deeper does not
                        // nest calls.
                        getDirFromRoot(file.toString());
                    } else {
                        {
                            checkExtension(file.getAbsolutePath());

                        }
                    }
                }
            });
        }
    }


    //method to check the internet connection
    public boolean checkConnectivity() {
        // Returns true only if the active network has a cellular, Wi-Fi or Ethernet transport. A
        // null manager, no active network or any other transport gives false, and the check does
        // not test whether the internet can actually be reached.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            // With no active network the capabilities come back null, and the method falls through
            // to false.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());

            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true; // Mobile data connection is available
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true; // Wi-Fi connection is available
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true; // Ethernet connection is available
                }
            }
        }

        return false; // No internet connection available
    }


    //Get the file extension through the app's FileProvider uri

    public String getMimeType(String filePath) {
        String extension;
        // Builds a content URI through the app's FileProvider. getUriForFile throws
        // IllegalArgumentException for paths outside the provider's configured roots. The method
        // returns only the extension taken from that URI text, not a MIME type, and returns an
        // empty string when no extension is found.
        Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getApplicationContext().getPackageName() + ".FileProvider", new File(filePath));
        // Get the extension. (docx, jpeg, pdf ...)
        extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

        return extension;
    }


    //Get the file extension and open the related activity

    public void checkExtension(String filePath) {

        // Lower-casing makes "Report.PDF" route like "report.pdf". Any extension not listed falls
        // out of the switch and nothing opens.
        switch (getMimeType(filePath).toLowerCase(Locale.ROOT)) {

            case "docx":
            case "doc":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "dot":
            case "txt":

            case "odt":
            case "ott":
            case "rtf":
            case "mobi":
            case "mhtml":
            case "dotx":
            case "dotm":
                // Office and plain-text formats open in AppActivity, with the path passed under
                // the "path" extra.
                Intent intent1 = new Intent(context, AppActivity.class);
                intent1.putExtra("path", filePath);

                context.startActivity(intent1);
                break;

            case "html":
            case "xml":
            case "mht":
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The dialog offers two targets: text mode in AppActivity, with the extra "text"
                // set to "text", or page mode in FilesReaderGeneral, with the path under "file"
                // and "text" set to "webPage".
                final View dialogLayout = inflater.inflate(R.layout.dialog_web_text_select, null, false);
                dialogBuilder.setView(dialogLayout);


                LinearLayout TextView = dialogLayout.findViewById(R.id.textviewView);
                LinearLayout webPageView = dialogLayout.findViewById(R.id.webPageView);

                TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AppActivity.class);
                        intent.putExtra("path", filePath);
                        intent.putExtra("text", "text");
                        context.startActivity(intent);
                        // alertDialog is assigned below before show() is called, so it is already
                        // set by the time a tap can reach this handler.
                        alertDialog.dismiss();

                    }
                });
                webPageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, FilesReaderGeneral.class);
                        intent.putExtra("file", filePath);
                        intent.putExtra("text", "webPage");
                        context.startActivity(intent);
                        alertDialog.dismiss();

                    }
                });


                // Storing the dialog in the field lets both click handlers dismiss it. A later
                // html selection replaces the field with the newer dialog.
                alertDialog = dialogBuilder.create();
                alertDialog.show();


                break;

            case "pdf":
                Intent intent2 = new Intent(context, CustomPDFViewer.class);
                // PDF paths are passed under the key "filePath", unlike the "path" and "file" keys
                // used for the other viewers.
                intent2.putExtra("filePath", filePath);

                context.startActivity(intent2);
                break;


        }
    }
}
