package org.fenroria.bigx.net.gameplugin.common;

import java.nio.ByteBuffer;

import org.fenroria.bigx.net.gameplugin.exception.BiGXInternalGamePluginExcpetion;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetChecksumException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNullPointerException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetStartbyteException;

public class BiGXNetProtocolCommon {
//////////////////////////////////////////////////////////////////////
///////////////// FOR BIGX PORTABLE PACKET ///////////////////////////
//////////////////////////////////////////////////////////////////////

	/**
	 * <p>
	 * {@code buildBiGXByteStream} makes bytestream for current class. e.g, (start byte, command, source device, device event, datastream, checksum)
	 *
	 * @param  packetInBiGXPacketClass BiGXPacketClass for current BiGX net protocol.
	 *
	 * @throws  BiGXInternalGamePluginExcpetion 
	 * 
	 * @return Byte array stream for the current BiGX packetClass.
	 *
	 */
	public static byte[] buildBiGXByteStream(BiGXNetPacket packetInBiGXPacketClass) throws BiGXInternalGamePluginExcpetion,  BiGXNetNullPointerException{
		
		if (packetInBiGXPacketClass == null)
			throw new BiGXNetNullPointerException("Current BiGX packet instance is null.");
		// 6 header bytes + data + 1 checksum byte
		byte[] packetInStream = new byte[packetInBiGXPacketClass.DATALENGTH + 7];

		if (packetInStream == null)
			throw new BiGXNetNullPointerException("Memory allocation failed");

		packetInStream[0] = packetInBiGXPacketClass.STARTBYTEVALUE;
		packetInStream[1] = (byte) ((packetInBiGXPacketClass.commandId & 0xFF00) >> 8);
		packetInStream[2] = (byte) ((packetInBiGXPacketClass.commandId) & 0xFF);
		packetInStream[3] = (byte) ((packetInBiGXPacketClass.sourceDevice) & 0xFF);
		packetInStream[4] = (byte) ((packetInBiGXPacketClass.deviceEvent & 0xFF00) >> 8);
		packetInStream[5] = (byte) ((packetInBiGXPacketClass.deviceEvent) & 0xFF);
		
		System.arraycopy(packetInBiGXPacketClass.data, 0, packetInStream, 6, packetInBiGXPacketClass.DATALENGTH);
		// Recomputed from the current fields, not the stored checksum, so edited packets such as
		// the 0x110E reply stay consistent.
		packetInStream[packetInBiGXPacketClass.DATALENGTH + 6] = packetInBiGXPacketClass.makeChecksum();
		
		return packetInStream;
	}
	
	/**
	 * <p>
	 * {@code buildBiGXPacketObject} make BiGX packet class instance with incoming byte array stream. 
	 *
	 * @param  packetInStream   Incoming packet in stream.
	 *
	 * @throws  BiGXNetChecksumException  Checksum for current packet is incorrect. bit XOR fail.
	 * @throws  BiGXNetStartbyteException  Start Byte for current packet is incorrect.
	 * 
	 * @return BiGXPacketClass Return reconstructed BiGX packet information.
	 *
	 */	
	public static BiGXNetPacket buildBiGXPacketObject(byte[] packetInStream) throws BiGXNetChecksumException, BiGXNetStartbyteException, BiGXNetNullPointerException {
		
		BiGXNetPacket returnPacket= new BiGXNetPacket();
		
		if (packetInStream == null)
			throw new BiGXNetNullPointerException("Current stream is null.");
		// Longer streams are accepted and bytes past index 15 are ignored.
		if (packetInStream.length < returnPacket.DATALENGTH + 7)
			throw new BiGXNetNullPointerException("Current stream is too short.");
		// The start byte is checked before any field is decoded.
		if (packetInStream[0] != returnPacket.STARTBYTEVALUE)
			throw new BiGXNetStartbyteException("Current packet has incorrect checksum.");
		
		returnPacket.init();
		
		// & 0xFF stops sign extension: byte 0x81 would otherwise widen to 0xFFFFFF81 and corrupt
		// the shift.
		returnPacket.commandId = (((packetInStream[1] & 0xFF) << 8) | (packetInStream[2] & 0xFF));
		returnPacket.sourceDevice = packetInStream[3] & 0xFF;
		returnPacket.deviceEvent = (((packetInStream[4] & 0xFF) << 8) | (packetInStream[5] & 0xFF));
		
		System.arraycopy(packetInStream, 6, returnPacket.data, 0, returnPacket.DATALENGTH);
		
		// The checksum is the last frame byte, index 15.
		returnPacket.checksum = packetInStream[returnPacket.DATALENGTH + 6];
		if (returnPacket.checkChecksum() == false)
			throw new BiGXNetChecksumException("The current packet has an incorrect checksum");
		
		return returnPacket;
	}
	
	/**
	 * <p>
	 * {@code longToBytes} returns byte array from long value.
	 *
	 * @param  value  long type value.
	 *
	 *
	 * @return byte[]  byte representation of long type value.
	 *
	 */	
	static public byte[] longToBytes(long value){
		// ByteBuffer defaults to big-endian: 1L becomes 00 00 00 00 00 00 00 01.
		ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
		buffer.putLong(value);

		return buffer.array();
	}
	
	/**
	 * <p>
	 * {@code bytesToLong} returns long value from byte array.
	 *
	 * @param  bytes  byte representation of a long value.
	 *
	 *
	 * @return long  long type value.
	 *
	 */	
	static public long bytesToLong(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
		// More than 8 bytes overflows the buffer, and fewer than 8 make getLong underflow.
		buffer.put(bytes);
		// flip sets the limit to the bytes written and rewinds to position 0 for reading.
		buffer.flip();//need flip
		return buffer.getLong();
	}
}
