package api;

import net.ixvevel.PacketCodec;

/** Gets the decoded packet of one socket request's response, or of a server push on a route. */
public interface AdapterClassMap {
    void onPacket(PacketCodec.Packet packet);
}
