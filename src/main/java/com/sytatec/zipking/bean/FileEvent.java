/*
 * Holds one mutable boolean, false until setFlag changes it.
 */
package com.sytatec.zipking.bean;

public class FileEvent {

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
