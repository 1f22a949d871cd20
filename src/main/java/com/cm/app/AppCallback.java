/*
 * Declares AppCallback, an empty interface with no methods to implement.
 */
package com.cm.app;

public interface AppCallback {
}
