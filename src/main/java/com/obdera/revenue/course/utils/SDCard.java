/*
 * Finds writable storage roots by walking the filesystem from "/" and testing whether files can be
 * created there. getSDCards resets the shared files list, fills it through the recursive getPaths,
 * then reduces each writable folder to its root prefix with getSecondIndex and canCreateFile.
 * Because files is static and getSDCards rebuilds it on every call, overlapping scans would share
 * it.
 */
package com.obdera.revenue.course.utils;

import java.io.File;
import java.util.ArrayList;

public class SDCard {
	/**
	 * Scratch output of getPaths; it must be non-null before getPaths runs.
	 */
	public static ArrayList<File> files;

	/**
	 * True only when path did not exist and a file could be created there; the file is deleted
	 * right away, and an existing path gives false.
	 */
	public static boolean canCreateFile(String path) {
		if (path == null) {
			return false;
		}
		File a = new File(path);
		boolean iscanwrite = false;
		if (!a.exists()) {
			try {
				iscanwrite = a.createNewFile();
				a.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return iscanwrite;
	}

	public static boolean createFolder(String path) {
		if (path == null) {
			return false;
		}
		// Rejects a last path segment that is the text null, as string concatenation produces from
		// a null value.
		String folderName = path.substring(path.lastIndexOf("/") + 1);
		if ("null".equals(folderName)) {
			return false;
		}
		File file = new File(path);// 以指定的文件来创建一个File对象
		if (!file.exists())// 如果文件不存在
		{
			boolean success = file.mkdirs();// 创建The directory
			if (success) {
				return true;
			} else {
				return false;
			}
		} else {
			// An existing directory counts as failure too, so true means this call created it.
			return false;
		}
	}

	// 递归扩展搜寻路径深度
	public static void getPaths(File file, int depth) {

		// Depth is lowered before looking at children, so a depth of 1 examines the children but
		// never recurses.
		depth = depth - 1;
		File[] childs = file.listFiles();
		if (childs == null)
			return;
		for (File f : childs) {

			if (!f.isDirectory()) {
				continue;
			}

			// A readable, writable directory with no dot in its name is collected and not searched
			// further.
			if (!(f.getName().contains(".")) && f.canRead() && f.canWrite()) {
				files.add(f);
				continue;
			}

			// Recurses into each child of f, whose own children are then examined, so each step
			// moves two levels down.
			if ((depth > 0) && (f.listFiles() != null)) {
				for (int i = 0; i < f.listFiles().length; i++) {
					getPaths(f.listFiles()[i], depth);
				}
			}
		}
	}

	// 获取deep层所有文件夹
	public static ArrayList<String> getSDCards() {
		int deep = 3;
		final String token = "/";
		ArrayList<File> paths = new ArrayList<File>();
		ArrayList<String> sdPaths = new ArrayList<String>();
		files = new ArrayList<File>();
		File root = new File(token);
		getPaths(root, deep);

		for (File f : files) {
			if (canCreateFile(f.getAbsolutePath() + "/test")) {
				paths.add(f);
				// For /storage/sdcard1/Download the second slash is at 8, so i is 9 and the first
				// candidate root is /storage.
				int i = getSecondIndex(f.getAbsolutePath(), token, 2);
				if (i > 0) {
					String sdCardPath = f.getAbsolutePath().substring(0, i - 1);
					if (!sdPaths.contains(sdCardPath)) {
						if (new File(sdCardPath).canWrite() && canCreateFile(sdCardPath + "/test")) {
							sdPaths.add(sdCardPath);
						} else {
							// If that prefix is not writable, it uses the prefix ending before the
							// third slash: /storage/sdcard1 in the example.
							i = getSecondIndex(f.getAbsolutePath(), token, 3);
							if ((getSecondIndex(f.getAbsolutePath(), token, 2) == i) || i <= 0) {

							} else {
								sdCardPath = f.getAbsolutePath().substring(0, i - 1);
								if (!sdPaths.contains(sdCardPath) && new File(sdCardPath).canWrite()
										&& canCreateFile(sdCardPath + "/test")) {
									sdPaths.add(sdCardPath);
								}
							}

						}
						System.out.println(sdCardPath);
					}

				}
			}
		}
		files = new ArrayList<File>();
		System.out.println(sdPaths);
		return sdPaths;
	}

	/**
	 * Returns the index just past the count-th occurrence of fragment, or -1 when there are fewer;
	 * e.g. "/a/b" with count 2 gives 3.
	 */
	private static int getSecondIndex(String fullSting, String fragment, int count) {
		int i = 0;
		while (i < fullSting.length() && count > 0) {
			i = fullSting.indexOf(fragment, i);
			if (i == -1) {
				break;
			}
			count--;
			i++;
		}
		return i;
	}

}
