/*
 * Declares an empty package-private class with no members.
 */
package app.http2;

class EmptyStub {
}
