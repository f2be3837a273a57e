/*
 * Runs ViewPager's paging along either axis. setSwipeOrientation sets the flag and, for VERTICAL,
 * installs a transformer that cancels the built-in sideways slide and replaces it with a vertical
 * one; the touch overrides then swap each event's axes so vertical drags read as horizontal ones.
 */
package dalrilia.documentviewer.utils.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages swipe sideways or, with VERTICAL, up and down: each page is moved into
 * place vertically and the touch axes are swapped before the pager sees them.
 */
public class PDFViewPager extends ViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private boolean vertical;

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeOrientation(int orientation) {
        vertical = orientation == VERTICAL;
        setPageTransformer(false, vertical ? (PageTransformer) (View page, float position) -> {
            // A page at position 1 is moved back by its width, undoing the pager's sideways
            // offset, and down by one height, so it sits just below the current page.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        } : null);
        setOverScrollMode(vertical ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each coordinate onto the other axis: on a 1000x2000 view a touch at (100, 500)
        // becomes (250, 200), so a downward drag reads as a rightward one.
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) return super.onInterceptTouchEvent(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap again restores the event, since (250, 200) maps back to (100, 500), so
        // children still get real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }
}
