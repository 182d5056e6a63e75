package unnamed;

final class TitleProvider implements Describable {
  TitleProvider(Project project) {
  }

  public final String getDescription() {
    return new EncodedString(new long[]{5509224806114354748L, 2214421967906011091L, -1642107592228669734L}).toString();
  }
}
