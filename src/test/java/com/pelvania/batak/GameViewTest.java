/*
 * Plays the table through GameView itself: frames are drawn into bitmaps, taps land at button and
 * card positions, and the clock steps forward for the bots' delayed moves. Private fields are read
 * and set by reflection. The journey tests follow a hand from the bid through koz, tricks and
 * scoring. The later tests set fields directly and call single methods such as isCardValid,
 * whoWillPlayNext, kozFind and throwBotsCards. Koz numbers follow DEAL's suits from 1: kupa 1,
 * maça 2, karo 3, sinek 4.
 */
package com.pelvania.batak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Arrays;

import org.junit.Test;

public class GameViewTest extends TableTestBase {
    /**
     * Colours read 20 px inside a spot: the table felt where a hidden button would be, a shown
     * ihale button, and the karo koz icon.
     */
    private static final int TABLE = 0xFF0B5D1E;
    private static final int IHALE_BUTTON = 0xFF1976D2;
    private static final int KARO = 0xFFE65100;

    private CardView ihaleButton(int index) {
        return this.<CardView[]>get("ihaleView")[index];
    }

    private CardView kozButton(int index) {
        return this.<CardView[]>get("kozSelectView")[index];
    }

    /**
     * Lets a test check that a bot played from its own DEAL hand without fixing which card.
     */
    private boolean holds(int seat, int card) {
        return Arrays.stream(DEAL[seat]).anyMatch(c -> c == card);
    }

    // J4: bots seated before the player bid first; the numbers from minIhale up show, and a
    // number makes the player the holder. Taps on hidden numbers or beside the buttons choose
    // nothing.
    @Test
    public void bidOnTableMakesPlayerHolder() {
        start();
        set("playOrder", new int[] {3, 1, 2, 0}); // the first frame turns it into {1, 2, 0, 3}
        // minIhale is one above the standing bid: 6 + 1 = 7.
        openIhaleScreen(0, 6, 7, 0);
        assertTrue(get("isIhaleScreen"));
        assertEquals(1, (int) get("playerIhale"));
        assertEquals(6, (int) get("numberIhale"));
        assertEquals(7, (int) get("minIhale"));
        Bitmap bitmap = frame();
        // Index 1 sits just below index 2, which bids 7 when tapped, so it is under minIhale and
        // not drawn.
        assertEquals(TABLE, bitmap.getPixel(ihaleButton(1).getX() + 20, ihaleButton(1).getY() + 20));
        for (int i = 2; i < 9; i++)
            assertEquals(IHALE_BUTTON, bitmap.getPixel(ihaleButton(i).getX() + 20, ihaleButton(i).getY() + 20));

        tap(ihaleButton(1));
        // (5, 5) lies beside every button, so neither tap changes the holder.
        tap(5, 5);
        assertTrue(get("isIhaleScreen"));
        assertEquals(1, (int) get("playerIhale"));

        tap(ihaleButton(2));
        assertFalse(get("isIhaleScreen"));
        assertTrue(get("isKozScreen"));
        assertEquals(0, (int) get("playerIhale"));
        assertEquals(7, (int) get("numberIhale"));
    }

    // J5: a koz button sets koz, its icon shows at the top right and the player leads.
    @Test
    public void chooseKozShowsIconAndPlayerLeads() {
        start();
        openIhaleScreen();
        tap(ihaleButton(0));
        tap(5, 5);
        assertTrue(get("isKozScreen"));
        // Koz button index 2 gives koz 3, karo.
        tap(kozButton(2));
        assertFalse(get("isKozScreen"));
        assertEquals(3, (int) get("koz"));
        assertTrue(get("isTouchable"));
        assertEquals(0, (int) get("playerIhale"));
        assertArrayEquals(new int[] {0, 1, 2, 3}, get("playOrderInGame"));
        frame();
        // The point is 20 px into an icon placed 45 px in from the right edge and 4 px down.
        assertEquals(KARO, frame().getPixel(480 - 45 + 20, 4 + 20));
    }

