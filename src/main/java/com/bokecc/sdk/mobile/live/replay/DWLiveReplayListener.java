/*
 * Callbacks for online replay data: messages, practice lists, video and audio lines, quality
 * options, dot markers, page changes and errors. Only onException and onInitFinished are abstract;
 * every other method is an empty default, so a subclass overrides just the events it needs. The
 * two deprecated line-count methods remain as empty defaults.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDot;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLineInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPracticeInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQualityinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public abstract class DWLiveReplayListener {
	@Deprecated
	public void numberOfReceivedLines(int number) {
	}

	@Deprecated
	public void numberOfReceivedLinesWithVideoAndAudio(final List<ReplayLineParams> videoParamList,
			final List<ReplayLineParams> audioParamList) {
	}

	public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> message) {

	}

	public void onChatMessage(TreeSet<ReplayChatMsg> message) {

	}

	public abstract void onException(DWLiveException homeException);

	public void onHDAudioMode(DWLiveReplay.Audio audioMode){

	}

	public void onHDReceivePracticeList(List<ReplayPracticeInfo> practiceInfos) {

	}

	/**
	 * lineNumber arrives along with the list of available video and audio lines.
	 */
	public void onHDReceivedVideoAudioLines(final List<ReplayLineInfo> videoInfoList, int lineNumber) {

	}

	public void onHDReceivedVideoQuality(List<ReplayQualityinfo> videoStreamList,
			ReplayQualityinfo defaultVideoStream) {

	}

	public void onHDReplayDotList(List<ReplayDot> list) {

	}

	public abstract void onInitFinished();

	/**
	 * Unlike the local listener, this also carries the document's width and height.
	 */
	public void onPageChange(String pageId, String pageName, final int currentPageNum, int totalPageNum, int docWidth,
			int docHeight) {

	}

	public void onPageInfoList(ArrayList<ReplayPageInfo> pageList) {

	}

	public void onQuestionAnswer(TreeSet<ReplayQAMsg> qamessage) {

	}
}
