/*
 * Describes one document in a list: its uri and name as strings, its size, a date value and a page
 * index. It implements Parcelable so instances can travel in Intents or Bundles; writeToParcel and
 * the Parcel constructor must handle the five fields in the same order and with the same types.
 */
package dalrilia.documentviewer.modelClasses;

import android.os.Parcel;
import android.os.Parcelable;

public class FileModelClass implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<FileModelClass> CREATOR = new Creator<FileModelClass>() {
        @Override
        public FileModelClass createFromParcel(Parcel in) {
            return new FileModelClass(in);
        }

        @Override
        public FileModelClass[] newArray(int size) {
            return new FileModelClass[size];
        }
    };
    String fileUri, fileName;
    long fileSize,date;
    int pageIndex;


    /**
     * This constructor leaves pageIndex at its default of 0, and that 0 is what gets parceled.
     */
    public FileModelClass(String fileUri, String fileName, long fileSize, long date ) {
        this.fileUri = fileUri;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.date = date;

    }

    public FileModelClass(String fileUri, String fileName, long fileSize, long date, int pageIndex) {
        this.fileUri = fileUri;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.date = date;
        this.pageIndex = pageIndex;
    }

    /**
     * Reads fileUri, fileName, fileSize, date and pageIndex, matching writeToParcel; a swapped
     * read would shift every later value.
     */
    protected FileModelClass(Parcel in) {
        fileUri = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        date = in.readLong();
        pageIndex = in.readInt();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUri);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(date);
        dest.writeInt(pageIndex);
    }
}
