// Stand-in for Google Mobile Ads' full-screen ad activity (not served here): only checked against; never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
