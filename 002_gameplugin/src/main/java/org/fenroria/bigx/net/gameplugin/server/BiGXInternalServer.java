/*
 * Runs a UDP server that records each sender under an "address:port" key, hands every datagram to
 * registered listeners, and can send to one address or to every known client. Run the receive loop
 * on its own thread once getIsReady returns true; stop closes the socket, which ends the loop.
 * Each loop pass first drops clients silent for three ping periods, then waits for a packet, and
 * the socket timeout bounds that wait.
 */
package org.fenroria.bigx.net.gameplugin.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.DatatypeConverter;

import org.fenroria.bigx.net.gameplugin.client.BiGXNetClient;
import org.fenroria.bigx.net.gameplugin.common.BiGXInternalUDPCommon;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetLogger;

public class BiGXInternalServer implements Runnable {
	
	private DatagramSocket socket;
	/**
	 * Listeners may be added or removed from other threads while run iterates, and Vector
	 * synchronizes each of those calls.
	 */
	private Vector <BiGXInternalServerListener> receiveListner;
	private boolean isReady = true;
	private Map <String, InetAddress> clientMap;
	// when each client of clientMap was last heard from, in milliseconds
	private Map <String, Long> lastReceiveTime;
		
	public BiGXInternalServer (int port) {
		try {
			this.socket = new DatagramSocket (port);
			this.receiveListner = new Vector<> ();
			this.clientMap = new ConcurrentHashMap<> ();
			this.lastReceiveTime = new ConcurrentHashMap<> ();
			// wakes the receive loop at least once a ping period to drop silent clients
			this.socket.setSoTimeout (BiGXNetClient.pingPeriod);
		} catch (SocketException e) {
			e.printStackTrace ();
			// The socket stays null here, so run and sendData depend on callers checking this flag
			// first.
			isReady = false;
		}		
	}
	
	public boolean getIsReady () {
		return this.isReady;
	}
	
	@Override
	public void run () {
		while (!socket.isClosed ()) {
			removeSilentClients ();
			// A fresh buffer each pass keeps arrays already passed to listeners from being
			// overwritten.
			byte [] data = new byte [BiGXInternalUDPCommon.buffersize];
			DatagramPacket packet = new DatagramPacket (data, data.length);
			
			try {
				socket.receive (packet);
				String key = packet.getAddress () + ":" + packet.getPort ();
				clientMap.put (key, packet.getAddress ());
				lastReceiveTime.put (key, System.currentTimeMillis ());
				for (BiGXInternalServerListener listner : receiveListner) {
					// Listeners get the whole buffer, not just the received length; bytes past the
					// datagram stay zero.
					listner.onMessageReceive ((InetSocketAddress) packet.getSocketAddress (), packet.getData ());
				}				
			} catch (SocketTimeoutException e) {
				// A timeout skips logging and loops back to the silent-client check.
				continue;
			} catch (IOException e) {
				// A closed socket means stop was called, so the loop ends.
				if (socket.isClosed ())
					break;
				e.printStackTrace ();
			}
			String recvMessage = DatatypeConverter.printHexBinary (packet.getData ());
			BiGXNetLogger.print (BiGXInternalServer.class.getName (), "SERVER >" + recvMessage);
			System.out.println ("SERVER >" + recvMessage);
		}
	}
	
	/**
	 * Drops each client that has sent nothing for three ping periods and tells the listeners.
	 */
	private void removeSilentClients () {
		long now = System.currentTimeMillis ();
		// ConcurrentHashMap iterators allow removal during this loop.
		for (Map.Entry<String, Long> entry : lastReceiveTime.entrySet ()) {
			if (now - entry.getValue () > 3 * BiGXNetClient.pingPeriod) {
				lastReceiveTime.remove (entry.getKey ());
				clientMap.remove (entry.getKey ());
				for (BiGXInternalServerListener listner : receiveListner) {
					listner.onClientDisconnected (entry.getKey ());
				}
			}
		}
	}
	
	public void sendData (byte [] data, InetAddress ipAddress, int port) {
		DatagramPacket packet = new DatagramPacket (data, data.length, ipAddress, port);
		
		try {
			socket.send (packet);
		} catch (IOException e) {
			e.printStackTrace ();
		}
	}
	
	public void broadcastData (byte [] data) {
		for (Map.Entry<String, InetAddress> entry : clientMap.entrySet ()) {
			String key = entry.getKey ();
			InetAddress value = entry.getValue ();
			// the port follows the last colon of the key
			sendData (data, value, Integer.parseInt (key.substring (key.lastIndexOf (':') + 1)));
		}
	}
	
	/**
	 * The same listener added twice is notified twice.
	 */
	public void setReceiveListener (BiGXInternalServerListener listner) {
		receiveListner.add (listner);
	}
	
	public void removeReceiveListner (BiGXInternalServerListener listner) {
		receiveListner.remove (listner);
	}
	
	public void stop () {
		socket.close ();
	}
}
