package unnamed;

import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.awt.Color;
import java.io.IOException;
import java.util.Vector;

/**
 * persistable list of effect setting values with a flag for each,
 * an optional color, a linked state and slot settings
 */
public final class EffectState implements Persistable
   {
   /**
    * vector of effect settings
    */
   public Vector values = new Vector(0);
   /**
    * vector of flags, one for each setting
    */
   private Vector flags = new Vector(0);
   /**
    * optional color
    */
   public Color color;
   /**
    * linked state
    */
   public boolean linked;
   /**
    * settings of effect slot per se
    */
   public EffectSlot settings;

   /**
    * create an empty state without color
    */
   public EffectState()
      {
      color = null;
      settings = new EffectSlot();
      }
   /**
    * get effect state value at index
    * @param index of desired setting whose value
    * @return the value, or 0 if index is out of range
    */
   public final int getValue(int index)
      {
      if ((index >= 0) && (index < values.size()))
         {
         return (Integer) values.get(index);
         }
      System.out.println(new EncodedString(new long[] {
      -5611390031559177266l, 4321586022314207277l, -4675929708586847002l,
      5818661808232996278l, -8581079487043585880l, -4754363400239923826l,
      -607711968545331002l}).toString());
      return 0;
      }
   /**
    * getter for the flag of the setting at index
    * @param index of desired setting whose flag
    * @return the flag, or true if index is out of range
    */
   public final boolean getFlag(int index)
      {
      if ((index >= 0) && (index < values.size()))
         {
         return (Boolean) flags.get(index);
         }
      System.out.println(new EncodedString(new long[] {
      -4630355859084800923l, 2638363046676432989l, -6128686965873160253l,
      8896432511261659966l, 6356468047984588290l, -263880804712960712l,
      6066151189354067913l, -5550969381929842154l}).toString());
      return true;
      }
   /**
    * insert value and flag at the given position
    * @param value the effect value
    * @param flag the flag for this value
    * @param index position
    */
   public final void insertValue(int value, boolean flag, int index)
      {
      this.values.insertElementAt(value, index);
      this.flags.insertElementAt(flag, index);
      }
   /**
    * remove value and flag by index
    * @param index where to remove
    */
   public final void removeAt(int index)
      {
      this.values.removeElementAt(index);
      this.flags.removeElementAt(index);
      }
   /**
    * write out values, flags, color, linked state and slot settings
    * @param wif the output
    * @return boolean, true iff write completed successfully
    */
   @Override
   public final boolean write(WriteInterface wif)
      {
      try
         {
         wif.writeInt(values.size());
         for (int i = 0; i < values.size(); i++)
            {
            wif.writeInt((Integer) values.get(i));
            wif.writeBoolean((Boolean) flags.get(i));
            }
         if (color != null)
            {
            wif.writeBoolean(true);
            wif.writeInt(color.getRed());
            wif.writeInt(color.getGreen());
            wif.writeInt(color.getBlue());
            }
         else
            {
            wif.writeBoolean(false);
            }
         wif.writeBoolean(linked);
         if (!settings.write(wif)) return false;
         else return true;
         }
      catch (IOException iof)
         {
         System.out.println(new EncodedString(new long[] {
            -7833801090393872049l, 6769534099824355761l, -1898335352658512914l,
            4019916255055053051l, -3225214957192750980l}).toString() + iof);
         return false;
         }      
      }
   @Override
   public final boolean read(ReadInterface rif)
      {
      values.removeAllElements();
      flags.removeAllElements();
      try
         {
         final int limit = rif.readInt();
         // limit is the number of stored values
         for (int i = 0; i < limit; i++)
            {
            values.add(rif.readInt());
            if (DoubleSerializer.version > 5.05)
               flags.add(rif.readBoolean());
            else flags.add(false);
            }
         if (DoubleSerializer.version > 5.05)
            {
            if (rif.readBoolean())
               {
               final int r = rif.readInt(), g = rif.readInt(), b = rif.readInt();
               color = new Color(r, g, b);
               }
            else color = null;
            }
         else color = null;
         if (DoubleSerializer.version > 5.05)
            {
            linked = rif.readBoolean();
            if (settings.read(rif)) return true;
            else return false;
            }
         else
            {
            linked = false;
            return true;
            }
         }
      catch (IOException iof)
         {
         System.out.println(new EncodedString(new long[] {2386025488719229456l, 4022458636575875293l, 850983451083706246l, 7172555384021266594l, -2794951806333976818l}).toString() + iof);
         return false;
         }
      }
   @Override
   public final boolean dispose()
      {
      return true;
      }
   /**
    * copy values, flags, color, linked state and slot settings from another state
    * @param o state to copy from
    */
   public final void copyFrom(EffectState o)
      {
      if (this == o) return;
      if (o.getClass() != this.getClass())
         {
         System.out.println(new EncodedString(new long[] {
            6135609214085013976l, 1189437502721654679l, -2233495998393380149l,
            -8960722040727330127l, -3108215118712124159l,
            -7383103213435655901l}).toString());
         return;
         }
      values.removeAllElements(); // restore to root state first...
      flags.removeAllElements();
      for (int i = 0; i < o.values.size(); i++)
         {
         values.add(o.getValue(i));
         flags.add(o.getFlag(i));
         }
      if (o.color == null) color = null;
      else
         {
         color = new Color(o.color.getRGB());
         }
      linked = o.linked;
      if (settings != o.settings) // otherwise, don't touch
         { 
         if (o.settings.getClass() != settings.getClass())
            {
            System.out.println(new EncodedString(new long[] {
               6135609214085013976l, 1189437502721654679l, -2233495998393380149l,
               -8960722040727330127l, -3108215118712124159l,
               -7383103213435655901l}).toString());
            return;
            }
         settings.shift = o.settings.shift;
         settings.pan = o.settings.pan;
         settings.effects = new Vector(o.settings.effects);
         settings.name = o.settings.name;
         }
      }
   }
