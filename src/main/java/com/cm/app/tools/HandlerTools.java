/*
 * Holds one process-wide Handler in a static field; sendMsg needs setHandler to have been called
 * with a non-null handler.
 */
package com.cm.app.tools;

import android.os.Handler;
import android.os.Message;

public class HandlerTools {
	
	private static Handler handler=null;

	public static void setHandler(Handler hand) {
		handler=hand;
	}
	
	public static Handler getHandler(){
		return handler;
	}
	
    public static void sendMsg(Message msg){
    	handler.sendMessage(msg);
    }
}
