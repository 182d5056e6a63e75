package unnamed;

/**
 * One of the two global channel slots the main window sets up at start-up; nothing reads them yet
 */
final class Channel2 {
}
