/*
 * Stand-in for AndFix's PatchManager (hot-patch SDK, not served), as application/MyApplication
 * and service/UpdateFixService call it. It keeps patch files for real in a folder of the app's
 * private files ("apatch"), one set per app version: init(version) drops the patches kept for
 * another version, addPatch copies a downloaded patch in, loadPatch reads the kept ones,
 * removeAllPatch deletes them. Method replacement inside the running VM is the native part of the
 * SDK and is not done here: a loaded patch is only listed by getLoadedPatches().
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PatchManager {

    private static final String TAG = "PatchManager";
    private static final String DIR = "apatch";
    private static final String SUFFIX = ".apatch";
    private static final String PREFS = "_andfix_";
    private static final String KEY_VERSION = "version";

    private final Context context;
    private final File patchDir;
    private final List<File> loaded = new ArrayList<File>();

    public PatchManager(Context context) {
        this.context = context;
        this.patchDir = new File(context.getFilesDir(), DIR);
    }

    /**
     * Keeps the patches only if they were added under the same app version; otherwise they are
     * deleted and the new version is recorded.
     */
    public void init(String appVersion) {
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            Log.e(TAG, "cannot create " + patchDir);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String version = sp.getString(KEY_VERSION, null);
        if (version == null || !version.equals(appVersion)) {
            deletePatchFiles();
            sp.edit().putString(KEY_VERSION, appVersion).commit();
        }
    }

    /** Loads every patch kept in the folder, in name order. */
    public void loadPatch() {
        loaded.clear();
        File[] files = patchDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(SUFFIX)) {
                loaded.add(file);
            }
        }
    }

    /**
     * Copies the patch file at path into the folder and loads it.
     *
     * @throws IOException if the file cannot be read or copied
     */
    public void addPatch(String path) throws IOException {
        File src = new File(path);
        if (!src.isFile()) {
            throw new IOException("no patch file at " + path);
        }
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            throw new IOException("cannot create " + patchDir);
        }
        String name = src.getName().endsWith(SUFFIX) ? src.getName() : src.getName() + SUFFIX;
        File dest = new File(patchDir, name);
        if (dest.exists()) {
            Log.w(TAG, "patch already added: " + name);
            return;
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            dest.delete();
            throw e;
        } finally {
            in.close();
        }
        loaded.add(dest);
    }

    /** Deletes every kept patch. */
    public void removeAllPatch() {
        deletePatchFiles();
    }

    /** The patches loaded so far (read-only). */
    public List<File> getLoadedPatches() {
        return Collections.unmodifiableList(loaded);
    }

    private void deletePatchFiles() {
        loaded.clear();
        File[] files = patchDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
