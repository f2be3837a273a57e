/*
 * Holds a mutable text, index, logprobs value and finish reason, each defaulting to null or zero.
 */
package dalrilia.documentviewer.utils

class Choice(
    var text: String? = null,
    var index: Long = 0,
    var logprobs: Any? = null,
    var finishReason: String? = null
)
