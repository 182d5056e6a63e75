/*
 * Base class for background edits of the current clip. A subclass calls resolveFilePath, writes
 * its output to filePath and then calls applyEffect. applyEffect snapshots the channel-0 effect
 * chain, its gainDb and pan values and both modulator curves, pushes an undo entry that holds the
 * clip's state before the change, and hands the snapshot to EffectApplyRunnable on the Swing event
 * thread. filePath and progressDialog are public fields shared by the subclasses and the runnable.
 */
package unnamed;

import com.evdelor.oreffect.EffectInterface;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Make it easier to run effects */
public class EffectTask {

	/**
	 * Set by the creator before run; subclasses dispose it on failure, and EffectApplyRunnable
	 * disposes it after a successful update.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Null until resolveFilePath or a subclass sets it. EffectApplyRunnable makes this path the
	 * clip's new file.
	 */
	public String filePath;

	final TrackEditorPanel2 app;

	public EffectTask(TrackEditorPanel2 owner) {
		app = owner;
		progressDialog = null;
		filePath = null;
	}

	/**
	 * Derives a unique name from the current clip's source path. It dereferences app.currentClip,
	 * so it requires a current clip.
	 */
	public final void resolveFilePath() {
		filePath = AudioTools.uniqueFileName(app.currentClip.getAudioSource().getFormatName(), true);
	}

	public final void applyEffect(String desc) {
		Vector<EffectChannel> settingsList = new Vector<EffectChannel>(0);
		// The vector is sized to the effect count and filled with nulls, then each slot is
		// replaced at the same index, so the snapshot keeps the chain order.
		settingsList.setSize(app.project.getChannel(0).effects.size());

		try {
			for(int i = 0; i < settingsList.size(); i++) {
				EffectDescriptor settings = ((EffectChannel) app.project.getChannel(0).effects
				.get(i)).getSettings();

			    	EffectDescriptor descriptor = settings;
				EffectDescriptor descriptor2 = settings;
				// Each effect gets a fresh instance from its descriptor's constructor with no
				// arguments. copyFrom then takes the live effect's current values.
				Object persistedObj = descriptor.constructor.newInstance(null);
				EffectChannel newEffect = new EffectChannel((EffectInterface)persistedObj, descriptor2);

				newEffect.copyFrom((EffectChannel) app.project.getChannel(0).effects.get(i));
				settingsList.set(i, newEffect);
			}
		}
		catch(InstantiationException | IllegalAccessException | InvocationTargetException ex) {
		    // A failure for any one effect abandons the whole call before the history push, so no
		    // undo entry or clip change happens.
		    String encoded11 = new EncodedString(new long[]{
		        6457157066729658293L, 9138985969961975327L, -49584962233688307L,
		        1632795172111494437L, -1065557282056404063L, -3763377247046347876L,
		        -6498472634900429254L, -6884585237506954355L, -2913727455098027020L
		    }).toString();
		    
			System.out.println(encoded11 + ex);

			ViewportState.showMessage
			(
				null,
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         -1999296825552038241L, -8475572604428226101L, -1513100947273038597L,
				         -1176736258482442019L
				     }).toString()),
				 StringDecoder.decode(
				     new EncodedString(new long[]{
				         -9180390796766948193L, -2465056497201791047L
				     }).toString()),
				JOptionPane.ERROR_MESSAGE
			);			
			return;
		}

		// The channel's gainDb and pan are passed to the runnable as its start and end values, in
		// that order.
		float panPosition = app.project.getChannel(0).gainDb;
		float gain = app.project.getChannel(0).pan;

		// The curves are copied into new objects so the runnable gets the values as they are at
		// this moment.
		EnvelopeCurve newModulatorA = new EnvelopeCurve();			
    	newModulatorA.copyFrom(app.project.getChannel(0).modulatorA);

		EnvelopeCurve newModulatorB = new EnvelopeCurve();
		newModulatorB.copyFrom(app.project.getChannel(0).modulatorB);

		/** State of the clip before the change */
		PersistableState originalState = new PersistableState(app);
		
		// The path is recorded before the runnable retargets the clip, so the undo entry points at
		// the old file.
		originalState.filePath = app.currentClip.getAudioSource().getFormatName();
		
		/** Look up the file in the file pool */		
		int poolIndex = FileStore.indexOf(new File(
		    app.currentClip.getAudioSource().getFormatName()));

		// When the file is not in the pool, poolIndex is -1 and the history index stays 0.
		// EffectApplyRunnable skips the pool update in that case.
		int ndx = 0;

		if (poolIndex >= 0) {					
			originalState.flag = FileStore.get(poolIndex).dirty;
			ndx = FileStore.get(poolIndex).index;
		}

		originalState.session = app.project.getChannel(0);

    		// The class is compared exactly, so only a SelectionTask itself (no subclass) stores
    		// its callback and version in the undo state.
    		if (getClass() == SelectionTask.class) {
			originalState.callback = ((SelectionTask)this).callback;
			originalState.version = ((SelectionTask)this).version;
		}

		Object[] persistableArray = new Object[1];
		persistableArray[0] = originalState;			
		// Each applyEffect call pushes exactly one undo entry with a single element.
		AudioTools.pushHistory(persistableArray, desc, ndx);

		Runnable doUpdateIndex = new EffectApplyRunnable
		(
			this,
			poolIndex,
			settingsList,
			panPosition,
			gain,
			newModulatorA,
			newModulatorB    		
		);

		// Either way, the update runs on the event thread. When called from a worker thread,
		// applyEffect returns before the update has run.
		if (SwingUtilities.isEventDispatchThread()) {
			doUpdateIndex.run();
		}
		else {
			SwingUtilities.invokeLater(doUpdateIndex);
		}
	}

}
