/*
 * Round-trips a packet through its 16-byte frame and checks that each kind of damaged frame is
 * refused with its own exception. 0x81A2, 0xC3, 0x81FF and the data byte 0x90 all have their top
 * bit set. Reading back the same positive values therefore shows the fields are decoded without
 * sign extension.
 */
package org.fenroria.bigx.net.gameplugin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.fenroria.bigx.net.gameplugin.common.BiGXNetPacket;
import org.fenroria.bigx.net.gameplugin.common.BiGXNetProtocolCommon;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetChecksumException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetNullPointerException;
import org.fenroria.bigx.net.gameplugin.exception.BiGXNetStartbyteException;
import org.junit.jupiter.api.Test;

class BiGXNetProtocolCommonTest {

	private static final byte[] DATA = {1, 2, 3, 4, 5, 6, 7, 8, (byte) 0x90};

	private static byte[] frame() throws Exception {
		return BiGXNetProtocolCommon.buildBiGXByteStream(new BiGXNetPacket(0x81A2, 0xC3, 0x81FF, DATA));
	}

	@Test
	void frameIsBuiltAndReadBack() throws Exception {
		byte[] stream = frame();
		assertEquals(16, stream.length);
		BiGXNetPacket packet = BiGXNetProtocolCommon.buildBiGXPacketObject(stream);
		assertEquals(0x81A2, packet.commandId);
		assertEquals(0xC3, packet.sourceDevice);
		assertEquals(0x81FF, packet.deviceEvent);
		assertArrayEquals(DATA, packet.data);
	}

	@Test
	void damagedFramesAreRefused() throws Exception {
		byte[] changedData = frame();
		// Flipping one bit of byte 8 must fail the checksum check, not the start-byte check.
		changedData[8] ^= 0x01;
		assertThrows(BiGXNetChecksumException.class, () -> BiGXNetProtocolCommon.buildBiGXPacketObject(changedData));

		byte[] wrongStart = frame();
		// Byte 0 is the start byte; any other value is refused with its own exception.
		wrongStart[0] = (byte) 0xCC;
		assertThrows(BiGXNetStartbyteException.class, () -> BiGXNetProtocolCommon.buildBiGXPacketObject(wrongStart));

		// A frame one byte short of 16 is reported as BiGXNetNullPointerException.
		byte[] tooShort = Arrays.copyOf(frame(), 15);
		assertThrows(BiGXNetNullPointerException.class, () -> BiGXNetProtocolCommon.buildBiGXPacketObject(tooShort));
	}
}
