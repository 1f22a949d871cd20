package com.cm.app;

/**
 * Listener of SlideView's drag; SlideView keeps one but calls no method on it.
 */
public interface SlideDragListener {
}
