/*
 * Holds a tapped flag on top of KozView's image and position: it starts false, setSelected and
 * setUnSelected set it, and isSelect reads it.
 */
package com.pelvania.batak;

import android.content.Context;
import android.graphics.Point;

/**
 * One image on the table (a card, an ihale number or a koz button) with its position and whether
 * it has been tapped. The size is the image's own, which the table's whole layout comes from.
 */
public class CardView extends KozView {
	private boolean isSelected = false;

	public CardView(Context context, int resource, Point point)
	{
		super(context, resource, point);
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
