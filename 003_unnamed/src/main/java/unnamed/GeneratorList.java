package unnamed;

import java.util.Vector;

// The connection blocks of a DLS articulation.
final class GeneratorList extends Vector<Generator> {
}
