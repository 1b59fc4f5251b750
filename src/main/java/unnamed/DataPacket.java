/*
 * Wraps a byte payload in one DataInputStream, so successive reader() reads continue where the
 * last stopped.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class DataPacket {
	private final DataInputStream reader;

	public DataPacket(byte type, byte[] data) {
		reader = new DataInputStream(new ByteArrayInputStream(data));
	}

	public DataInputStream reader() {
		return reader;
	}
}
