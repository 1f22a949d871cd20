/*
 * Interface with one method, refresh, for objects that can reload themselves.
 */
package com.cm.app.tools;

public interface Refreshable {
	public void refresh();
}
