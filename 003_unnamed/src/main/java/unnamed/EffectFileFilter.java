package unnamed;

/**
 * Filter which permits the selection of a temp loop file in a FileChooser.
 */
final class EffectFileFilter extends ExtensionFileFilter
{
    EffectFileFilter()
    {
        super(new EncodedString(new long[]{-395456501938728226L, -5138374248001709685L}).toString(), true, new EncodedString(new long[]{-8327505907968818800L, -7885029088043194625L, 5310459433418032746L, -6766635193752832138L, -1727591331632388236L}).toString());
    }
}
