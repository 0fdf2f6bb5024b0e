/*
 * Describes one file to send in a request: the parameter key it goes under, the File itself, its
 * name with suffix and its media type.
 */
package com.ralsato.smartbook.bean;

import java.io.File;

public class FileInfo {

    /**
     * 请求参数中对应的键
     */
    public String fileKey;
    /**
     * 上送文件对应的File
     */
    public File file;
    /**
     * 上送文件的文件名（含后缀名）
     */
    public String fileName;
    /**
     * 上送文件的媒体类型
     */
    public String fileMediaType;

    public File getFile() {
        return file;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileMediaType() {
        return fileMediaType;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Setters store values as given, with no checks. The fields are also public, so callers may
     * set them directly.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileMediaType(String fileMediaType) {
        this.fileMediaType = fileMediaType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
