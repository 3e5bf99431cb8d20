package org.fenroria.bigx.net.gameplugin.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.DatatypeConverter;

import org.fenroria.bigx.net.gameplugin.common.BiGXNetLogger;

public class BiGXInternalServer extends Thread {
	
	private DatagramSocket socket;
	private Vector <BiGXInternalServerListener> receiveListner;
	private boolean isReady = true;
	private HashMap <String, InetAddress> clientMap;
		
	public BiGXInternalServer (int port) {
		try {
			this.socket = new DatagramSocket (port);
			this.receiveListner = new Vector<> ();
			this.clientMap = new HashMap<> ();
		} catch (SocketException e) {
			e.printStackTrace ();
			isReady = false;
		}		
	}
	
	public boolean getIsReady () {
		return this.isReady;
	}
	
	@Override
	public void run () {
		while (true) {
			byte [] data = new byte [1024];
			DatagramPacket packet = new DatagramPacket (data, data.length);
			
			try {
				socket.receive (packet);
				clientMap.put (packet.getAddress () + ":" + packet.getPort (), packet.getAddress ());
				for (BiGXInternalServerListener listner : receiveListner) {
					listner.onMessageReceive (null, packet.getData ());
				}				
			} catch (IOException e) {
				e.printStackTrace ();
			}
			String recvMessage = DatatypeConverter.printHexBinary (packet.getData ());
			BiGXNetLogger.print (BiGXInternalServer.class.getName (), "SERVER >" + recvMessage);
			System.out.println ("SERVER >" + recvMessage);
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
	
	public void setReceiveListener (BiGXInternalServerListener listner) {
		receiveListner.add (listner);
	}
	
	public void removeReceiveListner (BiGXInternalServerListener listner) {
		receiveListner.remove (listner);
	}
}
