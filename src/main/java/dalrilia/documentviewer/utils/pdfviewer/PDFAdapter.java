/*
 * Feeds a ViewPager a fixed number of page views, each inflated from EachPageBinding and filled
 * with the bitmap IShowPage returns for its position. The pager creates and drops pages as they
 * move in and out of range, so showPage runs again whenever a page is recreated.
 */
package dalrilia.documentviewer.utils.pdfviewer;

import dalrilia.documentviewer.databinding.EachPageBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * One each_page view per PDF page, its bitmap taken from IShowPage when the page is created.
 */
public class PDFAdapter extends PagerAdapter {
    private final Context context;
    private final IShowPage showPage;
    private final int pageCount;

    public PDFAdapter(Context context, IShowPage showPage, int pageCount) {
        this.context = context;
        this.showPage = showPage;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        EachPageBinding binding = EachPageBinding.inflate(LayoutInflater.from(context), container, false);
        binding.image.setImageBitmap(showPage.showPage(position));
        container.addView(binding.getRoot());
        // The root view is both added to the container and returned as the page's key, which is
        // why isViewFromObject can compare by identity and destroyItem can cast the key back to a
        // View.
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    // notifyDataSetChanged rebuilds every page, so an edited page shows its new bitmap.
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as gone on each refresh, so the pager destroys
        // it and calls instantiateItem again.
        return POSITION_NONE;
    }
}
