/*
 * Gives the tests two helpers: a polling wait that keeps the main looper running until a condition
 * holds, and a picker that clicks an entry of the latest list dialog by its title.
 */
package com.mivorio.dev700274.app744158;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the main looper run the results of background loads until a condition holds, and picks
 * items of the context menu on screen.
 */
final class TestSupport {
    interface Condition {
        boolean holds();
    }

    /**
     * Polls every 10 ms for up to 10 seconds, idling the main looper on each pass so results
     * posted from background loads get delivered; the closing assert checks once more, so a
     * condition met right at the deadline still passes.
     */
    static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.holds());
    }

    /**
     * Items are matched by their toString text; the first match is clicked, and the test fails if
     * none matches.
     */
    static void chooseFromContextMenu(String title) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        fail("no menu item " + title);
    }
}
