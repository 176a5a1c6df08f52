package com.sytatec.zipking.bean;

import com.sytatec.zipking.model.FileInfo;

import java.io.File;

/**
 * Wraps a File with per-row flags. The adapter reads only the file, not selected or expanded;
 * FileAdapter reads FileInfo's moreShow (normal mode) and selectShow (check mode).
 */
public class FileItem extends FileInfo {

    private File file;
    private boolean selected;
    private boolean expanded;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
