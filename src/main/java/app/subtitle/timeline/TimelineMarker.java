/*
 * Declares an empty package-private interface carrying the ApiMarker annotation.
 */
package app.subtitle.timeline;

import util.ApiMarker;

@ApiMarker
/* package */ interface TimelineMarker {}
