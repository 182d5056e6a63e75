/*
 * Describes a key store to the TrueLicense library: the store is read from a classpath resource
 * beside this class, and its alias and store password are fixed strings.
 */
package unnamed;

import de.schlichtherle.license.KeyStoreParam;
import java.io.FileNotFoundException;
import java.io.InputStream;

final class ResourceSource implements KeyStoreParam {
  ResourceSource(Object project) {
  }

  public final InputStream getStream() throws FileNotFoundException {
    String rn = new EncodedString(new long[]{1046603350940588512L, 6144123266334208765L, -5223727589987840462L, 4361755928510555083L, -5312179353244950971L}).toString();
    InputStream is = this.getClass().getResourceAsStream(rn);
    // getResourceAsStream yields null for a missing resource, so that case becomes a
    // FileNotFoundException carrying the resource name.
    if (is == null)
      throw new FileNotFoundException(rn);
    return is;
  }

  public final String getAlias() {
    return new EncodedString(new long[]{1186760505988501183L, 8855482415139693599L, -4877423625745161565L}).toString();
  }

  public final String getStorePwd() {
    return new EncodedString(new long[]{-8322529355267542398L, 4235864999461630711L}).toString();
  }

  public final String getKeyPwd() {
    return null;
  }
}
