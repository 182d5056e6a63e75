package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EffectPanelInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

/**
 * The Loop Building View: twenty loop tracks whose beats play a wave sample or a bank instrument, their headers,
 * the sample browser and the menu bar of the view. A loop is kept in a .klp file (write/read), which the loop
 * clips of the multitrack mix down (SoundFileEffect).
 */
public final class WindowHolder extends ViewportState implements ActionListener, FocusListener, FileSink, ItemList, PropertyHolder, Refreshable
{
	public LoopMenuBar menuBar;
	/** The loop file shown, as registered in the FileStore (its working copy once it is changed). */
	public File currentFile;
	public PlaybackEngine engine;
	public AudioPlayerPanel sidePanel;
	public LoopView view;
	public LoopOptions options;

	public WindowHolder(ActionListener frame)
	{
		ownerName = null;
		ownerCount = 0;
		currentFile = null;
		options = new LoopOptions();
		engine = new PlaybackEngine(20, this);
		engine.allocate(AppSettings.bufferCount, AppSettings.playBufferSize, AppSettings.midiBufferCount, AppSettings.midiBufferTime, AppSettings.recordBufferSize);
		sidePanel = new AudioPlayerPanel();
		view = new LoopView(this);
		sidePanel.addTreeMouseListener(view);
		SynthManager.leftList = this;
		menuBar = new LoopMenuBar(frame, this);

		ActionPopupMenu popup = view.popupMenu;
		JMenuItem[] items = { popup.menuItemOne, popup.menuItemTwo, popup.menuItemThree, popup.groupOneFirst, popup.groupOneSecond,
				popup.muteItem, popup.soloItem, popup.groupTwoFirst, popup.groupThreeFirst, popup.groupThreeSecond };
		for (int i = 0; i < items.length; i++)
			items[i].addActionListener(this);
		for (int i = 0; i < 20; i++)
		{
			ParameterPanel header = view.headers.parameterPanels[i];
			JTextField[] fields = { header.nameField, header.firstValueField, header.secondValueField, header.thirdValueField,
					header.fourthValueField };
			for (int k = 0; k < fields.length; k++)
			{
				fields[k].addActionListener(this);
				fields[k].addFocusListener(this);
			}
			header.muteButton.addActionListener(this);
			header.soloButton.addActionListener(this);
			header.actionButton.addActionListener(this);
		}
	}

	// the loop tracks, as the rows select through SynthManager.leftList

	@Override
	public final int size()
	{
		return 20;
	}

	@Override
	public final Object get(int index)
	{
		return view.editor.getPanel(index);
	}

	@Override
	public final void select(int index)
	{
		view.select(index);
	}


	// the loop file

	@Override
	public final File getFile()
	{
		return currentFile;
	}

	/** Shows the loop of the file, unless it is shown already. */
	@Override
	public final void setFile(File file)
	{
		if (currentFile == null || !currentFile.getPath().equals(file.getPath()))
			openFile(file);
	}

