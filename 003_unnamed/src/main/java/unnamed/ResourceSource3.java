/*
 * Key store parameters for the license library: opens a classpath resource as the key store stream
 * and returns an alias and store password built from encoded strings. The key password is null.
 */
package unnamed;

import de.schlichtherle.license.KeyStoreParam;
import java.io.FileNotFoundException;
import java.io.InputStream;

final class ResourceSource3 implements KeyStoreParam
//======================================================
{
	ResourceSource3(Object outer)
	//=================================================
	{
	}
	@Override
	public final InputStream getStream() throws FileNotFoundException	//may throw FileNotFoundException
	//============================================================
	{
		String  resourceName = new EncodedString(new long[]{1046603350940588512L, 6144123266334208765L, -5223727589987840462L,
				4361755928510555083L, -5312179353244950971L}).toString();
		// getResourceAsStream resolves the name relative to this class's package unless it starts
		// with a slash, and returns null when the resource is missing.
		InputStream  result  = this.getClass().getResourceAsStream(resourceName);
		// A missing resource becomes a FileNotFoundException carrying the name, so the library
		// gets a checked failure instead of a null stream.
		if( result == null )
		{	throw new FileNotFoundException(resourceName);
		}
		return	result;
	}
	@Override
	public final String getAlias()
	//========================
	{	return	new EncodedString(new long[]{1186760505988501183L, 8855482415139693599L, -4877423625745161565L}).toString();
	}
	@Override
	public final String getStorePwd()
	//==============================
	{	return	new EncodedString(new long[]{-8322529355267542398L, 4235864999461630711L}).toString();
	}
	@Override
	public final String getKeyPwd()
	//==============================
	{	return	null;
	}
}
