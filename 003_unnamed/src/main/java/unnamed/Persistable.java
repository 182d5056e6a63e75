package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

/**
 * A state that an undo entry records, writes and reads back
 */
interface Persistable {
    boolean write(WriteInterface writeInterface);

    boolean read(ReadInterface readInterface);

    boolean dispose();
}
