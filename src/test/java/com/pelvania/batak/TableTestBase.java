/*
 * Shared setup and helpers for the table tests. start() builds the activity and finds the
 * GameView, while frame, tap and idle play the device's part. get, set and call reach GameView's
 * private fields and methods by reflection. Every helper reads table, so start() comes first, and
 * frame() then deals. Calling start() again begins over on a fresh activity.
 */
package com.pelvania.batak;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts GameActivity as its host would and plays the table as a user does: frames are drawn into
 * a Bitmap, taps go to GameView, and the main looper's clock is moved on for the Handler chains.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TableTestBase {
    /** A full deal, each hand sorted: kupa 0..12, maça 13..25, karo 26..38, sinek 39..51. */
    static final int[][] DEAL = {
            {0, 5, 12, 13, 14, 26, 30, 38, 39, 40, 41, 50, 51},
            {1, 2, 9, 15, 16, 17, 25, 27, 28, 42, 43, 44, 45},
            {3, 4, 6, 7, 18, 19, 24, 29, 31, 32, 46, 47, 48},
            {8, 10, 11, 20, 21, 22, 23, 33, 34, 35, 36, 37, 49}};

    GameActivity activity;
    GameView table;

    void start() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The table is the first child of the activity's layout; the banner is second.
        table = (GameView) content().getChildAt(0);
    }

    RelativeLayout content() {
        return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** One frame of the table, drawn as a device would draw it. */
    Bitmap frame() {
        // 480 x 800 matches the screen size in @Config, so GameView's button and card coordinates
        // land inside the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // draw() runs the view's whole drawing pass, and with it the game steps GameView takes
        // while drawing, such as the first deal.
        table.draw(new Canvas(bitmap));
        return bitmap;
    }

    void idle(int millis) {
        // Moves the main looper's clock on and runs every Handler message due by then, in order.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void tap(int x, int y) {
        // A tap is a single ACTION_DOWN; no move or up event follows.
        table.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    void tap(CardView view) {
        // 3 px in from the top-left corner, inside the view.
        tap(view.getX() + 3, view.getY() + 3);
    }

    /** Taps the player's cards from the top slot down until one lifts, then plays it. */
    int playCard() {
        int[] hand = this.<int[][]>get("playersCards")[0];
        for (int slot = 12; slot >= 0; slot--) {
            if (hand[slot] == -1)
                continue;
            int card = hand[slot];
            tap(card(card));
            // A card that breaks the rules does not lift, so the loop moves on to the next slot;
            // -1 means none lifted.
            if (card(card).isSelect()) {
                tap(card(card));
                return card;
            }
        }
        return -1;
    }

    CardView card(int number) {
        return this.<CardView[]>get("cardView")[number];
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(int id) {
        // Trimmed so that padding around a label's text does not affect comparisons.
        return ((TextView) dialog().findViewById(id)).getText().toString().trim();
    }

    /**
     * The first frame deals and opens the points dialog; its button opens the ihale screen, with
     * the bots' playersAlir given here if any.
     */
    void openIhaleScreen(int... playersAlir) {
        frame();
        if (playersAlir.length > 0)
            set("playersAlir", playersAlir);
        dialog().findViewById(R.id.button1).performClick();
        // 400 ms lets any delayed steps after the button run.
        idle(400);
    }

    /** Gives every seat the hand of DEAL and lays the player's hand out again. */
    void deal() {
        int[][] cards = get("playersCards");
        for (int seat = 0; seat < 4; seat++)
            System.arraycopy(DEAL[seat], 0, cards[seat], 0, 13);
        // Lays the player's cards out again, since their positions were set for the old hand.
        call("setPlayerCardPos", (Object) cards[0]);
    }

    /** Leaves a seat only the given cards, the other slots played. */
    void hand(int seat, int... cards) {
        int[] row = this.<int[][]>get("playersCards")[seat];
        // -1 marks a played slot; the given cards fill the front slots.
        java.util.Arrays.fill(row, -1);
        System.arraycopy(cards, 0, row, 0, cards.length);
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) {
        try {
            // getDeclaredField finds only fields declared in GameView itself, not inherited ones.
            Field field = GameView.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(table);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void set(String name, Object value) {
        try {
            Field field = GameView.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(table, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Object call(String name, Object... args) {
        try {
            for (Method method : GameView.class.getDeclaredMethods()) {
                // Methods are matched by name alone; with overloads, whichever getDeclaredMethods
                // lists first is invoked.
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    return method.invoke(table, args);
                }
            }
            // AssertionError is not a ReflectiveOperationException, so it passes through the
            // catch.
            throw new AssertionError("no method " + name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