    // J6: a valid card lifts on the first tap and goes to the desk on the second; a card against
    // the rules does not lift; bots answer in seat order and the winner takes the trick and leads.
    @Test
    public void playTrickGoesToWinner() {
        start();
        openIhaleScreen();
        // Fixed hands from DEAL make the bots' answers below predictable.
        deal();
        tap(ihaleButton(0));
        tap(kozButton(3)); // sinek
        frame();

        // Card 51 is sinek, the koz, which is not out yet, and the player still holds kupa, so it
        // may not lead.
        CardView koz = card(51);
        int y = koz.getY();
        tap(koz);
        assertFalse(koz.isSelect());
        assertEquals(y, koz.getY());

        CardView lead = card(0);
        y = lead.getY();
        tap(lead);
        assertTrue(lead.isSelect());
        // A lifted card rises 25 px.
        assertEquals(y - 25, lead.getY());
        tap(lead);
        // The second tap plays it: desk slot 0 gets card 0 and its hand slot becomes -1.
        assertArrayEquals(new int[] {0, -1, -1, -1}, get("cardsOnDesk"));
        assertEquals(-1, this.<int[][]>get("playersCards")[0][0]);

        idle(1400);
        int[] desk = get("cardsOnDesk");
        for (int seat = 1; seat < 4; seat++)
            assertTrue(holds(seat, desk[seat]));
        // All kupa: seats 1, 2 and 3 follow with 1, 3 and 8, and 8 is the highest, so seat 3 wins.
        assertArrayEquals(new int[] {0, 1, 3, 8}, desk);

        idle(2000);
        assertArrayEquals(new int[] {0, 0, 0, 1}, get("playerPoints"));
        // The winner leads and the others follow in seat order around from it.
        assertArrayEquals(new int[] {3, 0, 1, 2}, get("playOrderInGame"));
        // Desk slots follow play order, so slot 0 holds the new leader's card.
        assertTrue(holds(3, this.<int[]>get("cardsOnDesk")[0]));
        assertTrue(get("isTouchable"));
        frame();
        frame();
    }

    // J7: after the player's Pas a bot takes the ihale, chooses koz and leads; the player plays
    // when the chain reaches seat 0, and the last bot closes the trick.
    @Test
    public void botHoldingIhaleLeads() {
        start();
        openIhaleScreen(0, 5, 6, 4);
        deal();
        // On Pas, seat 2 takes the ihale at 6. It holds more kupa than any other suit in DEAL, so
        // it chooses koz 1.
        tap(ihaleButton(9));
        assertEquals(2, (int) get("playerIhale"));
        assertEquals(2, (int) get("playerIhaleStatic"));
        assertEquals(6, (int) get("numberIhale"));
        assertEquals(1, (int) get("koz"));

        idle(1000);
        // Seat 2 leads and seat 3 follows; the chain then waits for seat 0.
        assertArrayEquals(new int[] {2, 3, 0, 1}, get("playOrderInGame"));
        int[] desk = get("cardsOnDesk");
        assertTrue(holds(2, desk[0]));
        assertTrue(holds(3, desk[1]));
        assertTrue(get("isTouchable"));

        int card = playCard();
        // The player's card fills desk slot 2, its place in this trick's order.
        assertEquals(card, this.<int[]>get("cardsOnDesk")[2]);
        idle(600);
        assertTrue(holds(1, this.<int[]>get("cardsOnDesk")[3]));
        idle(1300);
        assertEquals(1, Arrays.stream(this.<int[]>get("playerPoints")).sum());
    }

