/*
 * Callbacks that DWLiveLocalReplay uses to report local replay data: info, broadcasts, chat,
 * questions, page lists and errors from its event handler, and page changes from its playback
 * timer. Every method is abstract, so a subclass must implement all of them.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public abstract class DWLiveLocalReplayListener {
	public abstract void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> message);

	public abstract void onChatMessage(TreeSet<ReplayChatMsg> message);

	public abstract void onException(DWLiveException homeException);

	public abstract void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo);

	public abstract void onInitFinished(); 

	/**
	 * pageId is the encrypted document id and pageName the document name; this is called on the
	 * timer's thread, not the main thread.
	 */
	public abstract void onPageChange(String pageId, String pageName, int pageNum, int totlePage);

	public abstract void onPageInfoList(ArrayList<ReplayPageInfo> pageList);

	public abstract void onQuestionAnswer(TreeSet<ReplayQAMsg> qamessage);
}
