/*
 * Snapshot of one channel at index, re-applied by read. read adds the saved items back to the
 * timeline track and the engine channel and restarts their conversion. It reads each saved effect
 * from the stream and inserts it into the chain, then restores volume, pan, effect volume and
 * effect pan, and switches on the saved toggles and the saved lane. write writes only the effects,
 * in array order, so read must get them back in that same order. The other fields are filled in
 * directly by whoever builds the record.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.File;

public final class ViewStateRecord implements Persistable {
    /**
     * Position in the effect chain to sync to and to read effect volume and pan from. Those two
     * are skipped when this is past the chain's end.
     */
    public int selectedIndex;
    /**
     * firstToggle to thirdToggle are channel toggles. fourthToggle and the three flags below map
     * to the track's first to fourth lanes.
     */
    public boolean firstToggle, secondToggle, thirdToggle, fourthToggle;
    public boolean fifthToggle, sixthToggle, seventhToggle;
    private Document2 owner;
    public int index;
    public ProjectController[] items;
    /**
     * Restored as the channel view's volume and field, and as the engine channel gain in dB.
     */
    public float offsetX;
    /**
     * Restored as the channel view's pan and field, and as the engine channel level.
     */
    public float offsetY;
    /**
     * Written and read in array order. Each one carries an effect and the position it is inserted
     * at.
     */
    public SavedEffect[] actions;

    public ViewStateRecord(Document2 document2) {
        this.owner = document2;
    }

    @Override
    public final boolean write(WriteInterface wi) {
        // Stops at the first effect that fails to write, after the earlier effects have already
        // been written.
        for (int i = 0; i < this.actions.length; i++) {
            if (!this.actions[i].write(wi)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean read(ReadInterface ri) {
        // Needs items to be set. dispose nulls it, so read has to come before dispose.
        for (int i = 0; i < this.items.length; i++) {
            this.owner.timeline.getTrack(this.index).addItem(this.items[i]);
            this.owner.engine.getChannel(this.index).addTrack(this.items[i].getAudioSource());
            // Starts a conversion from each item's file to the path given by its audio source's
            // format name.
            FileStore.frame.startConversion(new File(this.items[i].getFile().getPath()), new File(this.items[i].getAudioSource().getFormatName()), null, 0.0f, 0.0f, null, null, false, false, false, false);
        }
        for (int i2 = 0; i2 < this.actions.length; i2++) {
            // A failed read returns false at once. Effects inserted earlier stay in place, and
            // every restore step below is skipped.
            if (!this.actions[i2].read(ri)) {
                return false;
            }
            EffectChain effect = this.owner.engine.getChannel(this.index);
            // Each effect goes in at its own position in read order, so each position must fit the
            // chain as it grows: positions 0 then 1 build [a, b].
            effect.effects.insertElementAt(this.actions[i2].effect, this.actions[i2].track);
        }
        this.owner.channels.get(this.index).syncEffect(this.owner.engine.getChannel(this.index).effects, this.selectedIndex);
        // offsetX feeds the view, the stored field and the engine gain. offsetY is handled the
        // same way below for pan and level.
        this.owner.channels.get(this.index).setVolume(this.offsetX, true);
        this.owner.channels.get(this.index).volume = this.offsetX;
        this.owner.engine.getChannel(this.index).setGainDb(this.offsetX, false);
        this.owner.channels.get(this.index).setPan(this.offsetY, true);
        this.owner.channels.get(this.index).pan = this.offsetY;
        this.owner.engine.getChannel(this.index).setLevel(this.offsetY, false);
        // Skips effect volume and pan when selectedIndex is not below the chain size. For example,
        // 2 with a two-effect chain is skipped.
        if (this.selectedIndex < this.owner.engine.getChannel(this.index).effects.size()) {
            this.owner.channels.get(this.index).setEffectVolume(((EffectChannel) this.owner.engine.getChannel(this.index).effects.get(this.selectedIndex)).getVolume(), true);
            this.owner.channels.get(this.index).effectVolume = ((EffectChannel) this.owner.engine.getChannel(this.index).effects.get(this.selectedIndex)).getVolume();
            this.owner.channels.get(this.index).setEffectPan(((EffectChannel) this.owner.engine.getChannel(this.index).effects.get(this.selectedIndex)).getPan(), true);
            this.owner.channels.get(this.index).effectPan = ((EffectChannel) this.owner.engine.getChannel(this.index).effects.get(this.selectedIndex)).getPan();
        }
        // Only switches a toggle on: it acts when the saved flag is true and the channel's toggle
        // is off, because toggleFirst flips the state. A saved false never turns a toggle off.
        if (!(!this.firstToggle || this.owner.channels.get(this.index).firstToggle)) {
            this.owner.channels.get(this.index).toggleFirst();
            this.owner.timeline.setToggle(this.index, this.owner.channels.get(this.index).firstToggle);
            this.owner.menuBar.toggleMenu.setState(this.owner.channels.get(this.index).firstToggle);
        }
        // Same rule for the second toggle. Its result also goes to the timeline's setToggle and to
        // toggleMenu.
        if (!(!this.secondToggle || this.owner.channels.get(this.index).secondToggle)) {
            this.owner.channels.get(this.index).toggleSecond();
            this.owner.timeline.setToggle(this.index, this.owner.channels.get(this.index).secondToggle);
            this.owner.menuBar.toggleMenu.setState(this.owner.channels.get(this.index).secondToggle);
        }
        // Same rule for the third toggle, with the same timeline and menu updates.
        if (!(!this.thirdToggle || this.owner.channels.get(this.index).thirdToggle)) {
            this.owner.channels.get(this.index).toggleThird();
            this.owner.timeline.setToggle(this.index, this.owner.channels.get(this.index).thirdToggle);
            this.owner.menuBar.toggleMenu.setState(this.owner.channels.get(this.index).thirdToggle);
        }
        // Lanes are exclusive. Before the first lane is shown, every other shown lane is disabled.
        // toggleFirst then flips it, and the highlight and menu follow the resulting firstShown.
        if (!(!this.fourthToggle || this.owner.trackAt(this.index).firstShown)) {
            if (this.owner.trackAt(this.index).secondShown) {
                this.owner.disableSecond(this.index);
            }
            if (this.owner.trackAt(this.index).thirdShown) {
                this.owner.disableThird(this.index);
            }
            if (this.owner.trackAt(this.index).fourthShown) {
                this.owner.disableFourth(this.index);
            }
            this.owner.trackAt(this.index).toggleFirst();
            // Reads firstShown after the toggle, so the highlight matches the real state.
            if (this.owner.trackAt(this.index).firstShown) {
                this.owner.channels.get(this.index).firstLane.setHighlighted(true);
            } else {
                this.owner.channels.get(this.index).firstLane.setHighlighted(false);
            }
            this.owner.menuBar.firstLaneMenu.setState(this.owner.trackAt(this.index).firstShown);
        }
        // Same exclusive pattern for the second lane: disable the other shown lanes, flip, then
        // update the highlight and menu from secondShown.
        if (!(!this.fifthToggle || this.owner.trackAt(this.index).secondShown)) {
            if (this.owner.trackAt(this.index).firstShown) {
                this.owner.disableFirst(this.index);
            }
            if (this.owner.trackAt(this.index).thirdShown) {
                this.owner.disableThird(this.index);
            }
            if (this.owner.trackAt(this.index).fourthShown) {
                this.owner.disableFourth(this.index);
            }
            this.owner.trackAt(this.index).toggleSecond();
            if (this.owner.trackAt(this.index).secondShown) {
                this.owner.channels.get(this.index).secondLane.setHighlighted(true);
            } else {
                this.owner.channels.get(this.index).secondLane.setHighlighted(false);
            }
            this.owner.menuBar.secondLaneMenu.setState(this.owner.trackAt(this.index).secondShown);
        }
        // Same exclusive pattern for the third lane, driven by thirdShown.
        if (!(!this.sixthToggle || this.owner.trackAt(this.index).thirdShown)) {
            if (this.owner.trackAt(this.index).firstShown) {
                this.owner.disableFirst(this.index);
            }
            if (this.owner.trackAt(this.index).secondShown) {
                this.owner.disableSecond(this.index);
            }
            if (this.owner.trackAt(this.index).fourthShown) {
                this.owner.disableFourth(this.index);
            }
            this.owner.trackAt(this.index).toggleThird();
            if (this.owner.trackAt(this.index).thirdShown) {
                this.owner.channels.get(this.index).thirdLane.setHighlighted(true);
            } else {
                this.owner.channels.get(this.index).thirdLane.setHighlighted(false);
            }
            this.owner.menuBar.thirdLaneMenu.setState(this.owner.trackAt(this.index).thirdShown);
        }
        // Same exclusive pattern for the fourth lane, driven by fourthShown.
        if (!(!this.seventhToggle || this.owner.trackAt(this.index).fourthShown)) {
            if (this.owner.trackAt(this.index).firstShown) {
                this.owner.disableFirst(this.index);
            }
            if (this.owner.trackAt(this.index).secondShown) {
                this.owner.disableSecond(this.index);
            }
            if (this.owner.trackAt(this.index).thirdShown) {
                this.owner.disableThird(this.index);
            }
            this.owner.trackAt(this.index).toggleFourth();
            if (this.owner.trackAt(this.index).fourthShown) {
                this.owner.channels.get(this.index).fourthLane.setHighlighted(true);
            } else {
                this.owner.channels.get(this.index).fourthLane.setHighlighted(false);
            }
            this.owner.menuBar.fourthLaneMenu.setState(this.owner.trackAt(this.index).fourthShown);
        }
        return true;
    }

    @Override
    public final boolean dispose() {
        // Closes every item and drops the array, so a later read or dispose on this record would
        // fail on the null items.
        for (int i = 0; i < this.items.length; i++) {
            this.items[i].close();
            this.items[i] = null;
        }
        this.items = null;
        return true;
    }
}
