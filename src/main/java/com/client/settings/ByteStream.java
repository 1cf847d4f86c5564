package com.client.settings;

/**
 * A byte buffer read and written from {@link #currentOffset}; numbers are big-endian and strings end
 * with byte 10.
 */
public final class ByteStream {

	public final byte[] buffer;
	public int currentOffset;

	public ByteStream(byte[] buffer) {
		this.buffer = buffer;
	}

	public final int readUnsignedByte() {
		// The mask turns the signed byte into 0..255.
		return buffer[currentOffset++] & 0xFF;
	}

	public final byte readSignedByte() {
		return buffer[currentOffset++];
	}

	public final int readUnsignedShort() {
		// The offset advances first and the two bytes are read back, high one first: bytes 1 2
		// give 258.
		currentOffset += 2;
		return (buffer[currentOffset - 2] & 0xFF) << 8 | buffer[currentOffset - 1] & 0xFF;
	}

	/**
	 * A four-byte int, e.g. bytes 0 0 1 2 give 258.
	 */
	public final int readValue() {
		return readUnsignedShort() << 16 | readUnsignedShort();
	}

	/**
	 * The bytes up to byte 10, which is skipped.
	 */
	public final byte[] readBytes() {
		int start = currentOffset;
		// With no byte 10 before the end of the buffer this throws ArrayIndexOutOfBoundsException;
		// otherwise the offset ends just past the 10.
		while (buffer[currentOffset++] != 10) {
		}
		// The minus 1 leaves the terminator out of the result.
		byte[] bytes = new byte[currentOffset - start - 1];
		System.arraycopy(buffer, start, bytes, 0, bytes.length);
		return bytes;
	}

	public final String readString() {
		// ISO-8859-1 maps each byte to one character 0..255, so no byte is lost or merged.
		return new String(readBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public final void writeOpcode(int opcode) {
		buffer[currentOffset++] = (byte) opcode;
	}

	public final void writeItemId(int id) {
		// Only the low 16 bits are written, high byte first, matching readUnsignedShort.
		buffer[currentOffset++] = (byte) (id >> 8);
		buffer[currentOffset++] = (byte) id;
	}

	public final void writeAmount(int amount) {
		// The high half is written first, so readValue reads the same int back.
		writeItemId(amount >> 16);
		writeItemId(amount);
	}
}
