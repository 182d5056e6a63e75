/*
 * Decodes standard Base64 text held as bytes, using lookup tables built once in the static
 * initializer. decode first drops each byte that is neither in the alphabet nor '='. It then turns
 * each group of four characters into up to three bytes, and a trailing '=' shortens the last
 * group.
 */
package unnamed;

public final class Base64Codec {
	/**
	 * Maps an ASCII code to its 6-bit value (A-Z 0-25, a-z 26-51, 0-9 52-61, '+' 62, '/' 63);
	 * every other entry is -1, which decode reads as outside the alphabet.
	 */
	private static byte[] decodeTable;
	/**
	 * Maps each 6-bit value back to its ASCII code, in the same order as decodeTable.
	 */
	private static byte[] encodeTable;

	static {
		"\r\n".getBytes();
		Base64Codec.decodeTable = new byte[255];
		Base64Codec.encodeTable = new byte[64];

		int i;
		for (i = 0; i < 255; i++) {
			Base64Codec.decodeTable[i] = -1;
		}

		for (i = 90; i >= 65; i--) {
			Base64Codec.decodeTable[i] = (byte) (i - 65);
		}

		for (i = 122; i >= 97; i--) {
			Base64Codec.decodeTable[i] = (byte) (i - 97 + 26);
		}

		for (i = 57; i >= 48; i--) {
			Base64Codec.decodeTable[i] = (byte) (i - 48 + 52);
		}

		Base64Codec.decodeTable[43] = 62;
		Base64Codec.decodeTable[47] = 63;

		for (i = 0; i <= 25; i++) {
			Base64Codec.encodeTable[i] = (byte) (i + 65);
		}

		i = 26;

		int n;
		for (n = 0; i <= 51; n++) {
			Base64Codec.encodeTable[i] = (byte) (n + 97);
			i++;
		}

		i = 52;

		for (n = 0; i <= 61; n++) {
			Base64Codec.encodeTable[i] = (byte) (n + 48);
			i++;
		}

		Base64Codec.encodeTable[62] = 43;
		Base64Codec.encodeTable[63] = 47;
	}

	public static byte[] decode(byte[] data) {
		int n = 0;
		byte[] data2 = new byte[data.length];

		// Keep only alphabet characters and '=' padding
		int counter;
		for (counter = 0; counter < data.length; counter++) {
			boolean valid = data[counter] == 61 || Base64Codec.decodeTable[data[counter]] != -1;

			if (valid) {
				data2[n++] = data[counter];
			}
		}

		if (n != data2.length) {
			byte[] data3 = new byte[n];
			System.arraycopy(data2, 0, data3, 0, n);
			data2 = data3;
		}

		if (data2.length == 0) {
			return new byte[0];
		} else {
			counter = 0;
			int n2 = data2.length / 4;
			int n3 = data2.length;

			// Trailing '=' only shrink n3; input made of nothing but padding returns an empty
			// array.
			while (data2[n3 - 1] == 61) {
				if (--n3 == 0) {
					return new byte[0];
				}
			}

			// Output size is the characters left after padding minus one per group: 8 filtered
			// characters ending in "==" give n3 6 and n2 2, so 4 bytes, 3 from the full group and
			// 1 from the padded one.
			data = new byte[n3 - n2];

			for (int i = 0; i < n2; i++) {
				int n4 = i << 2;
				byte t1 = data2[n4 + 2];
				byte t2 = data2[n4 + 3];
				byte b1 = Base64Codec.decodeTable[data2[n4]];
				byte b2 = Base64Codec.decodeTable[data2[n4 + 1]];
				// In a full group, b1's 6 bits and b2's top 2 form byte one, b2's low 4 and b3's
				// top 4 form byte two, and b3's low 2 and b4 form byte three.
				if (t1 != 61 && t2 != 61) {
					byte b3 = Base64Codec.decodeTable[t1];
					byte b4 = Base64Codec.decodeTable[t2];
					data[counter] = (byte) (b1 << 2 | b2 >> 4);
					data[counter + 1] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
					data[counter + 2] = (byte) (b3 << 6 | b4);
				} else if (t1 == 61) {
					data[counter] = (byte) (b1 << 2 | b2 >> 4);
				} else if (t2 == 61) {
					byte b5 = Base64Codec.decodeTable[t1];
					data[counter] = (byte) (b1 << 2 | b2 >> 4);
					data[counter + 1] = (byte) ((b2 & 15) << 4 | b5 >> 2 & 15);
				}

				counter += 3;
			}

			return data;
		}
	}
}
