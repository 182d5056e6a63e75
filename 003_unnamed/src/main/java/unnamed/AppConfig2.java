package unnamed;

import java.util.prefs.Preferences;

final class AppConfig2 implements Config {
  private ResourceProvider resource;
  private Describable title;
  AppConfig2(Project project, ResourceProvider res1, Describable title1) {
    this.resource = res1;
    this.title = title1;
  }

  public final String getName() {
    return new EncodedString(new long[]{-2827971205942599476L, -8843556049562782416L}).toString();
  }

  public final Preferences getPreferences() {
    Preferences prefs = Preferences.userNodeForPackage(AudioTools.formatClass);
    return prefs;
  }

  public final ResourceProvider getResource() {
    return this.resource;
  }

  public final Describable getTitleProvider() {
    return this.title;
  }
}
