/*
 * Wraps one UDP socket on an ephemeral local port, aimed at a fixed server address and port.
 * sendData sends each byte array as a single datagram. run is meant for its own thread: it blocks
 * on receive and hands a trimmed copy of each datagram to the listener, until stop closes the
 * socket and ends the loop.
 */
package org.fenroria.bigx.net.gameplugin.client;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.fenroria.bigx.net.gameplugin.common.BiGXInternalUDPCommon;

/**
 * UDP end of BiGXNetClient: sends datagrams to one server address and port and hands each one
 * received to the listener until stop() closes the socket.
 */
public class BiGXInternalClient implements Runnable {
	
	private DatagramSocket socket;
	private InetAddress serverAddress;
	private int serverPort;
	private BiGXInternalClientListener receiveListner;
	
	public BiGXInternalClient (String ipAddress, int port) {
		try {
			this.socket = new DatagramSocket ();
			this.serverAddress = InetAddress.getByName (ipAddress);
			this.serverPort = port;
		} catch (IOException e) {
			e.printStackTrace ();
		}
	}
	
	@Override
	public void run () {
		while (!socket.isClosed ()) {
			// buffersize caps the bytes kept; receive truncates a longer datagram to that size.
			byte [] data = new byte [BiGXInternalUDPCommon.buffersize];
			DatagramPacket packet = new DatagramPacket (data, data.length);
			
			try {
				socket.receive (packet);
				// copyOf trims to the real datagram length, so 16 bytes received into a larger
				// buffer become a 16-byte array. The listener must be set before the first
				// datagram arrives.
				receiveListner.onMessageReceive (Arrays.copyOf (packet.getData (), packet.getLength ()));
			} catch (IOException e) {
				// Closing the socket in stop makes the blocked receive throw. A closed socket
				// marks this as the normal exit, so nothing is printed and the while check ends
				// the loop.
				if (!socket.isClosed ())
					e.printStackTrace ();
			}
		}
	}
	
	public void sendData (byte [] data) {
		DatagramPacket packet = new DatagramPacket (data, data.length, serverAddress, serverPort);
		
		try {
			socket.send (packet);
		} catch (IOException e) {
			e.printStackTrace ();
		}
	}
	
	public void setReceiveListener (BiGXInternalClientListener listner) {
		this.receiveListner = listner;
	}
	
	public void stop () {
		socket.close ();
	}
}
