/*
 * Opens the path given in the "file" extra in the bundled asset viewer page inside the inherited
 * WebView, and sets MainMenuClass.isFromActivity before normal back handling.
 */
package dalrilia.documentviewer.activities;

import android.net.Uri;
import android.os.Bundle;

public class OdtViewer extends ODTWebviewActivity {
    private static boolean isActivityVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            String file = getIntent().getStringExtra("file");

        try {
            String url = "file://" + file;
            // The second argument lists the only characters left unencoded, so ':' and '/' are
            // percent-encoded too and the whole URL travels as one query value.
            url = Uri.encode(url, "UTF-8");
            file=url;
        }catch(Exception e){e.printStackTrace();}
        binding.browser.loadUrl("file:///android_asset/docviewer/index.html?file=" + file);
    }

    @Override
    public void onBackPressed() {

               MainMenuClass.isFromActivity = true;

        super.onBackPressed();
    }


}
