package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import net.ixvevel.PacketCodec;
import net.ixvevel.StringCodec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MessageClientTest {

    /** A request packet survives the framing both ways; a response frame reaches the request's callback. */
    @Test
    public void framingRoundTripReachesTheRequestCallback() throws Exception {
        byte[] body = StringCodec.toBytes("{\"a\":1}");
        byte[] frame = StringCodec.encode(4, PacketCodec.encode(300, 0, 0, "conn.login", body));
        StringCodec.Frame decodedFrame = StringCodec.decode(frame);
        assertEquals(4, decodedFrame.getType());
        PacketCodec.Packet packet = PacketCodec.decode(decodedFrame.getBody());
        assertEquals(300, packet.getId());
        assertEquals("conn.login", packet.getRoute());
        assertEquals("{\"a\":1}", StringCodec.fromBytes(packet.getBody()));
        // a numbered route keeps its two-byte number
        assertEquals("300", PacketCodec.decode(PacketCodec.encode(7, 0, 1, "300", body)).getRoute());

        MessageClient client = new MessageClient();
        AtomicReference<PacketCodec.Packet> answer = new AtomicReference<>();
        client.sendRequest("conn.login", "{}", answer::set);
        byte[] response = PacketCodec.encode(1, 2, 0, null, StringCodec.toBytes("{\"code\":0}"));
        client.onMessage(ByteBuffer.wrap(StringCodec.encode(4, response)));

        assertNotNull(answer.get());
        assertEquals("conn.login", answer.get().getRoute());
        assertEquals(0, answer.get().getJson().getInt("code"));
    }

    /** A kick frame tells the session listener; a handshake without the expected code sends no ack. */
    @Test
    public void kickAndHandshakeFrames() throws Exception {
        MessageClient client = new MessageClient();
        boolean[] kicked = {false};
        client.setSessionListener(() -> kicked[0] = true);
        client.onMessage(ByteBuffer.wrap(StringCodec.encode(5, null)));
        assertEquals(true, kicked[0]);

        byte[] handshake = new JSONObject().put("code", 200).toString().getBytes();
        client.onMessage(ByteBuffer.wrap(StringCodec.encode(1, handshake)));
        assertEquals(false, client.isConnected());
    }
}
