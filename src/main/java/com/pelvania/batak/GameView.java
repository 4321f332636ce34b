/*
 * Runs a four-seat trick-taking card game on one Android view, where seat 0 plays by touch and
 * seats 1 to 3 are played by throwBotsCards. A deal begins in onDraw while isReset is set: it
 * scores the previous deal, reshuffles, shows a points dialog and starts clickedHandler polling
 * it. Bidding then goes through the bid buttons, the koz buttons or Kozhandler, and ends with a
 * leader for the first trick. Each trick is a chain of Handler steps that lets the bots play in
 * seat order, with the human's card added by onTouchEvent, and whoWillPlayNext picks the winner,
 * who leads the next chain. All steps share the card arrays, cardsOnDesk, playOrderInGame,
 * turnOfGame and one flashProgress counter, so a chain hands off by starting the next handler
 * instead of running beside it.
 */
package com.pelvania.batak;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Random;

public class GameView extends View {

    private final GameActivity gameActivity;
    /**
     * One view per card value 0 to 51, looked up by value, so playing a card means moving
     * cardView[value] to a desk spot.
     */
    private CardView cardView[] = new CardView[52];
    /**
     * Bid buttons: index i stands for bid i + 5, as set in onTouchEvent, and index 9 is the pass
     * button.
     */
    private CardView ihaleView[] = new CardView[10];
    /**
     * Four suit buttons; a tap on button b sets koz to b + 1.
     */
    private CardView kozSelectView[] = new CardView[4];
    /**
     * Suit icons drawn top-right, indexed by koz - 1.
     */
    private KozView kozlar[] = new KozView[4];

    /**
     * Hands by seat and slot. A card value v has suit v / 13 and rank v % 13, and within a suit
     * the higher value wins. shuffleCards sorts each hand ascending, and a played slot holds -1,
     * so the other cards keep their slots and screen places.
     */
    private int playersCards[][] = new int[4][13];
    /**
     * Per card value: 1 once dealt, -1 once played; disablePlayerCard reads it to find the highest
     * unplayed card of a suit.
     */
    private int cardsDesk[] = new int[52];
    /**
     * Per bot, the count of its cards with rank 0, 11 or 12, used as that bot's bid; seat 0 stays
     * 0.
     */
    private int playersAlir[] = new int[4];
    /**
     * Dialog answer polled by clickedHandler: 0 means still waiting, and 1 opens the bidding
     * screen.
     */
    private int isClicked = 0;
    /**
     * Desk spot for each seat's played card, set by firstCardPositions.
     */
    private Point cardPositions[] = new Point[4];
    /**
     * Cards of the current trick in the order played, -1 for empty slots; slot k was played by
     * seat playOrderInGame[k].
     */
    private int cardsOnDesk[] = new int[4];
    /**
     * Trick counter: -1 after a reset and raised once by whoever leads each trick, so it reads 12
     * during the 13th trick, which the remove-cards handlers check to end the deal.
     */
    private int turnOfGame = -1;
    /**
     * 0 while no suit is chosen, else suit index + 1; a card of this suit beats any card of
     * another suit in whoWillPlayNext. Kozhandler also reads 11 to 13 from the dialog into it.
     */
    private int koz = 0;
    /**
     * Deal counter cycling from 1 to 7 in onDraw; when it wraps back to 1 the running totals are
     * cleared.
     */
    private int kalanElSayisi = 0;
    /**
     * Seat order for bidding; changePlayOrder rotates it once per deal, so the first draw already
     * turns it into 0, 1, 2, 3.
     */
    private int playOrder[] = {3, 0, 1, 2};
    /**
     * Seat for each desk slot of the current trick, starting with the trick's leader, e.g. 2, 3,
     * 0, 1 when seat 2 leads.
     */
    private int playOrderInGame[] = new int[4];
    /**
     * Tricks taken this deal per seat, drawn on the table and added into the totals at the next
     * reset.
     */
    private int playerPoints[] = new int[4];
    private int playerTotalPoints[] = new int[4];
    /**
     * Bid holder during bidding, then reused as the leader of the current trick once play starts;
     * onTouchEvent picks the human's desk slot from it.
     */
    private int playerIhale;
    /**
     * Seat that holds the bid for the whole deal, read when scoring in onDraw.
     */
    private int playerIhaleStatic;
    /**
     * Bid amount; reset to 4 each deal, which is also the amount when seat 0 is left holding the
     * bid after everyone passes.
     */
    private int numberIhale;
    /**
     * Lowest bid the human may still pick; buttons below index minIhale - 5 are neither drawn nor
     * hit-tested.
     */
    private int minIhale;
    Dialogs dialog;
    /**
     * Per suit, the highest rank still unplayed as tracked by disablePlayerCard; reset to 12 each
     * deal.
     */
    private int maxCards[] = new int[4];

    /**
     * Static, so every GameView shares the sizes of the last one built; all layout math reads
     * these.
     */
    private static int cardWidth;
    private static int cardHeight;
    private static float screenWidth;
    private static float screenHeight;

    /**
     * Gates card taps; the bot handlers clear it while they play and set it when the human's turn
     * comes.
     */
    private boolean isTouchable = true;
    private boolean isFirstDraw = true;
    /**
     * Set once a koz card has been played or a bot could not follow suit; until then isCardValid
     * and throwBotsCards keep koz cards from being led.
     */
    private boolean isKozAtildi = false;
    /**
     * When true the next onDraw scores and starts a new deal instead of drawing the table; it
     * starts true so the first draw deals.
     */
    private boolean isReset = true;
    /**
     * While true, taps go to the bid buttons and the trick counts are hidden.
     */
    private boolean isIhaleScreen = false;
    /**
     * While true, taps on the four suit buttons set koz.
     */
    private boolean isKozScreen = false;
    private boolean isKozSecildi = false;
    /**
     * Skips scoring on the first reset, when no deal has been played yet.
     */
    private boolean isFirstGame = true;

    /**
     * Used only to measure the card size.
     */
    private CardView cardTest;


    /**
     * Builds every view once, measures the card size and lays out the bid and suit buttons in one
     * of two sizes, chosen by cardWidth > 85. The shuffle here gives setPlayerCardPos a hand to
     * place; the first onDraw runs with isReset set and deals again.
     */
    public GameView(final Context context, float _w, float _h) {
        super(context);

        // Stored before any layout, since firstCardPositions and the button math below read them.
        screenWidth = _w;
        screenHeight = _h;
        // The cast requires the view to be created with a GameActivity as its Context; any other
        // Context throws ClassCastException.
        gameActivity = (GameActivity) context;
        
        // Enables keyboard and mouse input and gives focus to this GameView.
        setFocusable(true);
        setFocusableInTouchMode(true);

        shuffleCards();
        Point point = new Point();
        point.x = 0;
        point.y = 0;

        // Setting the various card types.
        cardTest = new CardView(context,R.drawable.k1, point);
        // The card size comes from one bitmap and must be known before firstCardPositions, which
        // divides it into the desk spots.
        cardWidth = cardTest.getWidth();
        cardHeight = cardTest.getHeight();
        firstCardPositions();
        
        setKozView(context);
        
        point.x = 0;
        point.y = 0;
        // Each card view is built with point 0, 0; setPlayerCardPos and the play handlers set its
        // real place later.
        for(int i=0;i<52;i++)
            cardView[i] = new CardView(context, findCardView(i), point);

        int fark, startPoint;
        // Large layout: a 3 by 3 grid of 75-wide bid buttons plus a pass button below. fark is the
        // column gap: for screenWidth 720 it is (720 - 420) / 2 = 150 and startPoint is (720 - 225
        // - 300) / 2 = 97, giving columns at 97, 322 and 547 and rows at y 85, 165, 245 and 325.
        if(cardWidth > 85) {
            // İhale Set
            fark = (int)(screenWidth - 375 - 45) / 2;
            startPoint = (int)(screenWidth - 225 - 2*fark) / 2;
            point.x = startPoint;
            point.y = 85;
            ihaleView[0] = new CardView(context, R.drawable.i5, point);
            point.x = startPoint + 75 + fark;
            ihaleView[1] = new CardView(context, R.drawable.i6, point);
            point.x = startPoint + 150 + fark*2;
            ihaleView[2] = new CardView(context, R.drawable.i7, point);
            point.x = startPoint;
            point.y = 85 + 80;
            ihaleView[3] = new CardView(context, R.drawable.i8, point);
            point.x = startPoint + 75 + fark;
            ihaleView[4] = new CardView(context, R.drawable.i9, point);
            point.x = startPoint + 150 + fark*2;
            ihaleView[5] = new CardView(context, R.drawable.i10, point);
            point.x = startPoint;
            point.y = 85 + 160;
            ihaleView[6] = new CardView(context, R.drawable.i11, point);
            point.x = startPoint + 75 + fark;
            ihaleView[7] = new CardView(context, R.drawable.i12, point);
            point.x = startPoint + 150 + fark*2;
            ihaleView[8] = new CardView(context, R.drawable.i13, point);
            point.x = startPoint;
            point.y = 85 + 240;
            ihaleView[9] = new CardView(context, R.drawable.pas, point);

            // Koz Set
            fark = 10;
            // Two by two suit buttons 75 wide with a gap of 10, centered: on a 720-wide screen
            // startPoint is 280 and the columns are 280 and 365.
            startPoint = (int)((screenWidth - 150 - fark) / 2);
            point.y = 85 + 80;
            point.x = startPoint;
            kozSelectView[0] = new CardView(context, R.drawable.kz1, point);
            point.x = startPoint + 75 + fark;
            kozSelectView[1] = new CardView(context, R.drawable.kz2, point);
            point.y = 85 + 165;
            point.x = startPoint;
            kozSelectView[2] = new CardView(context, R.drawable.kz3, point);
            point.x = startPoint + 75 + fark;
            kozSelectView[3] = new CardView(context, R.drawable.kz4, point);
        }
        else {
            // İhale Set
            fark = 5;
            // Small layout with 50-wide buttons; for screenWidth 480 startPoint is (480 - 220) / 2
            // + 30 = 160, giving columns 160, 215 and 270.
            startPoint = (int)(screenWidth - 180 - 30 - 10) / 2 + 30;
            point.x = startPoint;
            point.y = 35;
            ihaleView[0] = new CardView(context, R.drawable.i5, point);
            point.x = startPoint + 50 + fark;
            ihaleView[1] = new CardView(context, R.drawable.i6, point);
            point.x = startPoint + 100 + 10;
            ihaleView[2] = new CardView(context, R.drawable.i7, point);
            point.x = startPoint;
            point.y = 40 + 50;
            ihaleView[3] = new CardView(context, R.drawable.i8, point);
            point.x = startPoint + 50 + fark;
            ihaleView[4] = new CardView(context, R.drawable.i9, point);
            point.x = startPoint + 100 + 10;
            ihaleView[5] = new CardView(context, R.drawable.i10, point);
            point.x = startPoint;
            point.y = 40 + 105;
            ihaleView[6] = new CardView(context, R.drawable.i11, point);
            point.x = startPoint + 50 + fark;
            ihaleView[7] = new CardView(context, R.drawable.i12, point);
            point.x = startPoint + 100 + 10;
            ihaleView[8] = new CardView(context, R.drawable.i13, point);
            point.x = startPoint;
            point.y = 40 + 160;
            ihaleView[9] = new CardView(context, R.drawable.pas, point);

            // Koz Set
            fark = 5;
            // Suit buttons 60 wide with a gap of 5, centered the same way as in the large layout.
            startPoint = (int)((screenWidth - 120 - fark) / 2);
            point.y = 50;
            point.x = startPoint;
            kozSelectView[0] = new CardView(context, R.drawable.kz1, point);
            point.x = startPoint + 60 + fark;
            kozSelectView[1] = new CardView(context, R.drawable.kz2, point);
            point.y = 115;
            point.x = startPoint;
            kozSelectView[2] = new CardView(context, R.drawable.kz3, point);
            point.x = startPoint + 60 + fark;
            kozSelectView[3] = new CardView(context, R.drawable.kz4, point);
        }

        // Setting the various X&Y positions of cards.
       setPlayerCardPos(playersCards[0]);
    }
    
