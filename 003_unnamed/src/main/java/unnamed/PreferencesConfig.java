package unnamed;

import java.util.prefs.Preferences;

final class PreferencesConfig implements Config {
    private ResourceProvider resourceSource;
    private Describable nameSource;

    PreferencesConfig(TrackEditorPanel2 owner, ResourceProvider resource, Describable name) {
        resourceSource = resource;
        nameSource = name;
    }

	@Override
	public final String getNodeName() {
	    String encoded = new EncodedString(new long[]{
	        -2827971205942599476L, -8843556049562782416L
	    }).toString();
	    
		return encoded;
	}

	@Override
	public final Preferences getPreferences() {
	    Preferences prefs = Preferences.userNodeForPackage(AudioTools.formatClass);
		return prefs;
	}

	@Override
	public final ResourceProvider getResourceSource() {
		return resourceSource;
	}

	@Override
	public final Describable getNameSource() {
		return nameSource;
	}
}
