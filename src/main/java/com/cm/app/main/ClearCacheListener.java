package com.cm.app.main;

import android.view.View;

import cm.max.project.im.MaxApplication;

import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.FavoriteContactsMarker;

/**
 * Clears cached contact state and the database connection, then exits through the main screen.
 */
final class ClearCacheListener implements View.OnClickListener
{
	final HBSettingScreen screen;

	ClearCacheListener(HBSettingScreen screen)
	{
		this.screen = screen;
	}
	
		@Override
		public final void onClick(View v)
		{
			try
			{
				// 1. Mark favorite contacts
				new Thread(new FavoriteContactsMarker(
					screen.context, screen.app.contactList)).start();
				
				// 2. Clear favorite contacts in memory.
				ContactsManager csmInstance =
					ContactsManager.getInstance(screen.context);
				// Clearing the favorites on this thread can run while the marker thread started
				// above is still reading contacts.
				csmInstance.getFavorites().clear();
				
				// 3. Close the database
				if (screen.app.addressDatabase != null && screen.app.addressDatabase.isOpen())
				{
					screen.app.addressDatabase.close();
				}
				
				// The exit comes after the close, as the dial panel's exit item does it.
				MaxApplication.getInstance().getMainScreen().sendHandlerMessage();
			}
			catch (Exception e)
			{
				// Any failure is only logged; nothing is rolled back, so later steps may be
				// skipped.
				e.printStackTrace();
			}
		}
}
