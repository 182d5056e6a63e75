/*
 * Key store parameters for the license library. The store is read as a class-path resource
 * relative to this class, and the alias and store password are built from EncodedString values.
 * getKeyPwd returns null, and the constructor argument is ignored.
 */
package unnamed;

import de.schlichtherle.license.KeyStoreParam;
import java.io.FileNotFoundException;
import java.io.InputStream;

final class ResourceSource2 implements KeyStoreParam {

	@Override
	public final InputStream getStream() throws FileNotFoundException {
	    String encoded = new EncodedString(new long[]{
	        1046603350940588512L, 6144123266334208765L, -5223727589987840462L, 4361755928510555083L, -5312179353244950971L
	    }).toString();
	    
	    // getResourceAsStream resolves a name without a leading slash against this class's
	    // package. It returns null when the resource is missing, which becomes a
	    // FileNotFoundException carrying the name. The caller owns the returned stream.
	    InputStream stream = getClass().getResourceAsStream(encoded);
	    
	    if (stream == null) {
	        throw new FileNotFoundException(encoded);
	    }
	    
		return stream;
	}

	@Override
	public final String getAlias() {
		return new EncodedString(new long[]{
	        1186760505988501183L, 8855482415139693599L, -4877423625745161565L
	    }).toString();
	}

	@Override
	public final String getStorePwd() {
		return new EncodedString(new long[]{
	        -8322529355267542398L, 4235864999461630711L
	    }).toString();
	}

    ResourceSource2(Object caller) {
        // empty constructor
    }

	@Override
	public final String getKeyPwd() {
		return null;
	}
}
