/*
 * Shows saved signature bitmaps in a list with two modes. In normal mode a tap hands the item to
 * the listener; a long press enters selection mode, where taps toggle items instead. Selection
 * state lives in each item's selected flag inside the caller's list, which the adapter changes and
 * removes from directly. Each change reports the current selected count to the listener, and
 * deleteSelected or clearSelection end selection mode and report zero.
 */
package dalrilia.documentviewer.adapters;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.modelClasses.SavedSignatureItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SavedSignatureAdapter extends RecyclerView.Adapter<SavedSignatureAdapter.SignatureViewHolder> {
    private final List<SavedSignatureItem> items;
    private final Listener listener;

    /**
     * True while taps toggle selection instead of opening an item. It falls back to false once the
     * last selected item is toggled off.
     */
    private boolean selectionMode = false;

    public interface Listener {
        void onSelectionChanged(int selectedCount);
        void onNormalClick(SavedSignatureItem item);
    }

    public SavedSignatureAdapter(List<SavedSignatureItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SignatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_saved_signature, parent, false);
        return new SignatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignatureViewHolder holder, int position) {
        SavedSignatureItem item = items.get(position);

        holder.imgSignature.setImageBitmap(item.bitmap);
        // Selected items show the check overlay and the highlighted card background. Both are set
        // again on every bind because holders are reused for other items.
        holder.checkOverlay.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.cardRoot.setBackgroundResource(
                item.selected
                        ? R.drawable.bg_saved_signature_card_selected
                        : R.drawable.bg_saved_signature_card
        );

        holder.itemView.setOnClickListener(v -> {
            if (selectionMode) {
                item.selected = !item.selected;
                notifyItemChanged(position);

                // Toggling off the last selected item leaves selection mode, so the next tap opens
                // an item again.
                if (getSelectedCount() == 0) {
                    selectionMode = false;
                }

                if (listener != null) {
                    listener.onSelectionChanged(getSelectedCount());
                }
            } else {
                if (listener != null) {
                    listener.onNormalClick(item);
                }
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (!selectionMode) {
                selectionMode = true;
            }

            // A long press always marks the item selected rather than toggling it, so
            // long-pressing an item that is already selected keeps it selected.
            item.selected = true;
            notifyItemChanged(position);

            if (listener != null) {
                listener.onSelectionChanged(getSelectedCount());
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Counts by scanning the whole list, so each call costs time in proportion to the number of
     * signatures.
     */
    public int getSelectedCount() {
        int count = 0;
        for (SavedSignatureItem item : items) {
            if (item.selected) count++;
        }
        return count;
    }

    public void deleteSelected() {
        // Walks backwards so that removing index i leaves the indexes still to be visited
        // unchanged. For each selected item the backing file is deleted before the item leaves the
        // list, and a failed delete is ignored.
        for (int i = items.size() - 1; i >= 0; i--) {
            SavedSignatureItem item = items.get(i);
            if (item.selected) {
                if (item.file != null && item.file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    item.file.delete();
                }
                items.remove(i);
            }
        }
        // Nothing stays selected after the loop, so selection mode ends and the full list is
        // redrawn.
        selectionMode = false;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(0);
        }
    }

    public void clearSelection() {
        for (SavedSignatureItem item : items) {
            item.selected = false;
        }
        selectionMode = false;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(0);
        }
    }

    static class SignatureViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cardRoot;
        ImageView imgSignature;
        TextView checkOverlay;

        public SignatureViewHolder(@NonNull View itemView) {
            super(itemView);
            cardRoot = (FrameLayout) itemView;
            imgSignature = itemView.findViewById(R.id.img_signature);
            checkOverlay = itemView.findViewById(R.id.check_overlay);
        }
    }
}
