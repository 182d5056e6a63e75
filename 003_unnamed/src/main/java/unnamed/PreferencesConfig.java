/*
 * Bundles the license parameters: a subject string, the user preferences node for
 * AudioTools.formatClass's package, and the key store and cipher parameters passed to the
 * constructor. The owner argument is ignored, and the getters return the stored objects as given.
 */
package unnamed;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseParam;
import java.util.prefs.Preferences;

final class PreferencesConfig implements LicenseParam {
    private KeyStoreParam resourceSource;
    private CipherParam nameSource;

    PreferencesConfig(Object owner, KeyStoreParam resource, CipherParam name) {
        resourceSource = resource;
        nameSource = name;
    }

	@Override
	public final String getSubject() {
	    String encoded = new EncodedString(new long[]{
	        -2827971205942599476L, -8843556049562782416L
	    }).toString();
	    
		return encoded;
	}

	@Override
	public final Preferences getPreferences() {
	    // userNodeForPackage picks the node by the class's package, so every class in that package
	    // shares this node.
	    Preferences prefs = Preferences.userNodeForPackage(AudioTools.formatClass);
		return prefs;
	}

	@Override
	public final KeyStoreParam getKeyStoreParam() {
		return resourceSource;
	}

	@Override
	public final CipherParam getCipherParam() {
		return nameSource;
	}
}
