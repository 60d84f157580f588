// Stand-in for ijkplayer's IMediaDataSource (tv.danmaku.ijk.media:ijkplayer-java, not served):
// a data source the player reads by position, as the real one is fed to FFmpeg.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** Reads up to size bytes at position into buffer[offset..]; -1 at the end of the data. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
