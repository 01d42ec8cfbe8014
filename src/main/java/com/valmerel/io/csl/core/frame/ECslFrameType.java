package com.valmerel.io.csl.core.frame;

/**
 * CSL frame types, carried in the three high bits of the frame header flags.
 */
public enum ECslFrameType {
	SESSION_REQUEST((byte)1),
	SESSION_HANDSHAKE((byte)2),
	DATA((byte)3),
	SESSION_FIN((byte)4),
	ERROR((byte)7);

	private final byte value;

	private ECslFrameType(byte value) {
		this.value = value;
	}

	/**
	 * The three-bit type field value.
	 */
	public final byte getValue() {
		return this.value;
	}

	/**
	 * Maps a type field value to its type, for example 3 gives DATA.
	 *
	 * @throws IllegalArgumentException if no type has this value
	 */
	public static ECslFrameType parse(byte value) throws IllegalArgumentException {
		for (ECslFrameType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		throw new IllegalArgumentException("unsupported value: " + value);
	}
}
