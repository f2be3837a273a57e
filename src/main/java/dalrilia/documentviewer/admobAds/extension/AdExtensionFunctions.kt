/*
 * Adds Activity and View helpers: starting view-URI and Wi-Fi settings intents with any failure
 * swallowed, building a loading dialog that shows a given text, and setting a view's visibility.
 */
package dalrilia.documentviewer.admobAds.extension

import dalrilia.documentviewer.R
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.Window
import com.google.android.material.textview.MaterialTextView

fun Activity.openUrl(appUri: Uri) {
    // Any exception from startActivity, such as no app able to handle the URI, is caught and
    // ignored, so the call can silently do nothing.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, appUri))
    } catch (e: Exception) {

    }
}

fun Activity.createLoadingDialog(text: String): Dialog {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Back presses and outside taps cannot close this dialog, so the caller must dismiss it.
    dialog.setCancelable(false)
    val window: Window? = dialog.window
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setContentView(R.layout.loading_dialog)
    val textView = dialog.findViewById<View>(R.id.text) as MaterialTextView
    textView.text = text
    return dialog
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}


fun Activity.openWifiSetting() {
    try {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    } catch (e: Exception) {
    }
}

fun View.show() {
    visibility = View.VISIBLE
}
