/*
 * An empty package-private class that declares no fields or methods.
 */
package network;

class NetworkSwitchMaps {
}