    /**
     * Loads the four suit icons; onDraw draws them at its own coordinates.
     */
    private void setKozView(Context context) {
    	Point point = new Point();
        point.x = 0;
        point.y = 0;
    	kozlar[0] = new KozView(context, R.drawable.koz_simge1, point);
    	kozlar[1] = new KozView(context, R.drawable.koz_simge2, point);
    	kozlar[2] = new KozView(context, R.drawable.koz_simge3, point);
    	kozlar[3] = new KozView(context, R.drawable.koz_simge4, point);
    }
    
    /**
     * Places each seat's desk spot around a point a third of the way down the screen: seat 0 below
     * it, seat 2 above, seats 1 and 3 to the right and left. For a 720 by 1280 screen and 90 by
     * 130 cards, seat 3 spans x 215 to 305, seats 0 and 2 span 315 to 405 and seat 1 spans 415 to
     * 505, leaving 10-pixel gaps.
     */
    private void firstCardPositions() {
    	 // Przygotowanie punktów, gdzie będą położone karty rywali.
        cardPositions[0] = new Point(); // Gracz 1
        cardPositions[1] = new Point(); // Gracz 2
        cardPositions[2] = new Point(); // Gracz 3
        cardPositions[3] = new Point(); // Gracz 4

        cardPositions[0].x = (int) ((screenWidth - cardWidth) / 2);
        cardPositions[0].y = (int) (screenHeight / 3 + 10);

        cardPositions[1].x = (int) (screenWidth / 2 + cardWidth/2 +10);
        cardPositions[1].y = (int) (screenHeight / 3 - cardHeight/2);

        cardPositions[2].x = (int) ((screenWidth - cardWidth) / 2);
        cardPositions[2].y = (int) (screenHeight / 3 - cardHeight - 10);

        cardPositions[3].x = (int) (screenWidth / 2 - cardWidth * 3 / 2 - 10);
        cardPositions[3].y = (int) (screenHeight / 3 - cardHeight/2);
    }
    
    /**
     * Lays out the 13 cards of playersCards[0] in two rows: slots 0 to 6 spread across the width,
     * slots 7 to 12 overlapped below. It reads playersCards[0] directly, so it must run after each
     * shuffle.
     */
    private void setPlayerCardPos(int[] player) {
    	Point point = new Point();
        point.x = 0;
        point.y = 0;
        middleOfScreen = (int)screenWidth / 2;
        
        int firstCardPos = 5;
        // Seven cards across the width: with screenWidth 720 and cardWidth 90 the step is (720 -
        // 10 - 90) / 6 = 103, so x runs 5, 108, up to 623, and the last card ends at 713, five
        // pixels from the edge.
        int cardStep = (int) ((screenWidth - 10 - cardWidth) / 6);
        
        if(cardWidth > 85)
        	point.y = (int) (screenHeight * 2 / 3 + 2);
        else
        	point.y = (int) (screenHeight * 2 / 3 - 25);

        point.x = firstCardPos;
        cardView[playersCards[0][0]].setX(point.x);
        cardView[playersCards[0][0]].setY(point.y);

        point.x = firstCardPos + cardStep;
        cardView[playersCards[0][1]].setX(point.x);
        cardView[playersCards[0][1]].setY(point.y);

        point.x = cardStep * 2 + firstCardPos;
        cardView[playersCards[0][2]].setX(point.x);
        cardView[playersCards[0][2]].setY(point.y);

        point.x = cardStep * 3 + firstCardPos;
        cardView[playersCards[0][3]].setX(point.x);
        cardView[playersCards[0][3]].setY(point.y);

        point.x = cardStep * 4 + firstCardPos;
        cardView[playersCards[0][4]].setX(point.x);
        cardView[playersCards[0][4]].setY(point.y);

        point.x = cardStep * 5 + firstCardPos;
        cardView[playersCards[0][5]].setX(point.x);
        cardView[playersCards[0][5]].setY(point.y);

        point.x = cardStep * 6 + firstCardPos;
        cardView[playersCards[0][6]].setX(point.x);
        cardView[playersCards[0][6]].setY(point.y);

        // Six cards stepped by two thirds of a width span 13/3 widths, so starting 6.5/3 widths
        // left of the middle centers them: with cardWidth 90 on a 720 screen the row runs from 165
        // to 555.
        if(cardWidth > 85) {
            firstCardPos = middleOfScreen - (int) (6.5 * cardWidth / 3);
        }
        else
            firstCardPos = 5;

        // The second row sits two thirds of a card lower, so it covers the bottom third of the
        // first; onDraw draws later slots on top.
        if(cardWidth > 85)
        	point.y = (int) (screenHeight * 2 / 3 + cardHeight * 2 / 3);
        else
        	point.y = (int) (screenHeight * 2 / 3 + cardHeight*2/3 - 30);

        point.x = firstCardPos;
        cardView[playersCards[0][7]].setX(point.x);
        cardView[playersCards[0][7]].setY(point.y);

        point.x = cardWidth * 2 / 3 + firstCardPos;
        cardView[playersCards[0][8]].setX(point.x);
        cardView[playersCards[0][8]].setY(point.y);

        point.x = cardWidth * 4 / 3 + firstCardPos;
        cardView[playersCards[0][9]].setX(point.x);
        cardView[playersCards[0][9]].setY(point.y);

        point.x = cardWidth * 2 + firstCardPos;
        cardView[playersCards[0][10]].setX(point.x);
        cardView[playersCards[0][10]].setY(point.y);

        point.x = cardWidth * 8 / 3 + firstCardPos;
        cardView[playersCards[0][11]].setX(point.x);
        cardView[playersCards[0][11]].setY(point.y);

        point.x = cardWidth * 10 / 3 + firstCardPos;
        cardView[playersCards[0][12]].setX(point.x);
        cardView[playersCards[0][12]].setY(point.y);

        point.x = (int) screenWidth;
        point.y = (int) screenHeight;
    }

