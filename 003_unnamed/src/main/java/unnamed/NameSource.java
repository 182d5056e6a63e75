/*
 * Supplies the key password for the license library's cipher settings. The value is built at
 * runtime from an EncodedString, and the constructor argument is ignored.
 */
package unnamed;

import de.schlichtherle.license.CipherParam;

final class NameSource implements CipherParam {
    NameSource(Object owner) {}

	@Override
	public final String getKeyPwd() {
		String encoded = new EncodedString(new long[]{
	        5509224806114354748L, 2214421967906011091L, -1642107592228669734L
	    }).toString();
	    
		return encoded;
	}
}
