/*
 * Home-screen widget whose four buttons each open the main screen, naming the pressed button in
 * the COME_FROM extra.
 */
package com.cm.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cm.app.main.HBMainScreen;

public class HandbbWidgetProvider extends AppWidgetProvider {
	/**
	 * Intents differing only in extras match the same PendingIntent, so only the random request
	 * code, 0 to 9999, tells these four apart.
	 */
	private static PendingIntent buildPendingIntent(Context context, String comeFrom) 
	{
		Intent i = new Intent(context, HBMainScreen.class);
		i.putExtra("COME_FROM", comeFrom);
		// NEW_TASK is required when starting an activity from a non-activity context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, (int)(Math.random()*10000), i, PendingIntent.FLAG_IMMUTABLE);
	}
	
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    final int N = appWidgetIds.length;

    // Perform this loop procedure for each App Widget that belongs to this provider
    for (int i=0; i<N; i++) {
    	int appWidgetId = appWidgetIds[i];
    	// Each widget gets a fresh RemoteViews with all four click targets before it is pushed.
    	RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
    	views.setOnClickPendingIntent(R.id.widget_call, buildPendingIntent(context, "WIDGET_CALL"));
    	views.setOnClickPendingIntent(R.id.widget_app, buildPendingIntent(context, "WIDGET_RECORD"));
    	views.setOnClickPendingIntent(R.id.widget_contacts, buildPendingIntent(context, "WIDGET_CONTACT"));
    	views.setOnClickPendingIntent(R.id.widget_sns, buildPendingIntent(context, "WIDGET_SMS"));
    	appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
}
