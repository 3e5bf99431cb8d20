/*
 * Runs real BiGXNetClient instances against a BiGXNetServer over loopback UDP. startServer gives
 * each test a fresh, initialised server whose listener feeds two queues, and stopServer
 * disconnects it afterwards. Client listeners are Recorders, so every check polls a queue with a
 * timeout instead of sleeping. The tests cover the MAC handshake, packets in both directions,
 * detection of a stopped client, and which port init binds.
 */
package org.fenroria.bigx.net.gameplugin;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.fenroria.bigx.net.gameplugin.client.BiGXNetClient;
import org.fenroria.bigx.net.gameplugin.client.BiGXNetClientListener;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetProtocolCommon;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetClientNotConnectedException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNotReadyException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetServerPortInUseException;
import org.fenroria.bigx.net.gameplugin.server.BiGXNetServer;
import org.fenroria.bigx.net.gameplugin.server.BiGXNetServerListener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BiGXNetClientServerTest {

	/**
	 * The MAC passed to connect; the echo test later compares it with the bytes the server sends
	 * back.
	 */
	private static final byte[] MAC = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};

	/**
	 * Filled on the server's receive thread and read on the test thread, hence the thread-safe
	 * blocking queues.
	 */
	private final BlockingQueue<BiGXNetPacket> serverReceived = new LinkedBlockingQueue<>();
	private final BlockingQueue<String> disconnected = new LinkedBlockingQueue<>();
	private BiGXNetServer server;

	/** Queues what a client's listener is told. */
	private static class Recorder implements BiGXNetClientListener {
		final BlockingQueue<BiGXNetPacket> packets = new LinkedBlockingQueue<>();
		final BlockingQueue<Boolean> connected = new LinkedBlockingQueue<>();

		public void onMessageReceive(BiGXNetPacket packet) {
			packets.add(packet);
		}

		public void onConnectedMessageReceive() {
			connected.add(true);
		}
	}

	@BeforeEach
	void startServer() throws Exception {
		server = new BiGXNetServer();
		server.init();
		server.setReceiveListener(new BiGXNetServerListener() {
			public void onMessageReceive(BiGXNetPacket packet) {
				serverReceived.add(packet);
			}

			public void onClientDisconnected(String clientIPAndPort) {
				disconnected.add(clientIPAndPort);
			}
		});
	}

	@AfterEach
	void stopServer() throws Exception {
		server.disconnect();
	}

	/**
	 * Waits up to five seconds for the connected callback, so the returned client has finished its
	 * handshake.
	 */
	private BiGXNetClient connectedClient(Recorder recorder) throws Exception {
		BiGXNetClient client = new BiGXNetClient("127.0.0.1", server.getPortNumber());
		client.setReceiveListener(recorder);
		client.connect(MAC);
		assertNotNull(recorder.connected.poll(5, SECONDS));
		return client;
	}

	/** The next packet with this command, skipping others. */
	private static BiGXNetPacket next(BlockingQueue<BiGXNetPacket> queue, int commandId) throws InterruptedException {
		// Each poll waits up to five seconds and packets with another command are dropped. A null
		// result means five seconds passed with nothing queued, which fails the assertion below.
		BiGXNetPacket packet;
		while ((packet = queue.poll(5, SECONDS)) != null && packet.commandId != commandId) {
		}
		assertNotNull(packet, "no packet " + Integer.toHexString(commandId));
		return packet;
	}

	@Test
	void handshakeConnectsOnlyOnItsOwnMac() throws Exception {
		BiGXNetClient notYet = new BiGXNetClient("127.0.0.1", server.getPortNumber());
		// Sending before any connect must throw instead of transmitting.
		assertThrows(BiGXNetClientNotConnectedException.class, () -> notYet.send(new BiGXNetPacket(0x20, 1, 2, new byte[0])));
		notYet.stop();

		BiGXNetClient withMac = connectedClient(new Recorder());
		assertTrue(withMac.getIsConnected());

		Recorder ownRecorder = new Recorder();
		BiGXNetClient ownMac = new BiGXNetClient("127.0.0.1", server.getPortNumber());
		ownMac.setReceiveListener(ownRecorder);
		// connect with no argument must still complete the handshake, using a MAC the client
		// supplies itself.
		ownMac.connect();
		assertNotNull(ownRecorder.connected.poll(5, SECONDS));
		withMac.stop();
		ownMac.stop();

		// a server that answers the connect request with another MAC
		try (DatagramSocket fakeServer = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			fakeServer.setSoTimeout(5000);
			Recorder recorder = new Recorder();
			BiGXNetClient client = new BiGXNetClient("127.0.0.1", fakeServer.getLocalPort());
			client.setReceiveListener(recorder);
			client.connect(MAC);
			// A 16-byte buffer holds one whole frame, the frame length the protocol test checks.
			DatagramPacket request = new DatagramPacket(new byte[16], 16);
			fakeServer.receive(request);
			// The request is decoded, given 0x1102 as its command, and has data byte 6 (the last
			// MAC byte, per the echo test's bytes 1 to 6) raised by one. It is then re-encoded, so
			// the checksum is valid and only the MAC differs.
			BiGXNetPacket reply = BiGXNetProtocolCommon.buildBiGXPacketObject(request.getData());
			reply.commandId = 0x1102;
			reply.data[6]++;
			byte[] replyStream = BiGXNetProtocolCommon.buildBiGXByteStream(reply);
			fakeServer.send(new DatagramPacket(replyStream, 16, request.getSocketAddress()));
			// A reply with another MAC must neither trigger the callback nor mark the client
			// connected.
			assertNull(recorder.connected.poll(1, SECONDS));
			assertFalse(client.getIsConnected());
			client.stop();
		}
	}

	@Test
	void packetsGoBothWays() throws Exception {
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		BiGXNetClient client = connectedClient(first);
		BiGXNetClient other = connectedClient(second);
		// the second client's handshake reply goes to it alone
		assertNull(first.connected.poll(500, MILLISECONDS));

		client.send(new BiGXNetPacket(0x20, 1, 2, "ping".getBytes()));
		BiGXNetPacket received = next(serverReceived, 0x20);
		assertEquals(1, received.sourceDevice);
		assertEquals(2, received.deviceEvent);
		// Only the first four data bytes are compared.
		assertEquals("ping", new String(received.data, 0, 4));

		// The game event is expected as command 0x110D, with 7 as the device event and the
		// timestamp in the first eight data bytes, read back through bytesToLong.
		client.sendGameEvent(7, 1234567890123L);
		received = next(serverReceived, 0x110D);
		assertEquals(7, received.deviceEvent);
		assertEquals(1234567890123L, BiGXNetProtocolCommon.bytesToLong(Arrays.copyOf(received.data, 8)));

		// One server send must reach both connected clients.
		server.send(new BiGXNetPacket(0x21, 3, 4, "pong".getBytes()));
		assertEquals(4, next(first.packets, 0x21).deviceEvent);
		assertEquals(4, next(second.packets, 0x21).deviceEvent);
		// By now the first client must also have received a 0x1104 packet; the echo test shows
		// such a packet carries the MAC.
		next(first.packets, 0x1104);
		client.stop();
		other.stop();
	}

	@Test
	void clientWithATwiceConnectedReplyGoesOnEchoing() throws Exception {
		Recorder recorder = new Recorder();
		BiGXNetClient client = connectedClient(recorder);
		// A second connect on an already connected client must produce a second connected
		// callback.
		client.connect(MAC);
		assertNotNull(recorder.connected.poll(5, SECONDS));
		Thread.sleep(1000);
		// The sleep lets earlier packets arrive, and clearing them then makes the checked 0x1104
		// packet one sent after the reconnect.
		recorder.packets.clear();
		// the echo carries the MAC given to connect
		assertArrayEquals(MAC, Arrays.copyOfRange(next(recorder.packets, 0x1104).data, 1, 7));
		client.stop();
	}

	@Test
	void stoppedClientIsReportedAndDisconnectFreesThePort() throws Exception {
		Recorder recorder = new Recorder();
		BiGXNetClient client = connectedClient(recorder);
		client.stop();
		assertFalse(client.getIsConnected());
		// Detection may take up to four ping periods plus one second. The key is the client's
		// socket address as "/ip:port".
		String key = disconnected.poll(4 * BiGXNetClient.pingPeriod + 1000, MILLISECONDS);
		assertNotNull(key);
		assertTrue(key.matches("/127\\.0\\.0\\.1:\\d+"), key);
		recorder.packets.clear();
		// Once the disconnect is reported, a server send must no longer reach the stopped client.
		server.send(new BiGXNetPacket(0x21, 3, 4, new byte[0]));
		assertNull(recorder.packets.poll(1, SECONDS));

		// Disconnecting frees port 1331, so a new server binds it again. stopServer then calls
		// disconnect a second time on the first server.
		server.disconnect();
		BiGXNetServer again = new BiGXNetServer();
		again.init();
		assertEquals(1331, again.getPortNumber());
		again.disconnect();
	}

	@Test
	void initTakesTheNextFreePortOrThrows() throws Exception {
		// The server from startServer is stopped first so that the test can hold port 1331 itself.
		server.disconnect();
		List<DatagramSocket> held = new ArrayList<>();
		try {
			held.add(new DatagramSocket(1331));
			BiGXNetServer next = new BiGXNetServer();
			next.init();
			// With 1331 held, init moves on to 1332.
			assertEquals(1332, next.getPortNumber());
			next.disconnect();
			// With ports 1331 to 1335 all held, init finds no port and throws. A server whose init
			// failed must then refuse to send.
			for (int port = 1332; port <= 1335; port++) {
				held.add(new DatagramSocket(port));
			}
			BiGXNetServer unready = new BiGXNetServer();
			assertThrows(BiGXNetServerPortInUseException.class, () -> unready.init());
			assertThrows(BiGXNetNotReadyException.class, () -> unready.send(new BiGXNetPacket(0x21, 3, 4, new byte[0])));
		} finally {
			// The held sockets are closed even when an assertion fails, so later tests can bind
			// these ports.
			for (DatagramSocket socket : held) {
				socket.close();
			}
		}
	}
}
