/*
 * Declares AppMarker, an empty interface that adds no methods to implementers.
 */
package com.cm.app;

public interface AppMarker {
}
