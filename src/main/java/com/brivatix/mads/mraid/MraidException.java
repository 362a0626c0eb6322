/*
 * Checked exception for MRAID failures, built from either a message or a cause.
 */
package com.brivatix.mads.mraid;

class MraidException extends Exception {

    MraidException(String message) {
        super(message);
    }

    MraidException(Throwable t) {
        super(t);
    }

}
