/*
 * Supplies the key password to the license library's CipherParam interface, building it from an
 * encoded string on every call.
 */
package unnamed;

import de.schlichtherle.license.CipherParam;

final class NameSource2 implements CipherParam
//============================================
{
	NameSource2(Object outer)
	//===================================
	{
	}
	@Override
	public final String getKeyPwd()
	//==================================
	{	return	new EncodedString(new long[]{5509224806114354748L, 2214421967906011091L, -1642107592228669734L}).toString();
	}
}
