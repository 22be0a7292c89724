/*
 * Carries one public boolean show flag, given through its constructor.
 */
package com.quavonex.reader.bean.support;

public class RedFlagEvent {

    public boolean show;

    public RedFlagEvent(boolean show) {
        this.show = show;
    }
}
