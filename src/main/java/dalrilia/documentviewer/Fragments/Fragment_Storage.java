/*
 * Scans all of external storage for document files on a background task and lists them so they can
 * be opened. onViewCreated starts getDocuments. Its onPreExecute shows a non-cancelable loading
 * dialog with a native ad, its doInBackground walks the storage root into docFiles and builds the
 * m_items and m_path lists, and its onPostExecute dismisses the dialog, sets check and calls
 * setupListView. Tapping a row sends the file to checkExtension, which opens the same viewers as
 * the folder browser. onDestroyView requests cancellation of the task and dismisses the loading
 * dialog if it is still showing.
 */
package dalrilia.documentviewer.Fragments;

import dalrilia.documentviewer.AdsManager.NativeAds;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.AppActivity;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.FilesReaderGeneral;
import dalrilia.documentviewer.adapters.ListAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public class Fragment_Storage extends Fragment {

    /**
     * Taken from the container in onCreateView and used to launch viewers and read system
     * services.
     */
    private Context context;
    AlertDialog alertDialog;
    /**
     * Gate for setupListView, set to true only after the scan finishes, so the list is never built
     * before m_items and m_path exist.
     */
    Boolean check = false;
    ListAdapter listAdapter;
    ListView listView;
    ArrayList<String> m_items;
    ArrayList<String> m_path;
    /**
     * The loading dialog shown while scanning; it is separate from alertDialog, which holds the
     * html/xml choice dialog.
     */
    AlertDialog dialog;
    LayoutInflater inflater;
    /**
     * Every matching file found by specificFiles. It is filled on the background thread and read
     * again in onPostExecute.
     */
    ArrayList<File> docFiles;
    getDocuments documentsTask;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = container.getContext();
        // Keeps the fragment's own inflater for onPreExecute, which has no inflater parameter.
        this.inflater = getLayoutInflater();

                return inflater.inflate(R.layout.fragment_storage, container, false);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) requireView().findViewById(R.id.lv_files);
        docFiles = new ArrayList<File>();
        documentsTask = new getDocuments();
        // Runs once each time the view is created, so a recreated view starts a fresh scan into a
        // new, empty docFiles list.
        documentsTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (documentsTask != null) {
            // cancel(false) does not interrupt a walk already in progress. It only stops
            // onPostExecute from running, so setupListView never touches a destroyed view.
            documentsTask.cancel(false);
        }
        // Dismissing here keeps the non-cancelable loading dialog from outliving the view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //loop all files in the storage root dir

    public void specificFiles(File dir) {
        File listFile[];
        // The result is null for unreadable paths and non-directories and empty for empty folders;
        // both cases are skipped.
        listFile = dir.listFiles();

        if (listFile != null && listFile.length > 0) {
            for (File file : listFile) {
                if (file.isDirectory()) {
                    // Depth-first recursion into every subfolder, adding one stack frame per level
                    // of depth.
                    specificFiles(file);

                } else {

                    // Matching is by case-sensitive name suffix, so "report.pdf" is collected but
                    // "REPORT.PDF" is not.
                    if (file.getName().endsWith(".doc") || file.getName().endsWith(".docx") || file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx") || file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx") || file.getName().endsWith(".html") || file.getName().endsWith(".pdf") || file.getName().endsWith(".txt") || file.getName().endsWith(".mhtml") || file.getName().endsWith(".ott") || file.getName().endsWith(".odt") || file.getName().endsWith(".mobi") || file.getName().endsWith(".xml") || file.getName().endsWith(".rtf") || file.getName().endsWith(".dot") || file.getName().endsWith(".dotx")) {
                        docFiles.add(file);

                    }
                }

            }
        }
    }

    public void checkExtension(String filePath) {

        // Same routing as the file browser. Extensions not listed do nothing.
        switch (getMimeType(filePath)) {

            // Cases compare against the extension exactly as getMimeType returns it, with no
            // change of case.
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
                // Office and text formats open in AppActivity, with the path passed under "path".
                Intent intent1 = new Intent(context, AppActivity.class);
                intent1.putExtra("path", filePath);

                context.startActivity(intent1);
                break;

            case "html":
            case "xml":
            case "mht":

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the view is handed to the dialog builder
                // rather than attached to a layout.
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
                        // Relies on alertDialog being assigned at the create() call below, which
                        // happens before the dialog is shown and can be tapped.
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


                // The field assignment lets the two handlers dismiss the dialog after they launch
                // their activity.
                alertDialog = dialogBuilder.create();
                alertDialog.show();
                break;
            case "pdf":
                Intent intent2 = new Intent(context, CustomPDFViewer.class);
                // PDFs use the "filePath" key, while the other viewers here receive "path" or
                // "file".
                intent2.putExtra("filePath", filePath);

                context.startActivity(intent2);
                break;

        }
    }

    public String getMimeType(String filePath) {
        String extension;
        // Builds a content URI through the app's FileProvider; getUriForFile throws
        // IllegalArgumentException for paths outside the provider's roots. The extension is read
        // from that URI text, and an empty string means none was found.
        Uri uri = FileProvider.getUriForFile(requireActivity(), getActivity().getApplicationContext().getPackageName() + ".FileProvider", new File(filePath));
        extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

        return extension;
    }

    private void setupListView() {

        if (check) {
            // Built only after the scan, from the m_items and m_path lists filled in
            // doInBackground.
            listAdapter = new ListAdapter(getActivity(), m_items, m_path);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // There is no directory check, since only files were collected, and the
                    // position maps straight to m_path.
                    File file = new File(m_path.get(position));

                    checkExtension(file.getAbsolutePath());


                }
            });
        }

    }

    //check internet connection

    public boolean checkConnectivity() {
        // True only when the active network has a cellular, Wi-Fi or Ethernet transport. A null
        // manager, no active network or any other transport gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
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

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread. This gives the order: show the dialog, scan storage, then build the list.
     */
    private class getDocuments extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The builder uses getContext() and the ad uses requireContext(); both return the host
            // context while the fragment is attached.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            View dialogLayout = inflater.inflate(R.layout.loading_layout, null, false);
            dialogBuilder.setView(dialogLayout);

            FrameLayout frameLayout = (FrameLayout) dialogLayout.findViewById(R.id.nativeAdContainer);
            // The native ad loads into the loading dialog's container, so it is visible only while
            // the scan runs.
            new NativeAds().showNativeAd(requireContext(), frameLayout);
            dialog = dialogBuilder.create();
            // Non-cancelable, so the user waits for the scan; only onPostExecute or onDestroyView
            // closes it.
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Starts from the storage root, so every readable folder under it is walked.
            File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            specificFiles(rootDir);

            // Built on the worker thread from docFiles, with names in m_items and absolute paths
            // in m_path, index-aligned. For example, docFiles [/storage/emulated/0/a/x.pdf] gives
            // m_items [x.pdf] and m_path [/storage/emulated/0/a/x.pdf].
            m_items = new ArrayList<>();
            m_path = new ArrayList<>();
            for (int i = 0; i < docFiles.size(); i++) {

                m_items.add(docFiles.get(i).getName());
                m_path.add(docFiles.get(i).getAbsolutePath());

            }
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Logs the whole docFiles list at verbose level.
            Log.v("check", "" + docFiles);

            // Closed before the list is set up so the results are not hidden behind it.
            dialog.dismiss();

            // check must be set first, because setupListView does nothing while it is false.
            check = true;
            setupListView();
        }
    }

}
