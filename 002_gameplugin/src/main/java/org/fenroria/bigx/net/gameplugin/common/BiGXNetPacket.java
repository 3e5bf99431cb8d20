/*
 * In-memory form of a protocol packet with nine data bytes and an XOR checksum over its fields.
 */
package org.fenroria.bigx.net.gameplugin.common;

public class BiGXNetPacket {
	
	public byte startbyte;
	public int commandId;
	public int sourceDevice;
	public int deviceEvent;
	public byte[] data = new byte[9];
	public byte checksum;
	
	public final byte STARTBYTEVALUE = (byte) 0xCD;
	public final int DATALENGTH = 9;
	
	public BiGXNetPacket(int commandId, int sourceDevice, int deviceEvent, byte[] data)
	{
		startbyte = STARTBYTEVALUE;
		this.commandId = commandId;
		this.sourceDevice = sourceDevice;
		this.deviceEvent = deviceEvent;
		// Copies at most nine bytes into this packet's own array; a shorter input leaves the tail
		// zero.
		if (data.length < DATALENGTH)
			System.arraycopy(data, 0, this.data, 0, data.length);
		else
			System.arraycopy(data, 0, this.data, 0, DATALENGTH);
		checksum = makeChecksum();
	}
	
	public BiGXNetPacket()
	{
		init();
	}
	
	public void init()
	{
		startbyte = STARTBYTEVALUE;
		commandId = 0;
		sourceDevice = 0;
		deviceEvent = 0;
		for (int i = 0 ; i < data.length; i++)
		{
			data[i] = 0x00;
		}
		checksum = 0;
	}
	
	/**
	 * XORs the start byte, both command bytes, only the low source byte, both event bytes and all
	 * data bytes; e.g. command 0x1101 with all else zero gives 0xCD^0x11^0x01 = 0xDD.
	 */
	public byte makeChecksum()
	{
		byte returnValue = STARTBYTEVALUE;
		returnValue ^= commandId & 0xFF;
		returnValue ^= (commandId & 0xFF00) >> 8;
		returnValue ^= sourceDevice & 0xFF;
		returnValue ^= deviceEvent & 0xFF;
		returnValue ^= (deviceEvent & 0xFF00) >> 8;
		for (int i = 0; i < data.length; i++)
		{
			returnValue ^= data[i];
		}
		return returnValue;
	}
	
	public boolean checkChecksum() {
		if (checksum != makeChecksum())
			return false;
		
		return true;
	}
}
