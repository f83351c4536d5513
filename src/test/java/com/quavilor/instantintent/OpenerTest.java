/*
 * Tests the Opener activity, which takes a VIEW intent whose URL starts with the link prefix and
 * treats the rest as an intent URI. On success it starts that intent with no toast; otherwise it
 * shows a toast giving the reason. In both cases it finishes during create.
 */
package com.quavilor.instantintent;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String link = "https://quavilor.com/open/";

    /**
     * A null argument yields a VIEW intent with no data at all, which drives the toast_nodata
     * case.
     */
    private Intent view(String data) {
        return new Intent(Intent.ACTION_VIEW, data == null ? null : Uri.parse(data));
    }

    private Opener open(String data) {
        Opener opener = Robolectric.buildActivity(Opener.class, view(data)).create().get();
        // Every launch, successful or not, must finish within create.
        assertTrue(opener.isFinishing());
        return opener;
    }

    private void assertToast(int messageRes, String data) {
        open(data);
        assertEquals(app.getString(messageRes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsTheIntentInTheLinkSilently() {
        String uri = "tel:5#Intent;action=android.intent.action.DIAL;end";
        // Checks that the manifest routes links under this prefix to Opener itself.
        assertEquals(Opener.class.getName(), app.getPackageManager().resolveActivity(view(link + uri), 0).activityInfo.name);
        assertEquals(uri, Shadows.shadowOf(open(link + uri)).getNextStartedActivity().toUri(0));
        assertNull(ShadowToast.getLatestToast());
        uri = "#Intent;action=a;component=b/.c;SEL;component=b/.c;end";
        // The started intent has the component removed from both the main intent and its selector.
        assertEquals("#Intent;action=a;SEL;end", Shadows.shadowOf(open(link + uri)).getNextStartedActivity().toUri(0));
    }

    @Test
    public void toastsWhyALinkCannotBeOpened() {
        assertToast(R.string.toast_invaliddata, "https://quavilor.com/x");
        assertToast(R.string.toast_nodata, null);
        assertToast(R.string.toast_nourl, link);
        assertToast(R.string.toast_invaliduri, link + "#Intent;action=x");
        // From here Robolectric throws when no activity resolves the started intent, so a valid
        // URI with an unknown action reaches toast_cantstart.
        Shadows.shadowOf(app).checkActivities(true);
        assertToast(R.string.toast_cantstart, link + "#Intent;action=x;end");
    }
}
