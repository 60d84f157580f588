/*
 * Sends player stall and error records to the server and keeps the ones that fail in local files
 * to resend later. doUploadBlock and doUploadError build one PERFBean each and post it through
 * uploadLogToAsync. A network error or an unaccepted response code passes the bean to startCache,
 * which queues it and has DoCacheRunnable append it as a JSON line to a file named from the room
 * id and live key. searchCacheFiles runs SearchCacheRunnable, which reads matching files back into
 * beans and resends each file through uploadLogSync, deleting the file once the code is accepted.
 * Both runnables use one lazily created single-thread executor, so cache writes and scans run in
 * the order they were submitted and never overlap.
 */
package com.pritaren.liveplus.performance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.entity.LivePlusBaseEntity;
import com.pritaren.liveplus.http.ClientResultCallback;
import com.pritaren.liveplus.http.LivePlusClient;
import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;
import com.pritaren.liveplus.util.GsonUtil;
import com.pritaren.liveplus.util.MMKVUtil;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class PERFDirector {
	
	/**
	 * 冻屏检测bean
	 */
	private PlayerPERFCheckBean checkBean;
	private ExecutorService executorService;
	/**
	 * Bounded to 50 entries in startCache; offer drops the bean without error when the queue is
	 * already full.
	 */
	private LinkedBlockingQueue<PERFBean> mQueue;
	
	/**
	 * A missing file is a no-op, and failures are only printed, so a file that cannot be deleted
	 * stays and is uploaded again on the next scan.
	 */
	private void deleteFile(String filePath) {
		try {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The queue and executor are created on first use, and every call submits a new runnable, even
	 * with a null bean, which then drains whatever is queued.
	 */
	private void startCache(PERFBean perfBean) {
		if (mQueue == null) {
			mQueue = new LinkedBlockingQueue<PERFBean>(50);
		}
		if (perfBean != null) {
			mQueue.offer(perfBean);
		}
		if (executorService == null) {
			executorService = Executors.newSingleThreadExecutor();
		}
		executorService.execute(new DoCacheRunnable());
	}
	
	class DoCacheRunnable implements Runnable {
		@Override
		public void run() {
			if (mQueue == null) {
				return;
			}
			// Takes the size first so the loop handles only beans queued at that moment; a bean
			// queued later is drained by the runnable its own startCache call submitted.
			int size = mQueue.size();
			for (int i = 0; i < size; i++) {
				try {
					PERFBean perfBean = mQueue.poll();
					if (perfBean != null) {
						// Room id and live key are read at write time, so a bean is filed under
						// the current session, and beans with the same session share one file.
						String roomId = LivePlayerPERFManager.getInstance().getRoomId();
						String liveKey = MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, "");
						String cacheFilePath = LivePlayerPERFManager.getInstance().getCacheFilePath();
						String fileName = perfBean.generateLocalFileName(roomId, liveKey);
						if (!TextUtils.isEmpty(cacheFilePath) && !TextUtils.isEmpty(fileName)) {
							
							File folder = new File(cacheFilePath);
							if (!folder.exists()) {
								folder.mkdirs();
							}
							// The path is built by plain concatenation, so cacheFilePath is
							// expected to end with a separator.
							File file = new File(cacheFilePath + fileName);
							if (!file.exists()) {
								try {
									file.createNewFile();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Once the file reaches BLOCK_CACHE_FILE_MAX_LENGTH, beans for it are
							// still polled but not written, so they are dropped.
							if (file.length() < PERFConstants.BLOCK_CACHE_FILE_MAX_LENGTH) {
								FileWriter fileWriter = null;
								try {
									fileWriter = new FileWriter(file, true);
									// One JSON object per line, matching the readLine loop in
									// SearchCacheRunnable that parses each line separately.
									fileWriter.write(perfBean.toJsonString());
									fileWriter.write("\r\n");
									fileWriter.close();
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									if (fileWriter != null) {
										try {
											fileWriter.close();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@SuppressLint("CheckResult")
	private void uploadLogSync(final String filepath, String roomId, String liveKey, List<PERFBean> listData) {
		WeakHashMap<String, Object> paramsMap = new WeakHashMap<String, Object>();
		try {
			paramsMap.put("roomid", roomId);
			paramsMap.put("liveKey", liveKey);
			paramsMap.put("total", listData.size());
			paramsMap.put("list", listData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LivePlusClient.getInstance()
			.postStuckRecordSync(paramsMap)
			.subscribe(new Consumer<String>() {
				@Override
				public void accept(String result) throws Exception {
					try {
						LivePlusBaseEntity liveBaseEntity = GsonUtil.getInstance()
							.jsonStringToObject(LivePlusBaseEntity.class, result);
						int code = liveBaseEntity.getCode();
						// This set of accepted codes must match the one in uploadLogToAsync, or a
						// record could be both kept as sent and cached, or dropped.
						if (code == LivePlusCode.SUCCESS_CODE || code == 40041
							|| code == 40042 || code == 40020) {
							deleteFile(filepath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}
	
	/**
	 * Builds the bean from the manager's session fields and posts it as a one-element list with
	 * total left empty. A network error or an unaccepted code sends the bean to the cache, while a
	 * response that fails to parse is only printed and the bean is not cached.
	 */
	private void uploadLogToAsync(Context context, String type, long startTime, long endTime, String errmsg) {
		WeakHashMap<String, Object> paramsMap = new WeakHashMap<String, Object>();
		final PERFBean perfBean = PERFDataHelper.setupBlockListData(context, type,
			LivePlayerPERFManager.getInstance().getSid(), LivePlayerPERFManager.getInstance().getUserId(),
			LivePlayerPERFManager.getInstance().getNick(),
			startTime, endTime, errmsg);
		try {
			paramsMap.put("roomid", LivePlayerPERFManager.getInstance()
				.getRoomId());
			paramsMap.put("liveKey", MMKVUtil.getStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, ""));
			paramsMap.put("total", "");
			List<PERFBean> list = new ArrayList<PERFBean>();
			list.add(perfBean);
			paramsMap.put("list", list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LivePlusClient.getInstance()
			.postStuckRecord(paramsMap, new ClientResultCallback() {
				@Override
				public void httpError(String errMsg) {
					startCache(perfBean);
				}
				
				@Override
				public void httpSuccess(String response) {
					try {
						LivePlusBaseEntity liveBaseEntity = GsonUtil.getInstance()
							.jsonStringToObject(LivePlusBaseEntity.class, response);
						int code = liveBaseEntity.getCode();
						if (code != LivePlusCode.SUCCESS_CODE && code != 40041
							&& code != 40042 && code != 40020) {
							startCache(perfBean); //不成功等其他情况都写入到缓存中
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}
	
	/**
	 * Type "0" marks a stall. An endTime of -1 means the end is unknown and the check bean is left
	 * alone; otherwise a start of -1 is replaced by now. With start -1 and end 5000 this records
	 * (now, 5000) but still uploads start -1.
	 */
	public void doUploadBlock(Context context, long startTime, long endTime) {
		if (endTime != -1) {
			long bTime = startTime == -1 ? System.currentTimeMillis() : startTime;
			setBlockInfo(bTime, endTime);
		}
		uploadLogToAsync(context, "0", startTime, endTime, null);
	}
	
	/**
	 * Type "1" marks an error; it has no end time and does not touch the check bean.
	 */
	public void doUploadError(Context context, long startTime, String errmsg) {
		uploadLogToAsync(context, "1", startTime, -1, errmsg);
	}
	
	class SearchCacheRunnable implements Runnable {
		@Override
		public void run() {
			try {
				String cacheFilePath = LivePlayerPERFManager.getInstance()
					.getCacheFilePath();
				File file = new File(cacheFilePath);
				if (file.exists()) {
					// listFiles returns null when the path is not a readable directory; the loop
					// then throws, and the outer catch ends the scan.
					File[] tempList = file.listFiles();
					for (File f : tempList) {
						//LivePlusPERF_uid_roomid_livekey_yyyy-MM-dd-HH-mm-ss.txt
						String[] arr = isFileValid(f);
						if (arr != null) {
							String filename = f.getName(); //LivePlusPERF_uid_roomid_livekey_yyyy-MM-dd-HH-mm-ss.txt
							// The parts follow the name pattern above: index 1 uid, 2 room id, 3
							// live key, 4 timestamp with extension.
							String roomid = arr[2];
							String livekey = arr[3];
							List<PERFBean> listData = new ArrayList<PERFBean>();
							FileReader fileReader = null;
							BufferedReader bufferedReader = null;
							try {
								fileReader = new FileReader(cacheFilePath + filename);
								bufferedReader = new BufferedReader(fileReader);
								String jsonLine;
								// A line that is not valid JSON is skipped, so one bad record does
								// not block the rest of the file.
								while ((jsonLine = bufferedReader.readLine()) != null) {
									try {
										PERFBean perfBean = new PERFBean();
										perfBean.setupData(new JSONObject(jsonLine));
										listData.add(perfBean);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (bufferedReader != null) {
									try {
										bufferedReader.close();
										fileReader.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// A file with no parsable lines is neither uploaded nor deleted.
							if (listData.size() != 0) {
								uploadLogSync(cacheFilePath + filename, roomid, livekey, listData);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns the underscore-split name parts only for a regular file whose name starts with
		 * LivePlusPERF and splits into exactly five parts; any extra underscore in a part makes
		 * the file be ignored.
		 */
		private String[] isFileValid(File f) {
			if (f != null && f.isFile()) {
				String name = f.getName(); //LivePlusPERF_uid_roomid_livekey_yyyy-MM-dd-HH-mm-ss.txt
				if (TextUtils.isEmpty(name) || !name.startsWith("LivePlusPERF")) {
					return null;
				}
				String[] arr = name.split("_");
				if (arr == null || arr.length != 5) { //不符合格式的可能是其他文件
					return null;
				}
				if (!"LivePlusPERF".equals(arr[0])) {
					//不符合格式的可能是其他文件
					return null;
				}
				return arr;
			}
			return null;
		}
	}
	
	/**
	 * Uses the same executor as startCache, so a scan waits for earlier cache writes to finish.
	 */
	public void searchCacheFiles() {
		if (executorService == null) {
			executorService = Executors.newSingleThreadExecutor();
		}
		executorService.execute(new SearchCacheRunnable());
	}
	
	/**
	 * The check bean is created on first use and then reused for every later block.
	 */
	public void setBlockInfo(long start, long end) {
		if (checkBean == null) {
			checkBean = new PlayerPERFCheckBean();
		}
		checkBean.setBlocK(start, end);
		
	}
}
