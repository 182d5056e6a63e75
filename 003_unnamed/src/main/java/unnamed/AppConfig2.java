/*
 * Supplies the license parameters the TrueLicense library asks for: a fixed subject string, a user
 * preferences node, and the key store and cipher parameters given to the constructor.
 */
package unnamed;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseParam;
import java.util.prefs.Preferences;

final class AppConfig2 implements LicenseParam {
  private KeyStoreParam resource;
  private CipherParam title;
  /**
   * The project argument is not stored; the getters return the two parameter objects unchanged.
   */
  AppConfig2(Object project, KeyStoreParam res1, CipherParam title1) {
    this.resource = res1;
    this.title = title1;
  }

  public final String getSubject() {
    return new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString();
  }

  public final Preferences getPreferences() {
    Preferences prefs = Preferences.userNodeForPackage(AudioTools.formatClass);
    return prefs;
  }

  public final KeyStoreParam getKeyStoreParam() {
    return this.resource;
  }

  public final CipherParam getCipherParam() {
    return this.title;
  }
}
