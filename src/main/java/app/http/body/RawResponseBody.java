/*
 * Holds a content-type string, a length and a source, all given at construction, and hands them
 * back through three overrides; nothing is read from the source here.
 */
package app.http.body;

import ia.C_2;
import ia.U_2;

public final class RawResponseBody extends U_2 {
    private final long contentLength;
    private final na.a_2 source;
    @vg.h_2
    private final String contentTypeString;

    public RawResponseBody(@vg.h_2 String contentType, long contentLength, na.a_2 source) {
        this.contentTypeString = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public C_2 contentType() {
        // A null type string gives null without calling parse; a non-null one is parsed again on
        // every call.
        return contentTypeString != null ? C_2.parse(contentTypeString) : null;
    }

    @Override
    public na.a_2 source() {
        return source;
    }
}
