package unnamed;

/**
 * Filter which permits the selection of a temp wave file in a FileChooser.
 */
final class MidiFileFilter2 extends ExtensionFileFilter
{
    MidiFileFilter2()
    {
        super(new EncodedString(new long[]{1939385389817525599L, -5327031246738915057L}).toString(), true, new EncodedString(new long[]{-8939782279806498346L, -7758133206709989976L, 1337080363967114018L, 878671705225348427L, -2168910599398374785L}).toString());
    }
}
