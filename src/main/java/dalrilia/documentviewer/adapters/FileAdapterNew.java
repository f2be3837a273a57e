/*
 * Binds a list of files to RecyclerView rows that show the name, size, modification time, a type
 * icon and a favourite toggle, and routes taps on each row to sharing, renaming, locking, deleting
 * or opening the file. Rows read from filteredFiles, which getFilter replaces with a name-matched
 * subset of fileModelClasses; rename and delete edit both lists when they are separate objects.
 * Favourites and the recent-files list are stored through SharedPrefHelperRecent: favourites
 * change on like, unlike, rename and delete, and recents change on rename and on most opens.
 * Opening a file may first pass through loadAd, which shows an interstitial and then calls
 * checkExtension, where the status value and the file's type key pick the viewer activity.
 */
package dalrilia.documentviewer.adapters;

import dalrilia.documentviewer.InterstitialDialog;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.AppActivity;
import dalrilia.documentviewer.activities.CustomPDFViewer;
import dalrilia.documentviewer.activities.DOCXConverttopdf;
import dalrilia.documentviewer.activities.FilesReaderGeneral;
import dalrilia.documentviewer.activities.MainMenuClass;
import dalrilia.documentviewer.activities.OdtViewer;
import dalrilia.documentviewer.activities.SplashActivity;
import dalrilia.documentviewer.activities.XLStoPDFConverter;
import dalrilia.documentviewer.admobAds.Constants;
import dalrilia.documentviewer.modelClasses.FileModelClass;
import dalrilia.documentviewer.utils.FileUtils;
import dalrilia.documentviewer.utils.HelperClass;
import dalrilia.documentviewer.utils.PDFLocker;
import dalrilia.documentviewer.utils.PremiumUser;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPrefHelperRecent;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.rajat.pdfviewer.util.saveTo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements Filterable so the hosting screen can narrow the rows by file name through
 * getFilter().
 */
public class FileAdapterNew extends RecyclerView.Adapter<FileAdapterNew.ViewHolder> implements Filterable {

    /**
     * Replaced by the inflated view's context in onCreateViewHolder. That context is later cast to
     * Activity for the no-internet dialog, so the RecyclerView has to live inside an Activity or
     * the cast throws ClassCastException.
     */
    Context context;
    /**
     * The full, unfiltered list. The constructor keeps the caller's list object rather than a
     * copy, so removals and renames made here change the caller's list too.
     */
    ArrayList<File> fileModelClasses = new ArrayList<>();
    /**
     * Mode chosen by the caller. In this code, 13 and 16 hide the options button, 13 also drops a
     * row when it is unliked, 14 switches checkExtension to its alternate switch and sets the PDF
     * flag in preferences, 16 sets fromRecent for presentations, and 17 makes checkExtension open
     * nothing.
     */
    int status = 0;
    /**
     * The list the rows display. It starts as the same object as fileModelClasses and becomes that
     * object again after an empty filter. A non-empty filter makes it a new list, which is why
     * rename and delete compare the two references before editing the full list.
     */
    ArrayList<File> filteredFiles;
    SharedPrefHelperRecent sharedPrefHelperRecent;
    /**
     * Adapter position of the row whose options panel was last toggled, or -1 until one is.
     * Binding collapses the panel on every other row, so a recycled view never shows a panel that
     * belongs to another file.
     */
    int openedOption = -1;
    private Activity activity;
    /**
     * Held from a successful load until the ad is dismissed or fails to show. While it is
     * non-null, loadAd refuses to start another load.
     */
    private InterstitialAd interstitialAd;
    /**
     * True from the start of loadAd until the ad is dismissed, fails to show or fails to load. It
     * stays true while a loaded ad is on screen.
     */
    private boolean adIsLoading;
    /**
     * Empty until onCreateViewHolder reads it from resources. loadAd is reached only from a click
     * on a bound row, so the id is always set by then.
     */
    String AD_UNIT_ID = "";


