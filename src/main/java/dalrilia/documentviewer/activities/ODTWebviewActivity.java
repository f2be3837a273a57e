/*
 * Configures binding.browser once in onCreate, so a subclass gets a ready WebView after calling
 * super; this class loads no page itself.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.databinding.ActivityOdtWebviewBinding;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the ODT viewer: a full-screen WebView, binding.browser, whose page script may read
 * local files.
 */
public class ODTWebviewActivity extends AppCompatActivity {

    protected ActivityOdtWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOdtWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WebSettings settings = binding.browser.getSettings();
        settings.setJavaScriptEnabled(true);
        // These two settings let the WebView load file: URLs, and let scripts in a file: page read
        // other file: URLs.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
    }
}
