/*
 * Stand-in for afinal's request parameters (not served), as activity/home_find/UserInfActivity
 * fills them: text fields and files, sent by FinalHttp.post as one multipart/form-data body.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    private final Map<String, String> textParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        textParams.put(key, value);
    }

    /** @throws FileNotFoundException if file is not an existing file */
    public void put(String key, File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileParams.put(key, file);
    }

    public Map<String, String> getTextParams() {
        return textParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