    /**
     * Maps a card value to its drawable: four runs of 13 values, one per suit, in rank order; any
     * value outside 0 to 51 gives 0.
     */
    private int findCardView(int i) {
        return i == 0 ? R.drawable.k1
                : i == 1 ? R.drawable.k2
                : i == 2 ? R.drawable.k3
                : i == 3 ? R.drawable.k4
                : i == 4 ? R.drawable.k5
                : i == 5 ? R.drawable.k6
                : i == 6 ? R.drawable.k7
                : i == 7 ? R.drawable.k8
                : i == 8 ? R.drawable.k9
                : i == 9 ? R.drawable.k10
                : i == 10 ? R.drawable.k11
                : i == 11 ? R.drawable.k12
                : i == 12 ? R.drawable.k13
                : i == 13 ? R.drawable.m1
                : i == 14 ? R.drawable.m2
                : i == 15 ? R.drawable.m3
                : i == 16 ? R.drawable.m4
                : i == 17 ? R.drawable.m5
                : i == 18 ? R.drawable.m6
                : i == 19 ? R.drawable.m7
                : i == 20 ? R.drawable.m8
                : i == 21 ? R.drawable.m9
                : i == 22 ? R.drawable.m10
                : i == 23 ? R.drawable.m11
                : i == 24 ? R.drawable.m12
                : i == 25 ? R.drawable.m13
                : i == 26 ? R.drawable.b1
                : i == 27 ? R.drawable.b2
                : i == 28 ? R.drawable.b3
                : i == 29 ? R.drawable.b4
                : i == 30 ? R.drawable.b5
                : i == 31 ? R.drawable.b6
                : i == 32 ? R.drawable.b7
                : i == 33 ? R.drawable.b8
                : i == 34 ? R.drawable.b9
                : i == 35 ? R.drawable.b10
                : i == 36 ? R.drawable.b11
                : i == 37 ? R.drawable.b12
                : i == 38 ? R.drawable.b13
                : i == 39 ? R.drawable.s1
                : i == 40 ? R.drawable.s2
                : i == 41 ? R.drawable.s3
                : i == 42 ? R.drawable.s4
                : i == 43 ? R.drawable.s5
                : i == 44 ? R.drawable.s6
                : i == 45 ? R.drawable.s7
                : i == 46 ? R.drawable.s8
                : i == 47 ? R.drawable.s9
                : i == 48 ? R.drawable.s10
                : i == 49 ? R.drawable.s11
                : i == 50 ? R.drawable.s12
                : i == 51 ? R.drawable.s13
                : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
		setBackgroundResource(R.drawable.bground);
		// Either draws the table or, while isReset is set, runs the reset that scores and starts a
		// new deal.
		if (!isReset) {
			int i;
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			
			// koz 0 means no suit chosen yet, so no icon is drawn.
			if (koz >= 1 && koz <= 4) {
				if(cardWidth > 70)
					canvas.drawBitmap(kozlar[koz-1].getBitmap(), screenWidth - 45, 4, null);
				else
					canvas.drawBitmap(kozlar[koz-1].getBitmap(), screenWidth - 30, 0, null);
			}
			
			// During bidding the current holder and amount are shown above the buttons.
			if (isIhaleScreen) {
                if(cardWidth > 85) {
                    paint.setTextSize(25);
                    if (playerIhale == 0) {
                        canvas.drawText("İhaleye Giren > Siz" + " , " + numberIhale, screenWidth / 2 - 125, 430, paint);
                    } else
                        canvas.drawText("İhaleye Giren > " + playerIhale + ".Oyuncu" + " , " + numberIhale, screenWidth / 2 - 160, 430, paint);
                }
                else {
                    paint.setTextSize(15);
                    if (playerIhale == 0) {
                        canvas.drawText("İhaleye Giren > Siz" + " , " + numberIhale, screenWidth / 2 - 75, 270, paint);
                    } else
                        canvas.drawText("İhaleye Giren > " + playerIhale + ".Oyuncu" + " , " + numberIhale, screenWidth / 2 - 85, 270, paint);
                }
				if (playerIhale == 0) {
					canvas.drawText("İhaleye Giren > Siz" + " , " + numberIhale,
							screenWidth / 2 - 125, 430, paint);
				} else
					canvas.drawText("İhaleye Giren > " + playerIhale + ".Oyuncu"
							+ " , " + numberIhale, screenWidth / 2 - 160, 430,
							paint);

				// Only buttons from index minIhale - 5 up are drawn; e.g. minIhale 7 shows indexes
				// 2 to 9, which are bids 7 to 13 and pass.
				if (minIhale >= 5) {
					for (i = minIhale - 5; i < 10; i++)
						canvas.drawBitmap(ihaleView[i].getBitmap(),
								ihaleView[i].getX(), ihaleView[i].getY(), null);
				}
			}
			if (isKozScreen) {
				for (i = 0; i < 4; i++) {
					canvas.drawBitmap(kozSelectView[i].getBitmap(),
							kozSelectView[i].getX(), kozSelectView[i].getY(),
							null);
				}

                if(cardWidth > 80) {
                    paint.setTextSize(30);
                    canvas.drawText("Koz Seçiniz", screenWidth / 2 - 75, 350, paint);
                }
                else {
                    paint.setTextSize(20);
                    canvas.drawText("Koz Seçiniz", screenWidth / 2 - 55, 200, paint);
                }
			}
			
			// The trick counts for each seat are hidden while bidding.
			if (!isIhaleScreen) {
                if(cardWidth > 85) {
                    paint.setTextSize(30);
                    // The counts for seats 3 and 1 are drawn turned toward their side.
                    canvas.save();
                    canvas.rotate(-90, 35, screenHeight / 3);
                    canvas.drawText(playerPoints[3] + "", 15, screenHeight / 3, paint);
                    canvas.restore();
                    canvas.save();
                    canvas.rotate(90, screenWidth - 38, screenHeight / 3);
                    canvas.drawText(playerPoints[1] + "", screenWidth - 33, screenHeight / 3, paint);
                    canvas.restore();
                    canvas.drawText(playerPoints[2] + "", screenWidth / 2, 40, paint);
                    canvas.drawText(playerPoints[0] + "", screenWidth / 2, screenHeight * 2 / 3 - 3, paint);
                }
                else {
                    paint.setTextSize(17);
                    canvas.save();
                    canvas.rotate(-90, 25, screenHeight / 3);
                    canvas.drawText(playerPoints[3] + "", 13, screenHeight / 3, paint);
                    canvas.restore();
                    canvas.save();
                    canvas.rotate(90, screenWidth - 27, screenHeight / 3);
                    canvas.drawText(playerPoints[1] + "", screenWidth - 25, screenHeight / 3, paint);
                    canvas.restore();
                    canvas.drawText(playerPoints[2] + "", screenWidth / 2, 23, paint);
                    canvas.drawText(playerPoints[0] + "", screenWidth / 2, screenHeight * 2 / 3 - 33, paint);
                }
			}


			// Player 0's remaining cards in slot order, so each later slot is drawn over the one
			// before; onTouchEvent hit-tests in reverse for that reason.
			for (int j = 0; j < 13; j++) {
				if (playersCards[0][j] != -1)
					canvas.drawBitmap(cardView[playersCards[0][j]].getBitmap(),
						cardView[playersCards[0][j]].getX(),
						cardView[playersCards[0][j]].getY(), null);
			}
			// Desk cards fill from slot 0, so the first empty slot ends the trick's drawn cards.
			for (i = 0; i < 4; i++) {
				if (cardsOnDesk[i] == -1)
					break;
				canvas.drawBitmap(cardView[cardsOnDesk[i]].getBitmap(),
						cardView[cardsOnDesk[i]].getX(),
						cardView[cardsOnDesk[i]].getY(), null);
			}
		} else {
            // Cleared first so later draws show the table instead of resetting again.
            isReset = false;
            int i;

            // Scores the deal that just ended. The bidder adds its tricks if they reach the bid
            // and loses the bid otherwise; any other seat adds its tricks if it took at least one
            // and loses the bid amount if it took none. E.g. with a bid of 7, a bidder with 8
            // tricks gets +8, one with 5 gets -7, and a bot with no tricks also gets -7.
            if(!isFirstGame) {
                for(i=0;i<4;i++) {
                    if(playerIhaleStatic == i) {
                        if(playerPoints[i] >= numberIhale)
                            playerTotalPoints[i] += playerPoints[i];
                        else
                            playerTotalPoints[i] -= numberIhale;
                    }
                    else {
                        if(playerPoints[i] >= 1)
                            playerTotalPoints[i] += playerPoints[i];
                        else
                            playerTotalPoints[i] -= numberIhale;
                    }
                }
            }

            // Every suit starts with rank 12 as its highest unplayed card.
            for (int h = 0; h < 4; h++)
                maxCards[h] = 12;
            for (i = 0; i < 4; i++)
                playerPoints[i] = 0;
            // Deals new hands; setPlayerCardPos must follow since it reads playersCards[0].
            shuffleCards();
            setPlayerCardPos(playersCards[0]);
            // Rotates the bidding order so a different seat starts each deal.
            changePlayOrder();
            isKozAtildi = false;
            for (i = 0; i < 4; i++)
                cardsOnDesk[i] = -1;
            if (!isFirstGame && koz != 0)
                canvas.drawBitmap(kozlar[koz-1].getBitmap(), screenWidth + 10, screenHeight + 10, null);
            for (int j = 0; j < 52; j++)
                cardView[j].setUnSelected();
            isFirstGame = false;
            // Bid defaults: 4 while nobody has bid higher, and the human may pick from 5 up.
            numberIhale = 4;
            minIhale = 5;
            koz = 0;
            // -1 so the first trick's leader raises it to 0.
            turnOfGame = -1;
            // Counts deals 1 to 7 and wraps to 1 after 7; the first reset moves it from 0 to 1.
            if(kalanElSayisi != 7)
                kalanElSayisi++;
            else
                kalanElSayisi = 1;
            for(int j=0;j<13;j++)
				canvas.drawBitmap(cardView[playersCards[0][j]].getBitmap(), cardView[playersCards[0][j]].getX(), cardView[playersCards[0][j]].getY(), null);
            // A new dialog each deal; clickedHandler and Kozhandler poll this instance.
            dialog = new Dialogs(getContext());
            dialog.setisFirstDialog();
            dialog.setPlayerOrder(playOrder);
            dialog.setElNumber(kalanElSayisi);
            // The totals go to the dialog first; on the deal where the counter wraps to 1 they are
            // zeroed afterwards, starting a new series of seven.
            dialog.setPlayerPoints(playerTotalPoints);
            if(kalanElSayisi == 1) {
            	for(i=0;i<4;i++)
                    playerTotalPoints[i] = 0;
            }
            dialog.showPointsDialog();
            // isClicked must be 0 here so clickedHandler starts by waiting for the dialog.
            isClicked = 0;
            clickedHandler();
		}
	}

