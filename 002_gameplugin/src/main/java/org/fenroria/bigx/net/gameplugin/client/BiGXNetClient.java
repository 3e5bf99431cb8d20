/*
 * Turns an internal client into a handshake protocol; the internal client's receive loop runs on a
 * thread started in the constructor. connect sends command 0x1101 carrying this host's MAC. A
 * 0x1102 reply is accepted only if it echoes that MAC; acceptance sets the connected flag, starts
 * a daemon timer that runs this object's run() as a periodic 0x1103 echo, and notifies listeners.
 * Each 0x1102 also gets a reply attempt relabelled 0x110E. Other decoded packets reach listeners
 * only once connected.
 */
package org.fenroria.bigx.net.gameplugin.client;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.xml.bind.DatatypeConverter;

import org.fenroria.bigx.net.gameplugin.common.BiGXNetLogger;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetProtocolCommon;
import org.fenroria.bigx.net.gameplugin.exception.BiGXInternalGamePluginExcpetion;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetChecksumException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetClientNotConnectedException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNotReadyException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNullPointerException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetStartbyteException;

public class BiGXNetClient extends TimerTask implements BiGXInternalClientListener {
	BiGXInternalClient internalClient;
	/**
	 * Set only by a validated 0x1102 reply and cleared by stop; it gates send, echoRequest and
	 * listener delivery.
	 */
	private boolean isConnected = false;
	private boolean isReady = false;
	private int serverPort = 0;
	
	private Vector<BiGXNetClientListener> listeners;
	
	private Thread ReceiveThread;
	/**
	 * MAC last passed to connect; incoming 0x1102 replies are checked against it and periodic
	 * echoes carry it.
	 */
	private byte[] myMacAddress = new byte[6];
	
	/**
	 * This client's own echo timer, started on its first valid connected reply.
	 */
	private Timer pingtimer = null;
	final static public int pingPeriod = 3000; // milliseconds
	
	/**
	 * The receive thread starts at once, so messages can arrive before connect; anything but
	 * 0x1102 is dropped until connected.
	 */
	public BiGXNetClient(String ipAddress, int port) {
		listeners = new Vector<BiGXNetClientListener>();
		internalClient = new BiGXInternalClient(ipAddress,port);
		serverPort = port;
		isReady = true;
		
		internalClient.setReceiveListener(this);
		ReceiveThread = new Thread(internalClient);
		ReceiveThread.start();
		
	}
	
	/**
	 * Rejects in order: not ready, null packet, then anything but a connect request while
	 * unconnected. The byte stream and its checksum are rebuilt from the packet fields on every
	 * call.
	 */
	public void send(BiGXNetPacket packet) throws BiGXNetException, BiGXInternalGamePluginExcpetion {
		if (isReady == false)
		{
			throw new BiGXNetNotReadyException("Not Ready!");
		}
		
		if (packet == null)
		{
			throw new BiGXNetNullPointerException("Empty packet!");
		}
		
		// the connect request (0x1101) is the only packet allowed before the connection is established
		if (isConnected == false && packet.commandId != 0x1101){
			throw new BiGXNetClientNotConnectedException("Not Connected!");
		}
		
		internalClient.sendData(BiGXNetProtocolCommon.buildBiGXByteStream(packet));
	}

	@Override
	public void onMessageReceive(byte[] messegeInByte) {
		try {
			if (BiGXNetLogger.isLoggingOn)
				BiGXNetLogger.print(BiGXNetClient.class.getName(), "Received Message: " + DatatypeConverter.printHexBinary(messegeInByte));
			
			BiGXNetPacket newPacket = BiGXNetProtocolCommon.buildBiGXPacketObject(messegeInByte);
			if (newPacket.commandId == 0x1102) // connected message from the server
			{
				int validorValue = 0;
				// ORs the XOR of each MAC byte with data[1..6], where connect placed it; the
				// result is zero only if all six match, e.g. 0x1A against 0x1B leaves 0x01.
				for (int i = 0 ; i < myMacAddress.length; i++)
				{
					validorValue |= myMacAddress[i] ^ newPacket.data[i + 1];
				}
				
				if (validorValue == 0)
				{
					isConnected = true;
					// start a timer and every 3 seconds, I will send an echo request to the server
					if (pingtimer == null)
					{
						// Daemon timer, so it does not keep the JVM alive; the first echo runs at
						// once, then every pingPeriod. The null check keeps a repeated 0x1102 from
						// scheduling this task twice.
						pingtimer = new Timer(true);
						pingtimer.schedule(this, 0, pingPeriod);
					}

					for (BiGXNetClientListener listner : listeners)
					{
						listner.onConnectedMessageReceive();
					}
				}
				
				// reply to the server with the same packet under command 0x110E
				newPacket.commandId = 0x110E;
				
				// send recomputes the checksum, so changing only commandId is enough; if the MAC
				// did not match and the client is still unconnected, send rejects 0x110E and the
				// exception is only printed.
				try {
					send(newPacket);
				} catch (BiGXNetException | BiGXInternalGamePluginExcpetion e) {
					e.printStackTrace();
				}
				return;
			}
				
			if (isConnected) { //if isConnected is true, inform listeners.
				for (BiGXNetClientListener listner : listeners)
				{
					listner.onMessageReceive(newPacket);
				}
			} else {
				System.out.println("Connection is not established yet.");
			}
			
		} catch (BiGXNetChecksumException e) {
			e.printStackTrace();
			return;
		} catch (BiGXNetStartbyteException e) {
			e.printStackTrace();
			return;
		} catch (BiGXNetNullPointerException e) {
			e.printStackTrace();
			return;
		}
			
	}
	
