package com.pelvania.batak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * One image on the table (a card, an ihale number or a koz button) with its position and whether
 * it has been tapped. The size is the image's own, which the table's whole layout comes from.
 */
public class CardView  {
	private int coordX ;
	private int coordY ;
	private Bitmap img;     // the image
	private boolean isSelected = false;

	public CardView(Context context, int resource, Point point)
	{
		img = BitmapFactory.decodeResource(context.getResources(),resource);
		coordX = point.x;
		coordY = point.y;
	}

	void setX(int X){
		coordX = X;
	}
	public int getX(){
		return coordX; 
	}
	void setY(int Y){
		coordY = Y; 
	}
	public int getY(){
		return coordY;
	}
	public Bitmap getBitmap()
	{
		return img; 
	} 
	public int getWidth()  
	{
		return img.getWidth();
	}
	public int getHeight()
	{  
		return img.getHeight();
	}
	public boolean isSelect()
	{
		return isSelected;
	}
	void setSelected()
	{
		isSelected = true;
	}
	void setUnSelected()
	{
		isSelected = false;
	}

}
