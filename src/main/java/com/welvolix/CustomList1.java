/*
 * Adapts a string array to a list of text rows, giving each row one of five background drawables
 * by its position. The array passed to the constructor serves both as ArrayAdapter's data and,
 * through web, as the text source in getView.
 */
package com.welvolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList1 extends ArrayAdapter<String>{

	private final Activity context;
	private final String[] web;

	public CustomList1(Activity context,
			String[] web) {
		super(context, R.layout.list_single1, web);
		this.context = context;
		this.web = web;
	}

	/**
	 * The ViewHolder lint warning is suppressed because each call inflates a new row and never
	 * reuses the passed-in view.
	 */
	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView= inflater.inflate(R.layout.list_single1, null, true);
		TextView txt = (TextView) rowView.findViewById(R.id.txt);

		// background shape cycles through five styles by row position
		if(position==0 || position==5 || position==10 || position==15 || position==20 || position==25 || position==30 || position==35 || position==40 || position==45 || position==50)
		{
			// Positions 0, 5, and so on up to 50 use shape 1, while position 7 falls in the third
			// branch and gets shape 3. Positions past 50 match no branch and keep the layout's own
			// background.
			txt.setBackgroundResource(R.drawable.customshape1);
		}
		else if(position==1 || position==6 || position==11 || position==16 || position==21 || position==26 || position==31 || position==36 || position==41 || position==46)
		{
			txt.setBackgroundResource(R.drawable.customshape2);
		}
		else if(position==2 || position==7 || position==12 || position==17 || position==22 || position==27 || position==32 || position==37 || position==42 || position==47)
		{
			txt.setBackgroundResource(R.drawable.customshape3);
		}
		else if(position==3 || position==8 || position==13 || position==18 || position==23 || position==28 || position==33 || position==38 || position==43 || position==48)
		{
			txt.setBackgroundResource(R.drawable.customshape4);
		}
		else if(position==4 || position==9 || position==14 || position==19 || position==24 || position==29 || position==34 || position==39 || position==44 || position==49)
		{
			txt.setBackgroundResource(R.drawable.customshape5);
		}
		// position stays within web, since the superclass counts rows from this same array.
		txt.setText(web[position]);

		return rowView;
	}
}
