package unnamed;

/**
 * Filter which permits the selection of a session file in a FileChooser.
 */
final class FilePickerFilter extends ExtensionFileFilter
{
    FilePickerFilter(MainFrame frame)
    {
        super(new EncodedString(new long[]{-4485581468307711343L, 3695728682346764099L}).toString(), false, new EncodedString(new long[]{-3213346945489002421L, 6102127289479208401L, -2053822709568400148L, -3532518428461907755L}).toString());
    }
}
