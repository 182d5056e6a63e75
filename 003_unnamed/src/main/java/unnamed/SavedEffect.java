/*
 * Saves and restores an effect channel together with its slot and track numbers. write stores
 * slot, track, the effect's lower-cased canonical class name, then the channel's own state. read
 * takes the same order, creates a new effect through the first plugin in AudioTools.effectPlugins
 * whose constructor's class name matches, and has the new channel read its state.
 */
package unnamed;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * persistable record of an effect placed on a slot and track
 */
public class SavedEffect implements Persistable
   {
   public SavedEffect(int i, int j, EffectChannel ec)
      {
      slot = i;
      track = j;
      effect = ec;
      }
   @Override
   public final boolean write(WriteInterface wif)
      {
      try
         {
         wif.writeInt(slot);
         wif.writeInt(track);
         // save class name so the effect can be instantiated again on read
         wif.writeString(effect.getEffect().getClass().getCanonicalName().toLowerCase());
         if (effect.write(wif)) // save the state information
            {
            // A successful write clears effect, so this record holds no channel until read assigns
            // a new one.
            effect = null;
            return true;
            }
         else return false;
         }
      catch (IOException io4exc)
         {
         System.out.println(new EncodedString(new long[] {
            -248548786142226439l, 5006399256968264456l, 2990895119974323979l,
            1720154849853518481l, -7011838423887648544l,
            -3801953206623715451l}).toString() + io4exc);
         return false;
         }
      }
   @Override
   public boolean read(ReadInterface rif)
      {
      try
         {
         slot = rif.readInt();
         track = rif.readInt();
         final String classname = rif.readString();
         // now, instantiate the effect onto slot by class name
         // iterate over the EffectDescriptors in AudioTools.effectPlugins until a match is found
         EffectDescriptor ed;
         boolean found = false;
         // The loop stops at the first match, so plugins whose class names differ only in case
         // resolve to the earlier one.
         for (int ec = 0; ec < AudioTools.effectPlugins.size() && !found; ++ec) 
            {
            ed = (EffectDescriptor) AudioTools.effectPlugins.get(ec);
            if (classname.equals(
               ed.constructor.getDeclaringClass().getCanonicalName().toLowerCase()))
               {
               ed = (EffectDescriptor) AudioTools.effectPlugins.get(ec);
               // found a match, instantiate the EffectDescriptor
               EffectInterface efi = (EffectInterface) ed.constructor.newInstance(null);
               effect = new EffectChannel(efi, ed);
               found = true;
               }
            }
         // For an unknown class name, false is returned without reading the effect's state, so the
         // input is left just after the name.
         if (!found)
            {
            System.out.println(new EncodedString(new long[] {
               -4474575209429425144l, -5791532392845642824l,
               8157981236067241796l, 5200639832087545269l, -6785610448766305093l,
               -2223790529993448955l, -3683899979620572830l}).toString());
            return false;
            }
         // now, read in all of the effect settings
         else return effect.read(rif);
         }
      catch (IOException | ClassNotFoundException | IllegalArgumentException
         | IllegalAccessException | InvocationTargetException
         | InstantiationException io4exc) 
         {
         System.out.println(new EncodedString(new long[] {
            3486641453151718712l, 4865663851856907148l, -8148615642870648156l,
            5179737830140502825l, 7484341699923907686l,
            7492694205467997700l}).toString() + io4exc);
         return false;
         }      
      }
   @Override
   public final boolean dispose() { return true; }
   public int slot;
   public int track;
   public EffectChannel effect;
   }
