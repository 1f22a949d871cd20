package com.cm.app.call;

/**
 * A label and a number that goes with it, such as a candidate initial and the list position of
 * its first contact.
 */
public final class TaggedValue {
	public String label;
	public int count;
}