    // J8: the 13th trick is scored by the rule in onDraw, the next hand is dealt with unlifted
    // cards and the points dialog shows the totals; after 7 hands it says Yeni Oyun and the
    // totals start over.
    @Test
    public void lastTrickScoresAndDealsNextHand() {
        start();
        openIhaleScreen();
        deal();
        tap(ihaleButton(0));
        tap(kozButton(3));
        // One kupa card per seat; the player's 12 is the highest, so the player takes the last
        // trick.
        hand(0, 12);
        hand(1, 9);
        hand(2, 3);
        hand(3, 8);
        set("turnOfGame", 11);
        set("playerPoints", new int[] {4, 4, 2, 2});
        set("playerIhale", 1);
        set("playerIhaleStatic", 1);
        set("numberIhale", 5);
        set("playOrderInGame", new int[] {1, 2, 3, 0});
        // With order {1, 2, 3, 0} the bots play first, then the chain stops for the player.
        call("handler3ForPlayer1");
        idle(1600);
        assertEquals(12, (int) get("turnOfGame"));
        assertEquals(12, playCard());
        idle(100);
        assertTrue(get("isReset"));

        frame();
        // Before this trick the points were {4, 4, 2, 2}. The player takes the last trick, 4 + 1 =
        // 5. Holder seat 1 bid 5 but took 4, so it scores -5. Seats 2 and 3 keep their 2.
        assertArrayEquals(new int[] {5, -5, 2, 2}, get("playerTotalPoints"));
        assertEquals("Siz > 5", text(R.id.textView1));
        assertEquals("1.Oyuncu > -5", text(R.id.textView2));
        assertEquals("2/7", text(R.id.textView5));
        assertEquals("Yeni El", text(R.id.button1));
        assertEquals(52, Arrays.stream(this.<int[][]>get("playersCards")).flatMapToInt(Arrays::stream)
                .filter(c -> c >= 0).distinct().count());
        for (int card = 0; card < 52; card++)
            assertFalse(card(card).isSelect());

        set("kalanElSayisi", 7);
        set("isReset", true);
        // With seven hands played, this reset starts a new game: the counter goes back to 1/7 and
        // the totals are zeroed.
        frame();
        assertEquals("1/7", text(R.id.textView5));
        assertEquals("Yeni Oyun", text(R.id.button1));
        assertEquals("Siz > 1", text(R.id.textView1));
        assertArrayEquals(new int[4], get("playerTotalPoints"));
    }

    // Scoring: the holder loses its bid when it takes fewer tricks, a seat that takes none loses
    // the bid too, and every other seat gains its tricks.
    @Test
    public void scoringRule() {
        start();
        frame();
        set("playerIhaleStatic", 2);
        set("numberIhale", 6);
        set("playerPoints", new int[] {0, 3, 7, 3});
        set("isReset", true);
        frame();
        // Seat 0 took none, so it loses the bid, -6. Holder seat 2 took 7 against a bid of 6 and
        // gains 7. Seats 1 and 3 gain 3.
        assertArrayEquals(new int[] {-6, 3, 7, 3}, get("playerTotalPoints"));
    }

    // Pas: every bot at or above the floor takes the ihale in seat order, so the later of equal
    // bids and the highest stay; the first seat holds at the floor less one when no other bids;
    // and when the player sits first and no bot bids, the player keeps it at 4 whoever won the
    // last trick.
    @Test
    public void pasHandsIhaleOn() {
        start();
        set("playOrder", new int[] {3, 1, 2, 0});
        openIhaleScreen(0, 6, 7, 8);
        deal();
        assertEquals(7, (int) get("minIhale"));
        // Seat 3 bids 8, above the floor of 7, and holds the most karo in DEAL, five, so koz is 3.
        tap(ihaleButton(9));
        assertEquals(3, (int) get("playerIhale"));
        assertEquals(8, (int) get("numberIhale"));
        assertEquals(3, (int) get("koz"));

        start();
        set("playOrder", new int[] {0, 1, 2, 3});
        openIhaleScreen(0, 4, 4, 4);
        tap(ihaleButton(9));
        assertEquals(1, (int) get("playerIhale"));
        assertEquals(4, (int) get("numberIhale"));

        start();
        set("playerIhale", 2);
        openIhaleScreen(0, 4, 4, 4);
        tap(ihaleButton(9));
        assertEquals(0, (int) get("playerIhale"));
        assertEquals(4, (int) get("numberIhale"));
        assertTrue(get("isKozScreen"));
    }

