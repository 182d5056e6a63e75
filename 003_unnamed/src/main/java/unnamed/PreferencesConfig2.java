/*
 * Bundles the parameters the license library asks for. It returns a subject built from an encoded
 * string and the user Preferences node for AudioTools.formatClass's package. The key store and
 * cipher parameters given to the constructor are returned unchanged.
 */
package unnamed;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseParam;
import java.util.prefs.Preferences;

final class PreferencesConfig2 implements LicenseParam
//==============================================
{
	private	KeyStoreParam resources;
	private	CipherParam	names;
	PreferencesConfig2(Object outer, KeyStoreParam res, CipherParam n)
	//===========================
	{	this.resources	= res;
		this.names	= n;
	}
	@Override
	public final String getSubject()
	//=======================
	{	return	new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString();
	}
	/**
	 * userNodeForPackage picks the node by the class's package, so every class in that package
	 * maps to the same node.
	 */
	@Override
	public final Preferences getPreferences()
	//=======================================
	{	return	Preferences.userNodeForPackage(AudioTools.formatClass);
	}
	@Override
	public final KeyStoreParam	getKeyStoreParam()
	//===================================
	{	return	resources;
	}
	@Override
	public final CipherParam getCipherParam()
	//=================================
	{	return	names;
	}
}
