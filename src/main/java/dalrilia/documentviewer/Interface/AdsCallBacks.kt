/*
 * Declares a single callback that code runs once ad handling finishes.
 */
package dalrilia.documentviewer.Interface

interface AdsCallBacks {
    fun adCallback()
}
