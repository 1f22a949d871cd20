package com.cm.app.util;

/**
 * AreaQueryManager查到归属地后在主线程回调；area可能为null.
 */
public interface AreaCallback {
	void onAreaLoaded(String area, int position);
}
