package unnamed;

final class NameSource implements Describable {
    NameSource(TrackEditorPanel2 owner) {}

	@Override
	public final String getDescription() {
		String encoded = new EncodedString(new long[]{
	        5509224806114354748L, 2214421967906011091L, -1642107592228669734L
	    }).toString();
	    
		return encoded;
	}
}
