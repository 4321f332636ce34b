/*
 * Holds one decoded bitmap resource together with its size and a drawing position. The size is
 * read once at construction. The position starts at 0,0 unless a Point is given, and it can be
 * moved with setX and setY.
 */
package com.pelvania.batak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

@SuppressWarnings("ucd")
public class KozView  {
	private int coordX ;
	private int coordY ;
	private Bitmap img;     // the image
	private int ImgWidth;   // width of the image
	private int ImgHeight;  // height of the image

	public KozView(Context context, int resource)
	{
		img = BitmapFactory.decodeResource(context.getResources(),resource);
		ImgWidth = img.getWidth();
		ImgHeight = img.getHeight();

	}
	

	
	public KozView(Context context, int resource, Point point)
	{
		img = BitmapFactory.decodeResource(context.getResources(),resource);
		ImgWidth = img.getWidth();
		ImgHeight = img.getHeight();
		coordX = point.x;
		coordY = point.y;
	}
	
	/**
	 * The position setters are package-private, so only classes in this package can move the
	 * image.
	 */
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
		return ImgWidth;
	}
	public int getHeight()
	{  
		return ImgHeight;
	}

}
