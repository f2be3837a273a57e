/*
 * Holds one chat entry's text and whether the user sent it.
 */
package dalrilia.documentviewer.chat

data class ChatMessage(val text: String, val isUser: Boolean) {
    val message: String get() = text
}
