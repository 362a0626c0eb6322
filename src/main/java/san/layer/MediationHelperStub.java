/*
 * Declares an empty package-private class with no members.
 */
package san.layer;

class MediationHelperStub {
}
