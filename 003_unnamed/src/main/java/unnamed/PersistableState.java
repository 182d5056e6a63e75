/*
 * Serializes, through the writer and reader interfaces, a file path, a flag, a target path looked
 * up in FileStore, an EffectChain and a version, in that fixed order. After a successful read it
 * rebuilds the editor around the restored file. It copies channel 0's effects, gain, pan and both
 * curves, and repoints the clip's FileStore entry. It then swaps the file in FileStore.frame,
 * starts a conversion and notifies callback. dispose deletes filePath's file when
 * FileStore.tempFiles lists it.
 */
package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public final class PersistableState implements Persistable {
	public String filePath;
	public boolean flag;
	/**
	 * Must be non-null before write or read, because both methods hand the middle of the stream to
	 * it without a check.
	 */
	public EffectChain session;
	/**
	 * Optional; when set, a successful read ends by calling update(0, version, false).
	 */
	public Listener2 callback;
	public int version;

	private TrackEditorPanel2 context;

	public PersistableState(TrackEditorPanel2 trackEditor) {
		this.context = trackEditor;
		this.filePath = "";
		this.flag = false;
		this.session = null;
		this.callback = null;
		this.version = 0;
	}

	@Override
	public final boolean write(WriteInterface writer) {
		try {
			// Field order here must match read(): path, flag, target path, session data, version.
			writer.writeString(this.filePath);
			writer.writeBoolean(this.flag);
			// The target path is not kept in this object; an empty string is written when filePath
			// has no FileStore entry or its entry has no targetFile.
			int target = FileStore.indexOf(new File(this.filePath));
			writer.writeString(target >= 0 && FileStore.get(target).targetFile != null ? FileStore.get(target).targetFile.getPath() : "");

			// When the session can't write itself, an error dialog is shown, the version is not
			// written and false is returned.
			if (!this.session.write(writer)) {
				ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] { 9158290261279255965L, 2711398631411499880L, 4989058658902044852L, 1808337797786873323L, -600917762930289071L, -2910101399064711350L, -2828031890533662735L })
						.toString()), StringDecoder.decode(new EncodedString(new long[] { -9180390796766948193L, -2465056497201791047L })
								.toString()), 0);
				return false;
			} else {
				writer.writeInt(this.version);
				return true;
			}
		} catch (IOException ioException) {
			// An I/O failure is printed with the exception text and reported with the same dialog
			// as a session failure.
			String string = new EncodedString(new long[] { -4833848276791954888L, 6111858072876894829L, -8901102551926924362L, 2759835869066751097L, -9199953858603624450L, -5787035774659344879L, -7758753619641068069L, -7368285144284245382L }).toString() + ioException;

			System.out.println(string);
			ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] { 9158290261279255965L, 2711398631411499880L, 4989058658902044852L, 1808337797786873323L, -600917762930289071L, -2910101399064711350L, -2828031890533662735L })
					.toString()), StringDecoder.decode(new EncodedString(new long[] { -9180390796766948193L, -2465056497201791047L })
							.toString()), 0);
			return false;
		}
	}

	@Override
	public final boolean read(ReadInterface reader) {
		try {
			this.filePath = reader.readString();
			this.flag = reader.readBoolean();
			// The target path stays local and is applied only if the clip's file is found in
			// FileStore.
			String targetPath = reader.readString();

			// If the session read fails, filePath and flag have already been overwritten, but
			// nothing else in the editor is touched.
			if (!this.session.read(reader)) {
				ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] { -2845224618429783322L, 6024304712298035640L, -901601583352792753L, -6213541195484809726L, 8569076612021917807L, 8911844767863609149L, 3907612371108820370L })
						.toString()), StringDecoder.decode(new EncodedString(new long[] { -9180390796766948193L, -2465056497201791047L })
								.toString()), 0);
				return false;
			} else {
				this.version = reader.readInt();

				Vector v2;
				(v2 = new Vector(0)).setSize(this.context.project.getChannel(0).effects.size());

				// Create a fresh copy of every effect of the first mixer
				for (int i = 0; i < v2.size(); ++i) {
					// Each copy is built by invoking the descriptor's constructor with no
					// arguments and then copying the live effect's settings, so the conversion
					// works on separate instances; a reflection failure ends in the catch below.
					EffectDescriptor description = ((EffectChannel) this.context.project.getChannel(0).effects.get(i)).getSettings();

					Object object = description.constructor.newInstance((Object[]) null);
					EffectChannel effect;
					(effect = new EffectChannel((EffectInterface) object, description)).copyFrom((EffectChannel) this.context.project.getChannel(0).effects.get(i));
					v2.set(i, effect);
				}

				// Gain, pan and both envelope curves are copied the same way before the file is
				// swapped.
				float num1 = this.context.project.getChannel(0).gainDb;
				float num2 = this.context.project.getChannel(0).pan;
				EnvelopeCurve curve1;
				(curve1 = new EnvelopeCurve()).copyFrom(this.context.project.getChannel(0).modulatorA);
				EnvelopeCurve curve2;
				(curve2 = new EnvelopeCurve()).copyFrom(this.context.project.getChannel(0).modulatorB);
				File file1 = new File(this.filePath);
				int index;
				// Only when the clip's current file is known to FileStore does its entry take the
				// restored file as source and backup, plus the read target (null if empty) and the
				// flag as dirty, before storage saves; the frame update below runs either way.
				if ((index = FileStore.indexOf(new File(this.context.currentClip.getAudioFile().getFormatName()))) >= 0) {
					FileStore.get(index).sourceFile = file1;
					FileStore.get(index).backupFile = file1;
					FileStore.get(index).targetFile = targetPath.length() > 0 ? new File(targetPath) : null;
					FileStore.get(index).dirty = this.flag;
					this.context.storage.save(this.context.session.getName(), file1);
				}

				FileStore.frame.replaceFile(new File(this.context.currentClip.getAudioFile().getFormatName()), file1);
				// The restored file is both the input and the output of the conversion, which
				// receives the copied effects, gain, pan and curves.
				FileStore.frame.startConversion(file1, file1, v2, num1, num2, curve1, curve2, true, false, false, true);
				this.context.mainFrame.refresh();
				if (this.callback != null) {
					this.callback.update(0, this.version, false);
				}

				return true;
			}
		} catch (IOException | ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException reflectiveException) {
			// Any of these exceptions is printed and reported with the same dialog as a session
			// read failure, and read returns false.
			String string = new EncodedString(new long[] { 7498310304750100772L, 7900200883299859385L, -2845170470409596402L, 2156216555922862336L, 7352352938665684189L, 7025570536792736228L, -548022177429794841L, 7492010741131984636L }).toString() + reflectiveException;

			System.out.println(string);
			ViewportState.showMessage(null, StringDecoder.decode(new EncodedString(new long[] { -2845224618429783322L, 6024304712298035640L, -901601583352792753L, -6213541195484809726L, 8569076612021917807L, 8911844767863609149L, 3907612371108820370L })
					.toString()), StringDecoder.decode(new EncodedString(new long[] { -9180390796766948193L, -2465056497201791047L })
							.toString()), 0);
			return false;
		}
	}

	@Override
	public final boolean dispose() {
		// The file is deleted only if it was listed as temporary, and because it is removed from
		// tempFiles first, a second dispose deletes nothing; the result is true in every case.
		if (FileStore.tempFiles.remove(new File(this.filePath))) FileStore.deleteFile(new File(this.filePath));
		return true;
	}
}
