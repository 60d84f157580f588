/*
 * Plays short audio clips through one shared static MediaPlayer, switching an ImageView between a
 * still icon and a frame animation while sound plays, and offers static helpers that clean, scan
 * and strip tags from HTML text. play either reads a cached copy from external storage or streams
 * the URL while a FileDownloader fills that cache for the next tap. The end of a clip, a second
 * tap or releasePlayer stops the player, releases it and sets it to null. openViewer hands a list
 * of image paths to TouchNewActivity.
 */
package com.obdera.revenue.audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.revenue.R;
import com.obdera.revenue.faq.ui.TouchNewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioPlayer {
	private Context context;
	/**
	 * Static, so every AudioPlayer instance shares one player: a play call on any instance stops a
	 * clip started from another, and null means nothing is loaded.
	 */
	public static MediaPlayer mediaPlayer;// 音频播放器
	private ImageView imageView;// 音频播放icon
	/**
	 * Set by startIconAnimation and read by stopIconAnimation and resetIcon to stop the frames.
	 */
	private AnimationDrawable animation; // 音频播放icon动画

	/**
	 * 音频播放构造方法
	 */
	public AudioPlayer(Context context) {
		this.context = context;
	}

	/**
	 * 处理html中的检查字符
	 */
	public static String sanitizeHtml(final String html) {
		// &amp; is decoded first, so a double-escaped "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and
		// then "<b>"; &quot; is dropped rather than turned into a quote, and iframe and script
		// tags are renamed so they no longer carry those tag names.
		return StringUtil.isNotNull(html) ? html.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "").replace("<iframe", "<内嵌框架").replace("</iframe>", "</内嵌框架>")
				.replace("<script", "<js脚本").replace("</script>", "</js脚本>") : html;
	}

	/**
	 * 删除html中的图片
	 */
	public static String removeImages(String read) {
		String regex = "(<img[^>]*src\\s*=\\s*(.*?)[^>]*?>)";
		read = read.replaceAll(regex, "");
		regex = "(<IMG[^>]*src\\s*=\\s*(.*?)[^>]*?>)";
		// The first pattern is case-sensitive, so upper-case tags need their own pass, which runs
		// only when one is present.
		if (read.contains("<IMG")) {
			read = read.replaceAll(regex, "");
		}
		return read;
	}

	/**
	 * 判断播放状态
	 */
	public boolean isPlaying() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 释放播放器
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 播放音频，正在播放时则停止
	 */
	public void play(final ImageView view, String path, final TextView tv) {
		imageView = view;
		// A second tap on a playing clip stops and releases it instead of restarting it.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			stopIconAnimation(view);
		} else {
			// The cache file name is the last path segment of the URL, so .../a/b/q1.mp3 is stored
			// as <external storage>/<audiopath>/q1.mp3.
			String name = path.substring(path.lastIndexOf("/") + 1);
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String audioPath = BaseConfig.getInstance().getConfig().getProperty("audiopath");
			final String savePath = sdPath + File.separator + audioPath + File.separator + name;
			final File file = new File(savePath);
			// A player that exists but is not playing, for instance one still preparing
			// asynchronously, makes this call do nothing.
			if (mediaPlayer == null) {
				try {
					mediaPlayer = new MediaPlayer();
					if (file.exists()) {
						mediaPlayer.setDataSource(savePath);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						// Local file: prepared synchronously on the calling thread.
						mediaPlayer.prepare();
					} else {
						mediaPlayer.setDataSource(path);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						// Remote URL: prepared in the background while the same URL is downloaded
						// to savePath, so the next play finds the file and skips the network.
						mediaPlayer.prepareAsync();
						// --------设置开始下载--------
						new FileDownloader(path, savePath).download();
					}
					mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Another tap may have released the player before preparation
							// finished; the null check keeps a released player from being started.
							if (mediaPlayer != null) {
								startIconAnimation(view);
								tv.setText(formatDuration(mediaPlayer.getDuration()));
								mediaPlayer.start();
							}
						}
					});
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Releases the player at the end of a clip so the next play builds a
							// fresh one.
							if (mediaPlayer != null) {
								mediaPlayer.stop();
								mediaPlayer.release();
								mediaPlayer = null;
								stopIconAnimation(view);
							}
						}
					});
				} catch (Exception e) {
					// Any failure removes the cached file, so a file that could not be played is
					// not picked up again on the next tap.
					if (file.exists()) {
						file.delete();
					}
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 开始播放音频icon动画
	 */
	private void startIconAnimation(ImageView view) {
		view.setImageResource(R.drawable.study_audio_playing_anim);
		animation = (AnimationDrawable) view.getDrawable();
		animation.start();
	}

	/**
	 * 停止播放音频icon动画
	 */
	private void stopIconAnimation(ImageView view) {
		view.setImageResource(R.drawable.study_center_audio);
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
	}

	/**
	 * 获取html中的图片URL
	 */
	public static ArrayList<String> extractImageSrcs(String html) {
		ArrayList<String> imageSrcs = new ArrayList<String>();
		String regex = "(<img.*src\\s*=\\s*(.*?)[^>]*?>)";
		// The outer match ignores case; each matched tag is then scanned for src values, taking
		// the text after an optional opening quote up to the next quote, > or whitespace, so
		// src="a.png" yields a.png.
		Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(html);
		while (matcher.find()) {
			String imgTag = matcher.group();
			Matcher srcMatcher = (Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)")).matcher(imgTag);
			while (srcMatcher.find()) {
				imageSrcs.add(srcMatcher.group(1));
			}
		}
		return imageSrcs;
	}

	/**
	 * 重置音频的图标状态
	 */
	public void resetIcon() {
		// Does nothing if play has never been called, since imageView is only set there.
		if (imageView == null)
			return;
		imageView.setImageResource(R.drawable.study_center_audio);
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
	}

	/**
	 * 判断字符串中是否包含图片
	 */
	public static boolean containsImage(String content) {
		if (StringUtil.isEmpty(content)) {
			return false;
		}
		return content.contains("<img") || content.contains("<IMG") ? true : false;
	}

	/**
	 * 判断字符串中是否包含音频
	 */
	public static boolean containsVoice(String content) {
		if (StringUtil.isEmpty(content)) {
			return false;
		}
		return content.contains("<cdel_voice>") || content.contains("<CDEL_VOICE>") ? true : false;
	}

	/**
	 * 格式化音频播放的时长
	 */
	public static String formatDuration(int milliseconds) {
		// Rounds to the nearest second and appends a double quote as the seconds mark: 1499 ms
		// gives 1" and 1500 ms gives 2".
		return Math.round(milliseconds / 1000.0) + "\"";
	}

	public void openViewer(List<String> list, int position) {
		try {
			ArrayList<String> paths = new ArrayList<String>();
			String path;
			for (int i = 0; i < list.size(); i++) {
				path = list.get(i);
				// Removes every "_chg" substring from each path before the list is handed over.
				paths.add(path.replace("_chg", ""));
			}
			Intent intent_img = new Intent(context, TouchNewActivity.class);
			intent_img.putStringArrayListExtra("pathList", paths);
			intent_img.putExtra("position", position);
			intent_img.putExtra("from", "QuestionAdapter");
			// Android requires this flag when an activity is started from a context that is not an
			// Activity.
			intent_img.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent_img);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
