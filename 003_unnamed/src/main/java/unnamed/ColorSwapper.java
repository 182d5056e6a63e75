/*
 * Holds twelve palette colours, an A and a B shade for each of six hues, both as packed component
 * values and as Color objects, and rewrites images by exact colour matching. Each recolor method
 * walks every pixel and compares its red, green and blue bytes against the packed entries in a
 * fixed else-if order. On the first match it writes the replacement and keeps the pixel's alpha
 * byte. Pixels that match no entry stay as they are. The last two methods shift every channel in a
 * rectangular area up or down by a fixed step, clamped per channel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

// Provides palette colors and swaps them in images.
public final class ColorSwapper {

  // Palette entries: red, green and blue components, each already shifted into its byte position.
  private static final int[] REDA = new int[] { 6488064, 16896, 33 };

  /**
   * Entries come in A and B pairs per hue. recolorForward maps each A to the B of the same hue,
   * and recolorBackward maps each B back to its A.
   */
  private static final int[] REDB = new int[] { 8257536, 21504, 42 };

  /**
   * GREENA and BLUEA share their green and blue parts and differ only in red, as do GREENB and
   * BLUEB, so a match must compare all three components.
   */
  private static final int[] GREENA = new int[] { 1966080, 7680, 30 };

  private static final int[] GREENB = new int[] { 3932160, 15360, 60 };

  private static final int[] BLUEA = new int[] { 5898240, 7680, 30 };

  private static final int[] BLUEB = new int[] { 7864320, 15360, 60 };

  private static final int[] YELLOWA = new int[] { 13107200, 36864, 56 };

  private static final int[] YELLOWB = new int[] { 14745600, 41472, 63 };

  private static final int[] PURPLEA = new int[] { 7208960, 28160, 110 };

  private static final int[] PURPLEB = new int[] { 9175040, 35840, 140 };

  /**
   * ORANGEA has the same red part as PURPLEB and the same green and blue parts as PURPLEA, so only
   * the remaining components tell it apart from each.
   */
  private static final int[] ORANGEA = new int[] { 9175040, 28160, 110 };

  private static final int[] ORANGEB = new int[] { 11141120, 35840, 140 };

  // Color instances of the palette entries above.
  public static final Color COLOR_REDA =
    new Color( 
      ColorSwapper.REDA[0] >>> 16, 
      ColorSwapper.REDA[1] >>> 8, 
      ColorSwapper.REDA[2]);

  public static final Color COLOR_REDB =
    new Color( 
      ColorSwapper.REDB[0] >>> 16, 
      ColorSwapper.REDB[1] >>> 8, 
      ColorSwapper.REDB[2]);

  /**
   * Each unsigned shift undoes the packing. For GREENA, 1966080 >>> 16 gives 30 and 7680 >>> 8
   * gives 30, so every component lands in the 0 to 255 range the Color constructor takes.
   */
  public static final Color COLOR_GREENA =
    new Color( 
      ColorSwapper.GREENA[0] >>> 16, 
      ColorSwapper.GREENA[1] >>> 8, 
      ColorSwapper.GREENA[2]);

  public static final Color COLOR_GREENB =
    new Color( 
      ColorSwapper.GREENB[0] >>> 16, 
      ColorSwapper.GREENB[1] >>> 8, 
      ColorSwapper.GREENB[2]);

  public static final Color COLOR_BLUEA =
    new Color( 
      ColorSwapper.BLUEA[0] >>> 16, 
      ColorSwapper.BLUEA[1] >>> 8, 
      ColorSwapper.BLUEA[2]);

  public static final Color COLOR_BLUEB =
    new Color( 
      ColorSwapper.BLUEB[0] >>> 16, 
      ColorSwapper.BLUEB[1] >>> 8, 
      ColorSwapper.BLUEB[2]);

  public static final Color COLOR_YELLOWA =
    new Color( 
      ColorSwapper.YELLOWA[0] >>> 16, 
      ColorSwapper.YELLOWA[1] >>> 8, 
      ColorSwapper.YELLOWA[2]);

  public static final Color COLOR_YELLOWB =
    new Color( 
      ColorSwapper.YELLOWB[0] >>> 16, 
      ColorSwapper.YELLOWB[1] >>> 8, 
      ColorSwapper.YELLOWB[2]);

  public static final Color COLOR_PURPLEA =
    new Color( 
      ColorSwapper.PURPLEA[0] >>> 16, 
      ColorSwapper.PURPLEA[1] >>> 8, 
      ColorSwapper.PURPLEA[2]);

  public static final Color COLOR_PURPLEB =
    new Color( 
      ColorSwapper.PURPLEB[0] >>> 16, 
      ColorSwapper.PURPLEB[1] >>> 8, 
      ColorSwapper.PURPLEB[2]);

  public static final Color COLOR_ORANGEA =
    new Color( 
      ColorSwapper.ORANGEA[0] >>> 16, 
      ColorSwapper.ORANGEA[1] >>> 8, 
      ColorSwapper.ORANGEA[2]);

  public static final Color COLOR_ORANGEB =
    new Color( 
      ColorSwapper.ORANGEB[0] >>> 16, 
      ColorSwapper.ORANGEB[1] >>> 8, 
      ColorSwapper.ORANGEB[2]);

  // Replaces each A palette color with its B counterpart, keeping alpha.
  public static void recolorForward( BufferedImage image) {
    int width = image.getWidth();
    int height = image.getHeight();
    // The branches form one else-if chain and each pixel is read before it is written, so a call
    // changes a pixel at most once: a REDA pixel becomes REDB and is not tested again.
    for( int x = 0; x < width; ++x) {
      for( int y = 0; y < height; ++y) {
        // getRGB returns the pixel as a packed ARGB int in the default sRGB model, whatever the
        // image type. The masks 16711680 (0xFF0000), 65280 (0xFF00) and 255 isolate red, green and
        // blue in place, the same way the palette entries are stored.
        int rgb = image.getRGB( x, y);
        if ((rgb & 16711680) == REDA[0] 
            && (rgb & 65280) == REDA[1] 
            && (rgb & 255) == REDA[2]) {
          // -16777216 is 0xFF000000, so this keeps the source alpha and ORs in the three shifted B
          // parts. A half-transparent REDA pixel stays half-transparent after the swap.
          image.setRGB( x, y, rgb & -16777216 | REDB[0] | REDB[1] | REDB[2]);
        } else if ((rgb & 16711680) == YELLOWA[0] 
                && (rgb & 65280) == YELLOWA[1] 
                && (rgb & 255) == YELLOWA[2]) {
          image.setRGB( x, y, rgb & -16777216 | YELLOWB[0] | YELLOWB[1] | YELLOWB[2]);
        } else if ((rgb & 16711680) == GREENA[0] 
                && (rgb & 65280) == GREENA[1] 
                && (rgb & 255) == GREENA[2]) {
          image.setRGB( x, y, rgb & -16777216 | GREENB[0] | GREENB[1] | GREENB[2]);
        } else if ((rgb & 16711680) == PURPLEA[0] 
                && (rgb & 65280) == PURPLEA[1] 
                && (rgb & 255) == PURPLEA[2]) {
          image.setRGB( x, y, rgb & -16777216 | PURPLEB[0] | PURPLEB[1] | PURPLEB[2]);
        } else if ((rgb & 16711680) == BLUEA[0] 
                && (rgb & 65280) == BLUEA[1] 
                && (rgb & 255) == BLUEA[2]) {
          image.setRGB( x, y, rgb & -16777216 | BLUEB[0] | BLUEB[1] | BLUEB[2]);
        } else if ((rgb & 16711680) == ORANGEA[0] 
                && (rgb & 65280) == ORANGEA[1] 
                && (rgb & 255) == ORANGEA[2]) {
          image.setRGB( x, y, rgb & -16777216 | ORANGEB[0] | ORANGEB[1] | ORANGEB[2]);
        }
      }
    }
  }

  // Replaces each B palette color with its A counterpart, keeping alpha.
  public static void recolorBackward( BufferedImage image) {
    int width = image.getWidth();
    int height = image.getHeight();
    for( int x = 0; x < width; ++x) {
      for( int y = 0; y < height; ++y) {
        // After recolorForward every palette pixel holds a B shade, so a following call here turns
        // them all into A shades. Pixels that were B before recolorForward also end up as A, not
        // as B.
        int rgb = image.getRGB( x, y);
        if ((rgb & 16711680) == REDB[0] 
            && (rgb & 65280) == REDB[1] 
            && (rgb & 255) == REDB[2]) {
          image.setRGB( x, y, rgb & -16777216 | REDA[0] | REDA[1] | REDA[2]);
        } else if ((rgb & 16711680) == YELLOWB[0] 
                && (rgb & 65280) == YELLOWB[1] 
                && (rgb & 255) == YELLOWB[2]) {
          image.setRGB( x, y, rgb & -16777216 | YELLOWA[0] | YELLOWA[1] | YELLOWA[2]);
        } else if ((rgb & 16711680) == GREENB[0] 
                && (rgb & 65280) == GREENB[1] 
                && (rgb & 255) == GREENB[2]) {
          image.setRGB( x, y, rgb & -16777216 | GREENA[0] | GREENA[1] | GREENA[2]);
        } else if ((rgb & 16711680) == PURPLEB[0] 
                && (rgb & 65280) == PURPLEB[1] 
                && (rgb & 255) == PURPLEB[2]) {
          image.setRGB( x, y, rgb & -16777216 | PURPLEA[0] | PURPLEA[1] | PURPLEA[2]);
        } else if ((rgb & 16711680) == BLUEB[0] 
                && (rgb & 65280) == BLUEB[1] 
                && (rgb & 255) == BLUEB[2]) {
          image.setRGB( x, y, rgb & -16777216 | BLUEA[0] | BLUEA[1] | BLUEA[2]);
        } else if ((rgb & 16711680) == ORANGEB[0] 
                && (rgb & 65280) == ORANGEB[1] 
                && (rgb & 255) == ORANGEB[2]) {
          image.setRGB( x, y, rgb & -16777216 | ORANGEA[0] | ORANGEA[1] | ORANGEA[2]);
        }
      }
    }
  }

  // Recolors red, yellow, blue and orange entries to green and purple ones.
  public static void recolorAlternate( BufferedImage image) {
    int width = image.getWidth();
    int height = image.getHeight();
    for( int x = 0; x < width; ++x) {
      for( int y = 0; y < height; ++y) {
        int rgb = image.getRGB( x, y);
        if ((rgb & 16711680) == REDB[0] 
            && (rgb & 65280) == REDB[1] 
            && (rgb & 255) == REDB[2]) {
          // The mapping is many-to-one: REDB and BLUEB both become GREENB, and YELLOWB and ORANGEB
          // both become PURPLEB, with the A shades handled alike. The original hue therefore
          // cannot be recovered from the result. Pixels that are already green or purple are left
          // unchanged.
          image.setRGB( x, y, rgb & -16777216 | GREENB[0] | GREENB[1] | GREENB[2]);
        } else if ((rgb & 16711680) == YELLOWB[0] 
                && (rgb & 65280) == YELLOWB[1] 
                && (rgb & 255) == YELLOWB[2]) {
          image.setRGB( x, y, rgb & -16777216 | PURPLEB[0] | PURPLEB[1] | PURPLEB[2]);
        } else if ((rgb & 16711680) == REDA[0] 
                && (rgb & 65280) == REDA[1] 
                && (rgb & 255) == REDA[2]) {
          image.setRGB( x, y, rgb & -16777216 | GREENA[0] | GREENA[1] | GREENA[2]);
        } else if ((rgb & 16711680) == YELLOWA[0] 
                && (rgb & 65280) == YELLOWA[1] 
                && (rgb & 255) == YELLOWA[2]) {
          image.setRGB( x, y, rgb & -16777216 | PURPLEA[0] | PURPLEA[1] | PURPLEA[2]);
        } else if ((rgb & 16711680) == BLUEB[0] 
                && (rgb & 65280) == BLUEB[1] 
                && (rgb & 255) == BLUEB[2]) {
          // BLUEB joins REDB on GREENB, so after this call a GREENB pixel may have started as
          // either.
          image.setRGB( x, y, rgb & -16777216 | GREENB[0] | GREENB[1] | GREENB[2]);
        } else if ((rgb & 16711680) == ORANGEB[0] 
                && (rgb & 65280) == ORANGEB[1] 
                && (rgb & 255) == ORANGEB[2]) {
          image.setRGB( x, y, rgb & -16777216 | PURPLEB[0] | PURPLEB[1] | PURPLEB[2]);
        } else if ((rgb & 16711680) == BLUEA[0] 
                && (rgb & 65280) == BLUEA[1] 
                && (rgb & 255) == BLUEA[2]) {
          image.setRGB( x, y, rgb & -16777216 | GREENA[0] | GREENA[1] | GREENA[2]);
        } else if ((rgb & 16711680) == ORANGEA[0] 
                && (rgb & 65280) == ORANGEA[1] 
                && (rgb & 255) == ORANGEA[2]) {
          image.setRGB( x, y, rgb & -16777216 | PURPLEA[0] | PURPLEA[1] | PURPLEA[2]);
        }
      }
    }
  }

  // Recolors green and purple entries to blue and orange ones when the flag is set, else to red and yellow ones.
  public static void recolorByFlag( BufferedImage image, boolean alternate) {
    int width = image.getWidth();
    int height = image.getHeight();
    for( int x = 0; x < width; ++x) {
      for( int y = 0; y < height; ++y) {
        int rgb = image.getRGB( x, y);
        // The flag is tested for each pixel but stays the same for the whole call. When it is set,
        // GREENB becomes BLUEB, PURPLEB becomes ORANGEB, and the A shades follow the same pattern.
        if (alternate) {
          if ((rgb & 16711680) == GREENB[0] 
              && (rgb & 65280) == GREENB[1] 
              && (rgb & 255) == GREENB[2]) {
            image.setRGB( x, y, rgb & -16777216 | BLUEB[0] | BLUEB[1] | BLUEB[2]);
          } else if ((rgb & 16711680) == PURPLEB[0] 
                  && (rgb & 65280) == PURPLEB[1] 
                  && (rgb & 255) == PURPLEB[2]) {
            image.setRGB( x, y, rgb & -16777216 | ORANGEB[0] | ORANGEB[1] | ORANGEB[2]);
          } else if ((rgb & 16711680) == GREENA[0] 
                  && (rgb & 65280) == GREENA[1] 
                  && (rgb & 255) == GREENA[2]) {
            image.setRGB( x, y, rgb & -16777216 | BLUEA[0] | BLUEA[1] | BLUEA[2]);
          } else if ((rgb & 16711680) == PURPLEA[0] 
                  && (rgb & 65280) == PURPLEA[1] 
                  && (rgb & 255) == PURPLEA[2]) {
            image.setRGB( x, y, rgb & -16777216 | ORANGEA[0] | ORANGEA[1] | ORANGEA[2]);
          }
        } else if ((rgb & 16711680) == GREENB[0] 
                && (rgb & 65280) == GREENB[1] 
                && (rgb & 255) == GREENB[2]) {
          // Without the flag, green goes to red and purple to yellow, keeping the A or B shade.
          // Running recolorAlternate and then this method with false turns a BLUEA pixel into
          // GREENA and then into REDA.
          image.setRGB( x, y, rgb & -16777216 | REDB[0] | REDB[1] | REDB[2]);
        } else if ((rgb & 16711680) == PURPLEB[0] 
                && (rgb & 65280) == PURPLEB[1] 
                && (rgb & 255) == PURPLEB[2]) {
          image.setRGB( x, y, rgb & -16777216 | YELLOWB[0] | YELLOWB[1] | YELLOWB[2]);
        } else if ((rgb & 16711680) == GREENA[0] 
                && (rgb & 65280) == GREENA[1] 
                && (rgb & 255) == GREENA[2]) {
          image.setRGB( x, y, rgb & -16777216 | REDA[0] | REDA[1] | REDA[2]);
        } else if ((rgb & 16711680) == PURPLEA[0] 
                && (rgb & 65280) == PURPLEA[1] 
                && (rgb & 255) == PURPLEA[2]) {
          image.setRGB( x, y, rgb & -16777216 | YELLOWA[0] | YELLOWA[1] | YELLOWA[2]);
        }
      }
    }
  }

  // Swaps red with blue and yellow with orange entries.
  public static void recolorRotate( BufferedImage image) {
    int width = image.getWidth();
    int height = image.getHeight();
    for( int x = 0; x < width; ++x) {
      for( int y = 0; y < height; ++y) {
        int rgb = image.getRGB( x, y);
        if ((rgb & 16711680) == REDB[0] 
            && (rgb & 65280) == REDB[1] 
            && (rgb & 255) == REDB[2]) 
        {
          // The chain stops at the first match, so a REDB pixel turned into BLUEB is not turned
          // back by the later BLUEB branch in the same pass. Calling the method twice restores
          // every palette pixel.
          image.setRGB(x, y, rgb & 0xFF000000 | BLUEB[0] | BLUEB[1] | BLUEB[2]);
        } else if ((rgb & 0x00FF0000) == YELLOWB[0] 
                && (rgb & 0x0000FF00) == YELLOWB[1] 
                && (rgb & 0x000000FF) == YELLOWB[2]) 
        {
          // The hex masks here equal the decimal masks used in the other methods: 0x00FF0000 is
          // 16711680 and 0xFF000000 is -16777216.
          image.setRGB(x, y, rgb & 0xFF000000 | ORANGEB[0] | ORANGEB[1] | ORANGEB[2]);
        } else if ((rgb & 0x00FF0000) == REDA[0] 
                && (rgb & 0x0000FF00) == REDA[1] 
                && (rgb & 0x000000FF) == REDA[2]) 
        {
          image.setRGB(x, y, rgb & 0xFF000000 | BLUEA[0] | BLUEA[1] | BLUEA[2]);
        } else if ((rgb & 0x00FF0000) == YELLOWA[0] 
                && (rgb & 0x0000FF00) == YELLOWA[1] 
                && (rgb & 0x000000FF) == YELLOWA[2]) 
        {
          image.setRGB(x, y, rgb & 0xFF000000 | ORANGEA[0] | ORANGEA[1] | ORANGEA[2]);
        } else if ((rgb & 0x00FF0000) == BLUEB[0] 
                && (rgb & 0x0000FF00) == BLUEB[1] 
                && (rgb & 0x000000FF) == BLUEB[2]) 
        {
          image.setRGB(x, y, rgb & 0xFF000000 | REDB[0] | REDB[1] | REDB[2]);
        } else if ((rgb & 0x00FF0000) == ORANGEB[0] 
                && (rgb & 0x0000FF00) == ORANGEB[1] 
                && (rgb & 0x000000FF) == ORANGEB[2]) 
        {
          image.setRGB(x, y, rgb & 0xFF000000 | YELLOWB[0] | YELLOWB[1] | YELLOWB[2]);
        } else if ((rgb & 0x00FF0000) == BLUEA[0] 
                && (rgb & 0x0000FF00) == BLUEA[1] 
                && (rgb & 0x000000FF) == BLUEA[2]) 
        {
          image.setRGB(x, y, rgb & 0xFF000000 | REDA[0] | REDA[1] | REDA[2]);
        } else if ((rgb & 0x00FF0000) == ORANGEA[0] 
                && (rgb & 0x0000FF00) == ORANGEA[1] 
                && (rgb & 0x000000FF) == ORANGEA[2]) 
        {
          image.setRGB(x, y, rgb & 0xFF000000 | YELLOWA[0] | YELLOWA[1] | YELLOWA[2]);
        }
      }
    }
  }

  // Brightens the pixels inside the rectangle by 30 per channel.
  public static void brighten( BufferedImage image, Rectangle area) {
    // A null image makes the method do nothing.
    if (image != null) {
      // The loop stops at the area's right edge or the image width, whichever comes first, so an
      // area that runs past the image is clipped there. There is no clipping at the left or top,
      // so area.x and area.y must be zero or more for getRGB to accept the coordinates.
      for( int x = (int) area.getX(); x < area.getX() + (double) area.width && x < image.getWidth(); ++x) {
        for( int y = (int) area.getY(); y < area.getY() + (double) area.height && y < image.getHeight(); ++y) {
          int rgb = image.getRGB( x, y);
          image.setRGB( x, y, rgb & -16777216 | Math.min( (rgb & 16711680) + 1966080, 16711680) | Math.min( (rgb & '\uff00') + 7680, 65280) | Math.min( (rgb & 255) + 30, 255));
        }
      }
    }
  }

  // Darkens the pixels inside the rectangle by 30 per channel.
  public static void darken( BufferedImage image, Rectangle area) {
    // Same traversal, null check and clipping as brighten.
    if (image != null) {
      for( int x = (int) area.getX(); x < area.getX() + (double) area.width && x < image.getWidth(); ++x) {
        for( int y = (int) area.getY(); y < area.getY() + (double) area.height && y < image.getHeight(); ++y) {
          int rgb = image.getRGB( x, y);
          // Each channel is lowered by 30 in place and floored at zero, so a blue of 20 becomes 0
          // rather than borrowing from green. Alpha is kept.
          image.setRGB( x, y, rgb & -16777216 | Math.max( (rgb & 16711680) - 1966080, 0) | Math.max( (rgb & '\uff00') - 7680, 0) | Math.max( (rgb & 255) - 30, 0));
        }
      }
    }
  }
}