    /**
     * Rotates playOrder one step left: 3, 0, 1, 2 becomes 0, 1, 2, 3, then 1, 2, 3, 0 on the next
     * deal.
     */
    private void changePlayOrder() {
        int temp = playOrder[0];
        playOrder[0] = playOrder[1];
        playOrder[1] = playOrder[2];
        playOrder[2] = playOrder[3];
        playOrder[3] = temp;
    }

    /**
     * Step counter shared by every play handler. Each handler sets it to 0 and posts its first
     * message, and a chain hands off by starting another handler in a step that posts nothing
     * more, so the old chain stops when the new one resets the counter.
     */
    private int flashProgress;
    /**
     * Runs the rest of a trick the human led: after 300 ms seats 1, 2 and 3 play into desk slots 1
     * to 3 at 500 ms intervals, then handler0ForRemoveCards settles the trick.
     */
    public void handler3() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    case 0:
                       isTouchable = false;
                       flashProgress++;
                       sendEmptyMessageDelayed(0, 300);
                       break;
                    case 1:
                       isTouchable = false;
                       // throwBotsCards picks a card value, and disablePlayerCard must find its
                       // slot before that slot is set to -1, since it searches the hand by value.
                       int cardPlay = throwBotsCards(1);
                       int cardIndex = disablePlayerCard(1,cardPlay);
                       // Seat and desk slot match here because the human led in slot 0.
                       cardsOnDesk[1] = cardPlay;
                       cardView[playersCards[1][cardIndex]].setX(cardPositions[1].x);
                       cardView[playersCards[1][cardIndex]].setY(cardPositions[1].y);
                       // The bot's slot becomes -1 so later picks and searches skip the played
                       // card.
                       playersCards[1][cardIndex] = -1;
                       invalidate();
                       flashProgress++;
                       sendEmptyMessageDelayed(0, 500);
                       break;
                    case 2:
                    	cardPlay = throwBotsCards(2);
                        cardIndex = disablePlayerCard(2,cardPlay);
	                    cardsOnDesk[2] = cardPlay;
                        cardView[playersCards[2][cardIndex]].setX(cardPositions[2].x);
                        cardView[playersCards[2][cardIndex]].setY(cardPositions[2].y);
                        playersCards[2][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 3:
                    	isTouchable = false;
                    	cardPlay = throwBotsCards(3);
                    	cardIndex = disablePlayerCard(3,cardPlay);
                    	cardsOnDesk[3] = cardPlay;
                    	cardView[playersCards[3][cardIndex]].setX(cardPositions[3].x);
                    	cardView[playersCards[3][cardIndex]].setY(cardPositions[3].y);
                        playersCards[3][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 4:
                    	// Hands off without posting another message, so this chain ends here.
                    	handler0ForRemoveCards();
                        break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }
    
    /**
     * Starts a trick led by seat 1: seats 1, 2 and 3 fill desk slots 0 to 2 at 500 ms intervals,
     * and the next message falls to default, which gives the turn to the human for slot 3.
     */
    public void handler3ForPlayer1() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    case 0:
                       isTouchable = false;
                       // Seat 1 opens this trick, so it counts the trick.
                       turnOfGame++;
                       int cardPlay = throwBotsCards(1);
                       int cardIndex = disablePlayerCard(1,cardPlay);
                       cardsOnDesk[0] = cardPlay;
                       cardView[playersCards[1][cardIndex]].setX(cardPositions[1].x);
                       cardView[playersCards[1][cardIndex]].setY(cardPositions[1].y);
                       playersCards[1][cardIndex] = -1;
                       invalidate();
                       flashProgress++;
                       sendEmptyMessageDelayed(0, 500);
                       break;
                    case 1:
                    	isTouchable = false;
                    	cardPlay = throwBotsCards(2);
                        cardIndex = disablePlayerCard(2,cardPlay);
	                    cardsOnDesk[1] = cardPlay;
                        cardView[playersCards[2][cardIndex]].setX(cardPositions[2].x);
                        cardView[playersCards[2][cardIndex]].setY(cardPositions[2].y);
                        playersCards[2][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 2:
                    	isTouchable = false;
                    	cardPlay = throwBotsCards(3);
                    	cardIndex = disablePlayerCard(3,cardPlay);
                    	cardsOnDesk[2] = cardPlay;
                    	cardView[playersCards[3][cardIndex]].setX(cardPositions[3].x);
                    	cardView[playersCards[3][cardIndex]].setY(cardPositions[3].y);
                        playersCards[3][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    default:             	
                    	isTouchable = true;
                        break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }
    
    /**
     * Starts a trick led by seat 2: seats 2 and 3 fill slots 0 and 1, then the human plays slot 2
     * and handler2ForRemoveCards adds seat 1.
     */
    public void handler2ForPlayer2() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    case 0:
                       isTouchable = false;
                       turnOfGame++;
                       int cardPlay = throwBotsCards(2);
                       int cardIndex = disablePlayerCard(2,cardPlay);
                       cardsOnDesk[0] = cardPlay;
                       cardView[playersCards[2][cardIndex]].setX(cardPositions[2].x);
                       cardView[playersCards[2][cardIndex]].setY(cardPositions[2].y);
                       playersCards[2][cardIndex] = -1;
                       invalidate();
                       flashProgress++;
                       sendEmptyMessageDelayed(0, 500);
                       break;
                    case 1:
                    	isTouchable = false;
                    	cardPlay = throwBotsCards(3);
                        cardIndex = disablePlayerCard(3,cardPlay);
	                    cardsOnDesk[1] = cardPlay;
                        cardView[playersCards[3][cardIndex]].setX(cardPositions[3].x);
                        cardView[playersCards[3][cardIndex]].setY(cardPositions[3].y);
                        playersCards[3][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    default:             	
                    	isTouchable = true;
                        break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }
    
    /**
     * Starts a trick led by seat 3, which plays slot 0; the human then plays slot 1 and
     * handler3ForRemoveCards adds seats 1 and 2.
     */
    public void handler1ForPlayer3() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    case 0:
                       isTouchable = false;
                       turnOfGame++;
                       int cardPlay = throwBotsCards(3);
                       int cardIndex = disablePlayerCard(3,cardPlay);
                       cardsOnDesk[0] = cardPlay;
                       cardView[playersCards[3][cardIndex]].setX(cardPositions[3].x);
                       cardView[playersCards[3][cardIndex]].setY(cardPositions[3].y);
                       playersCards[3][cardIndex] = -1;
                       invalidate();
                       flashProgress++;
                       sendEmptyMessageDelayed(0, 500);
                       break;
                    default:             	
                    	isTouchable = true;
                        break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }
    
    /**
     * Settles a trick the human led once all four cards are down. On the 13th trick it credits the
     * winner at once and sets isReset so the next draw starts a new deal; otherwise it waits 750
     * ms so the full trick stays visible, then finds the winner and starts the next trick from
     * that seat.
     */
    public void handler0ForRemoveCards() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    case 0:
                    	isTouchable = false;
                    	if(turnOfGame == 12) { // El Bittiyse.
                    		// Called for its effects as well: it credits the winner in
                    		// playerPoints and clears the desk.
                    		playerIhale = whoWillPlayNext();
                    		isReset = true;
                    		invalidate();
                    	}
                    	else {
                    		flashProgress++;
                        	sendEmptyMessageDelayed(0, 750);
                    	}   
                        break;
                    case 1:
                        playerIhale = whoWillPlayNext();
                        // A human lead needs no handler: the desk is cleared, slot order starts at
                        // seat 0, and the next tap plays.
                        if(playerIhale == 0) {
							isTouchable = true;
							for (int i = 0; i < 4; i++)
								cardsOnDesk[i] = -1;
							playOrderInGame[0] = 0;
							playOrderInGame[1] = 1;
							playOrderInGame[2] = 2;
							playOrderInGame[3] = 3;
							invalidate();
						}
						else if (playerIhale == 1) {
							for (int i = 0; i < 4; i++)
								cardsOnDesk[i] = -1;
							playOrderInGame[0] = 1;
							playOrderInGame[1] = 2;
							playOrderInGame[2] = 3;
							playOrderInGame[3] = 0;
							handler3ForPlayer1();
						}
						else if (playerIhale == 2) {
							for (int i = 0; i < 4; i++)
								cardsOnDesk[i] = -1;
							playOrderInGame[0] = 2;
							playOrderInGame[1] = 3;
							playOrderInGame[2] = 0;
							playOrderInGame[3] = 1;
							handler2ForPlayer2();
						}
						else if (playerIhale == 3) {
							for (int i = 0; i < 4; i++)
								cardsOnDesk[i] = -1;
							playOrderInGame[0] = 3;
							playOrderInGame[1] = 0;
							playOrderInGame[2] = 1;
							playOrderInGame[3] = 2;
							handler1ForPlayer3();
						}
                        break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }

