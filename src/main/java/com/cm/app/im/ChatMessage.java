/*
 * Serializable base for chat messages; subclasses set these fields, and receivers use type to pick
 * the subclass to cast to.
 */
package com.cm.app.im;

import java.io.Serializable;

public class ChatMessage implements Serializable {
    protected int code;
    protected String phone;
    protected int type;
    protected String timestamp;

    public final int getType() {
        return this.type;
    }

    public String getPhone() {
        return this.phone;
    }
}
