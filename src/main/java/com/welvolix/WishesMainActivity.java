/*
 * Shows the wishes string array in a ListView through CustomList1. A tap starts an ACTION_SENDTO
 * intent with an empty smsto: address and the tapped wish as sms_body, so the recipient is picked
 * in the messaging app.
 */
package com.welvolix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List of Diwali wishes in coloured rows; a tap opens the SMS composer with that wish.
 */
public class WishesMainActivity extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Kept as a field so onItemClick can find the text by the tapped row's position.
	 */
	String[] wishes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wishes_main);

		wishes = getResources().getStringArray(R.array.wishes);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new CustomList1(this, wishes));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		sms.putExtra("sms_body", wishes[position]);
		startActivity(sms);
	}
}
