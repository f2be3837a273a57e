/*
 * Lets splash ad code tell its caller to show or hide a button.
 */
package dalrilia.documentviewer.Interface

interface SplashAdCallback {
    fun visibleButton()
    fun hideButton()
}
