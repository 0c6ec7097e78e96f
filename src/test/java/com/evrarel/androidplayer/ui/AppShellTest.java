/*
 * Launches the main screen under Robolectric and checks that Home shows the catalogue by searching
 * all text in the window; the texts helper is shared with the other UI tests.
 */
package com.evrarel.androidplayer.ui;

import static com.evrarel.androidplayer.AppTestSupport.launchMain;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrarel.androidplayer.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @Test
    public void openTheAppLandsOnHomeWithTheCatalogue() {
        MainActivity main = launchMain();
        assertTrue(texts(main.getWindow().getDecorView()).contains("Beginner challenge"));
    }

    /**
     * Walks the view tree depth first, writing a view's own text before its children's, one line
     * each, so the order follows the tree; a view with no text views gives an empty string.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
