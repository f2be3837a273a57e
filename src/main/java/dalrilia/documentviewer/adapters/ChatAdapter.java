/*
 * Renders a list of ChatMessage objects as user or bot rows, each type with its own layout and
 * view holder. getItemViewType chooses the type from isUser, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts by the holder's type. The list is kept by reference,
 * so the caller changes it and must notify the adapter for the rows to update.
 */
package dalrilia.documentviewer.adapters;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.chat.ChatMessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_USER = 1;
    private static final int VIEW_TYPE_BOT = 2;

    private final List<ChatMessage> chatMessages;

    /**
     * The caller's list is stored directly; later additions to it show up once the adapter is
     * notified.
     */
    public ChatAdapter(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    @Override
    public int getItemViewType(int position) {
        if (chatMessages.get(position).isUser()) {
            return VIEW_TYPE_USER;
        } else {
            return VIEW_TYPE_BOT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_USER gets the bot layout.
        if (viewType == VIEW_TYPE_USER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user, parent, false);
            return new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_bot, parent, false);
            return new BotViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessage chatMessage = chatMessages.get(position);
        // Uses the holder's own type rather than recomputing it from the message, so the cast
        // always matches the class built in onCreateViewHolder.
        if (holder.getItemViewType() == VIEW_TYPE_USER) {
            ((UserViewHolder) holder).bind(chatMessage);
        } else {
            ((BotViewHolder) holder).bind(chatMessage);
        }
    }

    @Override
    public int getItemCount() {
        return chatMessages.size();
    }

    // ViewHolder for user messages
    static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView userMessageTextView;

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            userMessageTextView = itemView.findViewById(R.id.userMessageTextView);
        }

        void bind(ChatMessage chatMessage) {
            // Both holders bind only the message text; the layout alone tells user and bot apart.
            userMessageTextView.setText(chatMessage.getText());
        }
    }

    // ViewHolder for bot messages
    static class BotViewHolder extends RecyclerView.ViewHolder {
        TextView botMessageTextView;

        BotViewHolder(@NonNull View itemView) {
            super(itemView);
            botMessageTextView = itemView.findViewById(R.id.botMessageTextView);
        }

        void bind(ChatMessage chatMessage) {
            botMessageTextView.setText(chatMessage.getText());
        }
    }
}
