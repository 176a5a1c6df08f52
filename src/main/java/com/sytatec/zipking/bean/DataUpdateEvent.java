/*
 * Holds one mutable boolean, false until setUpdated changes it.
 */
package com.sytatec.zipking.bean;

public class DataUpdateEvent {

    private boolean updated;

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
