/*
 * Renders an effect over the selection with EffectRenderer, takes the first temporary file as the
 * clip's new file, and records the edit with applyEffect under name or a default description. It
 * then notifies callback for each index from endIndex down to startIndex. If render fails, run
 * returns with no history entry and no callbacks.
 */
package unnamed;

class SelectionTask extends EffectTask implements Runnable {

	public EffectRenderer renderer = null;
	/**
	 * callback and version are copied into the undo state by applyEffect.
	 */
	public Listener2 callback;
	public int version;
	/** the name of the undo entry, null for Process Effects */
	public String name;
	
	public SelectionTask(TrackEditorPanel2 owner) {
		super(owner);
	}

	@Override
	public void run() {
		if (!renderer.render()) {				
			return;
		}
		
		// render must have produced at least one temporary file; the first one becomes the new
		// clip file.
		filePath = (String) renderer.tempFiles.get(0);
		
		applyEffect(name != null ? name : StringDecoder.decode(
		    new EncodedString(new long[]{
		        7048894094593870175L, -8984114389174578073L, -8857614779622995449L, -6721739352588547345L
		    }).toString()));
		
		// Indexes are updated in descending order: startIndex 2 and endIndex 4 give updates for 4,
		// 3 and 2, each with 0 and false.
		for(int i = renderer.endIndex; i >= renderer.startIndex; i--) {
			callback.update(0, i, false);
		}				
	}
}
