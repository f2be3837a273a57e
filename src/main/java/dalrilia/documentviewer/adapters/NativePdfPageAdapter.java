/*
 * Renders each page of an already-open PdfRenderer into its own bitmap and shows it as one
 * ImageView row in a RecyclerView. Binding a row opens the page, draws it at twice its point size
 * onto a white bitmap, and closes the page again. Recycling a row frees that bitmap. The renderer
 * is shared by every bind and comes from the caller, which must keep it open while the list is
 * shown.
 */
package dalrilia.documentviewer.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NativePdfPageAdapter extends RecyclerView.Adapter<NativePdfPageAdapter.PageViewHolder> {
    private final PdfRenderer pdfRenderer;

    public NativePdfPageAdapter(PdfRenderer pdfRenderer) {
        this.pdfRenderer = pdfRenderer;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A 16-pixel bottom margin separates consecutive pages.
        layoutParams.setMargins(0, 0, 0, 16);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.WHITE);


        return new PageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        PdfRenderer.Page page = null;
        try {
            // PdfRenderer allows only one open page at a time, so the finally block must close
            // this page before the next bind can open another.
            page = pdfRenderer.openPage(position);
            // Page size is in points, so a 612 x 792 page becomes a 1224 x 1584 bitmap, about 7.8
            // MB at four bytes per pixel.
            int scale = 2;
            Bitmap bitmap = Bitmap.createBitmap(
                    page.getWidth() * scale,
                    page.getHeight() * scale,
                    Bitmap.Config.ARGB_8888
            );
            // Without the white fill, any area the page does not paint would stay transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            holder.imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (page != null) {
                page.close();
            }
        }
    }

    @Override
    public int getItemCount() {
        return pdfRenderer.getPageCount();
    }

    @Override
    public void onViewRecycled(@NonNull PageViewHolder holder) {

        // Each bind creates its own bitmap, so recycling it here frees its memory. The drawable is
        // then cleared so the ImageView never draws a recycled bitmap.
        if (holder.imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        holder.imageView.setImageDrawable(null);
        super.onViewRecycled(holder);
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PageViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