    /**
     * Finds cardPlay in the player's row, marks it -1 in cardsDesk and returns its slot. If the
     * card is not in the row, it returns the first slot still holding a card instead, or 13 when
     * the row is empty. The row entry itself is left for the caller to clear.
     */
    private int disablePlayerCard(int player,int cardPlay) {
        int j;
        for(j=0;j<13;j++) {
            if(playersCards[player][j] == cardPlay) {
                // When the played card is its suit's highest unplayed rank, the next highest
                // unplayed card of the suit takes over maxCards. The scan runs from the suit's top
                // value down to rank 1, so its first hit is the highest; e.g. playing 25 with
                // maxCards[1] at 12 sets maxCards[1] to 11 if card 24 is unplayed. If no card is
                // found, maxCards keeps its value.
                if(playersCards[player][j]%13==maxCards[playersCards[player][j]/13]) {
                    int stop = (cardPlay/13)*13 + 13;
                    int max = -1;
                    cardsDesk[cardPlay] = -1;
                    for(int a=stop-1; a>=(cardPlay/13)*13+1; a--) {
                        if(cardsDesk[a] != -1 && a > max) {
                            max = a;
                            maxCards[a/13] = a%13;
                        }
                    }
                }
                else
                    cardsDesk[cardPlay] = -1;
                break;
            }
        }

        int a;
        if(j < 0 || j > 12) {
            for(a=0;a<13;a++)
            {
                if(playersCards[player][a]!=-1)
                    break;
            }
        }
        else
            a = j;
        return a;
    }
    
    /**
     * Settles a trick led by seat 1, where the human has just played the last card into slot 3.
     * The 13th trick is credited at once, koz cleared and a reset requested; otherwise it pauses
     * 500 ms and then 750 ms before finding the winner and starting the next trick.
     */
    public void handler1ForRemoveCards() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    
                    case 0:
                    	isTouchable = false;
                    	if(turnOfGame == 12) { // El Bittiyse.
                    		playerIhale = whoWillPlayNext();
                    		isReset = true;
                            koz = 0;
                    		invalidate();
                    	}
                    	else {
                    		flashProgress++;
                        	sendEmptyMessageDelayed(0, 500);
                    	}
                        
