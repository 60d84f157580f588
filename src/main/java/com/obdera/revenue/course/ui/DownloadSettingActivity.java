/*
 * Lets the user pick which storage root holds downloads and shows the current default download
 * directory. Clicking the path row lazily loads the known storage roots into sdcards and adds the
 * root above the app's external files directory. With one root it offers a filesystem search;
 * otherwise it opens a single-choice chooser. The search scans on a background thread, then posts
 * to a Handler that closes the progress dialog and reopens the chooser. Picking a root creates the
 * download folders under it, checks they are usable, and saves the root and path to
 * DownloadPreference before refreshing the shown path.
 */
package com.obdera.revenue.course.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.FileUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.SDCardUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.course.utils.SDCard;

import app.download.model.DownloadPreference;
import app.download.util.DownloadPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 
 * ClassName: DownloadSettingActivity <br/>
 * Function: 下载选项页面. <br/>
 * 
 */
public class DownloadSettingActivity extends BaseModelFragmentActivity implements View.OnClickListener {
	private CheckBox download_video_isType;
	private CheckBox downloadCheck;
	private CheckBox downloadThread;
	private TextView defaultDownloadPathTextView;// 默认下载路径
	private TextView downloadSetting;
	private RelativeLayout downloadPathDefault;// 默认下载路径设置
	private RelativeLayout downloadDefault;
	private TextView defaultDownloadSizeTextView;
	private TextView defaultDownloadSizeTextView_total;
	/**
	 * Storage roots offered in the chooser; null until the path row is first clicked. The search
	 * thread writes it and the Handler reads it afterwards.
	 */
	private String[] sdcards;

