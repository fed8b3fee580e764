/*
 * Stand-in for AndFix's PatchManager (hot-patch SDK, not served), as application/MyApplication
 * and service/UpdateFixService call it. It keeps patch files for real in a folder of the app's
 * private files ("apatch"), one set per app version: init(version) drops the patches kept for
 * another version, addPatch copies a downloaded patch in, removeAllPatch deletes them. Method
 * replacement inside the running VM is the native part of the SDK and is not done here, so
 * loadPatch has nothing to do.
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PatchManager {

    private final Context context;
    private final File patchDir;

    public PatchManager(Context context) {
        this.context = context;
        this.patchDir = new File(context.getFilesDir(), "apatch");
    }

    /**
     * Keeps the patches only if they were added under the same app version; otherwise they are
     * deleted and the new version is recorded.
     */
    public void init(String appVersion) {
        SharedPreferences sp = context.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
        if (!appVersion.equals(sp.getString("version", null))) {
            removeAllPatch();
            sp.edit().putString("version", appVersion).commit();
        }
    }

    public void loadPatch() {
    }

    /**
     * Copies the patch file at path into the folder (once).
     *
     * @throws IOException if the file cannot be read or copied
     */
    public void addPatch(String path) throws IOException {
        File src = new File(path);
        File dest = new File(patchDir, src.getName());
        if (!dest.exists()) {
            patchDir.mkdirs();
            Files.copy(src.toPath(), dest.toPath());
        }
    }

    /** Deletes every kept patch. */
    public void removeAllPatch() {
        File[] files = patchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
