// Stand-in for the JDK 8 class, which JDK 17 no longer has.
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {
	/**
	 * The Base64 text, broken into lines of 76 characters by the line separator.
	 */
	public String encode(byte[] data) {
		return Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString(data);
	}
}
