/*
 * Pairs a File with two independent flags, isSelectShow and isMoreShow, each false until set; the
 * class only stores and returns these values and never reads or touches the file itself.
 */
package com.sytatec.zipking.model;

import java.io.File;

public class FileInfo {
    private File file;
    private boolean isSelectShow;
    private boolean isMoreShow;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isMoreShow() {
        return isMoreShow;
    }

    public void setMoreShow(boolean moreShow) {
        isMoreShow = moreShow;
    }

    public boolean isSelectShow() {
        return isSelectShow;
    }

    public void setSelectShow(boolean selectShow) {
        isSelectShow = selectShow;
    }
}
