/*
 * Carries a file path and a swipe orientation between activities as a Parcelable. The Parcel
 * constructor reads the two fields in the order writeToParcel writes them, string first and then
 * int.
 */
package dalrilia.documentviewer.utils.pdfviewer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What PDFViewActivity reads from its "PDFConfig" extra: the file to show and the swipe
 * orientation of its pager (PDFViewPager.HORIZONTAL or PDFViewPager.VERTICAL).
 */
public class PDFConfig implements Parcelable {
    private final String filepath;
    private final int swipeorientation;

    public PDFConfig(String filepath, int swipeorientation) {
        this.filepath = filepath;
        this.swipeorientation = swipeorientation;
    }

    /**
     * Reads in the same order as writeToParcel; swapping the two reads would misread both fields.
     */
    protected PDFConfig(Parcel in) {
        filepath = in.readString();
        swipeorientation = in.readInt();
    }

    public String getFilepath() {
        return filepath;
    }

    public int getSwipeorientation() {
        return swipeorientation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filepath);
        dest.writeInt(swipeorientation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Intent.getParcelableExtra finds this CREATOR and calls createFromParcel to rebuild the
     * config on the receiving side.
     */
    public static final Creator<PDFConfig> CREATOR = new Creator<PDFConfig>() {
        @Override
        public PDFConfig createFromParcel(Parcel in) {
            return new PDFConfig(in);
        }

        @Override
        public PDFConfig[] newArray(int size) {
            return new PDFConfig[size];
        }
    };
}
