package com.dramezo.finance.http.model;

import okhttp3.MediaType;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Form fields of a request: plain string fields and file parts (sent as multipart when any file is
 * present, see StringRequest.buildRequestBody).
 */
public class FormParams {
    public ConcurrentHashMap<String, String> stringParams;
    public ConcurrentHashMap<String, FileEntry> fileParams;

    public FormParams() {
        super();
        this.stringParams = new ConcurrentHashMap<String, String>();
        this.fileParams = new ConcurrentHashMap<String, FileEntry>();
    }

    public void putAll(FormParams params) {
        this.stringParams.putAll(params.stringParams);
        this.fileParams.putAll(params.fileParams);
    }

    /**
     * One file part: the file, the file name sent with it and its media type.
     */
    public static class FileEntry {
        public File file;
        public String fileName;
        public MediaType mediaType;
    }
}
