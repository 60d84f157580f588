/*
 * Login callbacks for replay: the three onLogin overloads are empty defaults, and only onException
 * must be implemented.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;

public abstract class DWLiveReplayLoginListener {
	public void onLogin(TemplateInfo templateInfo) {

	}

	public void onLogin(TemplateInfo templateInfo, Marquee marquee) {

	}

	public void onLogin(TemplateInfo templateInfo, Viewer viewer) {

	}

	public abstract void onException(DWLiveException homeException);
}
