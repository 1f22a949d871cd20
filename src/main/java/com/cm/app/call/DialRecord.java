/*
 * Plain holder for a name, location and number string, tied to its panel.
 */
package com.cm.app.call;

public final class DialRecord{
    public String name;
    public String location;
    public String number;
    final MaxVoipDialPanel panel;

    public DialRecord(MaxVoipDialPanel dialpanel) {
        this.panel = dialpanel;
    }
}
