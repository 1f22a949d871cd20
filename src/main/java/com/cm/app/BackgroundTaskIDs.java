/*
 * String keys under which BackgroundTaskManager stores tasks; registering a second task under the
 * same key replaces the first in its map.
 */
package com.cm.app;

public class BackgroundTaskIDs {
	/**
	 * HBMain stores the QueryServerInfo task under this key and skips auto-registration while any
	 * task is stored under it.
	 */
	public static final String TASK_LOGIN = "query_server_information";
	public static final String TASK_AUTO_REGISTER = "auto_register";
	public static final String TASK_AUTO_OBTAIN_PHONE = "auto_obtain_phone_number";
	public static final String TASK_QUERY_FRIEND_INFO = "query_friends_information";
	public static final String TASK_UPLOAD_CONTACT = "upload_contacts";
	public static final String TASK_GET_APP_CHANNEL_MENU_ALL = "task_get_app_channel_menu_all";
	// recommend task
	public static final String TASK_RECOMMEND_ONLINE_FRIEND = "task_recommend_online_friend";
	public static final String TASK_RECOMMEND_FREE_FRIEND = "task_recommend_free_friend";
	public static final String TASK_RECOMMEND_MAKE_FRIEND = "task_recommend_make_friend";
}
