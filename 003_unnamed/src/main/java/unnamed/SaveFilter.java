package unnamed;

/**
 * Filter which permits the selection of an effect stack file in a FileChooser.
 */
final class SaveFilter extends ExtensionFileFilter
{
    SaveFilter(MainFrame frame)
    {
        super(new EncodedString(new long[]{1980758454199538537L, -4434382319012344721L, 2170633035964023798L, -254152744266961753L}).toString(), false, new EncodedString(new long[]{-8649244734486965415L, -3146461603378420531L, 541219294171628972L, 338695466573843024L, -3117588903479419424L, 5025263697200050302L}).toString());
    }
}
