/*
 * When started, copies the database out of assets, then opens the address database, printing and
 * swallowing any exception.
 */
package com.cm.app;

final class StartupThread extends Thread {
	final HBMain main;
     StartupThread(HBMain hbmain) { 
	   main = hbmain;
    }
    
     public void run() {
		try {
			main.initHelper.copyDatabaseFromAssets();
			main.initHelper.openAddressDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
}
