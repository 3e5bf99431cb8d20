/*
 * Wraps a BiGXInternalServer bound to the first ready port from a fixed list and runs it on its
 * own receive thread. init must succeed before send, which serializes a packet and broadcasts it;
 * otherwise send throws. Incoming bytes arrive through the internal-listener callbacks and are
 * parsed into packets. Handshake commands are answered directly to their sender; all other
 * packets, and client-disconnect notices, go to every registered BiGXNetServerListener. disconnect
 * stops the internal server and waits for the receive thread to end.
 */
package org.fenroria.bigx.net.gameplugin.server;

import java.net.InetSocketAddress;
import java.util.Vector;

import javax.xml.bind.DatatypeConverter;

import org.fenroria.bigx.net.gameplugin.common.BiGXNetLogger;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetProtocolCommon;
import org.fenroria.bigx.net.gameplugin.exception.BiGXInternalGamePluginExcpetion;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetChecksumException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNotReadyException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNullPointerException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetServerPortInUseException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetStartbyteException;

public class BiGXNetServer implements BiGXInternalServerListener{
	
	/**
	 * Replaced on each port attempt in init; after a failed init it holds the last, unready
	 * attempt.
	 */
	BiGXInternalServer internalServer;
	/**
	 * Set true only by a successful init; send and disconnect both check it.
	 */
	private boolean isReady = false;
	private int port = 0;
	/**
	 * Listeners in registration order; a listener added twice is notified twice, and remove drops
	 * one entry.
	 */
	private Vector<BiGXNetServerListener> listeners = new Vector<BiGXNetServerListener>();
	
	/**
	 * Tried in order by init; the first port whose internal server reports ready wins, e.g. 1332
	 * if 1331 is taken.
	 */
	private static final int serverPortList[] = {1331, 1332, 1333, 1334, 1335};
	private Thread ReceiveThread;

	public void send(BiGXNetPacket packet) throws BiGXNetException, BiGXInternalGamePluginExcpetion {
		if(!isReady){
			throw new BiGXNetNotReadyException("Not Ready!");
		}
		// Serialization and send errors are not caught here and propagate to the caller.
		internalServer.broadcastData(BiGXNetProtocolCommon.buildBiGXByteStream(packet));
	}

	@Override
	public void onMessageReceive(InetSocketAddress sender, byte[] data) {
		try {
			if(BiGXNetLogger.isLoggingOn){
				// The hex dump of the raw bytes is built only when logging is on.
				BiGXNetLogger.print(BiGXNetServer.class.getName(), "Received Message: "+DatatypeConverter.printHexBinary(data));
			}
			BiGXNetPacket received = BiGXNetProtocolCommon.buildBiGXPacketObject(data);
			// Handshake steps are answered by echoing the same packet with the next command id,
			// e.g. 0x1101 comes back as 0x1102, to the sender alone, and are not passed to listeners.
			if(received.commandId == 0x1101){ //Handshake 1
				received.commandId = 0x1102;
				internalServer.sendData(BiGXNetProtocolCommon.buildBiGXByteStream(received), sender.getAddress(), sender.getPort());
			}
			else if(received.commandId == 0x1103){ //Handshake 2
				received.commandId = 0x1104;
				internalServer.sendData(BiGXNetProtocolCommon.buildBiGXByteStream(received), sender.getAddress(), sender.getPort());
			}
			else{			
				// Every other command goes to each registered listener in order.
				for(BiGXNetServerListener listener : listeners){
					listener.onMessageReceive(received);
				}
			}
		} catch (BiGXNetChecksumException e) {
			e.printStackTrace();
		} catch (BiGXNetStartbyteException e) {
			e.printStackTrace();
		} catch (BiGXNetNullPointerException e) {
			e.printStackTrace();
		} catch (BiGXNetException e) {
			e.printStackTrace();
		} catch (BiGXInternalGamePluginExcpetion e) {
			e.printStackTrace();
		}
	}

	public void disconnect() throws BiGXNetException {
		// Does nothing before a successful init, when no receive thread exists.
		if(isReady){
			internalServer.stop();
			try {
				// The port is freed only once the receive thread has left its receive call.
				ReceiveThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getIsReady() {
		return isReady;
	}

	public int getPortNumber() {
		return this.port;
	}

	/**
	 * Stops at the first ready port; if none is ready it throws, leaving isReady false and
	 * starting no thread.
	 */
	public void init() throws BiGXNetServerPortInUseException {
		for(int i = 0; i < serverPortList.length; i++){
			internalServer = new BiGXInternalServer(serverPortList[i]);
			if(internalServer.getIsReady()){
				isReady = true;
				// The listener is registered before the thread starts, so no message arrives
				// before this server is hooked up.
				internalServer.setReceiveListener(this);
				this.port = serverPortList[i];
				ReceiveThread = new Thread(internalServer);
				ReceiveThread.start();
				System.out.println("[BiGX Server Port Number] "+this.port);
				return;
			}
		}	
		throw new BiGXNetServerPortInUseException("All ports are in use");
	}

	public void setReceiveListener(BiGXNetServerListener listner) {
		listeners.add(listner);
	}

	public void removeReceiveListner(BiGXNetServerListener listner) {
		listeners.remove(listner);
	}
	/**
	 * Passes the disconnect notice straight through to each registered listener.
	 */
	@Override
	public void onClientDisconnected(String clientIPAndPort) {
		for(BiGXNetServerListener listener : listeners){
			listener.onClientDisconnected(clientIPAndPort);
		}
		
	}
}
