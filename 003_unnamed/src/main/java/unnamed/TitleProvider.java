/*
 * Gives the TrueLicense library its cipher parameters; the key password is a fixed string.
 */
package unnamed;

import de.schlichtherle.license.CipherParam;

final class TitleProvider implements CipherParam {
  TitleProvider(Object project) {
  }

  public final String getKeyPwd() {
    return new EncodedString(new long[]{5509224806114354748L, 2214421967906011091L, -1642107592228669734L}).toString();
  }
}
