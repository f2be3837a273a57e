/*
 * Shows chat messages in a RecyclerView using a list it shares by reference with its creator,
 * using the platform one-line layout for user messages and the two-line layout for all others.
 */
package dalrilia.documentviewer.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ChatAdapter(private val messages: MutableList<ChatMessage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        // Type 0 marks user messages and 1 everything else; onCreateViewHolder picks the layout
        // from these exact values.
        return if (messages[position].isUser) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) android.R.layout.simple_list_item_1
        else android.R.layout.simple_list_item_2
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        // Both built-in layouts contain text1, so one lookup serves either view type; the second
        // line of the two-line layout stays empty.
        val textView = holder.itemView.findViewById<TextView>(android.R.id.text1)
        textView.text = message.text
    }

    fun addMessage(msg: ChatMessage) {
        messages.add(msg)
        notifyItemInserted(messages.size - 1)
    }
}
