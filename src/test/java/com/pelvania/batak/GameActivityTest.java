/*
 * Checks GameActivity as a screen. It covers the window flags and layout built on start, the
 * rebuild when a new intent arrives, and the deal, hand layout and points dialog that the first
 * drawn frame produces.
 */
package com.pelvania.batak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameActivityTest extends TableTestBase {

    // J1: full screen with no title, the table under a banner pinned to the bottom and fading in.
    @Test
    public void startShowsTableWithBanner() {
        start();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Only the fullscreen bit is tested, since other window flags may be set too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RelativeLayout content = content();
        assertEquals(2, content.getChildCount());
        // The table comes first, so the banner, added after it, is drawn on top.
        assertSame(table, content.getChildAt(0));
        AdView ad = (AdView) content.getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // 800 is the full screen height from the test config, so after layout the banner reaches
        // the bottom edge.
        assertEquals(800, ad.getBottom());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A non-null animation is the only sign of the fade checked here.
        assertNotNull(ad.getAnimation());
    }

    // J2: a new intent is kept and a fresh table and banner replace the content.
    @Test
    public void newIntentReplacesTable() {
        // Built through a controller instead of start() so that a new intent can reach the same
        // activity.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        RelativeLayout before = content();
        Intent intent = new Intent(activity, GameActivity.class).putExtra("level", 2);
        controller.newIntent(intent);
        assertSame(intent, activity.getIntent());
        RelativeLayout after = content();
        // The layout, table and banner are all new objects, not the old ones kept.
        assertNotSame(before, after);
        assertTrue(after.getChildAt(0) instanceof GameView);
        assertNotSame(before.getChildAt(0), after.getChildAt(0));
        assertTrue(after.getChildAt(1) instanceof AdView);
        assertNotSame(before.getChildAt(1), after.getChildAt(1));
    }

    // J3: the first frame deals 13 sorted cards a seat, lays the player's out in two rows and
    // shows the points; the points dialog cannot be cancelled.
    @Test
    public void firstFrameDealsAndShowsPoints() {
        start();
        frame();
        // No card may appear twice; with 4 hands of 13 drawn from 0..51, that means all 52 are
        // dealt.
        int[][] cards = get("playersCards");
        boolean[] seen = new boolean[52];
        for (int[] hand : cards) {
            int[] sorted = hand.clone();
            Arrays.sort(sorted);
            assertArrayEquals(sorted, hand);
            for (int card : hand) {
                assertFalse(seen[card]);
                seen[card] = true;
            }
        }
        // Slot 0 gives the upper row's y and slot 7 the lower's, so the hand lies as 7 cards over
        // 6.
        int upper = card(cards[0][0]).getY();
        int lower = card(cards[0][7]).getY();
        assertTrue(lower > upper);
        for (int slot = 1; slot < 13; slot++) {
            CardView view = card(cards[0][slot]);
            assertEquals(slot < 7 ? upper : lower, view.getY());
            // Slot 7 starts the lower row again at the left, so it is not compared with slot 6.
            if (slot != 7)
                assertTrue(view.getX() > card(cards[0][slot - 1]).getX());
            // No card may run past the 480-wide screen.
            assertTrue(view.getX() + view.getWidth() <= 480);
        }
        assertEquals("Puanlar", shadowOf(dialog()).getTitle());
        assertEquals("Siz > 0", text(R.id.textView1));
        assertEquals("3.Oyuncu > 0", text(R.id.textView4));
        assertEquals("1/7", text(R.id.textView5));
        assertEquals("Yeni Oyun", text(R.id.button1));
        assertFalse(shadowOf(dialog()).isCancelable());
        // Back on the non-cancelable dialog must leave it showing.
        dialog().onBackPressed();
        assertTrue(dialog().isShowing());
    }
}
