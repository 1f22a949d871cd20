package com.cm.app;

/**
 * Listener of SlideView's open and closed state; SlideView keeps one but calls no method on it.
 */
public interface SlideStateListener {
}
