package unnamed;

import java.util.prefs.Preferences;

final class PreferencesConfig2 implements Config
//==============================================
{
	private	ResourceProvider resources;
	private	Describable	names;
	PreferencesConfig2(PlaybackEngine outer, ResourceProvider res, Describable n)
	//===========================
	{	this.resources	= res;
		this.names	= n;
	}
	@Override
	public final String getName()
	//=======================
	{	return	new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString();
	}
	@Override
	public final Preferences getPreferences()
	//=======================================
	{	return	Preferences.userNodeForPackage(AudioTools.formatClass);
	}
	@Override
	public final ResourceProvider	getResources()
	//===================================
	{	return	resources;
	}
	@Override
	public final Describable getNames()
	//=================================
	{	return	names;
	}
}
