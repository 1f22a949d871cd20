/*
 * Serializable value and label pair; the constructor takes the value first, then the label.
 */
package com.cm.app.call;

import java.io.Serializable;

public final class StringPair implements Serializable {

    public String label;
    public String value;

    public StringPair(String value, String label) {
        this.label = label;
        this.value = value;
    }
}
