/*
 * Holds a channel index that is written and read as one int. A successful read flips that
 * channel's second toggle and pushes the new state to the timeline's other toggle, the second
 * toggle menu and the track view. It then marks the toggle target unsaved.
 */
package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;

final class RefreshRecord implements Persistable {
    private Document2 owner;
    private int value;

    public RefreshRecord(Document2 document, int value) {
        this.owner = document;
        this.value = value;
    }

    @Override
    public final boolean write(WriteInterface wi) {
        try {
            wi.writeInt(this.value);
            return true;
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{-632028045768385638L, 7243674779191188269L, -4229257538977904030L, -7242758055555333000L, -4643611938703458212L, 8948928829421764182L, -2483984950260297582L, -6482320245688307285L}).toString() + err);
            return false;
        }
    }

    @Override
    public final boolean read(ReadInterface ri) {
        try {
            this.value = ri.readInt();
        } catch (IOException err) {
            System.out.println(new EncodedString(new long[]{-245681922141176910L, -449548222306883476L, 5555445489598536621L, -4187330913287036412L, 7144845491822249235L, 916665738276778701L, -1378943669964795068L, -5446729302705197965L}).toString() + err);
            return false;
        }
        // The value read is used directly as the index into channels, so the stream must supply a
        // valid channel index.
        this.owner.channels.get(this.value).toggleSecond();
        // Reads secondToggle back after the flip, so the timeline and menu show the state that
        // resulted rather than the one assumed.
        this.owner.timeline.setOtherToggle(this.value, this.owner.channels.get(this.value).secondToggle);
        this.owner.menuBar.toggleMenu2.setState(this.owner.channels.get(this.value).secondToggle);
        this.owner.refreshTrack(this.value);
        // Because the toggle flips, reading the same value twice puts the channel back in its
        // original state. Both flips still mark the target unsaved.
        SynthManager.toggleTarget.setSaved(false);
        return true;
    }

    @Override
    public final boolean dispose() {
        return true;
    }
}
