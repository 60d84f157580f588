/*
 * Marks video playback settings as a PlayConfig subtype with no members of its own.
 */
package com.bokecc.sdk.mobile.live.replay.config;

public class VideoConfig extends PlayConfig {

}
