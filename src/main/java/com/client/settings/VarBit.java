package com.client.settings;

import com.client.settings.io.CacheDirectory;

/**
 * A field of bits lowBit..highBit in config value configId.
 */
public final class VarBit {

	public static VarBit[] varbits = new VarBit[0];
	public int configId;
	public int lowBit;
	public int highBit;

	/**
	 * Reads {@code Config/other/varbit.dat}: entry count, then per entry its id and opcodes up
	 * to 0 (1: config id short, low bit byte, high bit byte).
	 */
	public static void loadAll() {
		ByteStream stream = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/varbit.dat"));
		// Reset first, so loading again drops every entry of the previous load.
		varbits = new VarBit[0];
		for (int count = stream.readUnsignedShort(); count > 0; count--) {
			int id = stream.readUnsignedShort();
			if (id >= varbits.length) {
				// The table grows to the highest id seen plus one; ids the file skips stay null.
				varbits = java.util.Arrays.copyOf(varbits, id + 1);
			}
			VarBit varBit = varbits[id] = new VarBit();
			// Only opcode 1 reads a payload; any other opcode is taken to carry none.
			for (int opcode; (opcode = stream.readUnsignedByte()) != 0;) {
				if (opcode == 1) {
					varBit.configId = stream.readUnsignedShort();
					varBit.lowBit = stream.readUnsignedByte();
					varBit.highBit = stream.readUnsignedByte();
				}
			}
		}
	}
}