    // isCardValid: follow suit and beat the desk if you can; trump when void of the led suit;
    // no koz lead before koz is out unless the hand holds only koz.
    @Test
    public void cardRules() {
        start();
        frame();
        set("koz", 4);
        // koz 4 is sinek: 39 may not lead before koz is out while kupa 0 is held.
        hand(0, 0, 39);
        assertFalse((boolean) call("isCardValid", 39));
        assertTrue((boolean) call("isCardValid", 0));
        hand(0, 39, 40);
        assertTrue((boolean) call("isCardValid", 39));
        // The check itself records that koz is out, which then frees the koz lead below.
        assertTrue(get("isKozAtildi"));
        hand(0, 0, 39);
        assertTrue((boolean) call("isCardValid", 39));

        set("cardsOnDesk", new int[] {5, -1, -1, -1});
        // Kupa 5 is led: maça 20 is barred while kupa is held, and 3 is barred because 9 beats 5.
        hand(0, 3, 9, 20);
        assertFalse((boolean) call("isCardValid", 20));
        assertFalse((boolean) call("isCardValid", 3));
        assertTrue((boolean) call("isCardValid", 9));
        hand(0, 3, 20);
        // 3 cannot beat 5 but is the only kupa, so it must be played.
        assertTrue((boolean) call("isCardValid", 3));
        hand(0, 20, 40);
        // Void of kupa, the hand must trump with sinek 40.
        assertFalse((boolean) call("isCardValid", 20));
        assertTrue((boolean) call("isCardValid", 40));
        hand(0, 20, 30);
        // Void of both kupa and koz, any card goes.
        assertTrue((boolean) call("isCardValid", 20));
    }

    // whoWillPlayNext: koz beats any other suit, the led suit beats the others, and the winner is
    // credited once with the desk cleared.
    @Test
    public void trickWinner() {
        start();
        frame();
        set("koz", 2);
        set("playOrderInGame", new int[] {1, 2, 3, 0});
        set("cardsOnDesk", new int[] {5, 14, 12, 40});
        // koz 2 is maça; only 14 is maça, played second, so seat 2 wins.
        assertEquals(2, (int) call("whoWillPlayNext"));
        set("cardsOnDesk", new int[] {5, 30, 8, 45});
        // No maça here: kupa 5 is led, and 8, in slot 2, is the highest kupa, so seat 3 wins.
        assertEquals(3, (int) call("whoWillPlayNext"));
        // Points from both calls add up, one trick each to seats 2 and 3.
        assertArrayEquals(new int[] {0, 0, 1, 1}, get("playerPoints"));
        assertArrayEquals(new int[] {-1, -1, -1, -1}, get("cardsOnDesk"));
    }

    // kozFind: the suit the bot holds most of, ties going to the lower suit.
    @Test
    public void botChoosesKoz() {
        start();
        frame();
        deal();
        call("kozFind", 1); // four maça and four sinek
        assertEquals(2, (int) get("koz"));
        call("kozFind", 3);
        // Seat 3 holds five karo, so koz is 3.
        assertEquals(3, (int) get("koz"));
    }

    // disablePlayerCard keeps the highest rank left of a suit, so a bot plays the card that beats
    // the desk when it is no longer the top one; a bot that holds a suit's top card leads it or
    // follows with it, in every suit.
    @Test
    public void botBeatsDeskAfterTopCardIsPlayed() {
        start();
        frame();
        hand(1, 1, 9, 25);
        hand(2, 24);
        call("disablePlayerCard", 1, 25);
        // Card 25, rank 12 of maça, is gone, so maça's top rank left is 11; the other suits stay
        // at 12.
        assertArrayEquals(new int[] {12, 11, 12, 12}, get("maxCards"));
        hand(1, 1, 9);
        set("cardsOnDesk", new int[] {5, -1, -1, -1});
        // Kupa 5 is led, and the bot beats it with 9, not 1.
        assertEquals(9, (int) call("throwBotsCards", 1));
        hand(1, 27, 35, 38);
        set("cardsOnDesk", new int[] {33, -1, -1, -1});
        // 38 is karo's top rank, so the bot follows with it against 33 and also leads it on an
        // empty desk.
        assertEquals(38, (int) call("throwBotsCards", 1));
        set("cardsOnDesk", new int[] {-1, -1, -1, -1});
        assertEquals(38, (int) call("throwBotsCards", 1));
    }
}
