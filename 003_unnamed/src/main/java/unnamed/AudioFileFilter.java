package unnamed;

/**
 * Filter which permits the selection of a wave file in a FileChooser.
 */
final class AudioFileFilter extends ExtensionFileFilter
{
    AudioFileFilter()
    {
        super(new EncodedString(new long[]{1939385389817525599L, -5327031246738915057L}).toString(), false, new EncodedString(new long[]{-7820861425498513344L, 6629603931898851772L, -3109454792712451430L, -9192886304697766099L}).toString());
    }
}
