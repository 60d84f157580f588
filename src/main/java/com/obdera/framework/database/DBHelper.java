/*
 * Manages one SQLite database file kept in the app's private files directory, shared through a
 * lazily created singleton. getDatabase returns the cached writable handle if there is one.
 * Otherwise, when the external storage check passes, it moves any database file found in the
 * configured external folder into the private directory, then reopens through openPrivateDatabase.
 * openPrivateDatabase points the path at the private directory, makes sure the file exists
 * (copying it from the bundled asset if needed), and opens it read-write. closeDatabase copies the
 * private file to copy.db in the external folder, clears the path and closes the handle.
 */
package com.obdera.framework.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.FileUtil;
import com.obdera.framework.utils.SDCardUtil;
import com.obdera.framework.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DBHelper {
	private static String TAG = "DBHelper";

	/**
	 * Default file name, replaced in the constructor when the config is present;
	 * Properties.getProperty returns null for a missing key.
	 */
	protected String mDbName = "chinaacc.db";
	/**
	 * Folder relative to the external storage root, used as the import source in getDatabase and
	 * as the backup target in closeDatabase.
	 */
	protected String mDBPath;
	protected Context mContext;
	/**
	 * Directory that hasDB, copyDBFromAssets and openDB read from. closeDatabase clears it, so
	 * openDB refuses to open until openPrivateDatabase sets it again.
	 */
	protected String mDbPathName;
	protected SQLiteDatabase mDB = null;

	// 单例对象
	private static DBHelper instance;

	private DBHelper() {
		Properties props = BaseConfig.getInstance().getConfig();
		if (props != null) {
			mDBPath = props.getProperty("dbpath");
			mDbName = props.getProperty("dbname");
		}
	}

	public static DBHelper getInstance() {
		if (instance == null) {
			instance = new DBHelper();
		}
		return instance;
	}

	/**
	 * Must be called before getDatabase, openPrivateDatabase or closeDatabase, because they all
	 * read mContext.
	 */
	public void init(Context context) {
		mContext = context;
	}

	/**
	 * 关闭数据库
	 */
	private void closedb() {
		try {
			if (mDB != null && mDB.isOpen()) {
				Logger.e(TAG, "close db");
				mDB.close();
				// Clearing the field lets the isOpen checks elsewhere treat the helper as having
				// no handle.
				mDB = null;
				Logger.i(TAG, "已关闭数据库!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, e.toString());
		}
	}

	/**
	 * 拷贝数据库
	 * 
	 * @param old_file
	 *            拷出文件名称
	 * @param new_file
	 *            新文件名称
	 */
	private boolean copyDB(String old_file, String new_file) {
		boolean copied = false;
		InputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {

			// A copy onto itself is rejected because opening the output stream would truncate the
			// source before it is read.
			if (!StringUtil.isNotNull(old_file) || new_file.equals(old_file)) {
				return false;
			}
			if (!new File(old_file).exists()) {
				return false;
			}
			fileInputStream = new FileInputStream(old_file);
			fileOutputStream = new FileOutputStream(new_file);
			byte[] buffer = new byte[7 * 1024];
			int length;
			// Copies in 7 KB chunks until read reports end of stream.
			while ((length = fileInputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, length);
			}

			fileOutputStream.close();
			fileInputStream.close();
			// Set only after both streams close without error; any exception leaves it false.
			copied = true;

		} catch (Exception e) {
			copied = false;
			e.printStackTrace();
			Logger.w(TAG, "备份数据库失败!");
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fileInputStream = null;
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fileOutputStream = null;
			}

		}
		return copied;
	}

	/**
	 * 初始化数据库，从资产拷贝数据库
	 */
	private boolean copyDBFromAssets() {
		Logger.w(TAG, "开始从assets拷贝数据库!");
		InputStream fis = null;
		FileOutputStream fos = null;
		boolean copied = false;
		try {
			if (StringUtil.isNotNull(mDbPathName)) {
				String outFileName = mDbPathName + File.separator + mDbName;
				// 内部目录
				String oldfile = mContext.getFilesDir().getAbsolutePath()
						+ File.separator + mDbName;
				// openPrivateDatabase sets mDbPathName to the private directory, so in that case
				// oldfile equals outFileName and the bundled asset is the source.
				if (!oldfile.equals(outFileName) && new File(oldfile).exists()) {
					fis = new FileInputStream(oldfile);
				} else {
					AssetManager assetManager = mContext.getResources()
							.getAssets();
					fis = assetManager.open(mDbName);
				}
				fos = new FileOutputStream(outFileName);
				byte[] buffer = new byte[7 * 1024];
				int length;
				while ((length = fis.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
				}
				fos.close();
				copied = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.w(TAG, "从assets拷贝数据库失败!");
			copied = false;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			IOUtils.close(fos);
		}
		return copied;
	}

	/**
	 * 初始化数据库,如果数据库已经存在则不执行
	 */
	private boolean hasDB() {
		boolean present = false;
		if (StringUtil.isNotNull(mDbPathName)) {
			String outFileName = mDbPathName + File.separator + mDbName;
			File f = new File(outFileName);
			// An existing file is used as is; the asset is copied only when the file is missing.
			if (f.exists()) {
				present = true;
			} else {
				present = copyDBFromAssets();
			}
		}
		return present;
	}

	/**
	 * 从指定目录中打开数据库实例（可读可写）
	 */
	private boolean openDB() {
		if (StringUtil.isEmpty(mDbPathName)) {
			return false;
		}
		boolean opened = true;
		String path = mDbPathName + File.separator + mDbName;
		// An open writable handle is reused. A handle that is closed or read-only is closed and
		// reopened read-write.
		if (mDB != null && mDB.isOpen() && !mDB.isReadOnly()) {
			return opened;
		} else {
			if (mDB != null) {
				closedb();
			}
		}
		Logger.e(TAG, "open db");
		// An open failure throws here, out of openPrivateDatabase, and getDatabase catches it.
		mDB = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READWRITE);
		Logger.i(TAG, "从私有目录以读写模式打开数据库实例" + path);
		return opened;
	}

	public void closeDatabase() {
		String old_file = mContext.getFilesDir().getAbsolutePath()
				+ File.separator + mDbName;
		String new_file = Environment.getExternalStorageDirectory()
				+ File.separator + mDBPath + File.separator + "copy.db";
		// Backs up the private file before the handle is closed. The result is ignored, so the
		// close happens even if the backup fails.
		copyDB(old_file, new_file);
		mDbPathName = "";
		closedb();
	}

	/**
	 * 数据库实例
	 */
	public SQLiteDatabase getDatabase() {
		if (mDB != null && mDB.isOpen() && !mDB.isReadOnly()) {
			return mDB;
		}
		try {
			if (SDCardUtil.detectEXTSDMounted()) {
				mDbPathName = Environment.getExternalStorageDirectory()
						+ File.separator + mDBPath;
				FileUtil.createFolder(mDbPathName);
				// The external file is deleted only after a successful copy, so a failed copy
				// leaves it in place.
				if (new File(mDbPathName + File.separator + mDbName).exists()) {
					String new_file = mContext.getFilesDir().getAbsolutePath()
							+ File.separator + mDbName;
					String old_file = mDbPathName + File.separator + mDbName;
					if (copyDB(old_file, new_file)) {
						Logger.e(TAG, "拷贝db从存储卡到私有目录成功");
						FileUtil.delete(old_file);
					} else {
						Logger.e(TAG, "拷贝db从存储卡到私有目录失败");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Runs whether or not the import step succeeded, so the handle always ends up on the
			// private copy.
			closedb();
			openPrivateDatabase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (mDB == null || !mDB.isOpen()) {
			Logger.e(TAG, "数据库实例为空或未打开");
		}
		// Can be null or closed if the open failed, so callers must check the returned handle.
		return mDB;
	}

	/**
	 * 打开程序私有目录的数据库, 会自动检测私有目录是否已经存在数据库，没有则先拷贝再打开数据库。
	 */
	public void openPrivateDatabase() {
		// Overwrites any external path that getDatabase left in mDbPathName.
		mDbPathName = mContext.getFilesDir().getAbsolutePath();
		closedb();
		if (hasDB()) {
			openDB();
		}
		if (mDB != null && mDB.isOpen()) {
			Logger.i(TAG, "已打开data数据库实例");
		}
	}
}
