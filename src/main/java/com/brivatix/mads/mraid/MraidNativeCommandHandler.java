package com.brivatix.mads.mraid;

/**
 * The native side of MRAID commands: the listeners of saving a creative's picture.
 */
class MraidNativeCommandHandler {

    /** Hears the outcome of a command, with its failure. */
    interface ResultListener {
        void onError(MraidException exception);
    }

    static class ImageSaver {

        /** Hears whether the picture was saved. */
        interface CommandListener {
            void onError();

            void onSaved();
        }
    }
}
