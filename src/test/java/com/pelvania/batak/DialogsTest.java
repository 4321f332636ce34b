/*
 * Drives the ihale dialog of Dialogs on its own: each test sets a seat order and the bots' bids,
 * presses buttons, and reads back the labels, getIhaleNumber and getKoz. The newest dialog
 * ShadowDialog knows of is the one being pressed. A new dialog after Tamam, or the same one after
 * Pas, therefore tells which path ran.
 */
package com.pelvania.batak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;

public class DialogsTest extends TableTestBase {

    /**
     * Both arrays are set before showIhaleDialog, so the labels already reflect them when the
     * dialog appears.
     */
    private Dialogs dialogs(int[] playOrder, int[] playerAlir) {
        start();
        Dialogs dialogs = new Dialogs(activity);
        dialogs.setPlayerOrder(playOrder);
        dialogs.setPlayerAlir(playerAlir);
        dialogs.showIhaleDialog();
        return dialogs;
    }

    // J9: the player holds the bid, Attır raises it up to 13, Tamam opens the koz dialog and a
    // koz button sets getKoz.
    @Test
    public void attirThenTamamOpensKozDialog() {
        Dialogs dialogs = dialogs(new int[] {0, 1, 2, 3}, new int[] {0, 3, 4, 5});
        Dialog ihale = dialog();
        assertFalse(shadowOf(ihale).isCancelable());
        assertEquals("İhalaye Giren : Siz", text(R.id.textView1));
        assertEquals("En yüksek ihale: 4", text(R.id.textView2));
        // The offer starts one above the highest bid: 4 + 1 = 5.
        assertEquals("5", text(R.id.textView3));
        // Nine presses take the offer from 5 to 13, one per press.
        for (int press = 0; press < 9; press++)
            ihale.findViewById(R.id.button1).performClick();
        assertEquals("13", text(R.id.textView3));
        assertEquals(13, dialogs.getIhaleNumber());

        ihale.findViewById(R.id.button2).performClick();
        assertFalse(ihale.isShowing());
        Dialog koz = dialog();
        // A different object shows that Tamam built a fresh koz dialog instead of reusing the
        // ihale one.
        assertNotSame(ihale, koz);
        assertTrue(koz.isShowing());
        koz.findViewById(R.id.button2).performClick();
        assertEquals(2, dialogs.getKoz());
        assertFalse(koz.isShowing());
    }

    // J9: the bot at the last index bids higher than the player's Tamam, so the dialog opens
    // again with that bot and its bid.
    @Test
    public void tamamReopensForHigherLastBot() {
        Dialogs dialogs = dialogs(new int[] {0, 1, 2, 3}, new int[] {0, 0, 0, 9});
        dialog().findViewById(R.id.button2).performClick();
        assertEquals("İhalaye Giren : 3. oyuncu", text(R.id.textView1));
        assertEquals("En yüksek ihale: 9", text(R.id.textView2));
        // The offer again sits one above the bid, 9 + 1 = 10, and getIhaleNumber now reports the
        // bot's 9.
        assertEquals("10", text(R.id.textView3));
        assertEquals(9, dialogs.getIhaleNumber());
    }

    // J9: a bot holds the higher bid, so Pas hands koz to it through selectBotsKoz.
    @Test
    public void pasHandsKozToBot() {
        Dialogs dialogs = dialogs(new int[] {1, 2, 0, 3}, new int[] {0, 6, 7, 0});
        Dialog ihale = dialog();
        assertEquals("İhalaye Giren : 1. oyuncu", text(R.id.textView1));
        assertEquals("En yüksek ihale: 6", text(R.id.textView2));
        assertEquals("7", text(R.id.textView3));
        ihale.findViewById(R.id.button3).performClick();
        assertFalse(ihale.isShowing());
        // The same dialog is still the latest, so Pas opened no koz dialog for the player.
        assertSame(ihale, dialog());
        assertEquals(11, dialogs.getKoz());
    }
}
