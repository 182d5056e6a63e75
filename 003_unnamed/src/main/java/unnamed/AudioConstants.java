/*
 * Holds the lookup tables that the audio format dialog uses: sample rates and sample sizes as
 * numbers, each paired by index with an array of display names built from EncodedString values.
 * Choosing entry i in a combo box means reading index i of the matching numeric array. Each name
 * array must therefore keep the same order and length as its numeric partner.
 */
package unnamed;

public final class AudioConstants {

    /**
     * Fifteen rates in ascending order, passed to AudioFormat as samples per second; sampleSizes
     * holds bits per sample, and the dialog picks an encoding and a frame size for each of its
     * four values.
     */
    public static final int sampleRates[] = {8000, 11025, 16000, 22050, 32000, 44100, 48000, 55125, 64000, 66150,
    	77175, 80000, 88200, 96000, 99225},
            sampleSizes[] = {8, 16, 24, 32};

    /**
     * Fifteen labels, one for each entry of sampleRates in the same order, so a combo box index
     * maps straight back to a rate.
     */
    public static final String sampleRateNames[] = {new EncodedString(new long[] {-8504994397829779260L,-3068889492390310561L}).toString(), 
    		new EncodedString(new long[] {3951363929612869352L,3223864986303336258L}).toString(), 
    		new EncodedString(new long[] {-2747029862026506367L,6764037864232101235L}).toString(), 
    		new EncodedString(new long[] {-1867838214829526620L,2488100385631029288L}).toString(), 
    		new EncodedString(new long[] {-4779788424846914363L,-2961778669990061259L}).toString(), 
    		new EncodedString(new long[] {-4389066435528941413L,-879733676204059854L}).toString(), 
    		new EncodedString(new long[] {5279989898882685914L,-5947509703851811449L}).toString(), 
    		new EncodedString(new long[] {6237080893512672618L,5438461119988005326L}).toString(), 
    		new EncodedString(new long[] {4231737570668429502L,-5967244649528827059L}).toString(), 
    		new EncodedString(new long[] {230313574986389895L,2039888450793423134L}).toString(), 
    		new EncodedString(new long[] {8940716931545877661L,-4588058385264140949L}).toString(), 
    		new EncodedString(new long[] {6920106302642088950L,-809178911059978712L}).toString(), 
    		new EncodedString(new long[] {-5835244526060704875L,-4559170059319775050L}).toString(), 
    		new EncodedString(new long[] {6146097026740934750L,1275423438058225974L}).toString(), 
    		new EncodedString(new long[] {-3102130135776262013L,-7245443709380653384L}).toString()};
    
    /**
     * Four labels aligned with sampleSizes, each also passed through StringDecoder.decode after
     * EncodedString produces it.
     */
    public static final String sampleSizeNames[] = {StringDecoder.decode(new EncodedString(new long[] {-7856005836289964392L,-2694657832118269715L}).toString()),
    		StringDecoder.decode(new EncodedString(new long[] {3202758213373689891L,-5117877722994524467L}).toString()), 
    		StringDecoder.decode(new EncodedString(new long[] {8542810085246721587L,-2398736717136719024L}).toString()), 
    		StringDecoder.decode(new EncodedString(new long[] {8162302034451437364L,-2668904100521993740L}).toString())};
}
