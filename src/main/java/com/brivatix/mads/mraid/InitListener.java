package com.brivatix.mads.mraid;

/**
 * What an MRAID load ends in, handed to MraidController.LoadListener.
 */
public interface InitListener {
    enum Result {
        /** The creative loaded and its mraid object got the ready event. */
        READY,
        /** The creative failed to load. */
        FAILED
    }
}
