package unnamed;

/**
 * Filter which permits the selection of a loop file in a FileChooser.
 */
final class ProjectFileFilter extends ExtensionFileFilter
{
    ProjectFileFilter()
    {
        super(new EncodedString(new long[]{-395456501938728226L, -5138374248001709685L}).toString(), false, new EncodedString(new long[]{6506565416699036922L, 7015769240677756684L, 8943891530929273372L, 4515973663116048905L}).toString());
    }
}
