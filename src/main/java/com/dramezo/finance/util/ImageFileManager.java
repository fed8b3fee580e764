/*
 * Creates a dramezo folder on external storage with thumbnail and originalImg subfolders when an
 * instance is constructed, and keeps their paths in fields. createDir, createFile and pathExists
 * are the helpers that initDirs uses, and getThumbnailDir exposes the thumbnail path.
 */
package com.dramezo.finance.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ImageFileManager {
	private String sdcardRoot;

	private String baseDir;

	private String originalDir;

	private String thumbnailDir;

	public ImageFileManager() {
		// 获取文件根目录
		sdcardRoot = Environment.getExternalStorageDirectory() + File.separator;
		initDirs();
	}

	/**
	 * 创建图片目录
	 */
	private void initDirs() {
		baseDir = createDir(sdcardRoot + "dramezo").getPath();

		// mkdir creates one level only, so these subfolders depend on baseDir already existing.
		File dir = new File(baseDir + File.separator + "thumbnail");
		if (!pathExists(baseDir + File.separator + "thumbnail")) {
			dir.mkdir(); // 创建目录
		}
		thumbnailDir = dir.getPath();

		File dir2 = new File(baseDir + File.separator + "originalImg");
		if (!pathExists(baseDir + File.separator + "originalImg")) {
			dir2.mkdir(); // 创建目录
		}
		originalDir = dir2.getPath();
	}

	/**
	 * 创建文件
	 * 
	 * @param directory
	 * @return
	 */
	public File createFile(String directory) {
		File file = new File(directory);
		// An existing path is returned untouched; null comes back only when creation throws
		// IOException.
		if (!pathExists(directory)) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				file = null; // 创建文件失败
			}
		}
		return file;
	}

	/**
	 * 创建文件夹
	 * 
	 * @param directory
	 * @return
	 */
	public File createDir(String directory) {
		File file = new File(directory);
		if (!pathExists(directory)) {
			try {
				file.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				file = null;
			}
		}
		return file;
	}

	/**
	 * 判断路径是否存在
	 * 
	 * @param path
	 * @return
	 */
	public boolean pathExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public String getThumbnailDir() {
		return thumbnailDir;
	}

}