    /**
     * Stores the caller's list without copying, so filteredFiles and fileModelClasses begin as one
     * object. It also writes to SharedPreferencesHelperClass whether this adapter runs in status
     * 14: true for 14, false for any other value. Each new adapter overwrites what an earlier one
     * stored.
     */
    public FileAdapterNew(Context context, Activity activity, ArrayList<File> fileModelClasses, int status) {
        this.context = context;
        this.fileModelClasses = fileModelClasses;
        this.status = status;
        this.activity = activity;
        filteredFiles = fileModelClasses;
        sharedPrefHelperRecent = new SharedPrefHelperRecent(context);

        if (status == 14) {

            new SharedPreferencesHelperClass(context).savePDFStateinShared(true);
        } else {
            new SharedPreferencesHelperClass(context).savePDFStateinShared(false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_layout, parent, false);
        // Each inflation refreshes the context and the ad unit id from the view, so both are ready
        // before any click handler on a row can run.
        context = v.getContext();
        AD_UNIT_ID = v.getResources().getString(R.string.interstitialID);
        return new ViewHolder(v);
    }

    /**
     * Fills the row for position from filteredFiles and attaches fresh listeners for every action.
     * The listeners read the holder's adapter position when they fire, not the bound position, so
     * they act on whatever file the row holds after inserts or removals have shifted the rows.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        String filepath = filteredFiles.get(position).getAbsolutePath();

        // Rows in status 13 and 16 show no options button, so share, rename, lock and delete
        // cannot be reached there.
        if (status == 16 || status == 13) {
            holder.moreOptionsBtn.setVisibility(View.GONE);
        } else {
            holder.moreOptionsBtn.setVisibility(View.VISIBLE);
        }
        // A recycled view may arrive with its panel still open from another row. Only the row that
        // matches openedOption keeps its panel open.
        if (position != openedOption && holder.bottomLayout.getVisibility() == View.VISIBLE) {
            holder.bottomLayout.setVisibility(View.GONE);
        }

        // The favourites are read from preferences on every bind and matched by absolute path, so
        // the heart reflects the stored state even after changes made on other screens.
        ArrayList<String> prevFavouriteList = sharedPrefHelperRecent.getFavouriteArrayList();

        if (prevFavouriteList.contains(filteredFiles.get(position).getAbsolutePath())) {
            holder.favouritesImageButton.setLiked(true);
        } else {
            holder.favouritesImageButton.setLiked(false);
        }

        holder.fileNameTextview.setText(filteredFiles.get(position).getName());


        // File.lastModified returns 0 for a file that no longer exists, and 0 formats as the start
        // of the epoch in the device time zone.
        String lastModifiedDate = formatLastModifiedDate(filteredFiles.get(position).lastModified());
        holder.modified_Date.setText(context.getString(R.string.modified, lastModifiedDate));

        // The length passes through a String and back to a long with no change in value before
        // FileUtils.getSize formats it.
        holder.fileSizeTextview.setText(FileUtils.getSize(Long.valueOf(Long.parseLong(String.valueOf(filteredFiles.get(position).length())))));

        // The icon is chosen by a case-sensitive suffix test. A name such as REPORT.PDF, or one
        // with an unlisted extension, matches no branch, and the image view keeps whatever it
        // showed before, from the layout or from an earlier binding.
        if (filteredFiles.get(position).getName().endsWith(".docx") ||
                filteredFiles.get(position).getName().endsWith(".doc")) {

            holder.fileImageview.setImageResource(R.drawable.docdocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".pptx") ||
                filteredFiles.get(position).getName().endsWith(".ppt")) {

            holder.fileImageview.setImageResource(R.drawable.pptdocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".xlsx") ||
                filteredFiles.get(position).getName().endsWith(".xls")) {

            holder.fileImageview.setImageResource(R.drawable.xlsdocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".pdf")) {

            holder.fileImageview.setImageResource(R.drawable.pdfdocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".txt")) {

            holder.fileImageview.setImageResource(R.drawable.txtdocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".mobi")){

            holder.fileImageview.setImageResource(R.drawable.mobidocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".html") || filteredFiles.get(position).getName().endsWith(".mht")) {

            holder.fileImageview.setImageResource(R.drawable.htmldocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".odt")) {

            holder.fileImageview.setImageResource(R.drawable.odtdocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".xml")) {

            holder.fileImageview.setImageResource(R.drawable.xmldocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".rtf")) {

            holder.fileImageview.setImageResource(R.drawable.rtfdocnew);

        } else if (filteredFiles.get(position).getName().endsWith(".dot") || filteredFiles.get(position).getName().endsWith(".dotx")) {

            holder.fileImageview.setImageResource(R.drawable.dotdocnew);

        }

        // Each toggle re-reads the stored favourites, edits them by absolute path and writes the
        // whole list back, so two rows toggled in turn never overwrite each other's change.
        holder.favouritesImageButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                ArrayList<String> prevFavouriteList = sharedPrefHelperRecent.getFavouriteArrayList();

                // The path is appended without first checking whether it is already in the list.
                prevFavouriteList.add(filteredFiles.get(holder.getAdapterPosition()).getAbsolutePath());

                sharedPrefHelperRecent.saveFavouriteArrayList(prevFavouriteList);

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                ArrayList<String> prevFavouriteList = sharedPrefHelperRecent.getFavouriteArrayList();

                // ArrayList.remove(Object) drops only the first entry equal to the path.
                prevFavouriteList.remove(filteredFiles.get(holder.getAdapterPosition()).getAbsolutePath());

                sharedPrefHelperRecent.saveFavouriteArrayList(prevFavouriteList);

                // In status 13, unliking also takes the row out of the displayed list at once.
                if (status == 13) {

                    filteredFiles.remove(filteredFiles.get(holder.getAdapterPosition()));
                    notifyDataSetChanged();

                }

            }
        });

        // The options panel opens for users who are online or premium; everyone else sees the
        // no-internet dialog. The clicked position goes into openedOption so that later binds know
        // which panel may stay open.
        holder.moreOptionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (HelperClass.Companion.isInternetConnected(context)) {
                    openedOption = holder.getAbsoluteAdapterPosition();
                    if (holder.bottomLayout.getVisibility() == View.GONE) {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.bottomLayout.setVisibility(View.GONE);
                    }
                }else {
                    if (new PremiumUser(context).getPremiumUser()) {
                        openedOption = holder.getAbsoluteAdapterPosition();
                        if (holder.bottomLayout.getVisibility() == View.GONE) {
                            holder.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.bottomLayout.setVisibility(View.GONE);
                        }
                    }else {
                        HelperClass.Companion.showNoInternetDialog(context, (Activity) context);
                    }
                }

            }
        });

        // Shares the file through a content URI from FileProvider. The authority is the package
        // name plus ".FileProvider" and must match a provider declared in the manifest, or
        // getUriForFile throws IllegalArgumentException. A file that no longer exists is skipped
        // without any message.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.bottomLayout.setVisibility(View.GONE);

                ContentResolver contentResolver = context.getContentResolver();
                File file = filteredFiles.get(holder.getAdapterPosition());

                if (file.exists()) {

                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                    // For a FileProvider URI, the MIME type is worked out from the file's
                    // extension.
                    String mimeType = contentResolver.getType(uri);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(mimeType);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(Intent.createChooser(shareIntent, "Share to"));

                }


            }
        });

        // Opens a dialog prefilled with the base name. The user types only the new base name, and
        // the old extension is always appended to it.
        holder.rename.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onClick(View view) {

                holder.bottomLayout.setVisibility(View.GONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme);
                LayoutInflater layoutInflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View renameView = layoutInflater1.inflate(R.layout.file_rename_layout, null);

                builder.setView(renameView);

                AlertDialog renameDialog = builder.create();
                // Back presses and outside taps do not close this dialog, so only its two buttons
                // close it.
                renameDialog.setCancelable(false);
                EditText renameEdittext = renameView.findViewById(R.id.renameedittextID);

                String fileName = filteredFiles.get(holder.getAdapterPosition()).getName();
                String extenstion = "";

                // For "notes.txt" the last dot is at index 5, so the extension is ".txt" and the
                // field shows "notes". For ".profile" the dot is at index 0, so the extension is
                // ".profile" but the field keeps the whole name. A name with no dot makes
                // substring(-1) throw StringIndexOutOfBoundsException, which is caught below and
                // leaves the extension empty.
                try {

                    extenstion = fileName.substring(fileName.lastIndexOf("."));

                    int pos = fileName.lastIndexOf(".");
                    if (pos > 0 && pos < fileName.length() - 1) {

                        fileName = fileName.substring(0, pos);

                    }
                } catch (IndexOutOfBoundsException e) {
                }

                renameEdittext.setText(fileName);

                // Copied into an effectively final local so that the button listener can capture
                // it.
                String finalExtenstion = extenstion;

                renameDialog.setTitle(R.string.rename_file);

                renameDialog.setButton(AlertDialog.BUTTON_POSITIVE, "RENAME", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // An empty name puts an error on the field instead of renaming.
                        if (!renameEdittext.getText().toString().equals("")) {

                            try {

                                // With an empty extension, which happens when the name has no dot,
                                // nothing is renamed.
                                if (!finalExtenstion.equals("")) {

                                    String renameString = renameEdittext.getText().toString();
                                    String path = filteredFiles.get(holder.getAdapterPosition()).getParent();

                                    File directory = new File(path);
                                    File from = filteredFiles.get(holder.getAdapterPosition());
                                    // The typed text gets the original extension appended, so
                                    // typing "draft" for "notes.txt" targets "draft.txt" in the
                                    // same directory.
                                    File to = new File(directory, renameString + finalExtenstion);

                                    // Recorded before the removal so that the renamed file can go
                                    // back into the same row.
                                    int indexofold = filteredFiles.indexOf(from);

                                    // If a file already has the new name, or renameTo fails, the
                                    // list, favourites and recents stay as they were.
                                    if (!to.exists() && from.renameTo(to)) {

                                        FileUtils.scanFile(context, to.getPath());
                                        FileUtils.scanFile(context, from.getPath());

                                        // Removing the old file and then inserting the new one at
                                        // indexofold keeps the file in its row. For example,
                                        // renaming the third entry leaves the new File at index 2.
                                        filteredFiles.remove(from);

                                        filteredFiles.add(indexofold, to);

                                        // While a filter is active the full list is a separate
                                        // object and needs the same replacement.
                                        if (fileModelClasses != filteredFiles) {
                                            // indexOf matches by File.equals, which compares path
                                            // names, so the old entry is found in the full list by
                                            // its path.
                                            int indexInAll = fileModelClasses.indexOf(from);
                                            if (indexInAll >= 0) {
                                                fileModelClasses.set(indexInAll, to);
                                            }
                                        }

                                        // A favourite follows the rename only if the old path was
                                        // starred. The new path is appended, so its place in the
                                        // favourites list moves to the end.
                                        ArrayList<String> prevFavouriteList = sharedPrefHelperRecent.getFavouriteArrayList();

                                        if (prevFavouriteList.contains(from.getAbsolutePath())) {

                                            prevFavouriteList.remove(from.getAbsolutePath());
                                            prevFavouriteList.add(to.getAbsolutePath());
                                            sharedPrefHelperRecent.saveFavouriteArrayList(prevFavouriteList);

                                        }

                                        // Recents get the same path swap, but only when the old
                                        // path was already recorded there.
                                        checkRemoveAndAdd(from, to);

                                    }

                                    // This also runs when the rename did not happen, so the list
                                    // is refreshed either way.
                                    renameDialog.dismiss();
                                    notifyDataSetChanged();

                                }

                            } catch (IndexOutOfBoundsException e) {
                            }

                        } else {

                            renameEdittext.setError("Kindly Enter Name first");

                        }
                    }
                });

                renameDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        renameDialog.dismiss();
                    }
                });

                renameDialog.show();

            }
        });

        // Shows the file's absolute path in a long toast; no folder is opened.
        holder.location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.bottomLayout.setVisibility(View.GONE);

                Toast.makeText(context, filteredFiles.get(holder.getAdapterPosition()).getAbsolutePath(), Toast.LENGTH_LONG).show();

            }
        });

        // Unlike the other panel actions, this listener leaves the bottom panel open. It asks for
        // a password and hands the file's path to PDFLocker.
        holder.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View passwordView = layoutInflater.inflate(R.layout.password_input_layout, null);

                builder.setView(passwordView);

                EditText passwordEditText = passwordView.findViewById(R.id.passwordEditText);
                passwordEditText.setHint("Enter Password");

                AlertDialog passwordDialog = builder.create();
                passwordDialog.setTitle("Lock PDF with Password");
                passwordDialog.setCancelable(false);

                passwordDialog.setButton(AlertDialog.BUTTON_POSITIVE, "LOCK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, so a password made only of spaces counts as empty.
                        String password = passwordEditText.getText().toString().trim();
                        if (password.isEmpty()) {
                            Toast.makeText(context, "Password cannot be empty.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The file is looked up when LOCK is pressed, using the row's position at
                        // that moment.
                        File pdf = filteredFiles.get(holder.getAdapterPosition());
                        if (pdf.exists()) {
                            // PDFLocker receives only the absolute path and the password. A false
                            // result is reported as the document needing conversion to PDF.
                            boolean isLocked = PDFLocker.lockPdfWithPassword(pdf.getAbsolutePath(), password);
                            if (isLocked) {

                                Toast.makeText(context, "PDF successfully locked with password.", Toast.LENGTH_SHORT).show();
                            } else {

                                Toast.makeText(context, "Convert to PDF to lock this document.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "File does not exist.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                passwordDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordDialog.dismiss();
                    }
                });

                passwordDialog.show();

            }
        });

        // Closes the options panel before the confirmation appears. On YES the file is removed
        // from disk if it is present, its favourite entry is dropped, and the row is taken out of
        // the displayed list and, when a filter has made the lists separate, out of the full list
        // too. Recent-file entries are left as they are.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme);
                builder.setTitle(R.string.bottomdialog_delete);
                builder.setMessage(R.string.cant_undo);

                AlertDialog deleteDialog = builder.create();

                deleteDialog.setCancelable(false);

                holder.bottomLayout.setVisibility(View.GONE);

                deleteDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ArrayList<String> prevFavouriteList = sharedPrefHelperRecent.getFavouriteArrayList();

                        File tobeDeletedFile = filteredFiles.get(holder.getAbsoluteAdapterPosition());

                        if (tobeDeletedFile.exists()) {

                            tobeDeletedFile.delete();

                            FileUtils.scanFile(context, tobeDeletedFile.getAbsolutePath());

                        }

                        // Favourites are cleaned by path even when the file was already missing
                        // from disk.
                        if (prevFavouriteList.contains(tobeDeletedFile.getAbsolutePath())) {

                            prevFavouriteList.remove(tobeDeletedFile.getAbsolutePath());
                            sharedPrefHelperRecent.saveFavouriteArrayList(prevFavouriteList);
                        }

                        filteredFiles.remove(tobeDeletedFile);
                        // With no filter, or after an empty filter, the two fields hold one list,
                        // so the single removal above already covers both.
                        if (fileModelClasses != filteredFiles) {
                            fileModelClasses.remove(tobeDeletedFile);
                        }

                        deleteDialog.dismiss();
                        notifyDataSetChanged();

                    }
                });

                deleteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deleteDialog.dismiss();

                    }
                });

                deleteDialog.show();

            }
        });

        // Online users, and premium users who are offline, go on to open the file; other offline
        // users get the no-internet dialog. The keys mobi, rtf, xml and html open with no ad.
        // Other types show an interstitial only when ads are enabled, the user is not premium and
        // at least adInterval milliseconds have passed since lastAdTime. For example, with an
        // interval of 60000 and the last ad 45000 ms ago, the file opens straight away.
        holder.fileParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (HelperClass.Companion.isInternetConnected(context)) {
                    // Set only on the online path; the offline premium path below leaves this
                    // static flag as it was.
                    MainMenuClass.isFromActivity = true;

                    String finalPath = filteredFiles.get(holder.getAdapterPosition()).getAbsolutePath();
                    String fileFullName = new File(finalPath).getName();

                    try {

                        String mimeType = FileUtils.getMimeType(finalPath, context);

                        // When FileUtils gives an empty type, the text after the last dot is used
                        // instead, so "/docs/a.mobi" gives "mobi". With no dot, lastIndexOf
                        // returns -1, the start index becomes 0, the whole path is used as the key
                        // and none of the listed keys match.
                        if (mimeType.equals("")) {

                            mimeType = finalPath.substring(finalPath.lastIndexOf(".") + 1);
                        }

                        // These four keys reach checkExtension directly and never trigger an ad.
                        // The comparison is exact, against lower-case extensions.
                        if (mimeType.equals("mobi") || mimeType.equals("rtf") || mimeType.equals("xml") || mimeType.equals("html")) {
                            checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                        } else if (SplashActivity.adStatus) {
                            if (!new PremiumUser(context).getPremiumUser()) {
                                if ((System.currentTimeMillis() - SplashActivity.lastAdTime) >= SplashActivity.adInterval) {
                                    // loadAd opens the file itself once the ad closes or fails, so
                                    // nothing else has to happen here.
                                    loadAd(finalPath, holder, fileFullName);
                                } else {
                                    checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                                }
                            } else {
                                checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                            }
                        } else {
                            checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }else {
                    // Offline, only premium users get past this point. The rest of this branch
                    // repeats the online one, except that MainMenuClass.isFromActivity is not set.
                    if (new PremiumUser(context).getPremiumUser()) {
                        String finalPath = filteredFiles.get(holder.getAdapterPosition()).getAbsolutePath();
                        String fileFullName = new File(finalPath).getName();

                        try {

                            String mimeType = FileUtils.getMimeType(finalPath, context);

                            if (mimeType.equals("")) {

                                mimeType = finalPath.substring(finalPath.lastIndexOf(".") + 1);
                            }

                            if (mimeType.equals("mobi") || mimeType.equals("rtf") || mimeType.equals("xml") || mimeType.equals("html")) {
                                checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                            } else if (SplashActivity.adStatus) {
                                long currentTime = System.currentTimeMillis();
                                if (!new PremiumUser(context).getPremiumUser()){
                                    long timeDiff = currentTime - SplashActivity.lastAdTime;
                                    Log.e("TIME", "Dismiss time out side: " + timeDiff);
                                    if ((currentTime - SplashActivity.lastAdTime) >= SplashActivity.adInterval) {
                                        Log.e("TIME", "Dismiss time out side: " + timeDiff);
                                        loadAd(finalPath, holder, fileFullName);
                                    } else {
                                        checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                                    }
                                } else {
                                    checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                                }
                            } else {
                                checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                            }
                        } catch (IndexOutOfBoundsException e) {
                        }
                    } else {
                        HelperClass.Companion.showNoInternetDialog(context, (Activity) context);
                    }
                }
            }
        });

    }

    /**
     * Shows a full-screen placeholder dialog, loads an interstitial and shows it as soon as it
     * loads. The file opens after the ad is dismissed, or at once if no ad loads. The method returns at once, opening
     * nothing, while another load is running or an ad is still held.
     */
    public void loadAd(String finalPath, ViewHolder holder, String fileFullName) {
        // Every end path below clears interstitialAd and adIsLoading, so the next tap after an ad
        // closes or fails passes this guard again.
        if (adIsLoading || interstitialAd != null) {
            return;
        }

        adIsLoading = true;

        // The placeholder appears only when the activity is an AppCompatActivity. Otherwise the
        // dismiss calls below see isAdded() as false and skip it.
        final InterstitialDialog fullScreenDialog = new InterstitialDialog();
        if (activity instanceof AppCompatActivity) {
            fullScreenDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "InterstitialDialogFragment");
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, and the row may have moved by the time a callback runs, so each
        // callback re-reads the holder's position before opening the file.
        InterstitialAd.load(activity, AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Keeping the ad blocks further loads until one of the content callbacks clears
                // it, and adIsLoading also stays true until then.
                FileAdapterNew.this.interstitialAd = interstitialAd;
                interstitialAd.show(activity);

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // isAdded() keeps dismiss from running on a fragment that was never shown
                        // or is already gone, and any exception from dismiss is logged instead of
                        // being thrown.
                        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                            try {
                                fullScreenDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                            }
                        }
                        // Restarting the shared timer here means the next ad needs a full
                        // adInterval counted from when this ad closed, not from when it loaded.
                        SplashActivity.lastAdTime = System.currentTimeMillis();
                        adIsLoading = false;
                        // Clears the static flag that onAdShowedFullScreenContent set, so other
                        // code that reads it sees no ad on screen.
                        Constants.OTHER_AD_DISPLAYED = false;
                        FileAdapterNew.this.interstitialAd = null;
                        // The file opens only after the ad has been closed.
                        checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // The same cleanup as a dismissal, except that lastAdTime is left alone,
                        // so the next tap may try to show an ad again at once.
                        FileAdapterNew.this.interstitialAd = null;
                        if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                            try {
                                fullScreenDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                            }
                        }
                        adIsLoading = false;
                        Constants.OTHER_AD_DISPLAYED = false;
                        Log.d("TAG", "The ad failed to show.");
                        checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                        Constants.OTHER_AD_DISPLAYED = true;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Both fields are cleared first so the next tap can start a fresh load. lastAdTime
                // is unchanged, and the placeholder is taken down before the file opens.
                FileAdapterNew.this.interstitialAd = null;
                adIsLoading = false;
                if (fullScreenDialog != null && fullScreenDialog.isAdded()) {
                    try {
                        fullScreenDialog.dismiss();
                    } catch (Exception e) {
                        Log.e("TAG", "Error dismissing fullScreenDialog: " + e.getMessage());
                    }
                }
                Log.i("ContentValues", loadAdError.getMessage());
                Toast.makeText(activity, "onAdFailedToLoad() with error: " + loadAdError.getMessage(), Toast.LENGTH_SHORT).show();
                // With no ad to show, the tapped file opens at once.
                checkExtension(finalPath, filteredFiles.get(holder.getAdapterPosition()), fileFullName);
            }
        });
    }

    /**
     * Works out a type key for the path and starts the matching viewer. The key is the result of
     * FileUtils.getMimeType, or the text after the last dot when that result is empty. Nothing
     * opens when the key stays empty, when status is 17, or when no case matches. Status 14 uses a
     * shorter switch that leaves recents alone except in the html and xml choice dialogs; every
     * other status records the file in recents through checkRemoveAndAdd.
     */
    public void checkExtension(String filePathString, File fileForType, String fileName) {
        String mimeType = FileUtils.getMimeType(filePathString, context);

        try {
            if (mimeType.equals("") && filePathString != null) {

                // With no dot, lastIndexOf returns -1 and adding 1 gives 0, so the whole path
                // becomes the key rather than an exception being thrown.
                mimeType = filePathString.substring(filePathString.lastIndexOf(".") + 1);
            }
        } catch (IndexOutOfBoundsException e) {
        }

        // An empty key and status 17 both fall through here with no action.
        if (mimeType.equals("")) {} else if (status != 17) {

            if (status == 14) {

                // In status 14 only these keys open anything. A pdf, doc or xlsx key matches no
                // case and the tap does nothing.
                switch (mimeType) {
                    case "ppt":
                    case "pptx":

                        // Presentations and plain text open in AppActivity, while docx and xls go
                        // to their own converter activities. Each gets the path and display name
                        // as extras.
                        Intent ppt = new Intent(context, AppActivity.class);
                        ppt.putExtra("path", filePathString);
                        ppt.putExtra("filename", fileName);
                        context.startActivity(ppt);
                        break;

                    case "docx":

                        Intent doc = new Intent(context, DOCXConverttopdf.class);
                        doc.putExtra("path", filePathString);
                        doc.putExtra("filename", fileName);
                        context.startActivity(doc);
                        break;

                    case "xls":

                        Intent excel = new Intent(context, XLStoPDFConverter.class);
                        excel.putExtra("path", filePathString);
                        excel.putExtra("filename", fileName);
                        context.startActivity(excel);
                        break;

                    case "txt":

                        Intent txt = new Intent(context, AppActivity.class);
                        txt.putExtra("path", filePathString);
                        txt.putExtra("filename", fileName);
                        context.startActivity(txt);
                        break;

                    case "html":
                    case "mht":

                        // html and mht first ask how to show the file. The text choice opens
                        // AppActivity with text set to "text", and the web choice opens
                        // FilesReaderGeneral with text set to "webPage". Back presses do not close
                        // the dialog; only a choice or the close view does.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = layoutInflater.inflate(R.layout.dialog_web_text_select, null, false);
                        builder.setView(v);

                        final AlertDialog alertDialog = builder.create();
                        // Makes the window background transparent. requireNonNull throws at once
                        // if the dialog has no window.
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                        alertDialog.setCancelable(false);
                        alertDialog.show();


                        LinearLayout textDialog = v.findViewById(R.id.textviewView);
                        LinearLayout webviewDialog = v.findViewById(R.id.webPageView);

                        textDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);

                                Intent textView = new Intent(context, AppActivity.class);
                                textView.putExtra("path", filePathString);
                                textView.putExtra("text", "text");
                                textView.putExtra("filename", fileName);
                                context.startActivity(textView);
                                alertDialog.dismiss();
                            }
                        });

                        webviewDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);
                                Intent file = new Intent(context, FilesReaderGeneral.class);
                                file.putExtra("file", filePathString);
                                file.putExtra("text", "webPage");
                                context.startActivity(file);
                                alertDialog.dismiss();
                            }
                        });

                        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });


                        break;

                    case "xml":

                        // xml offers the same two choices as html, using its own layout.
                        final AlertDialog.Builder builderxml = new AlertDialog.Builder(context);
                        LayoutInflater layoutInflaterxml = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vxml = layoutInflaterxml.inflate(R.layout.dialog_web_text_selectxml, null, false);
                        builderxml.setView(vxml);

                        final AlertDialog alertDialogxml = builderxml.create();
                        Objects.requireNonNull(alertDialogxml.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                        alertDialogxml.setCancelable(false);
                        alertDialogxml.show();


                        LinearLayout textDialogxml = vxml.findViewById(R.id.textviewView);
                        LinearLayout webviewDialogxml = vxml.findViewById(R.id.webPageView);

                        textDialogxml.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);

                                Intent textView = new Intent(context, AppActivity.class);
                                textView.putExtra("path", filePathString);
                                textView.putExtra("text", "text");
                                textView.putExtra("filename", fileName);
                                context.startActivity(textView);
                                alertDialogxml.dismiss();
                            }
                        });

                        webviewDialogxml.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);
                                Intent file = new Intent(context, FilesReaderGeneral.class);
                                file.putExtra("file", filePathString);
                                file.putExtra("text", "webPage");
                                context.startActivity(file);
                                alertDialogxml.dismiss();
                            }
                        });

                        vxml.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialogxml.dismiss();
                            }
                        });


                        break;


                }
            } else {

                // Every case in this switch adds the file to recents, either before launching or
                // when the user picks an option in a choice dialog.
                switch (mimeType) {

                    case "pdf":

                        checkRemoveAndAdd(fileForType);

                        File file = new File(filePathString);
                        // Integer division truncates to whole megabytes. A file of 209,715,199
                        // bytes gives 199 and opens CustomPDFViewer; one of 209,715,200 bytes
                        // gives 200 and opens the library viewer.
                        long fileSizeInMB = file.length() / (1024 * 1024);

                        // Very large PDFs open in the library viewer instead of the custom one
                        if (fileSizeInMB >= 200) {

                            Intent intent = PdfViewerActivity.Companion.launchPdfFromPath(context,
                                    String.valueOf(filePathString), FileUtils.getFileName(Uri.parse(filePathString)),
                                    saveTo.ASK_EVERYTIME, false);

                            context.startActivity(intent);
                        } else {
                            Intent pdf = new Intent(context, CustomPDFViewer.class);
                            pdf.putExtra("filePath", filePathString);
                            // FLAG_ACTIVITY_NEW_TASK lets this start succeed even when context is
                            // not an Activity. None of the other launches in this method add it.
                            pdf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(pdf);
                        }

                        break;

                    case "ppt":
                    case "pptx":

                        checkRemoveAndAdd(fileForType);

                        Intent ppt = new Intent(context, AppActivity.class);
                        ppt.putExtra("path", filePathString);

                        // Only status 16 sets fromRecent to true.
                        if (status == 16) {

                            ppt.putExtra("fromRecent", true);
                        } else {

                            ppt.putExtra("fromRecent", false);
                        }
                        ppt.putExtra("filename", fileName);

                        // File implements Serializable, so the File object itself is passed as the
                        // type extra.
                        ppt.putExtra("type", fileForType);
                        context.startActivity(ppt);
                        break;

                    // All of these types open in AppActivity with the name and path. xls and xlsx
                    // both have a case here, whereas status 14 handles only xls.
                    case "doc":
                    case "docx":
                    case "xls":
                    case "xlsx":
                    case "ott":
                    case "mhtml":
                    case "dotm":
                    case "dotx":
                    case "dot":
                    case "mobi":
                    case "rtf":

                        checkRemoveAndAdd(fileForType);

                        Intent global = new Intent(context, AppActivity.class);
                        global.putExtra("filename", fileName);
                        global.putExtra("path", filePathString);
                        context.startActivity(global);

                        break;

                    // ODT files go to OdtViewer, whose path extra is named "file" rather than
                    // "path".
                    case "odt":

                        checkRemoveAndAdd(fileForType);

                        Intent odt = new Intent(context, OdtViewer.class);
                        odt.putExtra("file", filePathString);
                        odt.putExtra("filename", fileName);
                        context.startActivity(odt);

                        break;

                    case "txt":

                        checkRemoveAndAdd(fileForType);

                        Intent txt = new Intent(context, AppActivity.class);
                        txt.putExtra("path", filePathString);
                        txt.putExtra("filename", fileName);
                        context.startActivity(txt);
                        break;

                    case "html":
                    case "mht":

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = layoutInflater.inflate(R.layout.dialog_web_text_select, null, false);
                        builder.setView(v);

                        final AlertDialog alertDialog = builder.create();
                        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                        alertDialog.setCancelable(false);
                        alertDialog.show();


                        LinearLayout textDialog = v.findViewById(R.id.textviewView);
                        LinearLayout webviewDialog = v.findViewById(R.id.webPageView);

                        textDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);

                                Intent textView = new Intent(context, AppActivity.class);
                                textView.putExtra("path", filePathString);
                                textView.putExtra("text", "text");
                                textView.putExtra("filename", fileName);
                                context.startActivity(textView);
                                alertDialog.dismiss();
                            }
                        });

                        webviewDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);
                                Intent file = new Intent(context, FilesReaderGeneral.class);
                                file.putExtra("file", filePathString);
                                file.putExtra("text", "webPage");
                                context.startActivity(file);
                                alertDialog.dismiss();
                            }
                        });

                        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });


                        break;

                    case "xml":

                        final AlertDialog.Builder builderxml = new AlertDialog.Builder(context);
                        LayoutInflater layoutInflaterxml = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vxml = layoutInflaterxml.inflate(R.layout.dialog_web_text_selectxml, null, false);
                        builderxml.setView(vxml);

                        final AlertDialog alertDialogxml = builderxml.create();
                        alertDialogxml.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        alertDialogxml.setCancelable(false);
                        alertDialogxml.show();


                        LinearLayout textDialogxml = vxml.findViewById(R.id.textviewView);
                        LinearLayout webviewDialogxml = vxml.findViewById(R.id.webPageView);

                        textDialogxml.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);

                                Intent textView = new Intent(context, AppActivity.class);
                                textView.putExtra("path", filePathString);
                                textView.putExtra("text", "text");
                                textView.putExtra("filename", fileName);
                                context.startActivity(textView);
                                alertDialogxml.dismiss();
                            }
                        });

                        webviewDialogxml.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                checkRemoveAndAdd(fileForType);
                                Intent file = new Intent(context, FilesReaderGeneral.class);
                                file.putExtra("file", filePathString);
                                file.putExtra("text", "webPage");
                                context.startActivity(file);
                                alertDialogxml.dismiss();
                            }
                        });

                        vxml.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialogxml.dismiss();
                            }
                        });


                        break;


                }
            }
        }
    }

    /**
     * Swaps a renamed file's entry in the recent-files list. The first entry whose stored path
     * equals the old absolute path is removed, a new entry built from the new file's path, name,
     * length and modification time is appended, and the list is saved. When the old path is not in
     * recents, nothing changes and nothing is written. The new entry goes at the end, not in the
     * old entry's place.
     */
    public void checkRemoveAndAdd(File fileForType, File updatedFile) {

        ArrayList<FileModelClass> recentArrayList = sharedPrefHelperRecent.getArrayList();

        FileModelClass toBeRemoved = null;
        String fromPath = fileForType.getAbsolutePath();

        if (!recentArrayList.isEmpty()) {

            for (FileModelClass recentFile :
                    recentArrayList) {

                if (recentFile.getFileUri().equals(fromPath)) {

                    toBeRemoved = recentFile;
                    break;
                }
            }
        }
        if (toBeRemoved != null) {
            recentArrayList.remove(toBeRemoved);
            // Length and lastModified are read from disk after the rename, from the file at its
            // new path.
            recentArrayList.add(new FileModelClass(updatedFile.getAbsolutePath(), updatedFile.getName(), updatedFile.length(), updatedFile.lastModified()));
            sharedPrefHelperRecent.saveArrayList(recentArrayList);
        }


    }

    /**
     * Moves a file to the end of the recent-files list, so the last entry is always the most
     * recently opened file. An existing entry is reused as stored, keeping its old size and date,
     * and a missing one is built from the file now. Example: with recents [A, B, C], opening B
     * gives [A, C, B] and opening D gives [A, B, C, D]. The list is saved on every call.
     */
    public void checkRemoveAndAdd(File fileForType) {

        ArrayList<FileModelClass> recentArrayList = sharedPrefHelperRecent.getArrayList();

        FileModelClass toBeRemoved = null;

        String fromPath = fileForType.getAbsolutePath();

        if (!recentArrayList.isEmpty()) {

            for (FileModelClass recentFile :
                    recentArrayList) {

                // Recents keep absolute paths in fileUri, so matching is by exact path string, and
                // only the first match is taken.
                if (recentFile.getFileUri().equals(fromPath)) {

                    toBeRemoved = recentFile;
                    break;
                }
            }
        }
        if (toBeRemoved != null) {
            recentArrayList.remove(toBeRemoved);
        } else {

            // Built only for a path that is not yet in recents; the size and date are read from
            // the file at this moment.
            toBeRemoved = new FileModelClass(fileForType.getAbsolutePath(), fileForType.getName(), fileForType.length(), fileForType.lastModified());

        }

        // Whether reused or new, the entry is appended as the last one.
        recentArrayList.add(toBeRemoved);
        sharedPrefHelperRecent.saveArrayList(recentArrayList);


    }

    /**
     * Counts the displayed list, which may be filtered.
     */
    @Override
    public int getItemCount() {
        return filteredFiles.size();
    }

    /**
     * Matches file names against the query case-insensitively, lower-casing both in the default
     * locale, so "Rep" matches "Annual_Report.pdf". An empty query hands back fileModelClasses
     * itself, which makes filteredFiles the same object again, so later renames and deletes edit a
     * single list. Android runs performFiltering on a worker thread and publishResults on the main
     * thread.
     */
    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The query has to be non-null; passing "" shows every file.
                String text = constraint.toString();

                ArrayList<File> result;
                if (text.isEmpty()) {
                    result = fileModelClasses;
                } else {
                    ArrayList<File> filteringList = new ArrayList<>();
                    // Each filter pass scans the full list, so a narrower query never depends on
                    // the previous result.
                    for (File file : fileModelClasses) {
                        if (file.getName().toLowerCase().contains(text.toLowerCase())) {
                            filteringList.add(file);
                        }
                    }
                    result = filteringList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The unchecked cast holds because performFiltering above always stores an
                // ArrayList<File> in values.
                filteredFiles = (ArrayList<File>) results.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Looks up the row's views once per inflated item so that binding does not search the view
     * tree again. The five LinearLayouts are the panel actions that onBindViewHolder wires up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageButton moreOptionsBtn;
        private ImageView fileImageview;
        private TextView fileNameTextview, fileSizeTextview;
        private TextView modified_Date;
        private LikeButton favouritesImageButton;
        CardView fileParentLayout;
        private View bottomLayout;
        LinearLayout share, rename, location, delete, lock;

        public ViewHolder(View itemView) {
            super(itemView);

            fileParentLayout = itemView.findViewById(R.id.fileparentlayoutID);
            fileNameTextview = itemView.findViewById(R.id.filenametextviewID);
            fileSizeTextview = itemView.findViewById(R.id.filesizetextviewID);
            modified_Date = itemView.findViewById(R.id.modified_Date);
            fileImageview = itemView.findViewById(R.id.fileimageviewID);
            favouritesImageButton = itemView.findViewById(R.id.favouritesimagebuttonID);
            moreOptionsBtn = itemView.findViewById(R.id.optionsbuttonID);
            bottomLayout = itemView.findViewById(R.id.bottomDialog);
            share = itemView.findViewById(R.id.ll_share);
            rename = itemView.findViewById(R.id.ll_rename);
            location = itemView.findViewById(R.id.ll_location);
            delete = itemView.findViewById(R.id.ll_delete);
            lock = itemView.findViewById(R.id.lockFile);
        }
    }
    /**
     * Formats the time in the device's default locale and time zone as year-month-day followed by
     * hours and minutes on a 24-hour clock, creating a new SimpleDateFormat on each call.
     */
    private String formatLastModifiedDate(long lastModifiedTimestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(lastModifiedTimestamp);
        return dateFormat.format(date);
    }
}
