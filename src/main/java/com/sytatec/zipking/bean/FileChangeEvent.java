/*
 * Holds one mutable boolean, false until setChanged changes it.
 */
package com.sytatec.zipking.bean;

public class FileChangeEvent {

    private boolean changed;

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
