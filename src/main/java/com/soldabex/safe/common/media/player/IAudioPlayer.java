/*
 * Declares only the nested PlayerState values; the interface has no methods of its own.
 */
package com.soldabex.safe.common.media.player;

/**
 * A player of recorded calls, and the states it reports to its PlaybackListener.
 */
public interface IAudioPlayer {
    enum PlayerState {
        Prepared, Playing, Finish, Error
    }
}
