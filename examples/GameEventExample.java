import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.fenroria.bigx.net.gameplugin.client.BiGXNetClient;
import org.fenroria.bigx.net.gameplugin.client.BiGXNetClientListener;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;

/** Connects to the open bench's server, sends one game event, and stops. */
public class GameEventExample {
	public static void main(String[] args) throws Exception {
		CountDownLatch connected = new CountDownLatch(1);
		BiGXNetClient client = new BiGXNetClient("127.0.0.1", 1331);
		client.setReceiveListener(new BiGXNetClientListener() {
			public void onMessageReceive(BiGXNetPacket packet) {
			}

			public void onConnectedMessageReceive() {
				connected.countDown();
			}
		});
		client.connect();
		// await returns false on timeout, so nothing is sent unless the connected callback ran.
		if (connected.await(5, TimeUnit.SECONDS)) {
			client.sendGameEvent(42, System.currentTimeMillis());
			System.out.println("Game event 42 sent.");
		} else {
			System.out.println("No server answered on 127.0.0.1:1331; is the bench open?");
		}
		client.stop();
	}
}
