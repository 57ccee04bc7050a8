/*
 * Checks that the web page screen loads the URL passed as kString with "/" and the default
 * locale's language code appended, and that its close button finishes it with the bottom-out exit
 * animation. Each locale gets a freshly built activity through open(), and loadedUrl() reads the
 * URL last loaded by the screen's WebView shadow.
 */
package com.caldazo.umediakeeper.views;

import android.content.Intent;
import android.webkit.WebView;

import com.caldazo.umediakeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page loads kString + "/" + the system's language code; close finishes it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void loadsPageInSystemLanguageAndCloses() {
        // Locale.getDefault is shared by the whole JVM, so it is saved here and restored in the
        // finally block for any test that runs later.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            // Locale.US gives language "en", so the page is the base URL plus "/en".
            assertEquals("https://example.com/help/en", loadedUrl(open()));

            // Locale.JAPAN gives "ja"; the activity is rebuilt because the language is read when
            // the page loads.
            Locale.setDefault(Locale.JAPAN);
            WebPageActivity page = open();
            assertEquals("https://example.com/help/ja", loadedUrl(page));

            page.findViewById(R.id.btClose).performClick();
            assertTrue(page.isFinishing());
            // Closing also sets the pending exit transition to R.anim.botton_out.
            assertEquals(R.anim.botton_out, shadowOf(page).getPendingTransitionExitAnimationResourceId());
        } finally {
            Locale.setDefault(saved);
        }
    }

    private static WebPageActivity open() {
        // Every call builds and fully sets up a new activity with the same base URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("kString", "https://example.com/help");
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    private static String loadedUrl(WebPageActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
