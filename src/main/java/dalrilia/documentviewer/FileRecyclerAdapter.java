/*
 * Fills a RecyclerView with document files and lets each row open, share, rename, show the path
 * of, delete or mark a file as a favourite. The status value picks the data: 1 to 12 show
 * filteredFilesList, and 13 shows filteredFavouritesList. Binding, item count, every click handler
 * and the filter all read the list that status picks, indexed by adapter position. Favourites are
 * tracked as path strings in tempList; the constructor seeds it and insertFavourites writes it to
 * SharedPreferences. Tapping a row may first show an interstitial ad, then checkExtension sends
 * the file to a viewer activity chosen by its extension.
 */
package dalrilia.documentviewer;

import dalrilia.documentviewer.Excel.Excel_Viewer_Activity;
import dalrilia.documentviewer.Html.HTML_WebView;
import dalrilia.documentviewer.Pdf.PDF_Activity;
import dalrilia.documentviewer.Word.Word_Activity;
import dalrilia.documentviewer.mynewoffice.officereader.AppActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FileRecyclerAdapter extends RecyclerView.Adapter<FileRecyclerAdapter.ViewHolder> implements Filterable {

    /**
     * filteredFilesList and filteredFavouritesList start as the same list objects as filesList and
     * favouritesList. They only become separate lists after a filter publishes a non-empty query
     * result, and the delete handler checks this with an identity comparison.
     */
    private List<File>  filesList, filteredFilesList, favouritesList, filteredFavouritesList;
    private Context context;
    /**
     * status picks the list and icon, index records the last tapped position, and adCount's parity
     * decides whether a tap tries to show an ad; starting at 1 means the first tap never does.
     */
    private int status, index, adCount=1;
    /**
     * Holds favourite paths as String.valueOf(File), so membership is a plain string match on the
     * full path, e.g. "/storage/docs/a.pdf". Like, rename and delete change only this list until
     * insertFavourites is called.
     */
    private List<String> tempList= new ArrayList<>();
    /**
     * alertDialog is kept as a field so the listeners built inside checkExtension can dismiss the
     * HTML/XML chooser; adDialog is the transparent loading dialog shown while an ad loads.
     */
    private AlertDialog alertDialog, adDialog;
    private AlertDialog.Builder adDialogBuilder;
    private PremiumUser premiumUser;
    /**
     * Ad loading goes through the application object, so the app's Application class must be an
     * InterstitialAdLoader or this cast throws ClassCastException in the constructor.
     */
    private InterstitialAdLoader loader;

    /**
     * Stores the caller's lists by reference rather than copying them, so removals made while no
     * filter is active also change the caller's lists.
     */
    public FileRecyclerAdapter(Context context, List<File> filesList, List<File> favouritesList, int status) {

        this.context = context;
        this.filesList = filesList;
        this.favouritesList = favouritesList;
        this.filteredFilesList = filesList;
        this.filteredFavouritesList = favouritesList;
        this.status = status;
        premiumUser = new PremiumUser(context);


        // Seeds the favourite paths from the favourites list so rows in the file-type views can
        // show their liked state from the first bind.
        if (!filteredFavouritesList.isEmpty()){
            for (int i=0; i<filteredFavouritesList.size(); i++) {

                tempList.add(String.valueOf(filteredFavouritesList.get(i)));

            }
        }


        // Keeps a typed reference for calling interstitialSetup when an ad must be reloaded.
        loader = (InterstitialAdLoader) context.getApplicationContext();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates without attaching (false) because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.file_layout, parent, false);
        // Replaces the constructor's context with the inflated view's context; later dialogs,
        // toasts and startActivity calls use this one.
        context = view.getContext();
        return new ViewHolder(view);

    }

    /**
     * Fills one recycled row from the list chosen by status: name, formatted size, type icon and
     * liked state. Branches 1 to 11 use a fixed icon per list type. Branch 12 picks the icon from
     * the file name, and 13 shows favourites that are always liked.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // Any exception while binding, for example a position past the end of a list that changed
        // underneath, is only printed, leaving the row with whatever the recycled holder showed
        // before.
        try {

            // IF STATUS EQUALS 1, THEN SHOW ALL DOC FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            if (status == 1){

                // Each file-type branch reads the name and length from the current filtered list,
                // so a search only shows the rows that match.
                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                // Converting the long to text and back yields the same number; getSize then
                // formats it, e.g. 2048 bytes shows as "Size : 2 KB".
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.docdocnew);

                // The liked state is set on both paths because holders are recycled; without the
                // else branch a reused row would keep the heart from the file it showed before.
                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }


            }

            // IF STATUS EQUALS 2, THEN SHOW ALL PDF FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 2) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.pdfdocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }


            }

            // IF STATUS EQUALS 3, THEN SHOW ALL XLS FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 3) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.xlsdocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }


            }
            // IF STATUS EQUALS 4, THEN SHOW ALL MOBI FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 4) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.mobidocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }

            }
            // IF STATUS EQUALS 5, THEN SHOW ALL PPT FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 5) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.pptdocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }


            }
            // IF STATUS EQUALS 6, THEN SHOW ALL HTML FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 6) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.htmldocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }


            }
            // IF STATUS EQUALS 7, THEN SHOW ALL TEXT FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 7) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.txtdocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }

            }
            // IF STATUS EQUALS 8, THEN SHOW ALL ODT FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 8) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.odtdocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }

            }
            // IF STATUS EQUALS 9, THEN SHOW ALL XML FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 9) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.xmldocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }

            }
            // IF STATUS EQUALS 10, THEN SHOW ALL RTF FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 10) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.rtfdocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }

            }
            // IF STATUS EQUALS 11, THEN SHOW ALL DOT FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 11) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                holder.fileImageview.setImageResource(R.drawable.dotdocnew);

                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }

            }
            // IF STATUS EQUALS 12, THEN SHOW ALL FILES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 12) {

                holder.fileNameTextview.setText(filteredFilesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFilesList.get(position).length()))));
                // Clears the icon first so a recycled row whose name matches none of the
                // extensions below shows no icon rather than the previous file's.
                holder.fileImageview.setImageDrawable(null);

                // If the file ends with .docx
                if (filteredFilesList.get(position).getName().endsWith(".docx") || filteredFilesList.get(position).getName().endsWith(".doc")){

                    holder.fileImageview.setImageResource(R.drawable.docdocnew);

                }

                // If the file ends with .pdf
                if (filteredFilesList.get(position).getName().endsWith(".pdf")){

                    holder.fileImageview.setImageResource(R.drawable.pdfdocnew);

                }

                if (filteredFilesList.get(position).getName().endsWith(".xlsx") || filteredFilesList.get(position).getName().endsWith(".xls")){

                    holder.fileImageview.setImageResource(R.drawable.xlsdocnew);

                }

                // If the file ends with .mobi
                if (filteredFilesList.get(position).getName().endsWith(".mobi")){

                    holder.fileImageview.setImageResource(R.drawable.mobidocnew);

                }

                // If the file ends with .pptx
                if (filteredFilesList.get(position).getName().endsWith(".pptx") || filteredFilesList.get(position).getName().endsWith(".ppt")){

                    holder.fileImageview.setImageResource(R.drawable.pptdocnew);

                }

                // If the file ends with .html
                if (filteredFilesList.get(position).getName().endsWith(".html") || filteredFilesList.get(position).getName().endsWith(".mhtml")){

                    holder.fileImageview.setImageResource(R.drawable.htmldocnew);

                }

                // If the file ends with .txt
                if (filteredFilesList.get(position).getName().endsWith(".txt")){

                    holder.fileImageview.setImageResource(R.drawable.txtdocnew);

                }

                // If the file ends with .odt
                if (filteredFilesList.get(position).getName().endsWith(".odt")){

                    holder.fileImageview.setImageResource(R.drawable.odtdocnew);

                }

                // If the file ends with .xml
                if (filteredFilesList.get(position).getName().endsWith(".xml")){

                    holder.fileImageview.setImageResource(R.drawable.xmldocnew);

                }

                // If the file ends with .rtf
                if (filteredFilesList.get(position).getName().endsWith(".rtf")){

                    holder.fileImageview.setImageResource(R.drawable.rtfdocnew);

                }

                // If the file ends with .dot
                if (filteredFilesList.get(position).getName().endsWith(".dot")){

                    holder.fileImageview.setImageResource(R.drawable.dotdocnew);

                }

                // The mixed list still looks up the liked state, unlike the favourites branch
                // below where every row is liked by definition.
                if (tempList.contains(String.valueOf(filteredFilesList.get(position)))){

                    holder.favouritesImageButton.setLiked(true);
                } else {
                    holder.favouritesImageButton.setLiked(false);
                }

            }
            // IF STATUS EQUALS 13, THEN SHOW ALL FAVOURITES FILE LIST INSIDE THE RECYCLERVIEW...................
            else if (status == 13) {

                // The favourites view reads from filteredFavouritesList and, like getItemCount,
                // every click handler uses the same list when status is 13 or more.
                holder.fileNameTextview.setText(filteredFavouritesList.get(position).getName());
                holder.fileSizeTextview.setText(getSize(Long.parseLong(String.valueOf(filteredFavouritesList.get(position).length()))));

                // Rows here are always shown as liked; unliking one removes it from this view (see
                // unLiked).
                holder.favouritesImageButton.setLiked(true);
                // Same clearing as in the mixed list, so an unknown extension leaves the icon
                // empty.
                holder.fileImageview.setImageDrawable(null);

                // If the file ends with .docx
                if (filteredFavouritesList.get(position).getName().endsWith(".docx") || filteredFavouritesList.get(position).getName().endsWith(".doc")){

                    holder.fileImageview.setImageResource(R.drawable.docdocnew);

                }

                // If the file ends with .pptx
                if (filteredFavouritesList.get(position).getName().endsWith(".pptx") || filteredFavouritesList.get(position).getName().endsWith(".ppt")){

                    holder.fileImageview.setImageResource(R.drawable.pptdocnew);

                }

                // If the file ends with .xlsx
                if (filteredFavouritesList.get(position).getName().endsWith(".xlsx") || filteredFavouritesList.get(position).getName().endsWith(".xls")){

                    holder.fileImageview.setImageResource(R.drawable.xlsdocnew);

                }

                // If the file ends with .pdf
                if (filteredFavouritesList.get(position).getName().endsWith(".pdf")){

                    holder.fileImageview.setImageResource(R.drawable.pdfdocnew);

                }

                // If the file ends with .txt
                if (filteredFavouritesList.get(position).getName().endsWith(".txt")){

                    holder.fileImageview.setImageResource(R.drawable.txtdocnew);

                }

                // If the file ends with .mobi
                if (filteredFavouritesList.get(position).getName().endsWith(".mobi")){

                    holder.fileImageview.setImageResource(R.drawable.mobidocnew);

                }

                // If the file ends with .html
                if (filteredFavouritesList.get(position).getName().endsWith(".html") || filteredFavouritesList.get(position).getName().endsWith(".mht")){

                    holder.fileImageview.setImageResource(R.drawable.htmldocnew);

                }

                // If the file ends with .odt
                if (filteredFavouritesList.get(position).getName().endsWith(".odt")){

                    holder.fileImageview.setImageResource(R.drawable.odtdocnew);

                }

                // If the file ends with .xml
                if (filteredFavouritesList.get(position).getName().endsWith(".xml")){

                    holder.fileImageview.setImageResource(R.drawable.xmldocnew);

                }

                // If the file ends with .rtf
                if (filteredFavouritesList.get(position).getName().endsWith(".rtf")){

                    holder.fileImageview.setImageResource(R.drawable.rtfdocnew);

                }

                // If the file ends with .dot
                if (filteredFavouritesList.get(position).getName().endsWith(".dot")){

                    holder.fileImageview.setImageResource(R.drawable.dotdocnew);

                }

            }
        } catch (Exception e){

            // Binding failures are only printed; the list keeps scrolling.
            e.printStackTrace();

        }


    }


    /**
     * Any status below 13 counts the filtered file list; 13 and above count the filtered
     * favourites. This must agree with onBindViewHolder or positions will not line up.
     */
    @Override
    public int getItemCount() {

        if (status<13){

            int arr = filteredFilesList.size();
            return arr;
        } else {
            int arr = filteredFavouritesList.size();
            return arr;
        }

    }

    /**
     * An inner, non-static class so its listeners can read and change the adapter's lists, status,
     * tempList and ad state. Each listener calls getAdapterPosition at click time instead of
     * keeping a position from binding, because rows move after deletes and filtering.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView fileNameTextview, fileSizeTextview;
        private ImageView fileImageview;
        private LikeButton  favouritesImageButton;
        /**
         * A per-row options panel that starts hidden and is toggled by the options button; every
         * option handler hides it again.
         */
        private View bottomLayout;
        LinearLayout share, rename, location, delete;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            CardView parentLayout = itemView.findViewById(R.id.fileparentlayoutID);
            fileNameTextview = itemView.findViewById(R.id.filenametextviewID);
            fileSizeTextview = itemView.findViewById(R.id.filesizetextviewID);
            fileImageview = itemView.findViewById(R.id.fileimageviewID);
            favouritesImageButton = itemView.findViewById(R.id.favouritesimagebuttonID);
            ImageButton optionsButton = itemView.findViewById(R.id.optionsbuttonID);

            bottomLayout = itemView.findViewById(R.id.bottomDialog);

            share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            rename = (LinearLayout) itemView.findViewById(R.id.ll_rename);
            location = (LinearLayout) itemView.findViewById(R.id.ll_location);
            delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);

            optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Toggles between GONE and VISIBLE, so a second tap on the options button
                    // closes the panel.
                    if (bottomLayout.getVisibility() == View.GONE) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }

                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bottomLayout.setVisibility(View.GONE);

                    if (status < 13) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("application/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filteredFilesList.get(getAdapterPosition())));
                        context.startActivity(Intent.createChooser(shareIntent, "Share Using"));
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("application/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filteredFavouritesList.get(getAdapterPosition())));
                        context.startActivity(Intent.createChooser(shareIntent, "Share Using"));
                    }
                }
            });

            rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Renaming is only offered in the file-type views; in the favourites view this
                    // tap does nothing, and the panel stays open.
                    if (status < 13) {
                        bottomLayout.setVisibility(View.GONE);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Inflated with a null parent because the dialog, not a view group, will
                        // own the layout.
                        @SuppressLint("InflateParams") View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.file_rename_layout, null);
                        builder.setView(view);
                        AlertDialog renameDialog = builder.create();
                        renameDialog.setCancelable(false);

                        final EditText renameEdittext = view.findViewById(R.id.renameedittextID);

                        //FILL IN TITLE FOR FILE
                        String text = filteredFilesList.get(getAdapterPosition()).getName();

                        // Keeps the extension including its dot: "report.final.pdf" gives ".pdf".
                        // It is added back to whatever base name the user types.
                        String extenstion = text.substring(text.lastIndexOf("."));

                        // The base name shown for editing runs up to the last dot, so
                        // "report.final.pdf" becomes "report.final". When the dot is first or
                        // last, e.g. ".env", the whole name stays in the box and the extension is
                        // also ".env".
                        int index = text.lastIndexOf(".");
                        if (index > 0 && index < text.length() - 1) { // If '.' is not the first or last character.
                            text = text.substring(0, index);
                        }

                        renameEdittext.setText(text);

                        renameDialog.setTitle(R.string.rename_file);

                        renameDialog.setButton(Dialog.BUTTON_POSITIVE, "RENAME", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The position is read again when RENAME is pressed, so it refers
                                // to the row as it stands when the dialog closes.
                                String previousFilename = filteredFilesList.get(getAdapterPosition()).getName();
                                String newFilename = renameEdittext.getText().toString();

                                //RENAME FILE
                                // declare the path of the file

                                String path = String.valueOf(filteredFilesList.get(getAdapterPosition()));

                                // Cuts the path at its last slash to get the parent folder:
                                // "/storage/docs/a.pdf" gives "/storage/docs". A path whose only
                                // slash is the first character is left whole.
                                int index = path.lastIndexOf("/");
                                if (index > 0 && index < path.length() - 1) { // If '/' is not the first or last character.
                                    path = path.substring(0, index);
                                }


                                // create a File object for the parent directory
                                File directory = new File(path);

                                // create a File object for the old file
                                File previousFileObject = new File(directory, previousFilename);

                                // create a File object for the new file
                                File newFileObject = new File(directory, newFilename + extenstion);

                                // rename the old file to the new file
                                if (!previousFileObject.renameTo(newFileObject)) {
                                    renameDialog.dismiss();
                                    return;
                                }

                                renameDialog.dismiss();


                                // Position still holds the old File here, so this asks whether the
                                // old path was a favourite. If so, its path string is swapped for
                                // the new one so the liked state follows the rename.
                                if (tempList.contains(String.valueOf(filteredFilesList.get(getAdapterPosition())))) {

                                    tempList.remove(String.valueOf(previousFileObject));
                                    // Inserting at the position pushes the old File down one slot,
                                    // and removing it by equality then drops it. With [A, B] at
                                    // position 0: [A', A, B] becomes [A', B], and A' ends up where
                                    // A was.
                                    filteredFilesList.add(getAdapterPosition(), newFileObject);
                                    filteredFilesList.remove(previousFileObject);
                                    tempList.add(String.valueOf(filteredFilesList.get(getAdapterPosition())));

                                    // Sets a filled-heart drawable as the row's background, in
                                    // addition to the LikeButton's own state.
                                    favouritesImageButton.setBackgroundResource(R.drawable.ic_baseline_favorite);
                                } else if (!tempList.contains(String.valueOf(filteredFilesList.get(getAdapterPosition())))) {

                                    filteredFilesList.add(getAdapterPosition(), newFileObject);
                                    filteredFilesList.remove(previousFileObject);
                                }

                                // Rebinds only this row, which reads the new File's name, size and
                                // liked state.
                                notifyItemChanged(getAdapterPosition());


                            }
                        });

                        // CANCEL only closes the dialog; the dialog cannot be dismissed by
                        // touching outside it because setCancelable(false) was called.
                        renameDialog.setButton(Dialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                renameDialog.dismiss();
                            }
                        });
                        renameDialog.show();

                    }
                }
            });

            location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomLayout.setVisibility(View.GONE);

                    if (status<13) {

                        Toast.makeText(context, filteredFilesList.get(getAdapterPosition()).toString(), Toast.LENGTH_LONG).show();

                    } else {

                        Toast.makeText(context, filteredFavouritesList.get(getAdapterPosition()).toString(), Toast.LENGTH_LONG).show();


                    }
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Asks for confirmation before deleting; the dialog can only be closed with
                    // YES or NO.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.bottomdialog_delete);
                    builder.setMessage(R.string.cant_undo);

                    final AlertDialog deleteDialog = builder.create();
                    deleteDialog.setCancelable(false);

                    bottomLayout.setVisibility(View.GONE);

                    deleteDialog.setButton(Dialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (status < 13) {

                                // Only a file that still exists on disk is deleted and taken out
                                // of the list; otherwise YES just closes the dialog.
                                if (filteredFilesList.get(getAdapterPosition()).exists()) {
                                    tempList.remove(String.valueOf(filteredFilesList.get(getAdapterPosition())));
                                    filteredFilesList.get(getAdapterPosition()).delete();
                                    // When a search is active, the filtered list is a separate
                                    // object, so the file must also leave the master list or it
                                    // would reappear when the search is cleared. When both names
                                    // point at one list, a second removal is skipped because it
                                    // would drop a different file.
                                    if (filteredFilesList != filesList) {
                                        filesList.remove(filteredFilesList.get(getAdapterPosition()));
                                    }
                                    // Removes by index after the removal by equality above, so
                                    // this affects only the filtered list.
                                    filteredFilesList.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                }
                            } else {

                                if (filteredFavouritesList.get(getAdapterPosition()).exists()) {

                                    // The deleted favourite's path also leaves tempList, so it is
                                    // no longer counted as a favourite.
                                    tempList.remove(String.valueOf(filteredFavouritesList.get(getAdapterPosition())));
                                    filteredFavouritesList.get(getAdapterPosition()).delete();
                                    // Same identity check as in the file branch, so a filtered
                                    // favourites view also updates the master favourites list.
                                    if (filteredFavouritesList != favouritesList) {
                                        favouritesList.remove(filteredFavouritesList.get(getAdapterPosition()));
                                    }
                                    filteredFavouritesList.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                }

                            }

                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.setButton(Dialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            deleteDialog.dismiss();

                        }
                    });

                    deleteDialog.show();
                }
            });

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the tapped position in the adapter-wide index field.
                    index = getAdapterPosition();

                    // Tries an ad only when a network is up, adCount is even and the user is not
                    // premium. With adCount starting at 1, the first open goes straight through
                    // and raises it to 2, so the second open tries an ad.
                    if (checkConnectivity() && adCount%2 == 0 && !premiumUser.getPremiumUser()) {

                        adDialogBuilder = new AlertDialog.Builder(context);
                        // Shows a non-cancelable loading dialog with a transparent window while
                        // the ad is shown or fetched.
                        View view = (((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading_layout, null));
                        ((TextView) view.findViewById(R.id.wait)).setText(context.getString(R.string.ad_loading));

                        adDialogBuilder.setView(view);
                        adDialog = adDialogBuilder.create();
                        adDialog.setCancelable(false);
                        Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        adDialog.show();

                        // The listener is set on the shared static interstitial before show is
                        // called. After the ad closes it asks the loader for a new ad, advances
                        // adCount and opens the file at the row's current position.
                        InterstitialAdLoader.interstitialAd.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                loader.interstitialSetup();

                                adCount ++;
                                adDialog.dismiss();

                                if (status < 13){

                                    checkExtension(filteredFilesList.get(getAdapterPosition()).getAbsolutePath());

                                } else {

                                    checkExtension(filteredFavouritesList.get(getAdapterPosition()).getAbsolutePath());
                                }

                            }

                            @Override
                            public void onAdOpened() {
                                // The loading dialog is dismissed as soon as the ad covers the
                                // screen.
                                super.onAdOpened();
                                adDialog.dismiss();
                            }

                        });

                        // When an ad is already loaded it is shown at once, and the file opens
                        // later from onAdClosed.
                        if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded() &&  adCount%2 == 0 && !premiumUser.getPremiumUser()) {

                            InterstitialAdLoader.interstitialAd.show();
                            adDialog.dismiss();

                        } else {

                            // Otherwise a load is requested and checked again after 4000 ms. If
                            // the ad is ready by then it is shown; if not, the count advances and
                            // the file opens without an ad.
                            loader.interstitialSetup();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (InterstitialAdLoader.interstitialAd != null && InterstitialAdLoader.interstitialAd.isLoaded() &&  adCount%2 == 0 && !premiumUser.getPremiumUser()) {

                                        InterstitialAdLoader.interstitialAd.show();
                                        adDialog.dismiss();

                                    } else {

                                        adCount ++;
                                        adDialog.dismiss();

                                        if (status < 13){

                                            checkExtension(filteredFilesList.get(getAdapterPosition()).getAbsolutePath());

                                        } else {

                                            checkExtension(filteredFavouritesList.get(getAdapterPosition()).getAbsolutePath());
                                        }

                                    }
                                }
                            }, 4000);
                        }

                    } else {

                        // No-ad path: the count still advances, so the next eligible tap is the
                        // next one that leaves adCount even.
                        adCount ++;

                        if (status < 13){

                            checkExtension(filteredFilesList.get(getAdapterPosition()).getAbsolutePath());

                        } else {

                            checkExtension(filteredFavouritesList.get(getAdapterPosition()).getAbsolutePath());
                        }

                    }


                }

            });


            // Keeps tempList in step with the heart button. In the file-type views liking adds the
            // path and unliking removes it; in the favourites view liking does nothing.
            favouritesImageButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    if (status < 13){

                        // The contains check keeps tempList free of duplicate paths when the same
                        // row is liked again.
                        if (!tempList.contains(String.valueOf(filteredFilesList.get(getAdapterPosition())))){

                            tempList.add(String.valueOf(filteredFilesList.get(getAdapterPosition())));
                            favouritesImageButton.setLiked(true);
                            Toast.makeText(context, R.string.added_to_favs, Toast.LENGTH_SHORT).show();

                        }

                    }

                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    if (status < 13){

                        if (tempList.contains(String.valueOf(filteredFilesList.get(getAdapterPosition())))){

                            tempList.remove(String.valueOf(filteredFilesList.get(getAdapterPosition())));
                            favouritesImageButton.setLiked(false);
                            Toast.makeText(context, R.string.removed_from_favs, Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        // In the favourites view, unliking removes the path from tempList, drops
                        // the row from filteredFavouritesList and animates its removal.
                        tempList.remove(String.valueOf(filteredFavouritesList.get(getAdapterPosition())));
                        filteredFavouritesList.remove(getAdapterPosition());
                        Toast.makeText(context, R.string.removed_from_favs, Toast.LENGTH_SHORT).show();
                        notifyItemRemoved(getAdapterPosition());
                    }

                }

            });
        }
    }

    /**
     * Persists the favourite paths as a string set under the key "favourites" in the "favourites"
     * preferences file. Duplicate paths collapse into one set entry. apply writes in the
     * background, so changes made since the last call are lost unless this runs.
     */
    public void insertFavourites(){

        SharedPreferences preferences = context.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        Set<String>set = new HashSet<>(tempList);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet("favourites", set);
        editor.apply();
    }

    /**
     * The status at the time of the call decides which list the returned Filter searches and
     * replaces. A filter obtained before status changes keeps working on the old list.
     */
    @Override
    public Filter getFilter() {

        if (status < 13){

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    // performFiltering runs on a worker thread and publishResults on the main
                    // thread; only publishResults writes the filtered list field.
                    String charString = constraint.toString();
                    List<File> result;

                    if (charString.isEmpty()) {

                        result = filesList;

                    } else {

                        List<File> filteredList = new ArrayList<>();
                        // Matches a case-insensitive substring of the file name only, not its
                        // folder: "rep" matches "Annual_Report.pdf".
                        for (File row : filesList) {

                            // name match condition
                            if (row.getName().toLowerCase().contains(charString.toLowerCase()) ) {

                                filteredList.add(row);
                            }
                        }
                        result = filteredList;
                    }

                    FilterResults filterResults = new Filter.FilterResults();

                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {

                    // Replacing the field and calling notifyDataSetChanged redraws every row from
                    // the new list; there are no per-item animations.
                    filteredFilesList = (List<File>) filterResults.values;
                    // refresh the list with filtered data

                    notifyDataSetChanged();
                }
            };
        } else {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    String charString = constraint.toString();
                    List<File> result;

                    // Same rules as the file filter, applied to favouritesList.
                    if (charString.isEmpty()) {

                        result = favouritesList;

                    } else {

                        List<File> filteredList = new ArrayList<>();
                        for (File row : favouritesList) {

                            // name match condition
                            if (row.getName().toLowerCase().contains(charString.toLowerCase()) ) {

                                filteredList.add(row);
                            }
                        }
                        result = filteredList;
                    }

                    FilterResults filterResults = new Filter.FilterResults();

                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {

                    // Replaces only the favourites view list; favouritesList stays the master that
                    // later queries search.
                    filteredFavouritesList = (List<File>) filterResults.values;
                    // refresh the list with filtered data

                    notifyDataSetChanged();
                }
            };

        }

    }

    /**
     * Picks a unit by how many times 1024 fits into the size, using base-1024 logarithms, then
     * prints one optional decimal. For 1536: log10(1536)/log10(1024) is about 1.06, giving index
     * 1, and 1536/1024 = 1.5 prints "Size : 1.5 KB". 500 gives index 0, "Size : 500 B". Zero or
     * negative sizes return "0" with no prefix.
     */
    private String getSize(Long size) {

        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB"
        };
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return "Size : " + decimalFormat.format(size / Math.pow(1024.0, (double) digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Formats the file's last-modified time with the device's default time zone, e.g. "05/03/2021
     * 14:07:09" style, day first.
     */
    private String lastModifiedTime(File file) {
        Date lastModDate = new Date(file.lastModified());
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return formatter.format(lastModDate);
    }

    /**
     * Despite its name this returns the file extension, not a MIME type. It builds a content URI
     * through the FileProvider registered under "<package>.FileProvider", then takes the extension
     * from that URI string. getUriForFile throws IllegalArgumentException for files outside the
     * paths that provider is configured to share.
     */
    public String getMimeType(String filename) {

        Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(context),
                context.getApplicationContext().getPackageName() + ".FileProvider",
                new File(filename));

        String mimeType = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

        return mimeType;
    }

    public void checkExtension(String path){

        // Routes on the extension text; one with no case below, such as "epub", opens nothing.
        // Word-family formats, mobi and mhtml go to Word_Activity with a "type" extra. doc/docx
        // and ppt/pptx go to AppActivity, and only doc/docx send a "type" extra there.
        switch (getMimeType(path)){

            case "doc" :


                Intent wordintent = new Intent(context , AppActivity.class);
                wordintent.putExtra("path", path);
                wordintent.putExtra("type", "doc");
                context.startActivity(wordintent);
                break;


            case "docx" :
                Intent wordintent1 = new Intent(context , AppActivity.class);
                wordintent1.putExtra("path", path);
                wordintent1.putExtra("type", "docx");
                context.startActivity(wordintent1);

                break;

            case "dot" :

                Intent intent1 = new Intent(context , Word_Activity.class);
                intent1.putExtra("path", path);
                intent1.putExtra("type", "dot");
                context.startActivity(intent1);
                break;

            case "dotx" :

                Intent intent2 = new Intent(context , Word_Activity.class);
                intent2.putExtra("path", path);
                intent2.putExtra("type", "dotx");
                context.startActivity(intent2);
                break;

            case "dotm" :

                Intent intent3 = new Intent(context , Word_Activity.class);
                intent3.putExtra("path", path);
                intent3.putExtra("type", "dotm");
                context.startActivity(intent3);
                break;

            case "ott" :

                Intent intent4 = new Intent(context , Word_Activity.class);
                intent4.putExtra("path", path);
                intent4.putExtra("type", "ott");
                context.startActivity(intent4);
                break;

            case "rtf" :

                Intent intent5 = new Intent(context , Word_Activity.class);
                intent5.putExtra("path", path);
                intent5.putExtra("type", "rtf");
                context.startActivity(intent5);
                break;

            case "odt" :

                Intent intent6 = new Intent(context , Word_Activity.class);
                intent6.putExtra("path", path);
                intent6.putExtra("type", "odt");
                context.startActivity(intent6);
                break;

            case "pdf" :

                // PDFs go to PDF_Activity with only the path extra.
                Intent intent0 = new Intent(context , PDF_Activity.class);
                intent0.putExtra("path", path);
                context.startActivity(intent0);
                break;

            case "mobi" :
                Intent intent7 = new Intent(context , Word_Activity.class);
                intent7.putExtra("path", path);
                intent7.putExtra("type", "mobi");
                context.startActivity(intent7);
                break;

            case "mhtml" :
                Intent intent9 = new Intent(context , Word_Activity.class);
                intent9.putExtra("path", path);
                intent9.putExtra("type", "mhtml");
                context.startActivity(intent9);
                break;



            // Both spreadsheet extensions share one viewer that receives only the path.
            case "xls" :
            case "xlsx" :
                Intent xlsintent = new Intent(context , Excel_Viewer_Activity.class);
                xlsintent.putExtra("path", path);
                context.startActivity(xlsintent);
                break;

            case "ppt" :
            case "pptx" :
                Intent pptintent = new Intent(context , AppActivity.class);
                pptintent.putExtra("path", path);
                context.startActivity(pptintent);
                break;

            // HTML and MHT first ask whether to show the file as text or as a web page; both
            // choices open HTML_WebView with "file" set to the path and "text" set to "text" or
            // "webPage".
            case "html" :
            case "mht" :
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_web_text_select, null, false);

                builder.setView(view);


                final TextView textView = (TextView) view.findViewById(R.id.textviewView);
                final TextView webPageView = (TextView) view.findViewById(R.id.webPageView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent txtIntent = new Intent(context, HTML_WebView.class);
                        txtIntent.putExtra("file", path);
                        txtIntent.putExtra("text", "text");
                        context.startActivity(txtIntent);
                        // The dismiss goes through the alertDialog field, which is assigned below
                        // before the dialog is shown, so it is set by the time any click arrives.
                        alertDialog.dismiss();
                    }
                });

                webPageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent pdfIntent = new Intent(context, HTML_WebView.class);
                        pdfIntent.putExtra("file", path);
                        pdfIntent.putExtra("text", "webPage");
                        context.startActivity(pdfIntent);
                        alertDialog.dismiss();

                    }
                });

                // Stored in the adapter field because the listeners above are created before the
                // dialog and close it through this field.
                alertDialog = builder.create();
                alertDialog.show();
                break;

            case "txt" :

                // Plain text skips the chooser and always opens in text mode.
                Intent txtIntent = new Intent(context, HTML_WebView.class);
                txtIntent.putExtra("file", path);
                txtIntent.putExtra("text","text");
                context.startActivity(txtIntent);
                break;

            case "xml":

                // XML uses the same text-or-web-page chooser and the same alertDialog field as the
                // HTML case.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

                LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater1.inflate(R.layout.dialog_web_text_select, null, false);

                builder1.setView(view1);


                final TextView textView1 = (TextView) view1.findViewById(R.id.textviewView);
                final TextView webPageView1 = (TextView) view1.findViewById(R.id.webPageView);
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent txtIntent1 = new Intent(context, HTML_WebView.class);
                        txtIntent1.putExtra("file", path);
                        txtIntent1.putExtra("text", "text");
                        context.startActivity(txtIntent1);
                        alertDialog.dismiss();
                    }
                });

                webPageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent pdfIntent1 = new Intent(context, HTML_WebView.class);
                        pdfIntent1.putExtra("file", path);
                        pdfIntent1.putExtra("text", "webPage");
                        context.startActivity(pdfIntent1);
                        alertDialog.dismiss();

                    }
                });

                alertDialog = builder1.create();
                alertDialog.show();
                break;
        }

    }

    /**
     * Reports true when the active network uses a cellular, Wi-Fi or VPN transport on API 23 and
     * up, or when the active NetworkInfo says it is connected on older versions. It does not check
     * whether the internet is actually reachable.
     */
    public boolean checkConnectivity() {

        ConnectivityManager
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getNetworkCapabilities returns null when there is no active network, which falls
                // through to false.
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        return true;
                    else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                        return true;
                    else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                        return true;
                }
            } else {
                // On the older path any exception is printed and the method returns false, so the
                // tap opens the file without an ad.
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
                        return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