	/**
	 * Appends the storage root that holds this app's external files directory when it is not
	 * already listed; does nothing while sdcards is null, and any exception leaves sdcards
	 * unchanged.
	 */
	private void addSdcard() {
		try {
			if (sdcards != null) {
				mContext.getExternalFilesDir(null).mkdirs();
				// Four levels up from the files directory, e.g.
				// /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0.
				String path = mContext.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().getParent();

				List<String> list = new ArrayList<String>();
				if (!isHave(sdcards, path)) {
					for (int i = 0; i < sdcards.length; i++) {
						list.add(sdcards[i]);
					}
					list.add(path);
					sdcards = list.toArray(list.toArray(new String[]{}));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search by equals; s must be non-null and its entries non-null, or this throws.
	 */
	public static boolean isHave(String[] s, String x) {
		for (int i = 0; i < s.length; i++)
			if (s[i].equals(x))
				return true;
		return false;
	}

	@Override
	protected void updateUI() {
	}

	@Override
	protected void findViews() {
		downloadCheck = (CheckBox) findViewById(R.id.open_download_wifi);
		download_video_isType = (CheckBox) findViewById(R.id.open_download_type);
		downloadThread = (CheckBox) findViewById(R.id.open_down_thread);
		downloadSetting = (TextView) findViewById(R.id.download_setting);
		downloadDefault = (RelativeLayout) findViewById(R.id.open_download);
		downloadPathDefault = (RelativeLayout) findViewById(R.id.rl_default_download_path);
		defaultDownloadSizeTextView = (TextView) findViewById(R.id.default_download_size);
		defaultDownloadSizeTextView_total = (TextView) findViewById(R.id.default_download_size_total);
		defaultDownloadPathTextView = (TextView) findViewById(R.id.default_download_path);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void handleMessage() {
		mTitleBar.getTitle_text().setText("下载设置");
		refreshDownloadView();

	}

	public void refreshDownloadView() {
		// Called once the title is set and again after the chooser saves a new path.
		defaultDownloadPathTextView.setText(DownloadPathUtils.getDefaultDownloadDirectory());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_back) {
			// jump to the before activity.
			finish();
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_download);
	}

	@Override
	protected void release() {

	}

	@Override
	protected void setListeners() {
		mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fade, R.anim.hold);

			}
		});

		download_video_isType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});

		downloadThread.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			}
		});

		downloadPathDefault.setOnClickListener(new View.OnClickListener() {
			// Shared by searchCards, which creates and shows it, and the Handler, which cancels it
			// when the scan ends.
			ProgressDialog progressDialog;

			// No-arg Handler, so handleMessage runs on the looper of the thread that builds this
			// listener, not on the scan thread.
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					// Fewer than two roots after the scan means no second card was found, so a
					// toast replaces the chooser.
					if (sdcards.length < 2) {
						MyToast.showAtCenter(mContext, "未能识别其他存储卡！");
					} else {
						try {
							showSlectSDCardDialog();
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
				}

			};

			@Override
			public void onClick(View v) {
				// Loads the roots only on the first click; later clicks reuse whatever an earlier
				// scan left.
				if (sdcards == null) {
					sdcards = SDCardUtil.getAllSD();
				}
				if (sdcards == null) {
					return;
				}
				addSdcard();
				// A single root gives nothing to choose, so the user is asked whether to scan for
				// more.
				if (sdcards.length == 1) {
					try {
						showSearchCardDialog();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}

					return;
				}
				// Zero or several roots go straight to the chooser; with zero it lists nothing.
				try {
					showSlectSDCardDialog();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			private void showSlectSDCardDialog() {
				// No item is preselected (-1); the neutral button closes this dialog and starts a
				// scan.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("请选择默认下载路径")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(sdcards, -1, new DialogInterface.OnClickListener() {// 添加单选框
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Properties p = BaseConfig.getInstance().getConfig();
										String sdPath = sdcards[which];
										// The download folder is the chosen root plus the
										// downloadpath property; a second folder uses
										// downloadnomediapath.
										String path = sdPath + File.separator
												+ p.getProperty("downloadpath");
										String path2 = sdPath + File.separator
												+ p.getProperty("downloadnomediapath");
										FileUtil.createFolder(path);
										FileUtil.createFolder(path2);
										File file = new File(path);
										// The chosen folder is kept when it exists and accepts a
										// test file, or on any pre-KitKat device once it exists.
										if (file.exists()
												&& (SDCard.canCreateFile(path + "/test") || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {

										} else {
											// 如果在某些系统上获取不到路径，自行添加。
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
													|| mContext.getExternalFilesDir(null) == null) {
												File filez = mContext.getExternalFilesDir(null);
												if (filez != null) {
													// For root /storage/sdcard1 this is
													// /storage/sdcard1/Android/data/<package>/files/.
													path = sdPath + File.separator + "Android/data/"
															+ mContext.getPackageName() + "/" + "files/";
													filez.mkdirs();
													FileUtil.createFolder(path);
												} else {
													MyToast.show(mContext, "未获取到下载路径");
												}
												file = new File(path);
												if (!file.exists()) {
													// 仍然无法创建。
													MyToast.showLong(mContext, "因Android 4.4限制须手动创建" + path);
												}
												// The fallback path is kept even if it could not be
												// created; it is dropped only when there is no
												// external files directory.
												if (filez == null) {
													path = null;
												}
											} else {
												path = null;
											}
										}
										// Both the root and the full path are saved, and the shown
										// path is refreshed only on success.
										if (StringUtil.isNotNull(path)) {
											DownloadPreference.getInstance().setDownloadRootPath(sdPath);
											DownloadPreference.getInstance().setDownloadPath(path);
											refreshDownloadView();
										} else {
											MyToast.showAtCenter(mContext, "修改下载路径失败！");
										}
										dialog.dismiss();
									}
								}).setNeutralButton("查找", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								searchCards();
							}
						}).setNegativeButton("取消", null);

				builder.show();
			}

			private void showSearchCardDialog() {
				new AlertDialog.Builder(mContext).setTitle("只识别了一张存储卡").setMessage("是否继续查找其他存储卡")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).setPositiveButton("查找", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								searchCards();
							}
						}).show();
			}

			// Shows a progress dialog, scans on a new thread, and hands control back through the
			// Handler when the scan ends.
			private void searchCards() {
				progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage("正在查找...");
				progressDialog.show();
				Thread t = new Thread() {

					@Override
					public void run() {
						ArrayList<String> sdlist = SDCard.getSDCards();
						// The scan result replaces sdcards only when it finds more than one root,
						// so a poor scan keeps the earlier list.
						if (sdlist.size() > 1) {
							sdcards = sdlist.toArray(new String[] {});
						}
						addSdcard();
						// Sent even after a poor scan so the progress dialog is always closed.
						handler.sendEmptyMessage(0);
					}
				};
				t.start();

			}
		});

	}
}