                        break;
                    case 1:
                    	if(turnOfGame == 12)
                    		flashProgress--;
                    	else {
                    		flashProgress++;
                    		invalidate();
                    	}
                    	sendEmptyMessageDelayed(0, 750);
                        break;
                    case 2:
                    	playerIhale = whoWillPlayNext();
                    	if(turnOfGame != 12) {
	                    	if(playerIhale == 0) {
	                            isTouchable = true;
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 0;
	                            playOrderInGame[1] = 1;
	                            playOrderInGame[2] = 2;
	                            playOrderInGame[3] = 3;
	                            invalidate();
	                        }
	                        else if(playerIhale == 1) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 1;
	                            playOrderInGame[1] = 2;
	                            playOrderInGame[2] = 3;
	                            playOrderInGame[3] = 0;
	                            handler3ForPlayer1();
	                        }
	                    	else if(playerIhale == 2) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 2;
	                            playOrderInGame[1] = 3;
	                            playOrderInGame[2] = 0;
	                            playOrderInGame[3] = 1;
	                            handler2ForPlayer2();
	                        }
	                    	else if(playerIhale == 3) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 3;
	                            playOrderInGame[1] = 0;
	                            playOrderInGame[2] = 1;
	                            playOrderInGame[3] = 2;
	                            handler1ForPlayer3();
	                        }
                    	}
                        break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }

    /**
     * Finishes a trick led by seat 2 after the human's slot 2 card: seat 1 plays into slot 3 after
     * 500 ms, and the winner is found 750 ms later. On the 13th trick it credits the winner at
     * once and jumps from step 2 to step 4, which requests the reset after the pause.
     */
    public void handler2ForRemoveCards() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    case 0:
                    	flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 1:
                        isTouchable = false;
                        int cardPlay = throwBotsCards(1);
                        int cardIndex = disablePlayerCard(1,cardPlay);
                        cardsOnDesk[3] = cardPlay;
                        cardView[playersCards[1][cardIndex]].setX(cardPositions[1].x);
                        cardView[playersCards[1][cardIndex]].setY(cardPositions[1].y);
                        playersCards[1][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 2:
                    	if(turnOfGame == 12) { // El Bittiyse.
                    		playerIhale = whoWillPlayNext();
                    		// Step 3 is skipped so the winner of the last trick is not credited
                    		// twice.
                    		flashProgress+=2;
                    	}
                    	else {
                    		flashProgress++;
                    		invalidate();
                    	}
                    	sendEmptyMessageDelayed(0, 750);
                        break;
                    case 3:
                    	playerIhale = whoWillPlayNext();
                    	if(turnOfGame != 12) {
	                    	if(playerIhale == 0) {
	                            isTouchable = true;
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 0;
	                            playOrderInGame[1] = 1;
	                            playOrderInGame[2] = 2;
	                            playOrderInGame[3] = 3;
	                            invalidate();
	                        }
	                        else if(playerIhale == 1) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 1;
	                            playOrderInGame[1] = 2;
	                            playOrderInGame[2] = 3;
	                            playOrderInGame[3] = 0;
	                            handler3ForPlayer1();
	                        }
	                    	else if(playerIhale == 2) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 2;
	                            playOrderInGame[1] = 3;
	                            playOrderInGame[2] = 0;
	                            playOrderInGame[3] = 1;
	                            handler2ForPlayer2();
	                        }
	                    	else if(playerIhale == 3) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 3;
	                            playOrderInGame[1] = 0;
	                            playOrderInGame[2] = 1;
	                            playOrderInGame[3] = 2;
	                            handler1ForPlayer3();
	                        }
                    	}
                        break;
                    case 4:
                    	isReset = true;
                    	invalidate();
                    	break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }
    
    /**
     * Finishes a trick led by seat 3 after the human's slot 1 card: seats 1 and 2 play slots 2 and
     * 3 at 500 ms intervals, and the last trick jumps from step 3 to step 5 to request the reset,
     * as in handler2ForRemoveCards.
     */
    public void handler3ForRemoveCards() {
    	flashProgress = 0;
        Handler flash = new Handler() {
              public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                    switch(flashProgress) {
                    case 0:
                    	flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 1:
                        isTouchable = false;
                        int cardPlay = throwBotsCards(1);
                        int cardIndex = disablePlayerCard(1,cardPlay);
                        cardsOnDesk[2] = cardPlay;
                        cardView[playersCards[1][cardIndex]].setX(cardPositions[1].x);
                        cardView[playersCards[1][cardIndex]].setY(cardPositions[1].y);
                        playersCards[1][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 2:
                    	isTouchable = false;
                        cardPlay = throwBotsCards(2);
                        cardIndex = disablePlayerCard(2,cardPlay);
                        cardsOnDesk[3] = cardPlay;
                        cardView[playersCards[2][cardIndex]].setX(cardPositions[2].x);
                        cardView[playersCards[2][cardIndex]].setY(cardPositions[2].y);
                        playersCards[2][cardIndex] = -1;
                        invalidate();
                        flashProgress++;
                        sendEmptyMessageDelayed(0, 500);
                        break;
                    case 3:
                    	if(turnOfGame == 12) { // El Bittiyse.
                    		playerIhale = whoWillPlayNext();
                    		flashProgress += 2;
                    	}
                    	else {
                    		flashProgress++;
                    		invalidate();
                    	}
                    	sendEmptyMessageDelayed(0, 750);
                        break;
                    case 4:
                    	playerIhale = whoWillPlayNext();
                    	if(turnOfGame != 12) {
	                    	if(playerIhale == 0) {
	                            isTouchable = true;
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 0;
	                            playOrderInGame[1] = 1;
	                            playOrderInGame[2] = 2;
	                            playOrderInGame[3] = 3;
	                            invalidate();
	                        }
	                        else if(playerIhale == 1) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 1;
	                            playOrderInGame[1] = 2;
	                            playOrderInGame[2] = 3;
	                            playOrderInGame[3] = 0;
	                            handler3ForPlayer1();
	                        }
	                    	else if(playerIhale == 2) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 2;
	                            playOrderInGame[1] = 3;
	                            playOrderInGame[2] = 0;
	                            playOrderInGame[3] = 1;
	                            handler2ForPlayer2();
	                        }
	                    	else if(playerIhale == 3) {
	                            for(int i=0;i<4;i++)
	                               cardsOnDesk[i] =-1;
	                            playOrderInGame[0] = 3;
	                            playOrderInGame[1] = 0;
	                            playOrderInGame[2] = 1;
	                            playOrderInGame[3] = 2;
	                            handler1ForPlayer3();
	                        }
                    	}
                        break;
                    case 5:
                    	isReset = true;
                    	invalidate();
                    	break;
                    }
              }
        };
        flash.sendEmptyMessage(flashProgress);
    }

    /**
     * Polls dialog.getClicked every 200 ms while isClicked is 0. Once it reads 1 it opens the
     * bidding screen and lets the bots seated before the human in playOrder bid; any other value
     * ends the polling without opening it.
     */
    public void clickedHandler() {
    	Handler flash = new Handler() {
            // Kept on the handler, so each call starts again at 5.
            int tempMinIhale = 5;
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(isClicked) {
                case 0:
                   isClicked = dialog.getClicked();
                   sendEmptyMessageDelayed(0, 200);
                   break;
                case 1:
                	isIhaleScreen = true;
                    // The bots before seat 0 bid in order: playOrder[0] holds the bid by default,
                    // and a bot whose playersAlir is above tempMinIhale takes it at that count,
                    // raising the floor to count + 1. E.g. playOrder 2, 3, 0, 1 with counts 6 for
                    // seat 2 and 7 for seat 3: seat 2 bids 6 and the floor becomes 7, seat 3's 7
                    // is not above it, and the loop stops at seat 0 with minIhale 7.
                    if(playOrder[0] != 0) {
                        for(int j=0;j<4;j++) {
                            if(j==0) {
                                playerIhale = playOrder[0];
                                tempMinIhale = 5;
                            }

                            if(playOrder[j] == 0)
                                break;

                            if(playersAlir[playOrder[j]] > tempMinIhale) {
                                playerIhale = playOrder[j];
                                numberIhale = playersAlir[playOrder[j]];
                                tempMinIhale = playersAlir[playOrder[j]] + 1 ;
                            }
                        }
                        minIhale = tempMinIhale;
                    }
                    else {
                        // With the human first in playOrder, it holds the default bid of 4 and may
                        // pick from 5.
                        playerIhale = 0;
                        numberIhale = 4;
                        minIhale = 5;
                    }
                    invalidate();
                    break;
                }
            }
		};
        flash.sendEmptyMessage(isClicked);
    }


    /**
     * Polls dialog.getKoz every 200 ms while koz is 0. Values 1 to 4 make the human the bidder and
     * leader with that suit; 11 to 13 make seat value - 10 the bidder, whose suit kozFind then
     * chooses and whose lead handler starts. Any other value stops the polling.
     */
    public void Kozhandler() {
        Handler flash = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(koz) {
                case 0:
                   koz = dialog.getKoz();
                   sendEmptyMessageDelayed(0, 200);
                   break;
                case 1:
                case 2:
                case 3:
                case 4:
                	playerIhaleStatic = 0;
                    numberIhale = dialog.getIhaleNumber();
                    playerIhale = 0;
                    isTouchable = true;
                    Toast.makeText(getContext(), "Siz " + numberIhale + " ile ihaleye girdiniz.", Toast.LENGTH_LONG).show();
                    playOrderInGame[0] = 0;
                    playOrderInGame[1] = 1;
                    playOrderInGame[2] = 2;
                    playOrderInGame[3] = 3;
                    invalidate();
                	break;
                case 11:
                	playerIhaleStatic = 1;
                    numberIhale = dialog.getIhaleNumber();
                    playerIhale = 1;
                	// koz still holds 11 here, so kozFind must replace it with a suit before any
                	// card is played.
                	kozFind(1);
                	Toast.makeText(getContext(), "1.Oyuncu " + numberIhale + " ile ihaleye girdi.", Toast.LENGTH_LONG).show();
                    playOrderInGame[0] = 1;
                    playOrderInGame[1] = 2;
                    playOrderInGame[2] = 3;
                    playOrderInGame[3] = 0;
                    handler3ForPlayer1();
                    break;
                case 12:
                	playerIhaleStatic = 2;
                    numberIhale = dialog.getIhaleNumber();
                    playerIhale = 2;
                	kozFind(2);
                	Toast.makeText(getContext(), "2.Oyuncu " + numberIhale + " ile ihaleye girdi.", Toast.LENGTH_LONG).show();
                    playOrderInGame[0] = 2;
                    playOrderInGame[1] = 3;
                    playOrderInGame[2] = 0;
                    playOrderInGame[3] = 1;
                    handler2ForPlayer2();
                	break;
                case 13:
                	playerIhaleStatic = 3;
                    numberIhale = dialog.getIhaleNumber();
                    playerIhale = 3;
	                Toast.makeText(getContext(), "3.Oyuncu " + numberIhale + " ile ihaleye girdi.", Toast.LENGTH_LONG).show();
                	kozFind(3);
                	playOrderInGame[0] = 3;
                    playOrderInGame[1] = 0;
                    playOrderInGame[2] = 1;
                    playOrderInGame[3] = 2;
                    handler1ForPlayer3();
                	break;
                }
            }
        };
        flash.sendEmptyMessage(koz);
    }
    
    /**
     * Picks the suit with the most cards in the seat's hand as koz; ties go to the lower suit
     * index since only a strictly larger count replaces. E.g. counts 4, 4, 3, 2 give koz 1.
     */
    protected void kozFind(int player) {
    	int[] cardTypes = new int[4];
    	for(int i=0;i<13;i++) {
    		cardTypes[playersCards[player][i] / 13]++;
    	}
    	int max = cardTypes[0],maxIndex = 0;
    	for(int i=1;i<4;i++) {
    		if(cardTypes[i] > max) {
    			max = cardTypes[i];
    			maxIndex = i;
    		}
    	}
    	koz = maxIndex + 1;
    	invalidate();
    }

    private int middleOfScreen;
    
    /**
     * Finds the trick winner over four filled desk slots, starting from the leader's card in slot
     * 0: a koz card beats a non-koz best, a higher koz beats a lower one, and a higher card of the
     * best card's suit beats it; other suits never win. E.g. with koz 2, desk 5, 9, 14, 30 and
     * order 1, 2, 3, 0: 9 beats 5, koz card 14 beats 9, and 30 is off-suit, so seat 3 wins.
     */
    private int whoWillPlayNext() {
    	int maxCard = cardsOnDesk[0];
    	int maxCardPlayerIndex = playOrderInGame[0];
    	// Suit numbers here are index + 1 so they compare directly with koz.
    	int maxCardType = maxCard / 13 + 1;
    	
    	for(int i=1;i<4;i++) {
    		int cardType = cardsOnDesk[i] / 13 + 1;
    		if(cardType == koz && maxCardType != koz) {
				maxCard = cardsOnDesk[i];
				maxCardPlayerIndex = playOrderInGame[i];
				maxCardType = koz;
    		}
    		else if(cardType == koz && maxCardType == koz && cardsOnDesk[i] > maxCard) {
    			maxCard = cardsOnDesk[i];
    			maxCardPlayerIndex = playOrderInGame[i];
    		}
    		else if(cardType == maxCardType && cardsOnDesk[i] > maxCard) {
    			maxCard = cardsOnDesk[i];
    			maxCardPlayerIndex = playOrderInGame[i];
    		}
    	}
    	for(int i=0;i<4;i++)
    		cardsOnDesk[i] = -1;
		// These per-seat tricks feed the scoring in onDraw's reset branch.
		playerPoints[maxCardPlayerIndex]++;
    	return maxCardPlayerIndex;
    }

    // Handling touch events.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled; every event still ends in a redraw and returns true so the
        // view keeps receiving the gesture.
        int X = (int) event.getX();
        int Y = (int) event.getY();
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	// Card taps go through only while isTouchable, which the bot handlers clear during
	        	// their steps. Slots are checked from 12 down because later slots are drawn on
	        	// top, so the visible card under the finger is found first.
	        	if (isTouchable && !isIhaleScreen) {
		            // Finding the selected card
	                for (int i = 12; i > -1; i--) {
	                	try {
	                		int cardNumber = playersCards[0][i];
	                		if (cardNumber == -1) {
	                			continue;
	                		} else if (X > cardView[cardNumber].getX()
		                			&& X < cardView[cardNumber].getX() + cardWidth - 1
		                			&& Y > cardView[cardNumber].getY()
		                			&& Y < cardView[cardNumber].getY() + cardHeight - 1) {
		                		// The first tap raises a valid card, the second tap plays it.
		                		if (isCardValid(cardNumber)) {
		                			// A raised card sits 25 pixels up; the second tap moves it to
		                			// seat 0's desk spot.
		                			if(!cardView[cardNumber].isSelect()) {
		                				cardView[cardNumber].setSelected();
		                				cardView[cardNumber].setY(cardView[cardNumber].getY() - 25);
		                				break;
		                			}
		                			else {
		                				cardView[cardNumber].setSelected();
		                				cardView[cardNumber].setY(cardPositions[0].y);
	        							cardView[cardNumber].setX(cardPositions[0].x);
	        			                // disablePlayerCard returns the card's slot; i is set one
	        			                // past it, and the slot is cleared below as i - 1.
	        			                i = disablePlayerCard(0, cardNumber) + 1;
	        			                // playerIhale is the current trick's leader, which fixes
	        			                // the human's desk slot: slot 0 when leading, else slot 3,
	        			                // 2 or 1 for leader 1, 2 or 3, matching where the lead
	        			                // handlers stopped.
	        			                if(playerIhale == 0) {
		        							// Leading opens a new trick, so the counter rises
		        							// here.
		        							turnOfGame++;
		        							cardsOnDesk[0] = cardNumber;
		        							playersCards[0][i-1] = -1;
		        							handler3();
		        						}
	        			                else if(playerIhale == 1) {
		        			                cardsOnDesk[3] = cardNumber;
		        							playersCards[0][i-1] = -1;
		        							handler1ForRemoveCards();
	        			                }
	        			                else if(playerIhale == 2) {
		        			                cardsOnDesk[2] = cardNumber;
		        							playersCards[0][i-1] = -1;
		        							handler2ForRemoveCards();
		        						}
		        						else if(playerIhale == 3) {
		        							cardsOnDesk[1] = cardNumber;
		        							playersCards[0][i-1] = -1;
		        							handler3ForRemoveCards();
		        						}
		        						break;
		                			}
		                    	}
		                		else
		                			break;
		                    	
		                    }   
	                	} catch (Exception e) {
	                		// Any exception while scanning ends the scan and leaves the tap
	                		// unplayed.
	                		break;
	                	}
	                	
	                }
	            }
	        	// During bidding taps hit-test only the visible bid buttons, from index minIhale -
	        	// 5 up.
	        	if(isIhaleScreen) {
					int buttonSize;
					if(cardWidth > 85)
						buttonSize = 75;
					else
						buttonSize = 60;

					if (minIhale >= 5) {
						for (int i = minIhale - 5; i < 10; i++) {
							// The pass button's hit box is three times the button size in both
							// directions.
							if(i==9)
								buttonSize = buttonSize * 3;
							if (X > ihaleView[i].getX()
									&& X < ihaleView[i].getX() + buttonSize - 1
									&& Y > ihaleView[i].getY()
									&& Y < ihaleView[i].getY() + buttonSize - 1) {
								// Index i picks bid i + 5, e.g. index 2 bids 7; the human then
								// holds the bid and chooses koz on the next screen.
								if (i < 9) {
									numberIhale = i + 5;
									playerIhale = 0;
									isIhaleScreen = false;
									try {
										Thread.sleep(200);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

									playerIhaleStatic = 0;
									isKozScreen = true;
									showToastMessage();
									break;
								} else if (i == 9) {
									// Passing lets each bot, in playOrder, take the bid when its
									// playersAlir is above minIhale - 1, raising minIhale to that
									// count.
									isIhaleScreen = false;

									for (int a = 0; a < 4; a++) {
										if (playOrder[a] == 0)
											continue;
										if (playersAlir[playOrder[a]] > minIhale-1) {
											minIhale = playersAlir[playOrder[a]];
											playerIhale = playOrder[a];
										}
									}
									
									// When no bot took the bid and the human held the default, the
									// human keeps it at 4 and chooses koz.
									if(playerIhale == 0) {
										playerIhaleStatic = 0;
										numberIhale = 4;
										isKozScreen = true;
									}
									else {
										playerIhaleStatic = playerIhale;
										// The first seat in playOrder keeps minIhale - 1, the
										// amount it already held; e.g. seat 2 first with
										// playersAlir 6 and no higher bot leaves minIhale 7 and a
										// bid of 6. A later seat's new count is minIhale itself.
										if(playerIhale == playOrder[0])
											numberIhale = minIhale - 1;
										else
											numberIhale = minIhale;
										playerStart();
									}

									try {
										Thread.sleep(200);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									showToastMessage();
									break;
								}
							}
						}
					}
					// A bidding tap never plays a card, and this break leaves the switch before
					// the koz branch.
					isTouchable = false;
					break;
				}
	        	else if (isKozScreen) {
	        		int buttonSize;
					if(cardWidth > 85)
						buttonSize = 74;
					else
						buttonSize = 59;

	        		for(int b=0;b<4;b++) {
	        			if(X > kozSelectView[b].getX()
								&& X < kozSelectView[b].getX()
										+ buttonSize
								&& Y > kozSelectView[b].getY()
								&& Y < kozSelectView[b].getY()
										+ buttonSize) {
	        				// Choosing koz ends bidding with the human leading the first trick in
	        				// seat order 0 to 3.
	        				koz = b + 1;
	        				isKozScreen = false;
	        				playerIhaleStatic =0 ;
							playerIhale = 0;
							isTouchable = true;
							playOrderInGame[0] = 0;
							playOrderInGame[1] = 1;
							playOrderInGame[2] = 2;
							playOrderInGame[3] = 3;
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							isTouchable = true;
	        				break;
	        			}
	        		}
	        	}
            break;
        }
        invalidate();
        return true;
    }
    
    /**
     * Starts play for a bot that won the bid on the pass path: kozFind sets its suit, then the
     * slot order from its seat and its lead handler; seat 0 gets no handler here.
     */
    private void playerStart() {
    	playerIhaleStatic = playerIhale;
    	kozFind(playerIhale);
        if(playerIhale == 1) {
            playOrderInGame[0] = 1;
            playOrderInGame[1] = 2;
            playOrderInGame[2] = 3;
            playOrderInGame[3] = 0;
            handler3ForPlayer1();
        }
        else if(playerIhale == 2) {
            playOrderInGame[0] = 2;
            playOrderInGame[1] = 3;
            playOrderInGame[2] = 0;
            playOrderInGame[3] = 1;
            handler2ForPlayer2();
        }
        else if(playerIhale == 3) {
        	playOrderInGame[0] = 3;
            playOrderInGame[1] = 0;
            playOrderInGame[2] = 1;
            playOrderInGame[3] = 2;
            handler1ForPlayer3();
        }
    }

    /**
     * Announces the bid holder and amount as a short toast.
     */
    private void showToastMessage() {
		if (playerIhale == 0) {
			Toast.makeText(getContext(), "Siz " + numberIhale
					+ " ile ihaleye girdiniz.", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getContext(), playerIhale
					+ ".Oyuncu " + numberIhale + " ile ihaleye girdi.",
					Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Sets koz from outside this view and gives the human the turn when seat 0 is first in
     * playOrder.
     */
    public void drawKozPicture(int i) {
    	koz = i;
    	if(playOrder[0] == 0)
			isTouchable = true;
    	invalidate();
    }

    // Checks whether the player may play the given card.
    private boolean isCardValid(int cardNumberPlayer) {
        int cardTypePlayer = cardNumberPlayer / 13 + 1;
        // Leading: a koz card is refused until koz has been played, unless the hand holds only koz
        // cards; leading one marks isKozAtildi.
        if (cardsOnDesk[0] == -1) {
            boolean isOnlyKoz = true;
            if (!isKozAtildi) {
                if (cardTypePlayer == koz) {
                    for (int i = 0; i < 13; i++) {
                        if (playersCards[0][i] == -1)
                            continue;
                        if (playersCards[0][i] / 13 + 1 != koz) {
                            isOnlyKoz = false;
                            break;
                        }
                    }
                }
                if (cardTypePlayer == koz && !isOnlyKoz)
                    return false;
                else {
                    if (cardTypePlayer == koz)
                        isKozAtildi = true;
                    return true;
                }
            } else
                return true;
        } else {
            // Following: finds the best led-suit card on the desk and, when the lead is not koz,
            // the best koz card played on it; on a koz lead both are the same card.
            int cardTypeFirstPlayer = cardsOnDesk[0] / 13 + 1;
            int cardNumberFirstPlayer = cardsOnDesk[0], cardNumberKozPlayer = -1;
            for (int j = 0; j < 4; j++) {
                if (cardsOnDesk[j] == -1)
                    break;
                if (cardsOnDesk[j] / 13 + 1 == cardTypeFirstPlayer && cardsOnDesk[j] > cardNumberFirstPlayer)
                    cardNumberFirstPlayer = cardsOnDesk[j];
                else if (cardsOnDesk[j] / 13 + 1 == koz && cardTypeFirstPlayer != koz && cardsOnDesk[j] > cardNumberKozPlayer)
                    cardNumberKozPlayer = cardsOnDesk[j];
            }
            if (cardTypeFirstPlayer == koz)
                cardNumberKozPlayer = cardNumberFirstPlayer;
            int playerCardType = (cardNumberPlayer / 13) + 1;
            // Following suit above the current best is always allowed.
            if (playerCardType == cardTypeFirstPlayer && cardNumberPlayer > cardNumberFirstPlayer) {
                if (playerCardType == koz && !isKozAtildi)
                    isKozAtildi = true;
                return true;
            } else if (playerCardType == cardTypeFirstPlayer && cardNumberPlayer < cardNumberFirstPlayer) {
                // A lower card of the led suit is allowed only when no card in hand beats the best
                // one, or when a koz card has already topped a non-koz lead.
                boolean isHigh = true;
                for (int l = 0; l < 13; l++) {
                    if (playersCards[0][l] == -1)
                        continue;
                    if (playersCards[0][l] / 13 + 1 == cardTypeFirstPlayer && playersCards[0][l] > cardNumberFirstPlayer) {
                        isHigh = false;
                        break;
                    }
                }
                if (isHigh || (cardNumberKozPlayer != -1 && cardTypeFirstPlayer != koz))
                    return true;
                else
                    return false;
            } else if (playerCardType == koz && cardTypeFirstPlayer != koz) {
                // A koz card on another suit's lead needs a hand with none of that suit; it must
                // then beat the best koz on the desk whenever any card in hand can. E.g. with koz
                // cards 39 to 51, desk 10 then 40, and no suit 0 in hand, 45 is allowed, and 39 is
                // refused while 45 is held.
                boolean isKozKontrol = true;
                for (int h = 0; h < 13; h++) {
                    if (playersCards[0][h] == -1)
                        continue;
                    if (playersCards[0][h] / 13 + 1 == cardTypeFirstPlayer) {
                        isKozKontrol = false;
                        break;
                    }
                }
                if (isKozKontrol) {
                    if (cardNumberKozPlayer < cardNumberPlayer) {
                        isKozAtildi = true;
                        return true;
                    } else {
                        boolean isHighFind = false;
                        for (int u = 0; u < 13; u++) {
                            if (playersCards[0][u] == -1)
                                continue;
                            if (playersCards[0][u] / 13 + 1 == koz && playersCards[0][u] > cardNumberKozPlayer) {
                                isHighFind = true;
                                break;
                            }
                        }
                        if (isHighFind)
                            return false;
                        else
                            return true;
                    }
                } else {
                    return false;
                }
            } else if (!(playerCardType == koz) && cardTypeFirstPlayer == koz) {
                // On a koz lead, a card of another suit is refused while the hand holds any koz.
                boolean isKozFind = false;
                for (int a = 0; a < 13; a++) {
                    if (playersCards[0][a] == -1)
                        continue;
                    if (playersCards[0][a] / 13 + 1 == koz) {
                        isKozFind = true;
                        break;
                    }
                }
                if (isKozFind)
                    return false;
                else
                    return true;
            } else if (playerCardType != cardTypeFirstPlayer) {
                // Any other suit needs a hand with neither the led suit nor koz.
                boolean isKartFind = false;
                for (int a = 0; a < 13; a++) {
                    if (playersCards[0][a] == -1)
                        continue;
                    if (cardTypeFirstPlayer == playersCards[0][a] / 13 + 1 || playersCards[0][a] / 13 + 1 == koz) {
                        isKartFind = true;
                        break;
                    }
                }
                if (isKartFind)
                    return false;
                else
                    return true;
            } else
                return false;
        }
    }


    private int throwBotsCards(int botNumber) {
        // Returns the card value the bot at seat botNumber plays; the caller removes it from the
        // hand and places it on the desk.
        if (cardsOnDesk[0] == -1) {// Sıra 1.Oyunculardaysa
            int i = -1, j, k;
            for (k = 0; k < 13; k++) {
                // Played slots hold -1, and -1 % 13 is -1 in Java, so this skips them.
                if(playersCards[botNumber][k]%13 != -1) {
                	if((playersCards[botNumber][k]/13 + 1) != koz || isKozAtildi) {
                		// Keeps the first eligible card, replaced only by a later card of higher
                		// rank that is its suit's top unplayed card. E.g. eligible 3, 20, 38 with
                		// maxCards[2] at 12 starts at 3, passes over 20 and takes 38; nothing can
                		// then top rank 12.
                		if(playersCards[botNumber][k]%13 > i%13) {
                			if(i == -1)
                    			i = playersCards[botNumber][k];
            				if(playersCards[botNumber][k]%13 == maxCards[playersCards[botNumber][k]/13])
            	            	i = playersCards[botNumber][k];
                		}
                	}
                }
            }
            // Only koz cards were eligible and koz may not lead yet, so the same choice runs over
            // the whole hand.
            if(i == -1) {
            	for(j=0;j<13;j++) {
            		if(playersCards[botNumber][j]%13 != -1) {
            			if(playersCards[botNumber][j]%13 > i%13) {
            				if(i == -1)
                    			i = playersCards[botNumber][j];
            				if(playersCards[botNumber][j]%13 == maxCards[playersCards[botNumber][j]/13])
            	            	i = playersCards[botNumber][j];
                		}
                	}
            	}
            }
            return i;
        } else {
            int cardTypeFirstPlayer = cardsOnDesk[0] / 13 + 1; // İlk oyuncunun kart sırasını bulma.
            // Same desk scan as in isCardValid: the best led-suit card, and the best koz card on a
            // non-koz lead.
            int cardNumberFirstPlayer = cardsOnDesk[0], cardNumberKozPlayer = -1, i, j;
            for (j = 0; j < 4; j++) {
                if (cardsOnDesk[j] == -1)
                    break;
                if (cardsOnDesk[j] / 13 + 1 == cardTypeFirstPlayer && cardsOnDesk[j] > cardNumberFirstPlayer)
                    cardNumberFirstPlayer = cardsOnDesk[j];
                else if (cardsOnDesk[j] / 13 + 1 == koz && cardTypeFirstPlayer != koz && cardsOnDesk[j] > cardNumberKozPlayer)
                    cardNumberKozPlayer = cardsOnDesk[j];
            }
            if (cardTypeFirstPlayer == koz)
                cardNumberKozPlayer = cardNumberFirstPlayer;
            
            int[] cardsOK = new int[13];
            int k, count = -1, firstFindCard=-1;
            boolean isKoz = false;
            // cardsOK gathers the bot's led-suit cards in ascending order, since hands are sorted;
            // count is the last filled index.
            for (j = 0; j < 13; j++) {
                if (playersCards[botNumber][j] == -1)
                    continue;
                if (playersCards[botNumber][j] / 13 + 1 == cardTypeFirstPlayer) {
                    if(count == -1)
                        firstFindCard = j;
                    count++;
                    cardsOK[count] = playersCards[botNumber][j];
                }
            }
            
            // With no led-suit card the bot turns to its koz cards, and isKozAtildi is set so koz
            // may be led from then on.
            if (count == -1) {
                if (!isKozAtildi)
                    isKozAtildi = true;

                for (j = 0; j < 13; j++) {
                    if (playersCards[botNumber][j] == -1)
                        continue;
                    if ((playersCards[botNumber][j] / 13 + 1) == koz) {
                        if(count == -1)
                        	firstFindCard = j;
                        count++;
                        cardsOK[count] = playersCards[botNumber][j];
                    }
                }
                if (count != -1)
                    isKoz = true;
            }
            
            i = -1;
            // Plays the suit's top card when it holds it, else the lowest led-suit card above the
            // desk's best, or the lowest card of the suit when none beats it. Example with cardsOK
            // {15, 18, 22} and best 17: the scan from the top keeps 22, then 18, and 18 is returned.
            if (count > -1 && !isKoz) {
                for (k = count; k >= 0; k--) {
                	if(cardsOK[k]%13 == maxCards[cardsOK[k]/13]) {
                		i = cardsOK[k];
                		break;
                	}
                    if (cardsOK[k] > cardNumberFirstPlayer)
                        i = cardsOK[k];
                }
                
                if (i > cardsOK[0])
                    return i;
                else {
                	i = cardsOK[0];
                }
            } else {
                if (isKoz) {
                    for (k = count; k >= 0; k--) {
                        if (firstFindCard != -1)
                            break;
                        if (cardsOK[k] > cardNumberKozPlayer)
                            i = cardsOK[k];
                    }
                    if (i > cardsOK[0])
                        return i;
                    else
                    	i = cardsOK[0];
                } else {
                    int l = 13;
                    for (j = 0; j < 13; j++) {
                        if (playersCards[botNumber][j] == -1)
                            continue;
                        if (playersCards[botNumber][j] % 13 < l) {
                            if (l == 13)
                                l = playersCards[botNumber][j];
                            else {
                                if (playersCards[botNumber][j] % 13 != 0)
                                    l = playersCards[botNumber][j];
                            }
                        }
                    }
                    i = l;
                }
            }
            return i;
        }
    }
    

    private void shuffleCards() {
        // Deals all 52 values by rejection sampling: a random value is drawn again until cardsDesk
        // shows it unused, so each value is dealt exactly once, and draw i goes to seat i / 13, so
        // seat 0 gets the first 13 draws.
        int a, i;
        for (i = 0; i < 52; i++) {
            cardsDesk[i] = 0;
        }
        
        Random randomGenerator = new Random();
        for (i = 0; i < 52; i++) {
            do {
                a = randomGenerator.nextInt(52);
            } while (cardsDesk[a] != 0);
            playersCards[i / 13][i % 13] = a;
            cardsDesk[a]++;
        }
        
        // Sorting groups each hand by suit in ascending rank, which the order of cardsOK and the
        // slot layout rely on.
        for (i = 0; i < 4; i++)
            Arrays.sort(playersCards[i]);
        
        for (i = 0; i < 4; i++)
            playersAlir[i] = 0;

        // 1.İhale Kart Bulma
        for (i = 1; i < 4; i++) {
            // Each bot counts its cards of rank 0, 11 or 12; seat 0 is skipped and keeps 0.
            for (int j = 0; j < 13; j++) {
                if (playersCards[i][j] % 13 == 0 ||
                        playersCards[i][j] % 13 == 12 ||
                        playersCards[i][j] % 13 == 11)
                    playersAlir[i]++;
            }
        }
    }

}
