package com.evdelor.oreffect;

public interface EffectInterface {           // Basic interface which any new effect has to implement.


   /**
    * Called between startPlay and stopPlay. Only the first length entries of each channel array
    * are to be processed.
    */
   void apply(int[] samplesLeft,            // Samples left channel
              int[] samplesRight,           // Samples right channel
              int length,                   // Number of samples
              float sampleRate,             // Sample rate of the audio
              double time,                  // Time in seconds from start of track
              float left,                   // Left channel volume
              float right,                  // Right channel volume
              EnvelopeInterface envVolume,  // Pointer to volume envelope
              EnvelopeInterface envWet,     // Pointer to a dry/wet mix envelope
              double leftTrackTime,         // Time where to start with this track in the song
              double rightTrackTime
   );

   boolean allowsDryWetMix();

   boolean allowsSideChaining();

   void startPlay();  // Gets called just once before this effect runs playing

   void stopPlay();   // Gets called just once after this effects stops playing

   boolean hasData();  // Returns true if effect contains data, false otherwise (e.g. if it is either not existing or empty)

   /**
    * The save format has no field tags, so readObject must read values in exactly the order and
    * types that writeObject wrote them.
    */
   boolean readObject(                       // Unwrap the save file in order to read in and apply the effect settings
                 ReadInterface fileInReader
   );

   boolean writeObject(                      // Save out the effect settings
                WriteInterface fileOutWriter
   );

   void setEqual(EffectInterface Param);     // Pass effect into current effect

   void setLanguage(String language);        // Pass language string to effect so it can display language specific labels
}
