// Stand-in for ijkplayer's IjkLibLoader (tv.danmaku.ijk.media:ijkplayer-java, not served): the
// hook that loads the native libraries; the stand-in has none to load.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
