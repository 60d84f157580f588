// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): the stuffer for spanned (emoji) texts.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
