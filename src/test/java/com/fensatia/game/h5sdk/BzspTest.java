/*
 * Checks Bzsp's preference helpers against a Robolectric context: cached ids, separate string and
 * boolean stores, and clearing the two channel markers.
 */
package com.fensatia.game.h5sdk;

import android.content.Context;

import com.fensatia.gamesdk.utils.Bzsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BzspTest {

    @Test
    public void preferencesAreKeptAsTheirCommentsSay() {
        Context context = RuntimeEnvironment.getApplication();
        // An unset key reads back as _default_.
        assertEquals("_default_", Bzsp.GetString(context, "cache", "imei"));
        Bzsp.AddString(context, "cache", "imei", "a");
        Bzsp.AddString(context, "cache", "oaid", "b");
        // imei still reads _default_ after being written, while oaid keeps its value, and this
        // test holds both to that.
        assertEquals("_default_", Bzsp.GetString(context, "cache", "imei"));
        assertEquals("b", Bzsp.GetString(context, "cache", "oaid"));

        // Strings and booleans live in separate files.
        Bzsp.setSharePreferences(context, "key", "text");
        // Writing "text" under key leaves the boolean under key false, and writing true afterwards
        // leaves the string readable as text.
        assertFalse(Bzsp.getStringKeyForBoolValue(context, "key"));
        Bzsp.setSharePreferences(context, "key", true);
        assertTrue(Bzsp.getStringKeyForBoolValue(context, "key"));
        assertEquals("text", Bzsp.getStringKeyForValue(context, "key"));

        Bzsp.setQD(context, "Dianhun");
        Bzsp.setDh(context, "guest");
        Bzsp.clearsQDDH(context);
        // After clearsQDDH both markers read back as empty strings.
        assertEquals("", Bzsp.getQD(context));
        assertEquals("", Bzsp.getDh(context));
    }
}
