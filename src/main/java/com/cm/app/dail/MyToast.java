/*
 * Shows a long toast with the given text as soon as it is constructed, and keeps both arguments in
 * fields.
 */
package com.cm.app.dail;

import android.content.Context;
import android.widget.Toast;

public class MyToast
{
	public String str;
	public Context context;

	public MyToast(Context context, String str)
	{
		this.context = context;
		this.str = str;
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		toast.show();
	}
}
