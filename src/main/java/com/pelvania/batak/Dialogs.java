/*
 * Runs the bidding, trump and score dialogs of a four-seat game and keeps their results for the
 * caller to read. The caller first hands over the bot bids and the seating order through
 * setPlayerAlir and setPlayerOrder, then opens showIhaleDialog. The buttons of that dialog lead to
 * showKozDialog, where the human picks a trump code from 1 to 4, to selectBotsKoz, or back to the
 * bidding dialog itself. Dialog.show returns at once, so outcomes are left in fields and read
 * later through getKoz, getIhaleNumber and getClicked. setisFirstDialog must be called before each
 * new round of bidding so that the opening seat scan runs again.
 */
package com.pelvania.batak;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Dialogs {

	/**
	 * Base bid level; a bid must beat this value, so the first bid offered is ihaleNumber+1, which
	 * is 5.
	 */
	private int ihaleNumber = 4;
	/**
	 * Index of the current highest bidder, where 0 means the human player.
	 */
	private int playerIhale;
	private int turnOfPlayer = 0;
	protected int kozNumber = 0;
	/**
	 * Highest bid so far; it starts at ihaleNumber and is the value getIhaleNumber returns.
	 */
	private int maxIhale = ihaleNumber;
	/**
	 * Bid each seat would make; entry 0 is never read by any of the bid scans below.
	 */
	private int[] playerAlir;
	/**
	 * Position of the human (value 0) within playOrder, found by the first scan.
	 */
	private int indexPlayerOrder;
	private int[] playOrder;
	private boolean isFirstDialog = true;
	private int[] playerTotalPoints= new int[4];
	private int kalanElSayisi;
	/**
	 * Set to 1 when the points dialog is acknowledged and reset to 0 whenever that dialog opens,
	 * so a caller can poll it through getClicked.
	 */
	private int isClicked = 0;

	

	private static final String MY_LOG_TAG = null;


	private Context context;
	Dialog dialog;
	



	
	/**
	 * The context is kept so that every dialog can be built from it.
	 */
	public Dialogs(Context _context){
	
		context = _context;

	}
	
	
	
	public void showIhaleDialog(){
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.kacalirdialog);
		dialog.setTitle("İhalenizi Seçiniz"); 
		dialog.setCancelable(false);
		WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
		WMLP.x = 0;   //x position
		WMLP.y = 0;   //y position
		dialog.getWindow().setAttributes(WMLP);
		TextView textMecburcu = dialog.findViewById(R.id.textView1);
		TextView textEnYuksek = dialog.findViewById(R.id.textView2);
		// Only on the first dialog of a round: walk playOrder up to the human's seat, keeping the
		// highest bot bid above ihaleNumber. E.g. playOrder {2,3,0,1} with playerAlir[1]=5: i=0
		// sets playerIhale=2 and maxIhale=4; i=1 raises maxIhale to 5 and sets playerIhale=1; i=2
		// finds the human, stores indexPlayerOrder=2 and stops.
		if(isFirstDialog){
			playerIhale=playOrder[0];
			for(int i = 0;i<4;i++){
				// The break comes before the bid check, so the human's own slot and the seats
				// after it are not compared here.
				if(playOrder[i]==0){
					indexPlayerOrder=i;
					break;
				}
				if(i==0){
					playerIhale=playOrder[0];
					maxIhale=ihaleNumber;
				}
				else if(playerAlir[i]>maxIhale){
					maxIhale=playerAlir[i];
					playerIhale=i;
				}
			} 

			isFirstDialog=false;
		}
		String text;
		// When the human leads and still holds the bid, the base level is shown instead of
		// maxIhale.
		if(playOrder[0]==0 ){
			if(playerIhale==0 ){
				textMecburcu.setText("İhalaye Giren : "+"Siz");
				text="En yüksek ihale: "+ ihaleNumber;
			}
			else{
				textMecburcu.setText("İhalaye Giren : "+playerIhale+". oyuncu");
				text="En yüksek ihale: "+maxIhale;
			}
		}
		else{
			textMecburcu.setText("İhalaye Giren : "+playerIhale+". oyuncu");
			text="En yüksek ihale: "+maxIhale;
		}
		textEnYuksek.setText(text);
		textEnYuksekNumber = dialog.findViewById(R.id.textView3);
		// The offered bid is one above the current highest, e.g. 6 when maxIhale is 5.
		textEnYuksekNumber.setText(String.valueOf(maxIhale+1));
		Button buttonAttir = dialog.findViewById(R.id.button1);
		Button buttonTamam = dialog.findViewById(R.id.button2);
		Button buttonPas = dialog.findViewById(R.id.button3);
		// tempIhaleNumber is a field so that the click listeners below can change it after this
		// method has returned.
		tempIhaleNumber = maxIhale+1;

		// raise the bid by one, up to 13
		buttonAttir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Raising also writes maxIhale, so a later pass compares the bots against the
				// raised value.
				if( tempIhaleNumber<13){  
					tempIhaleNumber++;
					maxIhale = tempIhaleNumber;
					textEnYuksekNumber.setText(String.valueOf(tempIhaleNumber));
				}
			}
		});
		buttonPas.setOnClickListener(new View.OnClickListener() {
			@Override  
			public void onClick(View v) {
				// If the human held the lead, a pass lets bots in seats 1 to 3 take it with any
				// higher bid.
				if(playerIhale==0){
					for(int i = 1;i<4;i++){
						if(playerAlir[i]>maxIhale){
							maxIhale=playerAlir[i];
							playerIhale=i;
						}
					} 

				}
				// Nobody outbid the human, so they keep the bid at the shown value and choose the
				// trump.
				if(playerIhale==0){
					maxIhale=tempIhaleNumber;
					showKozDialog();
					dialog.dismiss();
				}
				else{
					selectBotsKoz();
					dialog.dismiss();
				}
			}
		});
		
		buttonTamam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accepting makes the human the leader at the shown value; only bots after the
				// human's index may then overbid it.
				playerIhale=0;
				maxIhale=tempIhaleNumber;
				// Only entries after the player's index are checked, so the loop is empty when the
				// player is at index 3.
				if(indexPlayerOrder!=3){
					for(int i = indexPlayerOrder+1;i<4;i++){
						if(playerAlir[i]>maxIhale){
							maxIhale=playerAlir[i];
							playerIhale=i;
						}
					}
				}
				// With no overbid the human chooses the trump, but maxIhale is first put back to
				// ihaleNumber, so getIhaleNumber then returns 4.
				if(playerIhale==0){
					maxIhale=ihaleNumber;
					dialog.dismiss();
					showKozDialog(); 
				}
				else{
					// a bot outbid the player: show the bidding dialog again
					dialog.dismiss();
					// isFirstDialog is already false, so the reopened dialog skips the seat scan
					// and offers the bot's bid plus one.
					showIhaleDialog();
				}
			}
		});
		dialog.show();
	}
		
	/**
	 * Shared with the click listeners of the bidding dialog; each new bidding dialog overwrites
	 * both fields.
	 */
	private TextView textEnYuksekNumber;
	private int tempIhaleNumber;

	public void showPointsDialog() {
		
		// Kept in the field dialog instead of a local, so the listener dismisses this same
		// instance.
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.puanlar);
		dialog.setTitle("Puanlar"); 
		dialog.setCancelable(false);
		WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
		WMLP.x = 0; //x position
		WMLP.y = 0; //y position
		isClicked = 0;
		dialog.getWindow().setAttributes(WMLP);
		TextView textOyuncu = dialog.findViewById(R.id.textView1);
		TextView textPlayer1 = dialog.findViewById(R.id.textView2);
		TextView textPlayer2 = dialog.findViewById(R.id.textView3);
		TextView textPlayer3 = dialog.findViewById(R.id.textView4);
		TextView textOyunSayisi = dialog.findViewById(R.id.textView5);
		
		textOyuncu.setText("       Siz > "+playerTotalPoints[0]+"   " );
		textPlayer1.setText("   1.Oyuncu > "+playerTotalPoints[1]+"   "  );
		textPlayer2.setText("   2.Oyuncu > "+playerTotalPoints[2]+"   " );
		textPlayer3.setText("   3.Oyuncu > "+playerTotalPoints[3]+"   " );
		// Shows the remaining hands out of 7; at 1 the button offers a new game instead of a new
		// hand.
		textOyunSayisi.setText(kalanElSayisi+"/7");
		
		Button buttonTamam = dialog.findViewById(R.id.button1);
		if(kalanElSayisi==1){
			buttonTamam.setText("Yeni Oyun");
		}
		else{
			buttonTamam.setText("Yeni El");
		}
		
		buttonTamam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isClicked=1;
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	protected void selectBotsKoz() {
		
		// The bot trump code is the leader's index plus 10, e.g. 12 when playerIhale is 2, which
		// keeps it apart from the human's codes 1 to 4.
		kozNumber = playerIhale+10;  
	} 

	public  void showKozDialog(){
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.kozdialog);
		dialog.setTitle("Koz Seçiniz"); 
		dialog.setCancelable(false);
		WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
		WMLP.x = 0;   //x position
		WMLP.y = 0;   //y position
		dialog.getWindow().setAttributes(WMLP);
		Button buttonKupa = dialog.findViewById(R.id.button1);
		Button buttonMaca = dialog.findViewById(R.id.button2);
		Button buttonKaro = dialog.findViewById(R.id.button3);
		Button buttonSinek = dialog.findViewById(R.id.button4);
		buttonKupa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the four buttons stores its code from 1 to 4 and only closes the dialog;
				// callers read the choice later through getKoz.
				kozNumber=1;
				dialog.dismiss();
			}
		});
		buttonMaca.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kozNumber=2;
				dialog.dismiss();
			}
		});
		buttonKaro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kozNumber=3;
				dialog.dismiss();
			}
		});
		buttonSinek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kozNumber=4;
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public int getKoz() {
		
		return kozNumber;
	}

	public int getIhaleNumber() {
		
		return maxIhale;
	}

	public void setPlayerAlir(int[] _playersAlir) {
		
		// The array itself is kept, not a copy, so later changes by the caller appear in the next
		// scan.
		playerAlir=_playersAlir;
	}

	public void setPlayerOrder(int[] _playOrder) {
		
		playOrder=_playOrder;

	}

	public void setisFirstDialog() {
		
		// Makes the next showIhaleDialog run the seat scan again on the current playOrder and
		// playerAlir.
		isFirstDialog = true;
	}


	public void setElNumber(int _kalanElSayisi) {

		kalanElSayisi=_kalanElSayisi;		
	}

	public void setPlayerPoints(int[] _playerTotalPoints) {
		
		// Copies exactly four totals into the class's own array; a shorter input throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<4;i++){
			playerTotalPoints[i] = _playerTotalPoints[i];
		}
	}
	
	public int getClicked(){
		return isClicked;
	}



}
