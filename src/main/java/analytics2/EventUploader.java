package analytics2;

/** A reporter whose queue FlushMessageHandler flushes on message 1. */
abstract class EventUploader {

    abstract void flush();
}
