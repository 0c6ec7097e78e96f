package com.evrarel.androidplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    @Test
    public void languageIsStoredAndClearedBackToTheContentDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("en", LanguageUtils.getLanguage(context));
        assertTrue(LanguageUtils.isDefaultLanguage(context));

        LanguageUtils.setLanguage("fr", context);
        assertEquals("fr", LanguageUtils.getLanguage(context));
        assertFalse(LanguageUtils.isDefaultLanguage(context));

        LanguageUtils.clearLanguage(context);
        assertEquals("en", LanguageUtils.getLanguage(context));
    }
}
