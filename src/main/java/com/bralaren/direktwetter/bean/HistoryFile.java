/*
 * Immutable value whose three path strings are fixed at construction. The constructor does not
 * check that they agree, for example that absolutePath is the parent path joined with the name.
 */
package com.bralaren.direktwetter.bean;

/**
 * An exported history file: its folder, its name and its full path.
 */
public class HistoryFile {

    private final String fileParentPath;
    private final String fileName;
    private final String absolutePath;

    public HistoryFile(String fileParentPath, String fileName, String absolutePath) {
        this.fileParentPath = fileParentPath;
        this.fileName = fileName;
        this.absolutePath = absolutePath;
    }

    public String getFileParentPath() {
        return fileParentPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
