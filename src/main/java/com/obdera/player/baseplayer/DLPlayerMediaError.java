/*
 * Maps failures from three playback engines onto one integer code that BaseExoPlayer passes to
 * IBasePlayerCallback.onError: codes from an IJK or system MediaPlayer, and an
 * ExoPlaybackException. The methods are stateless and return 1 when no rule matches.
 */
package com.obdera.player.baseplayer;

import android.content.Context;
import android.media.MediaPlayer;

import app.log.TagLogger;

import com.google.android.exoplayer2.ExoPlaybackException;

public class DLPlayerMediaError {
    /**
     * Only MEDIA_ERROR_SERVER_DIED is checked against errType; every other case is chosen from
     * errDetail. For example, errType 1 with errDetail MEDIA_ERROR_IO returns MEDIA_ERROR_IO,
     * while an unlisted detail returns 1.
     */
    public static int convertIJKErrorToDLPlayerErrorType(Context systemContext, int errType, int errDetail) {
        int DlPlayerErrType;
        if (errType == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_SERVER_DIED;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_IO) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_IO;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_MALFORMED;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_TIMED_OUT;
        } else {
            DlPlayerErrType = 1;
        }
        return DlPlayerErrType;
    }

    /**
     * Same rules as the IJK variant, in the same order, so a SERVER_DIED errType wins over any
     * errDetail.
     */
    public static int convertSystemErrorToDLPlayerErrorType(Context systemContext, int errType, int errDetail) {
        int DlPlayerErrType;
        if (errType == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_SERVER_DIED;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_IO) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_IO;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_MALFORMED;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
        } else if (errDetail == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            DlPlayerErrType = MediaPlayer.MEDIA_ERROR_TIMED_OUT;
        } else {
            DlPlayerErrType = 1;
        }
        return DlPlayerErrType;
    }

    /**
     * The code is chosen from the exception's type field; a null exception or an unmatched type
     * keeps the initial 1.
     */
    public static int convertExoErrorToDLPlayerErrorType(Context context, ExoPlaybackException errType) {
        int DlPlayerErrType = 1;

        if (errType == null) {
            return DlPlayerErrType;
        }

        switch (errType.type) {
            // ExoPlayer 2.14 has no TYPE_OUT_OF_MEMORY: it no longer reports an OutOfMemoryError
            // as a playback error, so no Exo error maps to 2000.
            case ExoPlaybackException.TYPE_RENDERER:
                DlPlayerErrType = -1008;
                // The cause is only logged; the returned code does not depend on it.
                if (errType.getRendererException() != null) {
                    TagLogger.error("DL_Player", "EXO TYPE_RENDERER" + errType.getRendererException().getMessage());
                }
                break;
            // Source loading failures return -1004 and log the message of the source IOException
            // when one is present.
            case ExoPlaybackException.TYPE_SOURCE:
                DlPlayerErrType = -1004;
                if (errType.getSourceException() != null) {
                    TagLogger.error("DL_Player", "EXO TYPE_SOURCE" + errType.getSourceException().getMessage());
                }
                break;
            // TYPE_UNEXPECTED leaves the code at 1 and only logs its cause.
            case ExoPlaybackException.TYPE_UNEXPECTED:
                if (errType.getUnexpectedException() != null) {
                    TagLogger.error("DL_Player", "EXO TYPE_UNEXPECTED" + errType.getUnexpectedException().getMessage());
                }
                break;
            case ExoPlaybackException.TYPE_REMOTE:
                DlPlayerErrType = 100;
                break;
            default:
                break;
        }
        return DlPlayerErrType;
    }
}