	public void connect() throws BiGXNetException, BiGXInternalGamePluginExcpetion, SocketException, UnknownHostException {
		connect(getMyMacAddress());
	}
	
	/**
	 * MAC of the interface the host name resolves to or, where that has none (a loopback
	 * address), of the first interface that has one.
	 */
	private static byte[] getMyMacAddress() throws SocketException, UnknownHostException {
		// If no interface reports a MAC the result is null, and connect then fails with
		// NullPointerException.
		NetworkInterface hostInterface = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
		byte[] myMac = (hostInterface == null) ? null : hostInterface.getHardwareAddress();
		Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		while (myMac == null && interfaces.hasMoreElements())
		{
			myMac = interfaces.nextElement().getHardwareAddress();
		}
		return myMac;
	}
	
	public void connect(byte[] macAddr) throws BiGXNetException, BiGXInternalGamePluginExcpetion, SocketException, UnknownHostException {
		if (isReady == false)
		{
			throw new BiGXNetNotReadyException("Not Ready Yet!");
		}
		// Nine-byte payload: byte 0 and bytes 7-8 stay zero, bytes 1-6 hold the MAC; a MAC shorter
		// than six bytes throws ArrayIndexOutOfBoundsException.
		byte[] tmp = new byte[9];
		for (int i = 0; i < 6; i++)
		{
			tmp[i + 1] = macAddr[i];
			myMacAddress[i] = macAddr[i];
		}
		BiGXNetPacket packet = new BiGXNetPacket(0x1101, 0, 0, tmp);
		send(packet);
	}
	
	public void echoRequest() throws SocketException, UnknownHostException, BiGXNetException, BiGXInternalGamePluginExcpetion {
		echoRequest(getMyMacAddress());
	}
	
	/**
	 * Uses the same payload layout as connect, under command 0x1103.
	 */
	public void echoRequest(byte[] macAddr) throws SocketException, UnknownHostException, BiGXNetException, BiGXInternalGamePluginExcpetion {
		if (isReady == false)
		{
			throw new BiGXNetNotReadyException("Not Ready Yet!");
		}
		if (isConnected == false)
		{
			throw new BiGXNetClientNotConnectedException("Not connected yet!");
		}
		byte[] tmp = new byte[9];
		for (int i = 0; i < 6; i++)
		{
			tmp[i + 1] = macAddr[i];
		}
		BiGXNetPacket packet = new BiGXNetPacket(0x1103, 0, 0, tmp);
		send(packet);
	}
	
	/**
	 * Not checked for a connection here, but send still rejects 0x110D until connected.
	 */
	public void sendGameEvent(int gameTagType, long timestamp) throws BiGXNetException, BiGXInternalGamePluginExcpetion, SocketException, UnknownHostException {
		if (isReady == false)
		{
			throw new BiGXNetNotReadyException("Not Ready Yet!");
		}
		
		byte[] tmp = new byte[9];
		
		// The timestamp fills data bytes 0-7 big-endian, as ByteBuffer writes by default; byte 8
		// stays zero, and gameTagType travels in the device-event field, of which only the low 16
		// bits are sent.
		byte[] timestampInByteArray = BiGXNetProtocolCommon.longToBytes(timestamp);
		System.arraycopy(timestampInByteArray, 0, tmp, 0, timestampInByteArray.length);
		
		BiGXNetPacket packet = new BiGXNetPacket(0x110D, 0, gameTagType, tmp);
		send(packet);
	}
	
	/**
	 * Cancels the echo timer, closes the socket, which ends the receive thread, and leaves the
	 * client unconnected.
	 */
	public void stop() throws BiGXNetException {
		if (pingtimer != null)
			pingtimer.cancel();
		internalClient.stop();
		isConnected = false;
	}

	public boolean getIsConnected() {
		return isConnected;
	}

	public int getServerPortNumber() {
		return serverPort;
	}
	
	public void setReceiveListener(BiGXNetClientListener listner){
		listeners.add(listner);
	}
	
	public void removeReceiveListner(BiGXNetClientListener listner) {
		listeners.remove(listner);
	}

	/**
	 * Exceptions are printed, not thrown: one escaping run would end the Timer thread and all
	 * later echoes.
	 */
	@Override
	public void run() { // Periodic echo request.

		// send echo request only when connected to the host
		try {
			echoRequest(myMacAddress);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (BiGXNetException e) {
			e.printStackTrace();
		} catch (BiGXInternalGamePluginExcpetion e) {
			e.printStackTrace();
		}
	}
}