	/** Writes the loop as a .klp file. */
	@Override
	public final boolean write(WriteInterface out)
	{
		try
		{
			if (!DoubleSerializer.writeValue(out))
				return false;
			out.writeString(currentFile == null ? new EncodedString(new long[]{0L, -4962768465676381896L}).toString() : currentFile.getName());
			if (!options.write(out) || !engine.write(out) || !writeTo(out) || !sidePanel.writeSettings(out))
				return false;
			for (int i = 0; i < 20; i++)
				if (!view.headers.parameterPanels[i].write(out))
					return false;
			for (int i = 0; i < 20; i++)
				if (!view.editor.getPanel(i).write(out))
					return false;
			return view.editor.topBar.write(out) && TimelinePanel.getWaveform().write(out);
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[]{8554841684873072333L, -2191139331518845024L, -82675662309842831L, -2805377427149887700L, 5244065098444995834L, 1038106534870460718L}).toString() + e);
			return false;
		}
	}

	/** Reads a .klp file into the emptied view. */
	public final boolean read(ReadInterface in)
	{
		double version = DoubleSerializer.version;
		boolean success = false;
		try
		{
			success = DoubleSerializer.readValue(in);
			if (success && DoubleSerializer.version >= 4.00)
				in.readString();
			if (success && DoubleSerializer.version > 5.04)
				success = options.read(in);
			success = success && engine.read(in) && readFrom(in) && sidePanel.readSettings(in);
			for (int i = 0; i < 20 && success; i++)
				success = view.headers.parameterPanels[i].read(in);
			for (int i = 0; i < 20 && success; i++)
				success = view.editor.getPanel(i).read(in);
			success = success && view.editor.topBar.read(in) && TimelinePanel.getWaveform().read(in);
		}
		catch (IOException | ClassNotFoundException e)
		{
			System.out.println(new EncodedString(new long[]{-8377477786058039861L, 8390592019012894299L, 4617431737465428281L, 4753959998620516609L, 3083250331940563874L, -5321327320416607539L}).toString() + e);
			success = false;
		}
		DoubleSerializer.version = version;
		showEffects();
		for (int i = 0; i < 20; i++)
			if (view.editor.getPanel(i).highlighted)
				view.select(i);
		view.editor.bottomBar.reset();
		view.revalidate();
		view.repaint();
		return success;
	}

	private boolean writeFile(File file)
	{
		try (StringObjectOutputStream out = new StringObjectOutputStream(new FileOutputStream(file)))
		{
			if (!write(out))
				return false;
			out.flush();
			return true;
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[]{-8679254489539987683L, -3314722320953649054L, 1690467573405406118L, 7121798453686309100L, -4098124004549825611L, 256207556044982224L}).toString() + e);
			return false;
		}
	}

	/** Shows the loop of a loop file (one registered in the FileStore, or its working copy) instead of the loop shown. */
	public final void openFile(File file)
	{
		if (currentFile != null && !currentFile.getPath().equals(file.getPath()))
			closeLoop();
		clear();
		currentFile = file;
		boolean success = false;
		try (ObjectStreamReader in = new ObjectStreamReader(new FileInputStream(file)))
		{
			success = read(in);
		}
		catch (IOException e)
		{
			System.out.println(new EncodedString(new long[]{-5303285717600565665L, -7514769606295328394L, -1553841177396203672L, -9025248150780298488L, -7888813695188152470L, 7196083358820568515L}).toString() + e);
		}
		if (!success)
		{
			clear();
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{4696708107881835912L, 6579213558336694627L, -3027746008002096330L, -3965970602701204377L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
		if (FileStore.contains(file))
			FileStore.select(file);
	}

	/** Empties the view: no beats, no samples, no effects, the first track current. */
	private void clear()
	{
		engine.stopPlayback();
		for (int i = 0; i < 20; i++)
			for (int k = 0; k < view.editor.getPanel(i).getClipCount(); k++)
				view.editor.getPanel(i).getClip(k).dispose();
		view.editor.reset();
		engine.reset();
		view.headers.reset();
		view.getListeners().removeAllElements();
		options = new LoopOptions();
		view.revalidate();
		view.repaint();
	}

	/** Closes the loop shown; a loop view in sight goes on with a new loop. */
	public final void close()
	{
		closeLoop();
		if (SynthManager.mode == 2)
			refreshView();
	}

	/** Closes the loop shown; a changed loop not used by the multitrack may be saved first. */
	private void closeLoop()
	{
		if (currentFile != null && FileStore.contains(currentFile) && !FileStore.frame.isInTimeline(currentFile.getPath()))
		{
			ProjectFile file = FileStore.get(FileStore.indexOf(currentFile));
			if (!file.isSameFile())
			{
				Object[] options = { StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()), StringDecoder.decode(new EncodedString(new long[]{146790860339792759L, 7319507603573872852L}).toString()) };
				String name = file.targetFile == null ? file.sourceFile.getName() : file.targetFile.getName();
				if (ViewportState.showOptionDialog(null, StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()) + ' ' + name + '?', StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()), 0, 3,
						null, options, options[0]) == 0)
					save();
			}
			file = FileStore.get(FileStore.indexOf(currentFile));
			if (file.targetFile == null || !file.targetFile.getPath().equals(file.sourceFile.getPath()))
				FileStore.deleteFile(file.sourceFile);
			FileStore.remove(file.sourceFile);
		}
		clear();
		currentFile = null;
	}

	/**
	 * The view changed: the loop file is written, into a working copy when the loop is saved as it is, and
	 * marked changed.
	 */
	@Override
	public final void refresh()
	{
		if (currentFile == null)
			return;
		int i = FileStore.indexOf(currentFile);
		if (i >= 0 && FileStore.get(i).targetFile != null && FileStore.get(i).targetFile.getPath().equals(currentFile.getPath()))
		{
			String folder = AppSettings.tempDir;
			if (!folder.endsWith(File.separator))
				folder += File.separator;
			// the working copy keeps the name and the .klp.tmp ending of working copies
			File work = new File(folder + currentFile.getName() + new EncodedString(new long[]{-6653895123834646175L, 1892486995255316945L}).toString());
			for (int n = 1; work.exists(); n++)
				work = new File(folder + n + ' ' + currentFile.getName() + new EncodedString(new long[]{-6653895123834646175L, 1892486995255316945L}).toString());
			FileStore.get(i).sourceFile = work;
			FileStore.frame.replaceFile(currentFile, work);
			currentFile = work;
		}
		if (!writeFile(currentFile))
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-645823640944073927L, 7783276078978860998L, -1222022386449419256L, -7414119410227903655L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		if (i >= 0)
			FileStore.get(i).dirty = true;
	}

	private void newLoop()
	{
		closeLoop();
		String folder = AppSettings.tempDir;
		if (!folder.endsWith(File.separator))
			folder += File.separator;
		File file = new File(AudioTools.uniqueFileName(folder + new EncodedString(new long[]{812567143976888149L, -5734840790082243762L, 7533334864313956820L}).toString(), true));
		if (writeFile(file))
			FileStore.frame.startConversion(file, null, null, 0.0f, 0.0f, null, null, true, false, true, false);
	}

	private void openLoop(File file)
	{
		if (!file.exists())
		{
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-3131469880519912499L, 4837929433588115315L, -4264151464204835371L, 9213636557140147561L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return;
		}
		closeLoop();
		File source = file;
		for (int i = 0; i < FileStore.projects.size(); i++)
			if (FileStore.get(i).targetFile != null && FileStore.get(i).targetFile.getPath().equals(file.getPath()))
				source = FileStore.get(i).sourceFile;
		AppSettings.sampleOpenDir = file.getParent();
		FileStore.frame.startConversion(source, null, null, 0.0f, 0.0f, null, null, true, false, false, false);
	}

	private void save()
	{
		int i = currentFile == null ? -1 : FileStore.indexOf(currentFile);
		if (i < 0 || FileStore.get(i).targetFile == null)
			saveAs();
		else
			saveTo(FileStore.get(i).targetFile);
	}

	private void saveAs()
	{
		JFileChooser chooser = new JFileChooser(AppSettings.sampleSaveDir);
		ProjectFileFilter filter = new ProjectFileFilter();
		chooser.addChoosableFileFilter(filter);
		chooser.setFileFilter(filter);
		if (chooser.showSaveDialog(view) != JFileChooser.APPROVE_OPTION)
			return;
		String path = chooser.getSelectedFile().getPath();
		if (!path.toLowerCase().endsWith(new EncodedString(new long[]{1923428602546923865L, -8722927738023806262L}).toString()))
			path += new EncodedString(new long[]{1923428602546923865L, -8722927738023806262L}).toString();
		File file = new File(path);
		Object[] options = { StringDecoder.decode(new EncodedString(new long[]{-602262731313457578L, -7694045875123826192L}).toString()), StringDecoder.decode(new EncodedString(new long[]{146790860339792759L, 7319507603573872852L}).toString()) };
		if (file.exists() && ViewportState.showOptionDialog(view, StringDecoder.decode(new EncodedString(new long[]{-5435174053466659313L, 2522324297631754723L, -5150164714706625412L, 3424364556093951964L, -1501664555932569159L, 4568297331321986227L, -6698572750643250474L, -4558201404380142483L}).toString()),
				StringDecoder.decode(new EncodedString(new long[]{1115611185506513381L, 5070532001047693007L}).toString()), 0, 2, null, options, options[1]) != 0)
			return;
		saveTo(file);
		AppSettings.addRecentSample(file);
		AppSettings.sampleSaveDir = file.getParent();
		menuBar.updateRecent(this);
	}

	/** Writes the loop to the file, which becomes the registered loop file; a working copy is dropped. */
	private void saveTo(File file)
	{
		if (!writeFile(file))
		{
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-645823640944073927L, 7783276078978860998L, -1222022386449419256L, -7414119410227903655L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return;
		}
		int i = currentFile == null ? -1 : FileStore.indexOf(currentFile);
		if (i < 0)
			FileStore.frame.startConversion(file, null, null, 0.0f, 0.0f, null, null, false, false, false, false);
		else
		{
			ProjectFile entry = FileStore.get(i);
			if (!entry.sourceFile.getPath().equals(file.getPath()))
			{
				FileStore.frame.replaceFile(entry.sourceFile, file);
				if (entry.targetFile == null || !entry.targetFile.getPath().equals(entry.sourceFile.getPath()))
					FileStore.deleteFile(entry.sourceFile);
			}
			entry.sourceFile = file;
			entry.targetFile = file;
			entry.dirty = false;
		}
		currentFile = file;
	}

	// tracks

	/** Moves the track at index one place up or down, with its header and mixer channel. */
	final void moveTrack(int index, boolean up, boolean record)
	{
		view.select(index);
		if (!(up ? view.editor.moveUp(index) : view.editor.moveDown(index)))
			return;
		if (up)
			engine.moveChannelUp(index);
		else
			engine.moveChannelDown(index);
		view.headers.move(index, up);
		view.editor.layeredPane.revalidate();
		int to = up ? index - 1 : index + 1;
		if (record)
			push(up ? new AltSelectionRecord(view, to) : new SelectionRecord(view, to),
					StringDecoder.decode(up ? new EncodedString(new long[]{-2109803154983956033L, -8988426948668638831L, 7945746119309853466L, 2350070946282492105L}).toString() : new EncodedString(new long[]{-3897263695767134508L, -1390603561869638224L, -8523187396503136812L, 1843074391242805617L}).toString()));
		refresh();
	}

	/** Pushes an undo entry of the loop file. */
	private void push(Object item, String title)
	{
		int i = currentFile == null ? -1 : FileStore.indexOf(currentFile);
		if (i >= 0)
			AudioTools.pushHistory(new Object[] { item }, title, FileStore.get(i).index);
	}

	/** Gives the mixer channels the mute and solo of the headers. */
	private void applyMuteSolo()
	{
		boolean solo = false;
		for (int i = 0; i < 20; i++)
			solo |= view.headers.parameterPanels[i].soloed;
		for (int i = 0; i < 20; i++)
		{
			view.editor.getPanel(i).setMuted(view.headers.parameterPanels[i].muted);
			view.editor.getPanel(i).setSoloed(view.headers.parameterPanels[i].soloed);
			view.editor.getPanel(i).setAnySoloed(solo);
		}
	}

	/** The effect selected in the header of the track, or null. */
	private EffectChannel selectedEffect(int track)
	{
		Vector effects = engine.getChannel(track).effects;
		int i = view.headers.parameterPanels[track].presetList.getSelectedIndex();
		return i >= 0 && i < effects.size() ? (EffectChannel) effects.get(i) : null;
	}

	/** Gives the mixer channels the values of the headers, as after an undo of a header. */
	private void applyHeaders()
	{
		for (int i = 0; i < 20; i++)
		{
			ParameterPanel header = view.headers.parameterPanels[i];
			engine.getChannel(i).setGainDb(header.firstValue, false);
			engine.getChannel(i).setLevel(header.secondValue, false);
			if (selectedEffect(i) != null)
			{
				selectedEffect(i).onValueChanged(header.thirdValue, false);
				selectedEffect(i).setLevel2(header.fourthValue, false);
			}
		}
		applyMuteSolo();
	}

	/** Takes the value typed in a header field. */
	private void applyField(ParameterPanel header, int track, Object field)
	{
		EffectChain chain = engine.getChannel(track);
		String title = StringDecoder.decode(new EncodedString(new long[]{3275970511485813080L, -4345033128180377065L}).toString()) + ' ' + StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()) + ' ';
		try
		{
			if (field == header.nameField && !header.nameField.getText().equals(header.name))
			{
				push(header, title + StringDecoder.decode(new EncodedString(new long[]{3809115191763872418L, 1131034109557778939L, -739748946380959754L}).toString()));
				header.setDisplayName(header.nameField.getText());
			}
			else if (field == header.firstValueField)
			{
				float value = Math.max(Math.min(Float.parseFloat(header.firstValueField.getText()), 40.0f), -40.0f);
				if (value == header.firstValue)
					return;
				push(header, title + StringDecoder.decode(new EncodedString(new long[]{4877943326061367697L, 1590915602500281186L, -7668284715532157422L}).toString()));
				header.setGainDb(value, true);
				chain.setGainDb(value, false);
			}
			else if (field == header.secondValueField)
			{
				float value = Math.max(Math.min(Integer.parseInt(header.secondValueField.getText()), 100), -100) / 100.0f;
				if (value == header.secondValue)
					return;
				push(header, title + StringDecoder.decode(new EncodedString(new long[]{5248886724124331585L, 6912712274364299832L}).toString()));
				header.setLevel(value, true);
				chain.setLevel(value, false);
			}
			else if (field == header.fourthValueField || field == header.thirdValueField)
			{
				float value = Math.max(Math.min(Integer.parseInt(((JTextField) field).getText()), 100), 0) / 100.0f;
				EffectChannel effect = selectedEffect(track);
				if (effect == null || value == (field == header.fourthValueField ? header.thirdValue : header.fourthValue))
					return;
				push(header, StringDecoder.decode(new EncodedString(new long[]{3275970511485813080L, -4345033128180377065L}).toString()) + ' ' + effect.getName());
				if (field == header.fourthValueField)
				{
					header.onValueChanged(value, true);
					effect.onValueChanged(value, false);
				}
				else
				{
					header.setLevel2(value, true);
					effect.setLevel2(value, false);
				}
			}
			else
				return;
		}
		catch (NumberFormatException e)
		{
			header.setGainDb(header.firstValue, true);
			header.setLevel(header.secondValue, true);
			header.onValueChanged(header.thirdValue, true);
			header.setLevel2(header.fourthValue, true);
			return;
		}
		refresh();
	}

	@Override
	public final void focusGained(FocusEvent e)
	{
		for (int i = 0; i < 20; i++)
			if (view.headers.parameterPanels[i].isAncestorOf(e.getComponent()))
				view.select(i);
	}

	@Override
	public final void focusLost(FocusEvent e)
	{
		for (int i = 0; i < 20; i++)
			if (view.headers.parameterPanels[i].isAncestorOf(e.getComponent()))
				applyField(view.headers.parameterPanels[i], i, e.getSource());
	}

	// effects

	/** Adds the effect to the current track. */
	public final void addEffect(EffectChannel effect)
	{
		EffectChain chain = engine.getChannel(view.editor.currentIndex);
		chain.lock.lock();
		try
		{
			chain.effects.add(effect);
			effect.play();
		}
		finally
		{
			chain.lock.unlock();
		}
	}

	/** Shows the effects of the tracks in their headers, after effects were added to the current track. */
	public final void refreshEffects()
	{
		showEffects();
		refresh();
	}

	/** Shows the effects of the tracks in their headers, the last of each selected. */
	private void showEffects()
	{
		for (int i = 0; i < 20; i++)
		{
			ParameterPanel header = view.headers.parameterPanels[i];
			header.setPresets(engine.getChannel(i).effects, engine.getChannel(i).effects.size() - 1);
			if (selectedEffect(i) != null)
			{
				header.onValueChanged(selectedEffect(i).getVolume(), true);
				header.setLevel2(selectedEffect(i).getPan(), true);
			}
		}
	}

	/** Opens the editor of the effect selected in the header of the track. */
	private void openEffect(int track, boolean isNew)
	{
		ParameterPanel header = view.headers.parameterPanels[track];
		EffectChannel effect = selectedEffect(track);
		if (effect == null)
		{
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-5183249776773837253L, -66541413032776650L, 2396669286290070693L, 1930742285497562019L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return;
		}
		try
		{
			effect.setPanel((EffectPanelInterface) effect.getSettings().panelConstructor.newInstance(new Object[] { effect.getEffect(), engine.format }));
			EffectWindow window = new EffectWindow(header.name, effect, null, header.presetList, null, isNew, 0);
			window.setLocationRelativeTo(view);
			window.setVisible(true);
		}
		catch (ReflectiveOperationException | IllegalArgumentException e)
		{
			System.out.println(new EncodedString(new long[]{6500075581810967002L, -191673112214967348L, 8625212941617755790L, -5970321132985202932L, 9157247944204671899L, -7010348079571597715L}).toString() + e);
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-6854403403995112277L, -9016071356290045264L, 5126264206876022878L, 9082727983239618321L, -401901514339207727L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
		}
	}

	private void addPlugin(EffectDescriptor descriptor)
	{
		try
		{
			EffectInterface effect = (EffectInterface) descriptor.constructor.newInstance((Object[]) null);
			effect.setLanguage((String) StringDecoder.languageCodes.elementAt(StringDecoder.languageIndex));
			addEffect(new EffectChannel(effect, descriptor));
		}
		catch (ReflectiveOperationException | IllegalArgumentException e)
		{
			System.out.println(new EncodedString(new long[]{732148917736096138L, 2923999379340561412L, -2517677800912817840L, -1680918699392590355L, 7915970948134464909L, 4405761226743570358L}).toString() + e);
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-6854403403995112277L, -9016071356290045264L, 5126264206876022878L, 9082727983239618321L, -401901514339207727L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return;
		}
		refreshEffects();
		openEffect(view.editor.currentIndex, true);
	}

	// the wave processes of a track sample

	private void process(int kind)
	{
		int track = view.editor.currentIndex;
		if (view.editor.getPanel(track).getFile() == null)
		{
			ViewportState.showMessage(view, StringDecoder.decode(new EncodedString(new long[]{-7844099641832863945L, 5088379938475976691L, 4598386813194925740L, -3844744197388584039L, -2532057655428106075L, -6194736821844588146L}).toString()), StringDecoder.decode(new EncodedString(new long[]{-8937109551859898355L, -6858008746362603153L}).toString()), 0);
			return;
		}
		ExportTaskBase task;
		if (kind == 2)
			task = new SaveExportTask(view);
		else
		{
			AudioProcessor settings = kind == 0 ? new ExportOptions() : new ExportSettings();
			ToneSettingsDialog dialog = new ToneSettingsDialog(settings);
			dialog.setLocationRelativeTo(view);
			dialog.setVisible(true);
			if (!dialog.isAccepted())
				return;
			if (kind == 0)
			{
				ArchiveExportTask pitch = new ArchiveExportTask(view);
				pitch.options = (ExportOptions) settings;
				task = pitch;
			}
			else
			{
				ArchiveExportTaskAlt stretch = new ArchiveExportTaskAlt(view);
				stretch.options = (ExportSettings) settings;
				task = stretch;
			}
		}
		task.index = track;
		task.directory = currentFile;
		task.dialog = new ProgressDialog((Runnable) task);
		task.dialog.setLocationRelativeTo(view);
		task.dialog.setVisible(true);
		refresh();
	}

	private void insertWave(int track)
	{
		JFileChooser chooser = new JFileChooser(AppSettings.importDir);
		if (chooser.showOpenDialog(view) != JFileChooser.APPROVE_OPTION)
			return;
		AppSettings.importDir = chooser.getSelectedFile().getParent();
		view.editor.importFile(new FileNode(chooser.getSelectedFile()), track);
		refresh();
	}

	/** The beat selected in the track, or null. */
	private AudioPanel selectedBeat(int track)
	{
		TimelinePanel row = view.editor.getPanel(track);
		for (int i = 0; i < row.getClipCount(); i++)
			if (row.getClip(i).selected)
				return row.getClip(i);
		return null;
	}

	private void moveBeat(int track)
	{
		AudioPanel beat = selectedBeat(track);
		if (beat == null)
			return;
		DurationDialog dialog = new DurationDialog();
		dialog.maxValue = TimelinePanel.getTotalLength();
		dialog.setValue(beat.getLevel());
		dialog.setModal(true);
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
		if (!dialog.confirmed)
			return;
		LevelBinding binding = new LevelBinding(beat);
		binding.value = beat.getLevel();
		push(binding, StringDecoder.decode(new EncodedString(new long[]{-4775605826414929771L, -5636579270822404682L, 9126906778005631875L, -5938940344267684396L}).toString()));
		beat.setLevel(dialog.timeFields.getTime());
		beat.revalidate();
		beat.repaint();
		refresh();
	}

	// view state for the main window

	public final void refreshMenus()
	{
		menuBar.updateRecent(this);
	}

	/** The view is shown: it always has a loop, so that its changes have a file. */
	public final void refreshView()
	{
		if (currentFile == null)
			newLoop();
		view.revalidate();
		view.repaint();
	}

	public final void refreshState()
	{
		menuBar.playItem.setEnabled(!engine.playing);
		menuBar.stopItem.setEnabled(engine.playing);
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		int track = view.editor.currentIndex;
		for (int i = 0; i < 20; i++)
		{
			ParameterPanel header = view.headers.parameterPanels[i];
			if (source == header.muteButton || source == header.soloButton)
			{
				push(header, StringDecoder.decode(new EncodedString(new long[]{3275970511485813080L, -4345033128180377065L}).toString()) + ' ' + StringDecoder.decode(new EncodedString(new long[]{-567666234502943604L, -1827236180672825402L}).toString()) + ' '
						+ StringDecoder.decode(source == header.muteButton ? new EncodedString(new long[]{4047039502569192954L, -1026579928737556250L}).toString() : new EncodedString(new long[]{-6517694274918186952L, -7933656670365935625L}).toString()));
				if (source == header.muteButton)
					header.toggleMute();
				else
					header.toggleSolo();
				applyMuteSolo();
				refresh();
				return;
			}
			if (source == header.actionButton)
			{
				openEffect(i, false);
				return;
			}
			if (header.isAncestorOf((Component) source))
			{
				applyField(header, i, source);
				return;
			}
		}
		for (int i = 0; i < AudioTools.effectPlugins.size(); i++)
			if (source == ((EffectDescriptor) AudioTools.effectPlugins.get(i)).midiMenuItem)
			{
				addPlugin((EffectDescriptor) AudioTools.effectPlugins.get(i));
				return;
			}
		for (int i = 0; i < menuBar.recentItems.size(); i++)
			if (source == menuBar.getRecentItem(i))
			{
				openLoop(new File((String) AppSettings.recentLoopPaths.get(i)));
				return;
			}

		ActionPopupMenu popup = view.popupMenu;
		if (source == menuBar.newItem)
			newLoop();
		else if (source == menuBar.openItem)
		{
			JFileChooser chooser = new JFileChooser(AppSettings.sampleOpenDir);
			ProjectFileFilter filter = new ProjectFileFilter();
			chooser.addChoosableFileFilter(filter);
			chooser.setFileFilter(filter);
			if (chooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION)
				openLoop(chooser.getSelectedFile());
		}
		else if (source == menuBar.closeItem)
			newLoop();
		else if (source == menuBar.saveItem)
			save();
		else if (source == menuBar.saveAsItem)
			saveAs();
		else if (source == menuBar.historyMenu)
		{
			// the undo history has given the items their state back already
			applyHeaders();
			refresh();
		}
		else if (source == menuBar.playItem)
			engine.startPlayback(TimelinePanel.getTotalLength(), true, true, options.mode == 0, null, 0.0);
		else if (source == menuBar.stopItem)
			engine.stopPlayback();
		else if (source == menuBar.insertItem || source == popup.groupTwoFirst)
			insertWave(track);
		else if (source == menuBar.pitchItem)
			process(0);
		else if (source == menuBar.stretchItem)
			process(1);
		else if (source == menuBar.reverseItem)
			process(2);
		else if (source == menuBar.moveUpItem || source == popup.groupThreeFirst)
			moveTrack(track, true, true);
		else if (source == menuBar.moveDownItem || source == popup.groupThreeSecond)
			moveTrack(track, false, true);
		else if (source == popup.menuItemOne)
			moveBeat(track);
		else if (source == popup.menuItemTwo)
			view.editor.getPanel(track).addClipAt(view.popupTime);
		else if (source == popup.menuItemThree)
			view.editor.getPanel(track).removeSelectedClip();
		else if (source == popup.groupOneFirst)
			view.headers.parameterPanels[track].firstValueField.requestFocusInWindow();
		else if (source == popup.groupOneSecond)
			view.headers.parameterPanels[track].secondValueField.requestFocusInWindow();
		else if (source == popup.muteItem)
			view.headers.parameterPanels[track].muteButton.doClick();
		else if (source == popup.soloItem)
			view.headers.parameterPanels[track].soloButton.doClick();
		refreshState();
	}
}
