package unnamed;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.WriteInterface;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JCheckBox;

public final class PlaybackEngine implements Runnable, LineListener, Persistable
{
	// <Constants>
	
	public static boolean reduceTo16Bit;

	public static boolean reduceCapture16Bit;
	
	public static boolean limitWarningShown;

	public static Vector inputLatencies;
	
	// </Constants>

	// <State>

	// <Persisted>

	public EffectChain[] channels;

	public EffectSlot busState;
	
	private EffectSlot[] sendBuses;
	
	public AudioFormat format;

	// Playback state.

	public boolean playing, paused;

	private boolean rewinding, forwarding;

	boolean seeking, clearingQueues, looping, repeating;

	public double startTime, endTime, offsetMicros;

	// </Persisted>

	// <Non-persisted>

	// Buffer management.

	private AudioBuffer[] buffers;

	private AudioBuffer 
		mainBuffer, backBuffer,
		auxBufferA, auxBufferB;

	private int 
		readIndex, writeIndex;

	private SampleBuffer
		outputBlock, positionState, sideChainState,
		effectInState, effectOutState;

	// MIDI event queues.

	TimeRange[] eventQueues;

	private TimeRange midiEventQueue;

	int sequenceIndex, midiQueueIndex;

	private Thread playThread, readerThread;

	SourceDataLine sourceLine;

	TargetDataLine[] captureLines;

	public boolean capturing;

	AudioBuffer captureBuffer;

	private AudioBuffer captureConverted;

	boolean[] captureFlags;

	byte[][] captureBytes;

	public AudioFileReader outputFile;

	public MixerSettings outputDevice;

	public Mixer.Info[] outputMixers, inputMixers;

	double[] loadHistory;

	private int historyIndex;

	int sampleCounter;

	public boolean rendering;

	private boolean lengthLimited;

	int frameCount;

	public int progress;
	
	private float[] peakLeft, peakRight;

	private double[] peakTime;

	private float[] midiPeakLeft, midiPeakRight;

	private double[] midiPeakTime;

	private Timer ticker;

	private PropertyHolder statusSink;

	private MidiDevice.Info[] receiverInfos, transmitterInfos;

	MidiSender midiSync;

	private PlaybackLoop midiFeeder;

	private Thread midiThread, feederThread;

	MidiDevice midiDevice;

	private EffectChannel[] effects;

	private EffectChannel[][] effectsByBus;

	// </Non-persisted>

	// </State>

	// <Constructor>
	
	public PlaybackEngine( final int channelCount, PropertyHolder statusSink )
	{
		this.channels = new EffectChain[ channelCount ];

		for ( int channel = 0; channel < channelCount; channel++ )
			this.channels[ channel ] = new EffectChain();

		this.busState = new EffectSlot();
		this.busState.name =
		StringDecoder.decode( new EncodedString( new long[]{ 9074937279135002069L, -5646306042576801899L, -8965464074482854303L } ).toString() );
		this.busState.initFlags( channelCount );
		
		this.sendBuses = null;
		this.buffers = null;
		this.mainBuffer = null;
		this.backBuffer = null;
		this.auxBufferA = null;
		this.auxBufferB = null;
		this.outputBlock = null;
		this.positionState = null;
		this.sideChainState = null;
		this.effectInState = null;
		this.effectOutState = null;
		
		this.eventQueues = null;
		this.midiEventQueue = null;
		
		this.readIndex = 1;
		this.writeIndex = 1;
		this.sequenceIndex = 1;
		this.midiQueueIndex = 1;
		
		this.format = new AudioFormat(
			AudioFormat.Encoding.PCM_SIGNED,
			44100.0f, // Sample rate.
			16, // Bits per sample.
			2, // Channels.
			4, // Frame size.
			44100.0f, // Frame rate.
			false); // Little-endian.
		this.playing = false;
		this.rewinding = false;
		this.forwarding = false;
		this.paused = false;
		this.seeking = false;
		this.clearingQueues = false;
		this.looping = false;
		this.repeating = false;

		this.sourceLine = null;
		this.startTime = 0.0;
		this.endTime = 0.0;
		this.offsetMicros = 0.0;
		this.captureLines = null;
		this.capturing = false;

		this.captureBuffer = null;
		this.captureConverted = null;
		this.outputFile = null;

		this.loadHistory = new double[ 0x10 ];
		this.historyIndex = 0;
		this.sampleCounter = 0;
		this.frameCount = 0;
		this.progress = 0;
		this.rendering = false;
		this.lengthLimited = true;

		this.ticker = null;
		this.statusSink = statusSink;

		this.playThread = null;
		this.readerThread = null;
		this.captureFlags = null;
		this.captureBytes = null;

		this.scanMixers( true );
		this.receiverInfos = null;

		MidiDevice.Info[] deviceInfos = MidiSystem.getMidiDeviceInfo();
		int
			count, position, maxReceivers, maxTransmitters;
		MidiDevice midiDevice;

		// Find available MIDI I/O device.

		try
		{
			count = 0;

			for ( int i = 0; i < deviceInfos.length; i++) 
			{
				midiDevice = MidiSystem.getMidiDevice( deviceInfos[ i ] );
				maxReceivers = midiDevice.getMaxReceivers();

				if ( ( maxReceivers > 0 ) || ( maxReceivers == -1 ) )
					count++;
			}

			if ( count > 0 )
			{
				this.receiverInfos = new MidiDevice.Info[ count ];
				position = 0;

				for ( int i = 0; i < deviceInfos.length; i++ ) 
				{
					midiDevice = MidiSystem.getMidiDevice( deviceInfos[ i ] );

					maxReceivers = midiDevice.getMaxReceivers();

					if ( ( maxReceivers > 0 ) || ( maxReceivers == -1 ) )
						this.receiverInfos[ position++ ] = deviceInfos[ i ];
				}

				this.midiDevice = MidiSystem.getMidiDevice( this.receiverInfos[ 0 ] );				
			}
			else
			{
				this.receiverInfos = null;
			}

			count = 0;

			for ( int i = 0; i < deviceInfos.length; i++) 
			{
				midiDevice = MidiSystem.getMidiDevice( deviceInfos[ i ] );

				maxTransmitters = midiDevice.getMaxTransmitters();

				if ( ( maxTransmitters > 0 ) || ( maxTransmitters == -1 ) )
					count++;
			}

			if ( count > 0 )
			{
				this.transmitterInfos = new MidiDevice.Info[ count ];
				position = 0;
	
				for ( int i = 0; i < deviceInfos.length; i++ ) 
				{
					midiDevice = MidiSystem.getMidiDevice( deviceInfos[ i ] );
	
					maxTransmitters = midiDevice.getMaxTransmitters();
	
					if (( maxTransmitters > 0) || ( maxTransmitters == -1 ) )
						this.transmitterInfos[ position++ ] = deviceInfos[ i ];
				}
			}
			else
			{
				this.transmitterInfos = null;
			}
		}
		catch ( MidiUnavailableException  e )
		{
			String message =
				new EncodedString( new long[]{ -714273645381335308L, -4363052490812689147L, -5952858353962420935L,
					6056274176914197037L, 5976882720481570835L } ).toString()
				+ e;

			System.out.println( message );
			
			ViewportState.showMessage(
				null,
				StringDecoder.decode( new EncodedString( new long[]{ 1499657298300987039L, -3953907886648020447L,
					-8342249123501620720L, 1320517786049127347L, 8141250570953645278L, -1866746592640771390L } ).toString() ),
				StringDecoder.decode( new EncodedString( new long[]{ -9164358150421035508L, -8814991548240986839L } ).toString() ),
				0);
		}

		this.peakLeft = new float[ this.channels.length ];
		this.peakRight = new float[ this.channels.length ];
		this.peakTime = new double[ this.channels.length ];
		this.midiPeakLeft = new float[ this.channels.length ];
		this.midiPeakRight = new float[ this.channels.length ];
		this.midiPeakTime = new double[ this.channels.length ];

		for ( int i = 0; i < this.channels.length; i++ )
		{
			this.peakLeft[ i ] = 0.0f;
			this.peakRight[ i ] = 0.0f;
			this.peakTime[ i ] = 0.0;
			this.midiPeakLeft[ i ] = 0.0f;
			this.midiPeakRight[ i ] = 0.0f;
			this.midiPeakTime[ i ] = 0.0;
		}

		this.effects = null;
		this.effectsByBus = null;
	}

	// </Constructor>

	// <Mixer selection methods>

	private void scanMixers( final boolean scanInputs )
	{
		Mixer.Info[] mixerInfos;
		Mixer mixer;
		Line.Info[] lineInfos;
		int outCount = 0, inCount = 0, position;
		AudioFormat[] formats;
		boolean foundOut = false, foundIn = false;

		mixerInfos = AudioSystem.getMixerInfo();

		try
		{
			for ( int index = 0; index < mixerInfos.length; index++ )
			{
				mixer = AudioSystem.getMixer( mixerInfos[ index ] );

				lineInfos = mixer.getSourceLineInfo();

				foundOut = false;

				for ( int lineIndex = 0; ( lineIndex < lineInfos.length ) && !foundOut; lineIndex++ )
				{
					if ( lineInfos[ lineIndex ].getLineClass() == SourceDataLine.class )
					{
						DataLine.Info lineInfo = ( DataLine.Info ) lineInfos[ lineIndex ];

						formats = lineInfo.getFormats();

						if ( formats.length > 0 )
						{
							outCount++;

							foundOut = true;
						}	
					}
				}
			}

			if ( outCount > 0 )
			{
				// Populate list from discovered devices.

				this.outputMixers = new Mixer.Info[ outCount ];
				position = 0;
	
				for ( int index = 0; index < mixerInfos.length; index++ )
				{
					mixer = AudioSystem.getMixer( mixerInfos[ index ] );
	
					lineInfos = mixer.getSourceLineInfo();
					foundOut = false;
	
					for ( int lineIndex = 0; ( lineIndex < lineInfos.length ) && !foundOut; lineIndex++ )
					{
						if ( lineInfos[ lineIndex ].getLineClass() == SourceDataLine.class )
						{
							DataLine.Info lineInfo = ( DataLine.Info ) lineInfos[ lineIndex ];
	
							formats = lineInfo.getFormats();
	
							if ( formats.length > 0 )
							{
								this.outputMixers[ position++ ] = mixerInfos[ index ];
	
								foundOut = true;
							}
						}
					}
				}	
			}
			else
			{
				this.outputMixers = null;
			}

			if ( ( this.outputMixers != null ) && ( this.outputMixers.length > 0 ) )
			{
				if ( this.outputDevice != null )
				{
					foundOut = false;

					for ( int index = 0; index < this.outputMixers.length; index++ )
					{
						if ( this.outputMixers[ index ].getDescription().equals( this.outputDevice.description ) )
						{
							this.outputDevice.setMixerInfo( this.outputMixers[ index ] );
							this.outputDevice.setDelay( index );
							foundOut = true;
						}
					}

					if ( !foundOut )
					{
					this.outputDevice = new MixerSettings();
					this.outputDevice.setMixerInfo( this.outputMixers[ 0 ] );
					this.outputDevice.setDelay( 0 );
					}
				}
				else
				{
					this.outputDevice = new MixerSettings();
					this.outputDevice.setMixerInfo( this.outputMixers[ 0 ] );
					this.outputDevice.setDelay( 0 );
				}
			}

			if ( !scanInputs ) return;

			foundIn = false;
	
			for ( int index = 0; index < mixerInfos.length; index++ )
			{
				mixer = AudioSystem.getMixer( mixerInfos[ index ] );
	
				lineInfos = mixer.getTargetLineInfo();

				foundIn = false;

				for ( int lineIndex = 0; ( lineIndex < lineInfos.length ) && !foundIn; lineIndex++ )
				{
					if ( lineInfos[ lineIndex ].getLineClass() == TargetDataLine.class )
					{
						DataLine.Info lineInfo = ( DataLine.Info ) lineInfos[ lineIndex ];
	
						formats = lineInfo.getFormats();
		
						if ( formats.length > 0 )
						{
							inCount++;
	
							foundIn = true;
						}
					}
				}
			}
	
			if ( inCount > 0 )
			{
				// Populate list from discovered devices.
			
				this.inputMixers = new Mixer.Info[ inCount ];
				position = 0;
		
				for ( int index = 0; index < mixerInfos.length; index++ )
				{
					mixer = AudioSystem.getMixer( mixerInfos[ index ] );
		
					lineInfos = mixer.getTargetLineInfo();
						
					foundIn = false;
		
					for ( int lineIndex = 0; ( lineIndex < lineInfos.length ) && !foundIn; lineIndex++ )
					{
						if ( lineInfos[ lineIndex ].getLineClass() == TargetDataLine.class )
						{
							DataLine.Info lineInfo = ( DataLine.Info ) lineInfos[ lineIndex ];
		
							formats = lineInfo.getFormats();
		
							if ( formats.length > 0 )
							{
								this.inputMixers[ position++ ] = mixerInfos[ index ];
	
								foundIn = true;
							}
						}
					}
				}
			}
			else
			{
				this.inputMixers = null;
			}

			if ( ( this.inputMixers != null ) && ( this.inputMixers.length > 0 ) )
			{
				for ( int index = 0; index < this.channels.length; index++ )
				{
					this.channels[ index ].parameters.setMixerInfo( this.inputMixers[ 0 ] );
					this.channels[ index ].parameters.setDelay( 0 );
				}
			}
		}
		catch ( SecurityException | IllegalArgumentException e )
		{
			String message =
				new EncodedString( new long[]{ -8579332796659647074L, -6097719864708597468L, 6448400842154647366L,
					1694644313077584943L, 3564483402710913481L } ).toString()
				+ e;

			System.out.println( message );
			
			ViewportState.showMessage(
				null,
				StringDecoder.decode( new EncodedString( new long[]{ 9166621465110301125L, -7314174565044576652L,
					3230912946206689605L, 2437708765162622680L, -8092775045241197740L, -6119244201907175961L,
					-7597064790543433190L } ).toString() ),
				StringDecoder.decode( new EncodedString( new long[]{ -9164358150421035508L, -8814991548240986839L } ).toString() ),
				0);

			System.exit( 0 ); // Fatal initialization failure.
		}
	}

	public final void reset()
	{
		for ( int i = 0; i < channels.length; i++ ) {
			channels[i].reset();
		}
		busState.reset();
		
		this.sendBuses = null;
		
		readIndex = 1;
		writeIndex = 1;
		sequenceIndex = 1;
		midiQueueIndex = 1;
		
		format = new AudioFormat(
			AudioFormat.Encoding.PCM_SIGNED,
			44100.0f, // Sample rate.
			16, // Bits per sample.
			2, // Channels.
			4, // Frame size.
			44100.0f, // Frame rate.
			false ); // Little-endian.
		playing = false;
		rewinding = false;
		forwarding = false;
		this.paused = false;
		seeking = false;
		clearingQueues = false;
		looping = false;
		repeating = false;

		sourceLine = null;
		startTime = 0.0;
		endTime = 0.0;
		captureLines = null;
		capturing = false;
		frameCount = 0;
		offsetMicros = 0.0;
		outputFile = null;
		
		this.loadHistory = new double[ 0x10 ];
		this.historyIndex = 0;
		this.sampleCounter = 0;
		this.progress = 0;
		this.rendering = false;
		this.ticker = null;
		
		this.peakLeft = new float[ this.channels.length ];
		this.peakRight = new float[ this.channels.length ];
		this.peakTime = new double[ this.channels.length ];
		
		this.midiPeakLeft = new float[ this.channels.length ];
		this.midiPeakRight = new float[ this.channels.length ];
		this.midiPeakTime = new double[ this.channels.length ];
		for ( int i = 0; i < this.channels.length; i++ )
		{
			this.peakLeft[ i ] = 0.0f;
			this.peakRight[ i ] = 0.0f;
			this.peakTime[ i ] = 0.0;
			this.midiPeakLeft[ i ] = 0.0f;
			this.midiPeakRight[ i ] = 0.0f;
			this.midiPeakTime[ i ] = 0.0;
		}
		
		if ( ( this.outputMixers != null ) && ( this.outputMixers.length > 0 ) )
			this.outputDevice.setMixerInfo( this.outputMixers[ 0 ] );
		if ( ( this.inputMixers != null ) && ( this.inputMixers.length > 0 ) ) {
			for ( int i = 0; i < this.channels.length; i++ ) {
				this.channels[i].parameters.setMixerInfo( this.inputMixers[ 0 ] );
				this.channels[i].parameters.setDelay( 0 );
				this.channels[i].parameters.setMode( 0 );
			}
		}
		
		this.effects = null;
		this.effectsByBus = null;
	}
	
	// </Mixer selection methods>

	// <Operations>

	// <Public channel methods>

	public final EffectChain getChannel( int channelIndex )
	{
		if ( ( channelIndex < 0 ) || ( channelIndex >= this.channels.length ) )
		{
			String message =
				new EncodedString( new long[]{ 1515575902163826864L, 2586081937731208941L, 5844148268386796439L,
					3601386356525349036L, 7025096819881882927L, 5189039870961282446L, 8841488918704001179L } ).toString();

			System.out.println( message );

			return null;
		}

		return this.channels[ channelIndex ];
	}

	// </Public channel methods>
	
	// <Audio buffer management>
	
	public final void setFormat( AudioFormat inputFormat )
	{
		AudioFormat.Encoding format = AudioFormat.Encoding.PCM_SIGNED;
		int
			channels = 2, // Channels.
			frameSize = 2; // Frame size.

		if ( inputFormat.getSampleSizeInBits() == 8 )
		{
			format = AudioFormat.Encoding.PCM_UNSIGNED;
		}
		else if ( inputFormat.getSampleSizeInBits() == 16 )
		{
			frameSize = 4;
		}
		else if ( inputFormat.getSampleSizeInBits() == 24 )
		{
			frameSize = 6;
		}
		else if ( inputFormat.getSampleSizeInBits() == 32 )
		{
			format = AudioFormat.Encoding.PCM_FLOAT;

			frameSize = 8;
		}

		this.format = new AudioFormat(
			format,
			inputFormat.getSampleRate(), // Sample rate.
			inputFormat.getSampleSizeInBits(), // Bits per sample.
			channels, // Channels.
			frameSize, // Frame size.
			inputFormat.getSampleRate(), // Frame rate.
			false); // Little-endian.
	}

	public final void seek( double timeSeconds )
	{
		startTime = timeSeconds;
		if ( playing )
		{
			sourceLine.drain();

			offsetMicros = getPositionMicros();

			clearingQueues = false;
			seeking = false;
		}
		else
		{
			offsetMicros = 0.0;
		}
	}

	public final void setLength( double seconds )
	{
		endTime = seconds;
	}

	public final long getPositionMicros()
	{
		if ( sourceLine == null ) return 0;

		return sourceLine.getMicrosecondPosition();
	}

	public final int getOutputMixerCount()
	{
		if ( outputMixers == null ) return 0;

		return outputMixers.length;
	}

	public final Mixer.Info getOutputMixer( int index )
	{
		if ( ( index < 0 ) || ( index >= outputMixers.length ) )
		{
			String message =
				new EncodedString( new long[]{ -3610252760056355794L, -8709895620490333993L, -1404460060419082225L,
					4209951904109914618L, 6771391543785728528L, 5730134047933667220L, -2183076396440184995L,
					-5523463771228035719L } ).toString();

			System.out.println( message );

			return null;
		}

		return outputMixers[ index ];
	}
	
	public final Mixer.Info[] getOutputMixers()
	{
		return outputMixers;
	}

	public final int getInputMixerCount()
	{
		if ( inputMixers == null ) return 0;

		return inputMixers.length;
	}

	public final Mixer.Info getInputMixer( int index )
	{
		if ( ( index < 0 ) || ( index >= inputMixers.length ) )
		{
			String message =
				new EncodedString( new long[]{ 6896194873551004689L, -3956117391921390325L, 6824191343529302705L,
					-5800726045787465419L, -4689485588200396285L, -6602620598952104232L, 6176814088855183378L,
					-1291954649189614110L } ).toString();

			System.out.println( message );

			return null;
		}

		return inputMixers[ index ];
	}
	
	public final boolean hasEventBefore( double duration, int index )
	{
		if ( ( index < 0 ) || ( index >= channels.length ) )
		{
			String message =
				new EncodedString( new long[]{ 3819246984812443527L, 1404059535365122936L, -3970319574053500922L,
					-5855834378076300743L, -4282380806966307297L, 2488153859733967553L, -7932715877346141235L,
					6798066281783694481L } ).toString();

			System.out.println( message );

			return false;
		}

		EffectChain player = channels[ index ];

		if ( ( player.listeners.size() > 0 ) && 
			( ( ( Position ) player.listeners.get( 0 ) ).duration < duration ) ) return true;

		return false;
	}
	
	public final float getPeakLeft( int index )
	{
		if ( ( index < 0 ) || ( index >= channels.length ) )
		{
			String message =
				new EncodedString( new long[]{ 457671116116668221L, -6672468089042156779L, 7359950494022525649L,
					-4268019350975464888L, 9021475197225615614L, -9128203865718109478L, 4000515511520911365L,
					-2533991813943720952L } ).toString();

			System.out.println( message );

			return 0.0f;
		}

		EffectChain player = channels[ index ];

		if ( player.listeners.size() <= 0 ) return 0.0f;

		return (( Position ) player.listeners.get( 0 ) ).ratioX;
	}

	public final float pollPeakRight( int index )
	{
		if ( ( index < 0 ) || ( index >= channels.length ) )
		{
			String message =
				new EncodedString( new long[]{ -4775952392754245362L, -9007093805677347613L, -1646386058797599214L,
					-6534425148759561048L, -839540754983820551L, 227923749270497018L, -9085641597891672033L,
					1775480910188355384L } ).toString();

			System.out.println( message );

			return 0.0f;
		}

		EffectChain player = channels[ index ];

		if ( player.listeners.size() <= 0 ) return 0.0f;

		float peakRightReturn = (( Position ) player.listeners.get( 0 ) ).ratioY;

		player.listeners.remove( 0 );

		return peakRightReturn;
	}
	
	public final MixerSettings getOutputDevice()
	{
		return this.outputDevice;
	}

	// </Audio buffer management>

	// </Operations>

	// <Persistance methods>

	@Override
	public final boolean write( WriteInterface outputInterface )
	{
		try
		{
			outputInterface.writeInt( this.channels.length );

			outputInterface.writeFloat( this.format.getSampleRate() );
			outputInterface.writeShort( this.format.getSampleSizeInBits() );
			outputInterface.writeShort( this.format.getChannels() );
			
			outputInterface.writeDouble( this.startTime );

			for ( int i = 0; i < this.channels.length; i++ )
			{
				if ( !this.channels[ i ].write( outputInterface ) ) return false;
			}
			
			if ( !this.outputDevice.write( outputInterface ) ) return false;
			if ( !this.busState.write( outputInterface ) ) return false;
		}
		catch ( IOException e )
		{
			String message =
				new EncodedString( new long[]{ 2455373378382842787L, -2687790022284932274L, -3507785582860825034L,
					-3447114232056927124L, 7454860473074833124L } ).toString()
				+ e;

			System.out.println( message );

			return false;
		}

		return true;
	}

	@Override
	public final boolean read( ReadInterface inputInterface )
	{
		int
			channelCount;
		float
			sampleRate;
		short
			sampleSize, channels;
			
		try
		{
			channelCount = inputInterface.readInt();
			
			sampleRate = inputInterface.readFloat();
			sampleSize = inputInterface.readShort();
			channels = inputInterface.readShort();
			
			this.startTime = inputInterface.readDouble();

			if ( channelCount < 0 ) return false;

			// Chains are created as their state is read, so the count
			// cannot claim more channels than the stream holds.

			boolean reuseChannels = ( this.channels.length == channelCount );
			Vector loadedChannels = new Vector( 0 );

			for ( int i = 0; i < channelCount; i++ )
			{
				EffectChain chain = reuseChannels ? this.channels[ i ] : new EffectChain();

				if ( !chain.read( inputInterface ) ) return false;

				if ( inputMixers != null )
				{
					if ( ( chain.parameters.delay >= 0 ) && ( chain.parameters.delay < inputMixers.length ) )
						chain.parameters.setMixerInfo( inputMixers[ chain.parameters.delay ] );
					else if ( inputMixers.length > 0 )
						chain.parameters.setMixerInfo( inputMixers[ 0 ] );
				}

				loadedChannels.add( chain );
			}

			if ( !reuseChannels )
				this.channels = ( EffectChain[] ) loadedChannels.toArray( new EffectChain[ loadedChannels.size() ] );
			
			if ( !this.outputDevice.read( inputInterface ) ) return false;
			if ( ( DoubleSerializer.version > 5.05 ) && !this.busState.read( inputInterface ) ) return false;

			if ( outputMixers != null )
			{
				if ( ( this.outputDevice.delay >= 0 ) && ( this.outputDevice.delay < outputMixers.length ) )
					this.outputDevice.setMixerInfo( outputMixers[ this.outputDevice.delay ] );
				else if ( outputMixers.length > 0 )
					this.outputDevice.setMixerInfo( outputMixers[ 0 ] );
			}
		}
		catch ( IOException e )
		{
			String message =
				new EncodedString( new long[]{ -7658745070061775616L, -5812939261250995039L, -7587646034851424028L,
					2618994581683324615L, 5832809579859662969L } ).toString()
				+ e;

			System.out.println( message );

			return false;
		}
		
		AudioFormat.Encoding format = AudioFormat.Encoding.PCM_SIGNED;
		int
			frameSize = channels; // Frame size.
			
		if ( sampleSize == 8 )
		{
			format = AudioFormat.Encoding.PCM_UNSIGNED;
		}
		else if ( sampleSize == 16 )
		{
			frameSize = 2 * channels;
		}
		else if ( sampleSize == 24 )
		{
			frameSize = 3 * channels;
		}
		else if ( sampleSize == 32 )
		{
			format = AudioFormat.Encoding.PCM_FLOAT;

			frameSize = 4 * channels;
		}
		
		this.format = new AudioFormat(
			format,
			sampleRate, // Sample rate.
			sampleSize, // Bits per sample.
			channels, // Channels.
			frameSize, // Frame size.
			sampleRate, // Frame rate.
			false ); // Little-endian.
		
		return true;
	}

	// </Persistance methods>

	// <Playback methods>

	public final void updateBuffers()
	{
		int
			frameSize = format.getChannels() * format.getSampleSizeInBits() / 8,
			blockSize = ( buffers[ 0 ].length / frameSize ) * format.getChannels();
		double
			blockDuration = blockSize / ( ( double ) format.getSampleRate() * format.getChannels() );
		
		// Sample buffers hold one value per channel for every frame of an audio block.

		if ( this.outputBlock == null ) this.outputBlock = new SampleBuffer();
		if ( this.outputBlock.length != blockSize ) this.outputBlock.allocate( blockSize );
		this.outputBlock.timeOffset = 0.0;
		this.outputBlock.duration = blockDuration;
		
		if ( this.positionState == null ) this.positionState = new SampleBuffer();
		if ( this.sideChainState == null ) this.sideChainState = new SampleBuffer();
		if (this.positionState.length != blockSize) this.positionState.allocate(blockSize);
		if (this.sideChainState.length != blockSize) this.sideChainState.allocate(blockSize);
		
		if ( EffectChain.mixBuffer == null ) EffectChain.mixBuffer = new SampleBuffer();
		if ( EffectChain.mixBuffer.length != blockSize ) EffectChain.mixBuffer.allocate( blockSize );
		if ( EffectChain.silenceBuffer == null ) EffectChain.silenceBuffer = new SampleBuffer();
		if ( EffectChain.silenceBuffer.length != blockSize ) EffectChain.silenceBuffer.allocate( blockSize );
		
		if ( this.effectInState == null ) this.effectInState = new SampleBuffer();
		if ( this.effectInState.length != blockSize ) this.effectInState.allocate( blockSize );
		if ( this.effectOutState == null ) this.effectOutState = new SampleBuffer();
		if ( this.effectOutState.length != blockSize ) this.effectOutState.allocate( blockSize );
		
		if ( this.busState.parameters.length != blockSize ) this.busState.parameters.allocate( blockSize );
	}
	
	public final void allocate( int bufferCount, int audioBlock, int timeQuantization, double time, int captureBlock )
	{
		// Round block sizes up to whole frames.
		
		int frameSize = format.getChannels() * format.getSampleSizeInBits() / 8;
		while ( ( audioBlock % frameSize ) != 0 )
			audioBlock++;
		while ( ( captureBlock % frameSize ) != 0 )
			captureBlock++;
		double
			audioBlockTime = audioBlock / ( ( double ) format.getSampleRate() * frameSize ),
			captureBlockTime = captureBlock / ( ( double ) format.getSampleRate() * frameSize );

		if ( this.buffers == null )
			this.buffers = new AudioBuffer[ bufferCount ];

		if ( this.buffers.length != bufferCount )
			this.buffers = new AudioBuffer[ bufferCount ];

		for ( int i = 0; i < bufferCount; i++ )
		{
			if ( this.buffers[ i ] == null ) this.buffers[ i ] = new AudioBuffer();
			if ( this.buffers[ i ].length != audioBlock ) this.buffers[ i ].allocate( audioBlock );
			this.buffers[ i ].timeOffset = 0.0;
			this.buffers[ i ].duration = audioBlockTime;
		}

		if ( this.mainBuffer == null ) this.mainBuffer = new AudioBuffer();
		if ( this.backBuffer == null ) this.backBuffer = new AudioBuffer();

		if ( this.mainBuffer.length != audioBlock ) this.mainBuffer.allocate( audioBlock );
		if ( this.backBuffer.length != audioBlock ) this.backBuffer.allocate( audioBlock );

		if ( EffectChain.cacheLdA == null ) EffectChain.cacheLdA = new AudioBuffer();
		if ( EffectChain.cacheLdA.length != audioBlock ) EffectChain.cacheLdA.allocate( audioBlock );
		if ( EffectChain.cacheLdB == null ) EffectChain.cacheLdB = new AudioBuffer();
		if ( EffectChain.cacheLdB.length != audioBlock ) EffectChain.cacheLdB.allocate( audioBlock );

		if ( this.auxBufferA == null ) this.auxBufferA = new AudioBuffer();
		if ( this.auxBufferA.length != audioBlock ) this.auxBufferA.allocate( audioBlock );
		if ( this.auxBufferB == null ) this.auxBufferB = new AudioBuffer();
		if ( this.auxBufferB.length != audioBlock ) this.auxBufferB.allocate( audioBlock );

		if ( this.captureBuffer == null ) this.captureBuffer = new AudioBuffer();

		if ( this.captureBuffer.length != captureBlock ) this.captureBuffer.allocate( captureBlock );

		this.captureBuffer.timeOffset = 0.0;
		this.captureBuffer.duration = captureBlockTime;

		this.captureConverted = new AudioBuffer();

		this.frameCount = 0;

		if ( this.eventQueues == null )
			this.eventQueues = new TimeRange[ timeQuantization ];

		if ( this.eventQueues.length != timeQuantization )
			this.eventQueues = new TimeRange[ timeQuantization ];

		for ( int i = 0; i < timeQuantization; i++ )
		{
			if ( this.eventQueues[ i ] == null )
			{
				this.eventQueues[ i ] = new TimeRange();
				
				this.eventQueues[ i ].limit = time;
			}
				
			if ( this.eventQueues[ i ].limit != time )
				this.eventQueues[ i ].limit = time;
				
			this.eventQueues[ i ].time = 0.0;
		}

		if ( this.midiEventQueue == null )
			this.midiEventQueue = new TimeRange();
		if ( this.midiEventQueue.limit != time )
			this.midiEventQueue.limit = time;

		if ( EffectChain.cacheFormat == null )
			EffectChain.cacheFormat = new TimeRange();
		if ( EffectChain.cacheFormat.limit != time )
			EffectChain.cacheFormat.limit = time;
	}

	public final void setInput( AudioSource input, int channelIndex )
	{
		if ( input == null )
		{
			String message =
				new EncodedString( new long[]{ 5962241175943234225L, -7054553523493181829L, -8856316252081015089L,
					9128684154464845526L, -4715907017617736592L, -2259687836749345075L, 5750725179636710051L } ).toString();

			System.out.println( message );

			return;
		}

		if ( ( channelIndex < 0 ) || ( channelIndex >= channels.length ) )
		{
			String message =
				new EncodedString( new long[]{ -8542972791675206643L, 7618749904340017270L, -3205411710128549804L,
					-2830120090805276073L, 4824261532247608089L, -2302694146555202840L, 6919623788811669849L } ).toString();

			System.out.println( message );

			return;
		}

		channels[ channelIndex ].addTrack( input );
	}

	public final void setOutputStream( AudioFileReader output, int channelIndex )
	{
		if ( output == null )
		{
			String message =
				new EncodedString( new long[]{ -6252086477957595969L, 2265085790117143832L, 229724488551984365L,
					-7620517666022170903L, -1986087354317901821L, 2464107901841043707L, -7426920135267277867L,
					3979710117498267741L } ).toString();

			System.out.println( message );

			return;
		}

		if ( ( channelIndex < 0 ) || ( channelIndex >= channels.length ) )
		{
			String message =
				new EncodedString( new long[]{ 782914468355881177L, -2475911648563631899L, -3723052297031788544L,
					-7418553457686364494L, -2730700437849994328L, -1481162436446341620L, 5058648027074912454L } ).toString();

			System.out.println( message );

			return;
		}

		channels[ channelIndex ].controller = output;
	}

	private static void cleanupRender(AudioFileReader output, ProgressDialog dialog, Vector renderFiles, Vector channelsActive) throws IOException
	{
		output.close();
		if (dialog != null) dialog.dispose();
		boolean tempDeleteFailure = false;
		// Restore chain state and delete temporary
		// render files.
		for (int index = renderFiles.size() - 1; index >= 0; index--) {
			((EffectChain) channelsActive.get(index)).removeTrack((AudioSource) renderFiles.get(index));
			((AudioFileReader) renderFiles.get(index)).close();
			File tempRenderFile = new File(((AudioFileReader) renderFiles.get(index)).getFormatName());
			if (!tempRenderFile.delete()) tempDeleteFailure = true;
		}
		if (tempDeleteFailure) {
			ViewportState.showMessage(null,
				StringDecoder.decode(new EncodedString(new long[]{ -3657366927663907012L, 5461454612341311460L,
					-2385656190301036682L, -6431246664913579394L, 924987327390240254L, 1854390594639937817L }).toString()),
				StringDecoder.decode(new EncodedString(new long[]{ -3670117742435092212L, 1794887765615314182L }).toString()),
				0);
		}
	}
	
	public final boolean exportAudio(
		final String path, final boolean pathIsFile, boolean overwrite,
		final boolean useLength, final double length, final boolean repeat,
		ProgressDialog dialog, final boolean limitLength,
		String midiFileName)
	{
		// Initial detection of loaded MIDI files.

		boolean render = false;

		for (int i = 0; i < channels.length && !render; i++) {
			for (int j = 0; j < channels[i].tracks.size() && !render; j++) {
				if (channels[i].getTrack(j).getClass() == MidiSong.class)
					render = true;
			}
		}
		
		if ((midiFileName == null) || !(new File(midiFileName).exists())) {
			if (render) {
				ViewportState.showMessage(null,
					StringDecoder.decode(new EncodedString(new long[]{ -5973896275282006498L, 8586296294336886356L,
						-6459047391558537016L, -7220952864317177705L, -2345608510239967583L, -3916660762359510561L }).toString()) + ". \n"
					+ StringDecoder.decode(new EncodedString(new long[]{ 1571519611573650205L, 8057091689054373723L,
						-2335996783707096999L, -2363309902230273779L, 1405741482304939144L, 8169804760961555660L,
						-774443193291555491L, -6143775902524511329L, -2793190442345527586L, 8723076104733700417L }).toString()),
					StringDecoder.decode(new EncodedString(new long[]{ -5002558480543591244L, -3880288591393294318L }).toString()),
					0);
				render = false;
			}
		}
		
		// Begin render of MIDI events to temporary WAV files.

		Vector
			renderFiles = new Vector( 0 ),
			channelsActive = new Vector( 0 ),
			midiTracks = new Vector( 0 );

		if ( render )
		{
			String fileName = "";

			try
			{
				try ( SoundFontReader soundFont = new SoundFontReader( midiFileName,
					new EncodedString( new long[]{ 344634417926743781L, 7402013750263162380L } ).toString(), false );
					ChannelSet midiSource = new ChannelSet( midiFileName,
					new EncodedString( new long[]{ 344634417926743781L, 7402013750263162380L } ).toString(), false ) )
				{
					fileName = midiSource.getFormatName();

					if (dialog != null) dialog.setMessage(StringDecoder.decode(new EncodedString(new long[]{ 5118670614036089648L,
						-3007855855794181994L, 5028266561612132616L, 752147634278315025L, -5289365048411850268L,
						-8713803052975068175L }).toString()) + "...");

					AudioRenderer bank = !soundFont.invalid && soundFont.isValid() ? soundFont : midiSource;
					if ( bank == midiSource && !midiSource.isValid() )
					{
						ViewportState.showMessage(
							null,
							StringDecoder.decode(new EncodedString(new long[]{ 8436444026337972776L, -4113060678502287551L,
								-1945949936179994659L, 3542966049328669481L, -4803307719709737527L }).toString())
								+ new EncodedString(new long[]{ -2239739321962806667L, -3791347583879604915L }).toString()
								+ midiSource.getFormatName(),
							StringDecoder.decode(new EncodedString(new long[]{ -5002558480543591244L, -3880288591393294318L }).toString()),
							0 );
						if ( dialog != null ) dialog.dispose();
						return false;
					}
					
					if ( dialog != null && dialog.cancelled ) return false;
					
					if ( render )
					{
						if (dialog != null) dialog.setMessage(StringDecoder.decode(new EncodedString(new long[]{ -8027148491713791392L,
							-5490611310616876599L, 2200960524490151996L, 2685506922939409103L }).toString()) + "...");
						
						for ( int i = 0; i < channels.length; i++ )
						{
							for ( int j = 0; j < channels[ i ].tracks.size(); j++ )
							{
								if ( channels[ i ].getTrack( j ).getClass() != MidiSong.class ) continue;
								
								File midiFile = new File( channels[ i ].getTrack( j ).getFormatName() );
								Sequence sequence = MidiSystem.getSequence( midiFile );
								
								String midiPath = midiFile.getPath();
								if ( midiPath.toLowerCase().endsWith( new EncodedString( new long[]{ -4297643945438656958L, -7569814615431388724L } ).toString() ) )
									midiPath = midiPath.substring( 0, midiPath.length() - 4 );
								String renderPath = midiPath + new EncodedString( new long[]{ 78774313711261171L, -1576923582893430888L } ).toString();

								try ( WavFile wavFile = new WavFile( AudioTools.uniqueFileName( renderPath, true ),
									new EncodedString( new long[]{ -4264212245806997674L, 2303486269538045622L } ).toString(), true, format ) )
								{
									int result = AudioTools.renderMidi( sequence, wavFile, format, bank, dialog );

									if ( result > 0 )
									{
										ViewportState.showMessage(
											null,
											StringDecoder.decode(new EncodedString(new long[]{ 8436444026337972776L, -4113060678502287551L,
												-1945949936179994659L, 3542966049328669481L, -4803307719709737527L }).toString())
												+ new EncodedString(new long[]{ -2239739321962806667L, -3791347583879604915L }).toString()
												+ wavFile.getFormatName(),
											StringDecoder.decode(new EncodedString(new long[]{ -5002558480543591244L, -3880288591393294318L }).toString()),
											0 );
									}
									
									MidiImportTask.showMissing( result );
									if ( result != 0 && result != -2 && result != -3 )
									{
										if ( dialog != null ) dialog.dispose();
										return false;
									}
										
									AudioFileReader samples = new AudioFileReader( wavFile.getFormatName(), "r", false);
									if ( samples.getBufferSize() != 0 )
									{
										samples.close();
										
										if ( dialog != null ) dialog.dispose();
										
										return false;
									}
									
									renderFiles.add( samples );
									channelsActive.add( channels[ i ] );
									midiTracks.add( ( MidiSong ) channels[ i ].getTrack( j ) );
								}
							}
						}
					}
				}
			}
			catch ( IOException | InvalidMidiDataException e )
			{
				String message =
					new EncodedString( new long[]{ 5702659703818068279L, -8322392664756200137L, 5959384680710969575L,
						-6891008002560866552L, 7560750045760152284L, -3981932293835350347L } ).toString()
					+ e;
				System.out.println( message );
				
				ViewportState.showMessage(
					null,
					StringDecoder.decode(new EncodedString(new long[]{ 8436444026337972776L, -4113060678502287551L,
						-1945949936179994659L, 3542966049328669481L, -4803307719709737527L }).toString())
						+ new EncodedString(new long[]{ -2239739321962806667L, -3791347583879604915L }).toString()
						+ fileName,
					StringDecoder.decode(new EncodedString(new long[]{ -5002558480543591244L, -3880288591393294318L }).toString()),
					0 );
				
				if ( dialog != null ) dialog.dispose();
				
				return false;
			}
		}
		
		// Temporarily inject the rendered sample files.

		if ( render )
		{
			for ( int i = 0; i < renderFiles.size(); i++ )
			{
				( ( AudioFileReader ) renderFiles.get( i ) ).setStartTime(
					( ( MidiSong ) midiTracks.get( i ) ).position );
					
				( ( AudioFileReader ) renderFiles.get( i ) ).setSliceStart(
					( ( MidiSong ) midiTracks.get( i ) ).sliceOffset,
					false );
					
				( ( AudioFileReader ) renderFiles.get( i ) ).setSliceLength(
					( ( MidiSong ) midiTracks.get( i ) ).sliceLength );
					
				( ( EffectChain ) channelsActive.get( i ) ).addTrack(
					( ( AudioSource ) renderFiles.get( i ) ) );
			}
		}

		if (dialog != null) dialog.setMessage(StringDecoder.decode(new EncodedString(new long[]{ -5102710073495849860L,
			-6046121411969032272L }).toString()) + "...");

		String outputPath = path;

		if (!pathIsFile) {
			if (!outputPath.endsWith(System.getProperty(new EncodedString(new long[]{ 6334994769441132904L,
				-7600397595292659966L, -7680441304015281026L }).toString()))) {
				outputPath += File.separator;
			}
			outputPath += new EncodedString(new long[]{ 8843074242001300079L, -4594340694340750337L }).toString();
		}
		
		String uniqueOutputPath = AudioTools.uniqueFileName( outputPath, overwrite );

		mainBuffer.timeOffset = 0.0;
		EffectChain.cacheLdA.timeOffset = 0.0;

		mainBuffer.duration = mainBuffer.length / ( ( double ) format.getSampleRate() * format.getChannels() * format.getSampleSizeInBits() / 8.0 );
		EffectChain.cacheLdA.duration = mainBuffer.duration;
		
		updateBuffers();
		
		positionState.timeOffset = 0.0;
		EffectChain.mixBuffer.timeOffset = 0.0;

		positionState.duration = positionState.length / ( ( double ) format.getSampleRate() * format.getChannels() );
		EffectChain.mixBuffer.duration = positionState.duration;

		try
		{
			outputFile = new AudioFileReader(
				uniqueOutputPath,
				new EncodedString( new long[]{ 6959166603335385292L, 1239683556212831723L } ).toString(),
				true );

			outputFile.setFormat( format );
			if ( outputFile.invalid )
			{
				ViewportState.showMessage(
					null,
					StringDecoder.decode(new EncodedString(new long[]{ 217876631033768101L, -7543014458611755413L,
						5561535403999040070L, 7595012394786770541L }).toString()),
					StringDecoder.decode(new EncodedString(new long[]{ -8143303687577149783L, -6893894479028091880L }).toString()),
					0 );

				cleanupRender( outputFile, dialog, renderFiles, channelsActive );

				return false;
			}
	
			outputFile.openFirst();
			outputFile.writeHeader();
	
			if ( useLength ) this.endTime = length;
	
			if ( dialog != null ) dialog.setRange( 0, ( int ) ( this.endTime / mainBuffer.duration ) );
	
			int bufferCounter = 0;
	
			if (dialog != null) dialog.setProgress(bufferCounter);

			long
				bytesRemaining = 0L;
			if ( useLength )
			{
				this.endTime = length;
			
				bytesRemaining = ( long ) ( outputFile.getAudioFormat().getSampleRate() * this.endTime )
					* ( outputFile.getAudioFormat().getSampleSizeInBits() * outputFile.getAudioFormat().getChannels() / 8 );
			}
			else
			{
				this.endTime = getMaxLength();
			}
	
			if ( limitLength && !checkTier() && ( this.endTime > 30.0 ) )
			{
				this.endTime = Math.min( this.endTime, 30.0 );
	
				lengthLimited = true;
				
				ViewportState.showMessage(
					null,
					StringDecoder.decode(new EncodedString(new long[]{ 2524930726108354793L, 1747614296373343900L,
						4125869042262808662L, 3643221540041067996L, 5439626978377933104L, -5739058062740971475L,
						-1703653278820563690L, -6786585443620487518L, -528973295939406815L }).toString()),
					StringDecoder.decode(new EncodedString(new long[]{ 4517299385610033477L, 5291023171998185499L }).toString()),
					0 );
			}
			else
			{
				lengthLimited = false;
			}
	
			if ( ( mainBuffer.length > 0 ) && ( positionState.length > 0 ) )
			{
				for ( int i = 0; i < channels.length; i++ )
					channels[ i ].resetAll();

				for ( int i = 0; i < busState.effects.size(); i++ )
					( ( EffectChannel ) busState.effects.get( i ) ).play();
	
				long bytesWritten = 0L;
	
				while ( true )
				{
					if ( !renderBlock( repeat, false ) )
					{
						ViewportState.showMessage(
							null,
							StringDecoder.decode(new EncodedString(new long[]{ 4118098469416870504L, 8775364101601674242L,
								-7079939872192031605L, -2140243516701608508L, -8527990898674016759L, -6093563805552759739L }).toString()),
							StringDecoder.decode(new EncodedString(new long[]{ 8087373410436330114L, 6626106090192828932L }).toString()),
							0 );
	
						cleanupRender( outputFile, dialog, renderFiles, channelsActive );
	
						return false;
					}
	
					int bufferLength = buffers[ readIndex ].length;
	
					// Truncate the last buffer to the requested length.
	
					if ( useLength ) bufferLength = ( int ) Math.min( bufferLength, bytesRemaining - bytesWritten );
	
					outputFile.write( buffers[ readIndex ].data, 0, bufferLength );
	
					bytesWritten += bufferLength;
					bufferCounter++;
					
					if ( dialog != null ) dialog.setProgress( bufferCounter );
		
					if ( ( mainBuffer.timeOffset > this.endTime ) || ( positionState.timeOffset > this.endTime ) )
					{
						outputFile.setDataSize( bytesWritten );
						
						if ( !outputFile.openFirst() )
						{
							ViewportState.showMessage(
								null,
								StringDecoder.decode(new EncodedString(new long[]{ 4118098469416870504L, 8775364101601674242L,
									-7079939872192031605L, -2140243516701608508L, -8527990898674016759L, -6093563805552759739L }).toString()),
								StringDecoder.decode(new EncodedString(new long[]{ 8087373410436330114L, 6626106090192828932L }).toString()),
								0 );
		
							cleanupRender( outputFile, dialog, renderFiles, channelsActive );
		
							return false;
						}
		
						if ( !outputFile.writeHeader() )
						{
							ViewportState.showMessage(
								null,
								StringDecoder.decode(new EncodedString(new long[]{ 4118098469416870504L, 8775364101601674242L,
									-7079939872192031605L, -2140243516701608508L, -8527990898674016759L, -6093563805552759739L }).toString()),
								StringDecoder.decode(new EncodedString(new long[]{ 8087373410436330114L, 6626106090192828932L }).toString()),
								0 );
		
							cleanupRender( outputFile, dialog, renderFiles, channelsActive );
		
							return false;
						}
						
						cleanupRender( outputFile, dialog, renderFiles, channelsActive );
						
						return true;
					}
					
					if ( dialog != null && dialog.cancelled )
					{
						cleanupRender( outputFile, dialog, renderFiles, channelsActive );
						
						return false;
					}
				}
			}
	
			String message =
				new EncodedString( new long[]{ -6240099407986993027L, 5893886735035338254L, -8139894840510245290L,
					1037987462341032409L, -4449504379776536336L, -7779073977120249869L, 3156502348286409429L } ).toString();
			System.out.println( message );
			
			cleanupRender( outputFile, dialog, renderFiles, channelsActive );
	
			return false;
		}
		catch ( IOException e )
		{
			if (dialog != null && dialog.isShowing()) dialog.dispose();

			String message =
				new EncodedString( new long[]{ 3150723292960323923L, -6982856525460876860L, 7217307921319351530L,
					-7847864108973540310L, 1114363681910781986L, 7013911264281119404L } ).toString()
				+ e;
			System.out.println( message );
			
			ViewportState.showMessage(
				null,
				StringDecoder.decode(new EncodedString(new long[]{ 4118098469416870504L, 8775364101601674242L,
					-7079939872192031605L, -2140243516701608508L, -8527990898674016759L, -6093563805552759739L }).toString()),
				StringDecoder.decode(new EncodedString(new long[]{ 8087373410436330114L, 6626106090192828932L }).toString()),
				0 );

			// Restore chain state.
			
			for ( int i = renderFiles.size() - 1; i >= 0; i-- )
				( ( EffectChain ) channelsActive.get( i ) ).removeTrack(
					( ( AudioSource ) renderFiles.get( i ) ) );
	
			return false;
		}
	}

	// Passes the captured block to every recording channel that uses the given input line.

	public final boolean pushSamples( int lineIndex )
	{
		for ( int i = 0; i < channels.length; i++ )
		{
			if ( reduceCapture16Bit && ( format.getSampleSizeInBits() > 16 ) )
			{
				// Widen the 16 bit capture to the project format.

				if ( format.getSampleSizeInBits() == 24 )
				{
					float normal;
					for ( int in = 0, out = 0; in < frameCount; in += 2, out += 3 )
					{
						normal = ( short ) ( ( ( captureBuffer.data[ in + 1 ] & 0xFF ) << 8 )
							+ ( captureBuffer.data[ in ] & 0xFF ) );

						normal = Math.min( Math.max( normal / 32767.0f * 8388607.0f, -8388607.0f ), 8388607.0f );

						captureConverted.data[ out ] = ( byte ) ( int ) normal;
						captureConverted.data[ out + 1 ] = ( byte ) ( ( int ) normal >>> 8 );
						captureConverted.data[ out + 2 ] = ( byte ) ( ( int ) normal >>> 16 );
					}
				}
				else if ( format.getSampleSizeInBits() == 32 )
				{
					float normal;
					int converted;
					for ( int in = 0, out = 0; in < frameCount; in += 2, out += 4 )
					{
						normal = ( short ) ( ( ( captureBuffer.data[ in + 1 ] & 0xFF ) << 8 )
							+ ( captureBuffer.data[ in ] & 0xFF ) );

						normal = Math.min( Math.max( normal / 32767.0f, -1.0f ), 1.0f );

						converted = Float.floatToIntBits( normal );

						captureConverted.data[ out ] = ( byte ) converted;
						captureConverted.data[ out + 1 ] = ( byte ) ( converted >>> 8 );
						captureConverted.data[ out + 2 ] = ( byte ) ( converted >>> 16 );
						captureConverted.data[ out + 3 ] = ( byte ) ( converted >>> 24 );
					}
				}

				if ( ( channels[ i ].chainIndex == lineIndex ) && ( channels[ i ].controller != null )
					&& !channels[ i ].acceptsSource( captureConverted, frameCount * format.getSampleSizeInBits() / 16 ) ) return false;
			}
			else
			{
				if ( ( channels[ i ].chainIndex == lineIndex ) && ( channels[ i ].controller != null )
					&& !channels[ i ].acceptsSource( captureBuffer, frameCount ) ) return false;
			}
		}
		
		return true;
	}
	
	// Mixes all channels into the buffer at writeIndex and advances the play position.

	private boolean renderBlock( boolean repeat, boolean live )
	{
		int blockLength = buffers[ writeIndex ].length;
		System.arraycopy( EffectChain.cacheLdB.data, 0, buffers[ writeIndex ].data, 0, blockLength );
		int outputLength = outputBlock.length;
		System.arraycopy( EffectChain.silenceBuffer.data, 0, outputBlock.data, 0, outputLength );
		
		int segments = blockLength / mainBuffer.length;
		
		for ( int segment = 0; segment < segments; segment++ )
		{
			int[] inputSamples = positionState.data;
			int[] mixSamples = outputBlock.data;
			int position = segment * positionState.length;
			int range = positionState.length;
			float sampleRate = format.getSampleRate();
			int channelCount = format.getChannels();
        
			// Clear the send bus buffers.
			
			if ( this.sendBuses != null )
			{
				for ( int j = 0; j < sendBuses.length; j++ )
				{
					sendBuses[ j ].parameters.active = false;
					
					System.arraycopy(
						EffectChain.silenceBuffer.data, 0,
						sendBuses[ j ].getValues(), 0,
						EffectChain.silenceBuffer.data.length );
				}
			}
	
			for ( int channel = 0; channel < this.channels.length; channel++ )
			{
				this.peakTime[ channel ] = 0.0;
		
				positionState.active = false;

				EffectChain input = this.channels[ channel ];
		
				if ( input != null )
				{
					if ( !input.process( positionState, sideChainState, this.format, this.lengthLimited ) ) return false;
					
					for ( int effectIndex = 0; effectIndex < input.effects.size(); effectIndex++ )
					{
						if ( !(( EffectChannel ) input.effects.get( effectIndex )).getEffect().allowsSideChaining() ) continue;
						
						EffectChannel effect = ( EffectChannel ) input.effects.get( effectIndex );
						
						if ( ( effect.getStartTime() >= 0.0 ) &&
							( positionState.timeOffset + positionState.duration < effect.getStartTime() ) ) continue;
						
						if ( ( effect.getEndTime() >= 0.0 ) && ( positionState.timeOffset > effect.getEndTime() ) ) continue;
						
						if ( effect.getEnabled() || !positionState.active ) continue;
		
						// Render the side chain source channel.

						EffectChain source = this.channels[ effect.getIndex() ];
			
						effectInState.timeOffset = positionState.timeOffset;
						effectInState.duration = positionState.duration;
			
						effectOutState.timeOffset = positionState.timeOffset;
						effectOutState.duration = positionState.duration;
			
						if ( !source.process( effectInState, effectOutState, this.format, this.lengthLimited ) ) return false;
				
						effect.getEffect().apply(
							positionState.data, effectInState.data,
							this.format.getChannels(), this.format.getSampleRate(),
							positionState.timeOffset,
							effect.getVolume(), effect.getPan(),
							effect.getAttackEnvelope(), effect.getReleaseEnvelope(),
							effect.getStartTime(), effect.getEndTime() );
					}
					
					if ( positionState.active )
					{
						float gain = ( float ) Math.pow( 10.0, input.gainDb / 20.0f );
						float pan = input.pan;
						EnvelopeCurve volumeEnvelope = input.modulatorA;
						EnvelopeCurve panEnvelope = input.modulatorB;
						
						if ( this.sendBuses != null )
						{
							for ( int j = 0; j < this.sendBuses.length; j++ )
							{
								if ( this.sendBuses[ j ].flags[ channel ] )
									this.sendBuses[ j ].parameters.active = true;
							}
						}
				
						for ( int i = 0; i < range; )
						{
							double time = positionState.timeOffset + ( double ) i / ( channelCount * sampleRate );
							
							float panValue = ( float ) panEnvelope.getValueAt( time );
							float volume = ( float ) Math.pow( 10.0, volumeEnvelope.getValueAt( time ) * 40.0 / 20.0 );
							
							float left = mixSamples[ position + i ];
							float mixLeft = ( 1.0f - panValue ) * ( volume * ( ( 1.0f - pan ) * ( gain * inputSamples[ i ] ) ) );
							float peak = Math.abs( mixLeft ) / 2.1474836E9f;
							
							if ( this.peakLeft[ channel ] < peak )
								this.peakLeft[ channel ] = peak;

							if ( !this.busState.flags[ channel ] )
							{
								left -= mixLeft;
							}

							mixSamples[ position + i ] = ( int ) Math.min( Math.max( left + mixLeft, -2.1474836E9f ), 2.1474836E9f );
							
							if ( this.sendBuses != null )
							{
								for ( int j = 0; j < this.sendBuses.length; j++ )
								{
									if ( this.sendBuses[ j ].flags[ channel ] )
									{
										float sendLeft = this.sendBuses[ j ].getValues()[ position + i ];
										this.sendBuses[ j ].getValues()[ position + i ] =
											( int ) Math.min( Math.max( sendLeft + mixLeft, -2.1474836E9f ), 2.1474836E9f );
									}
								}
							}
							
							i++;
							
							float right = mixSamples[ position + i ];
							float mixRight = ( panValue + 1.0f ) * ( volume * ( ( pan + 1.0f ) * ( gain * inputSamples[ i ] ) ) );
							peak = Math.abs( mixRight ) / 2.1474836E9f;
							
							if ( this.peakRight[ channel ] < peak )
								this.peakRight[ channel ] = peak;

							if ( !this.busState.flags[ channel ] )
							{
								right -= mixRight;
							}

							mixSamples[ position + i ] = ( int ) Math.min( Math.max( right + mixRight, -2.1474836E9f ), 2.1474836E9f );
							
							if ( this.sendBuses != null )
							{
								for ( int j = 0; j < this.sendBuses.length; j++ )
								{
									if ( this.sendBuses[ j ].flags[ channel ] )
									{
										float sendRight = this.sendBuses[ j ].getValues()[ position + i ];
										this.sendBuses[ j ].getValues()[ position + i ] =
											( int ) Math.min( Math.max( sendRight + mixRight, -2.1474836E9f ), 2.1474836E9f );
									}
								}
							}
							
							i++;
							
							if ( this.peakTime[ channel ] < time - 0.1 )
							{
								if ( ( time < this.endTime - 0.2 ) && live )
									input.addListener( new Position( this.peakLeft[ channel ], this.peakRight[ channel ], time ) );
					
								this.peakLeft[ channel ] = 0.0f;
								this.peakRight[ channel ] = 0.0f;
								this.peakTime[ channel ] = time;
							}
						}
					}
					else
					{
						for ( int i = 0; i < range; i++ )
						{
							// Only the right channel sample of each frame.
	
							if ( ( i % 2 ) == 0 ) continue;
						 
							double time = positionState.timeOffset + ( double ) i / ( channelCount * sampleRate );
	
							if ( this.peakTime[ channel ] < time - 0.1 )
							{
								if ( ( time < this.endTime - 0.2 ) && live )
									input.addListener( new Position( 0.0f, 0.0f, time ) );
					
								this.peakLeft[ channel ] = 0.0f;
								this.peakRight[ channel ] = 0.0f;
								this.peakTime[ channel ] = time;
							}
						}
					}
				}
		
				// When repeating, also mix in the part one song length later.
		
				if ( repeat )
				{
					positionState.active = false;

					double clockTime = positionState.timeOffset;

					positionState.timeOffset = clockTime + this.endTime;
					sideChainState.timeOffset = clockTime + this.endTime;
					EffectChain.mixBuffer.timeOffset = clockTime + this.endTime;

					if ( input != null )
					{
						if ( !channels[ channel ].process( positionState, sideChainState, this.format, this.lengthLimited ) ) return false;
		
						for ( int effectIndex = 0; effectIndex < input.effects.size(); effectIndex++ )
						{
							if ( !( ( EffectChannel ) input.effects.get( effectIndex ) ).getEffect().allowsSideChaining() ) continue;

							EffectChain source = channels[ ( ( EffectChannel ) input.effects.get( effectIndex ) ).getIndex() ];
			
							effectInState.timeOffset = positionState.timeOffset;
							effectInState.duration = positionState.duration;
			
							effectOutState.timeOffset = positionState.timeOffset;
							effectOutState.duration = positionState.duration;
			
							if ( !source.process( effectInState, effectOutState, this.format, this.lengthLimited ) ) return false;

							EffectChannel effect = ( EffectChannel ) input.effects.get( effectIndex );

							if ( !effect.getEnabled() && positionState.active )
							{
								effect.getEffect().apply(
									positionState.data, effectInState.data,
									this.format.getChannels(), this.format.getSampleRate(),
									positionState.timeOffset,
									effect.getVolume(), effect.getPan(),
									effect.getAttackEnvelope(), effect.getReleaseEnvelope(),
									effect.getStartTime(), effect.getEndTime() );
							}
						}
			
						if ( positionState.active )
						{
							float gain = ( float ) Math.pow( 10.0, input.gainDb / 20.0f );
							float pan = input.pan;
							EnvelopeCurve volumeEnvelope = input.modulatorA;
							EnvelopeCurve panEnvelope = input.modulatorB;
					
							for ( int i = 0; i < range; i++ )
							{
								double time = positionState.timeOffset + ( double ) i / ( channelCount * sampleRate );
								
								float volume = ( float ) Math.pow( 10.0, volumeEnvelope.getValueAt( time ) );
								float panValue = ( float ) panEnvelope.getValueAt( time );
								
								mixSamples[ position + i ] = ( int ) Math.min( Math.max( mixSamples[ position + i ]
									+ ( 1.0f - panValue ) * ( volume * ( ( 1.0f - pan ) * ( gain * inputSamples[ i ] ) ) ),
									-2.1474836E9f ), 2.1474836E9f );
								
								i++;
								
								mixSamples[ position + i ] = ( int ) Math.min( Math.max( mixSamples[ position + i ]
									+ ( panValue + 1.0f ) * ( volume * ( ( pan + 1.0f ) * ( gain * inputSamples[ i ] ) ) ),
									-2.1474836E9f ), 2.1474836E9f );
							}
						}
					}
			
					positionState.timeOffset = clockTime;
					sideChainState.timeOffset = clockTime;
					EffectChain.mixBuffer.timeOffset = clockTime;
				}
			}

			// Add the aux channels to the mix with their effects, volume and pan.

			if ( this.sendBuses != null )
			{
				for ( int j = 0; j < this.sendBuses.length; j++ )
				{
					for ( int effectIndex = 0; effectIndex < this.sendBuses[ j ].effects.size(); effectIndex++ )
					{
						EffectChannel effect = ( EffectChannel ) this.sendBuses[ j ].effects.get( effectIndex );

						if ( effect.getEffect().allowsSideChaining() || effect.getEnabled() ) continue;

						if ( !this.sendBuses[ j ].parameters.active && !effect.getEffect().hasData() ) continue;

						effect.getEffect().apply(
							this.sendBuses[ j ].getValues(), this.sendBuses[ j ].getValues(),
							this.format.getChannels(), this.format.getSampleRate(),
							positionState.timeOffset,
							effect.getVolume(), effect.getPan(),
							effect.getAttackEnvelope(), effect.getReleaseEnvelope(),
							effect.getStartTime(), effect.getEndTime() );
					}

					if ( !this.sendBuses[ j ].parameters.active ) continue;

					float gain = ( float ) Math.pow( 10.0, this.sendBuses[ j ].shift / 20.0f );
					float pan = this.sendBuses[ j ].pan;
					int[] busSamples = this.sendBuses[ j ].getValues();

					for ( int i = 0; i < range; i++ )
					{
						mixSamples[ position + i ] = ( int ) Math.min( Math.max( mixSamples[ position + i ]
							+ ( 1.0f - pan ) * ( gain * busSamples[ position + i ] ),
							-2.1474836E9f ), 2.1474836E9f );

						i++;

						mixSamples[ position + i ] = ( int ) Math.min( Math.max( mixSamples[ position + i ]
							+ ( pan + 1.0f ) * ( gain * busSamples[ position + i ] ),
							-2.1474836E9f ), 2.1474836E9f );
					}
				}
			}

			// Apply the master channel's effects, volume and pan to the mix.

			syncEffects();

			for ( int effectIndex = 0; ( this.effects != null ) && ( effectIndex < this.effects.length ); effectIndex++ )
			{
				EffectChannel effect = this.effects[ effectIndex ];

				if ( effect.getEffect().allowsSideChaining() || effect.getEnabled() ) continue;

				effect.getEffect().apply(
					mixSamples, mixSamples,
					this.format.getChannels(), this.format.getSampleRate(),
					positionState.timeOffset,
					effect.getVolume(), effect.getPan(),
					effect.getAttackEnvelope(), effect.getReleaseEnvelope(),
					effect.getStartTime(), effect.getEndTime() );
			}

			float gain = ( float ) Math.pow( 10.0, this.busState.shift / 20.0f );
			float pan = this.busState.pan;

			for ( int i = 0; i < range; i++ )
			{
				mixSamples[ position + i ] = ( int ) Math.min( Math.max(
					( 1.0f - pan ) * ( gain * mixSamples[ position + i ] ), -2.1474836E9f ), 2.1474836E9f );

				i++;

				mixSamples[ position + i ] = ( int ) Math.min( Math.max(
					( pan + 1.0f ) * ( gain * mixSamples[ position + i ] ), -2.1474836E9f ), 2.1474836E9f );
			}

			// Convert the mix to the output sample format.

			int sampleCount = outputBlock.length;
			int[] outputSamples = outputBlock.data;
			byte[] bytes = buffers[ writeIndex ].data;
			int out = 0;

			if ( format.getSampleSizeInBits() == 8 )
			{
				for ( int i = 0; i < sampleCount; i += 2 )
				{
					bytes[ i ] = ( byte ) ( ( int ) ( outputSamples[ i ] / 2.1474836E9f * 127.0f ) + 128 );
					bytes[ i + 1 ] = ( byte ) ( ( int ) ( outputSamples[ i + 1 ] / 2.1474836E9f * 127.0f ) + 128 );
				}
			}
			else if ( ( format.getSampleSizeInBits() != 16 ) && ( ( format.getSampleSizeInBits() <= 16 ) || !reduceTo16Bit ) )
			{
				if ( format.getSampleSizeInBits() == 24 )
				{
					for ( int i = 0; i < sampleCount; i += 2, out += 6 )
					{
						float left = outputSamples[ i ] / 2.1474836E9f * 8388607.0f;
						bytes[ out ] = ( byte ) ( int ) left;
						bytes[ out + 1 ] = ( byte ) ( ( int ) left >>> 8 );
						bytes[ out + 2 ] = ( byte ) ( ( int ) left >>> 16 );
						float right = outputSamples[ i + 1 ] / 2.1474836E9f * 8388607.0f;
						bytes[ out + 3 ] = ( byte ) ( int ) right;
						bytes[ out + 4 ] = ( byte ) ( ( int ) right >>> 8 );
						bytes[ out + 5 ] = ( byte ) ( ( int ) right >>> 16 );
					}
				}
				else if ( format.getSampleSizeInBits() == 32 )
				{
					for ( int i = 0; i < sampleCount; i += 2, out += 8 )
					{
						int left = Float.floatToIntBits( outputSamples[ i ] / 2.1474836E9f );
						bytes[ out ] = ( byte ) left;
						bytes[ out + 1 ] = ( byte ) ( left >>> 8 );
						bytes[ out + 2 ] = ( byte ) ( left >>> 16 );
						bytes[ out + 3 ] = ( byte ) ( left >>> 24 );
						int right = Float.floatToIntBits( outputSamples[ i + 1 ] / 2.1474836E9f );
						bytes[ out + 4 ] = ( byte ) right;
						bytes[ out + 5 ] = ( byte ) ( right >>> 8 );
						bytes[ out + 6 ] = ( byte ) ( right >>> 16 );
						bytes[ out + 7 ] = ( byte ) ( right >>> 24 );
					}
				}
			}
			else
			{
				for ( int i = 0; i < sampleCount; i += 2, out += 4 )
				{
					float left = outputSamples[ i ] / 2.1474836E9f * 32767.0f;
					bytes[ out ] = ( byte ) ( int ) left;
					bytes[ out + 1 ] = ( byte ) ( ( int ) left >>> 8 );
					float right = outputSamples[ i + 1 ] / 2.1474836E9f * 32767.0f;
					bytes[ out + 2 ] = ( byte ) ( int ) right;
					bytes[ out + 3 ] = ( byte ) ( ( int ) right >>> 8 );
				}
			}

			// Limit the valid part of the block at the song end when looping.

			if ( this.repeating && ( positionState.timeOffset < this.endTime ) && this.looping
				&& ( positionState.timeOffset + positionState.duration >= this.endTime ) )
			{
				int frameChannels = format.getChannels();
				int valid;
				for ( valid = ( int ) ( ( this.endTime - positionState.timeOffset ) * format.getSampleRate() * frameChannels );
					( valid > frameChannels ) && ( valid % frameChannels != 0 ); valid-- ) {}
				int validLength = Math.max( valid, frameChannels );
				outputBlock.capacity = validLength;
				positionState.capacity = validLength;
				buffers[ writeIndex ].capacity = validLength * format.getSampleSizeInBits() / 8;
				if ( reduceTo16Bit && ( format.getSampleSizeInBits() > 16 ) && live )
					buffers[ writeIndex ].capacity = ( buffers[ writeIndex ].capacity << 4 ) / format.getSampleSizeInBits();
			}
			else
			{
				positionState.capacity = positionState.length;
				if ( reduceTo16Bit && ( format.getSampleSizeInBits() > 16 ) && live )
					buffers[ writeIndex ].capacity = ( buffers[ writeIndex ].length << 4 ) / format.getSampleSizeInBits();
				else
					buffers[ writeIndex ].capacity = buffers[ writeIndex ].length;
				outputBlock.capacity = outputBlock.length;
			}

			if ( clearingQueues )
			{
				positionState.timeOffset = 0.0;
				EffectChain.mixBuffer.timeOffset = positionState.timeOffset;

				for ( int i = 0; i < this.channels.length; i++ )
					this.channels[ i ].listeners.removeAllElements();
			}
			else if ( seeking )
			{
				positionState.timeOffset = Math.max( getMaxLength() - 0.5, 0.0 );
				EffectChain.mixBuffer.timeOffset = positionState.timeOffset;

				for ( int i = 0; i < this.channels.length; i++ )
					this.channels[ i ].listeners.removeAllElements();
			}
			else if ( forwarding )
			{
				positionState.timeOffset = positionState.timeOffset + 3.0 * positionState.duration;
				EffectChain.mixBuffer.timeOffset = positionState.timeOffset;
				offsetMicros -= 2.0 * positionState.duration * 1E6;
			}
			else if ( rewinding )
			{
				positionState.timeOffset = Math.max( 0.5, positionState.timeOffset - 3.0 * positionState.duration );
				offsetMicros += ( positionState.duration - positionState.timeOffset + EffectChain.mixBuffer.timeOffset ) * 1E6;
				EffectChain.mixBuffer.timeOffset = positionState.timeOffset;
			}
			else
			{
				positionState.timeOffset = positionState.timeOffset + positionState.duration;
				EffectChain.mixBuffer.timeOffset = positionState.timeOffset;

				if ( ( positionState.timeOffset > this.endTime ) && this.looping )
				{
					positionState.timeOffset = this.startTime;
					sideChainState.timeOffset = this.startTime;
					EffectChain.mixBuffer.timeOffset = this.startTime;
				}

				double blockTime = ( double ) positionState.capacity / ( format.getSampleRate() * format.getChannels() );
				loadHistory[ historyIndex ] += blockTime;

				if ( positionState.capacity < positionState.length )
				{
					historyIndex++;
					if ( historyIndex >= 16 ) historyIndex = 0;
				}
			}
		}
		
		return true;
	}

	public final boolean advanceMidi( boolean live )
	{
		if ( !renderMidi( true ) ) return false;

		if (clearingQueues)
		{
			midiEventQueue.time = 0.0;
			EffectChain.cacheFormat.time = midiEventQueue.time;
		}
		else if (seeking)
		{
			midiEventQueue.time = Math.max(getMaxLength() - 0.5, 0.0);
			EffectChain.cacheFormat.time = midiEventQueue.time;

			this.midiSync.paused = true;
		}
		else if (forwarding)
		{
			midiEventQueue.time = midiEventQueue.time + 3.0 * midiEventQueue.limit;
			EffectChain.cacheFormat.time = midiEventQueue.time;
			
			this.midiSync.paused = true;
		}
		else if (rewinding)
		{
			midiEventQueue.time = Math.max(0.5, midiEventQueue.time - 3.0 * midiEventQueue.limit);
		}
		else
		{
			midiEventQueue.time = midiEventQueue.time + midiEventQueue.limit;
			EffectChain.cacheFormat.time = midiEventQueue.time;

			if (( this.midiEventQueue.time > this.endTime ) && looping)
			{
				this.midiEventQueue.time = this.startTime;

				EffectChain.cacheFormat.time = this.startTime;
			}
		}

		return true;
	}

	// Collects the MIDI events of the current slice and applies channel gain and pan.

	private boolean renderMidi( boolean live )
	{
		TimeRange
			pending = midiEventQueue,
			output = eventQueues[ midiQueueIndex ];
		boolean messageFailed = false;
		
		for ( int channel = 0; channel < this.channels.length; channel++ )
		{
			this.midiPeakTime[ channel ] = 0.0;

			midiEventQueue.hasEvents = false;

			EffectChain processor = this.channels[ channel ];

			if (this.channels[channel] != null) {
				int insertAt = 0;

				for (int track = 0; track < processor.tracks.size(); track++) {
					if (!(processor.tracks.get(track) instanceof MidiSong))
						continue;

					EffectChain.cacheFormat.hasEvents = false;

					MidiSong song = (MidiSong) processor.tracks.get(track);
					if (song != null) {
						if (!lengthLimited || (pending.time <= 30.0)) {
							song.collectEvents(EffectChain.cacheFormat, looping);
						}
					}

					if (EffectChain.cacheFormat.hasEvents) {
						pending.hasEvents = true;

						// Merge the track's events into the pending queue by time.

						for (int i = 0; i < EffectChain.cacheFormat.size(); i++) {
							double eventTime = ((NoteEvent) EffectChain.cacheFormat.elementAt(i)).time;

							while ((insertAt >= pending.size()) && (insertAt > 0))
								insertAt--;

							while ((insertAt > 0) && (eventTime < ((NoteEvent) pending.elementAt(insertAt)).time))
								insertAt--;

							while ((insertAt < pending.size()) && (eventTime >= ((NoteEvent) pending.elementAt(insertAt)).time))
								insertAt++;

							pending.insertElementAt(EffectChain.cacheFormat.elementAt(i), insertAt);
						}
					}

					EffectChain.cacheFormat.removeAllElements();
				}
			}

			if (midiEventQueue.hasEvents)
			{
				float gain = ( float ) Math.pow(10.0, processor.gainDb / 20.0f);
				float pan = processor.pan;
				EnvelopeCurve volumeEnvelope = processor.modulatorA;
				EnvelopeCurve panEnvelope = processor.modulatorB;

				for (int position = 0; position < pending.size(); position++)
				{
					MidiMessage midiMessage = ((NoteEvent)pending.elementAt(position)).event.getMessage();
					
					if (midiMessage.getStatus() >= 144 && midiMessage.getStatus() <= 159)
					{
						double eventTime = ((NoteEvent)pending.elementAt(position)).time;
						
						float volume = ( float ) Math.pow( 10.0, volumeEnvelope.getValueAt( eventTime ) );
						midiMessage.getMessage()[ 1 ] = ( byte ) ( int ) Math.min( 127.0f, Math.max( 0.0f, midiMessage.getMessage()[ 1 ] * gain * volume ) );
						
						float panValue = ( float ) panEnvelope.getValueAt( eventTime );
						
						if ( ( pan != 0.0f ) || ( panValue != 0.0f ) )
						{
							ShortMessage shortMessage = new ShortMessage();
							
							// Pan controller on the note's channel.

							int command = 176 + ( midiMessage.getStatus() & 0xF );

							if ( !messageFailed )
							{
								try
								{
									shortMessage.setMessage(
										command,
										10,
										Math.max(
											Math.min(
												( int ) ( ( 1.0f - pan ) * ( 1.0f - panValue ) * 60.0f ),
												127 ),
											0 ) );
								}
								catch ( InvalidMidiDataException e )
								{
									messageFailed = true;
								}
							}
									
							output.add(
								new NoteEvent(
									new MidiEvent(
										shortMessage,
										( ( NoteEvent ) pending.elementAt(position) ).event.getTick() ),
									( ( NoteEvent ) pending.elementAt(position) ).time,
									( ( NoteEvent ) pending.elementAt(position) ).track ) );
						}
					
						float value = Math.abs( midiMessage.getMessage()[ 1 ] * gain * volume
							* ( 1.0f - pan ) * ( 1.0f - panValue ) );
							
						if ( this.midiPeakLeft[ channel ] < value / 128.0f )
							this.midiPeakLeft[ channel ] = value / 128.0f;

						value = Math.abs( midiMessage.getMessage()[ 1 ] * gain * volume
							* ( pan + 1.0f ) * ( panValue + 1.0f ) );
							
						if ( this.midiPeakRight[ channel ] < value / 128.0f )
							this.midiPeakRight[ channel ] = value / 128.0f;

						if ( this.midiPeakTime[ channel ] < eventTime - 0.1 )
						{
							if (( eventTime < this.endTime - 0.2 ) && live )
								processor.addListener(
									new Position(
										this.midiPeakLeft[ channel ],
										this.midiPeakRight[ channel ],
										eventTime ) );
								
							this.midiPeakLeft[ channel ] = 0.0f;
							this.midiPeakRight[ channel ] = 0.0f;
							this.midiPeakTime[ channel ] = eventTime;
						}
					}
					
					output.add( pending.get( position ) );
				}
				
				pending.setSize( 0 );
			}
			else
			{
				this.midiPeakLeft[ channel ] = 0.0f;
				this.midiPeakRight[ channel ] = 0.0f;
			}
		}
		
		if ( messageFailed )
		{
			String message =
				new EncodedString( new long[]{ 2490771365041045435L, -272140200407203461L, -3484144107081091427L,
					-8170996299051518052L } ).toString();
			System.out.println( message );
		}
		
		eventQueues[ midiQueueIndex ].done = false;
		
		return true;
	}

	@Override
	public final void run()
	{
		long startMillis = System.currentTimeMillis();

		// Start capture if required.

		if ( capturing && ( captureLines != null ) )
			for ( int i = 0; i < captureLines.length; i++ )
				captureLines[ i ].start();
		
		sourceLine.start();

		if ( capturing && ( captureLines != null ) )
		{
			readerThread = new Thread( new StreamReaderTask( this ) );
			readerThread.start();
		}

		// Write the prepared buffers.

		for ( int i = 0; i < buffers.length - 1; i++ )
			sourceLine.write(buffers[i].data,0,buffers[i].capacity);

		while ( playing )
		{
			if ( paused )
			{
				try
				{
					Thread.sleep(100L);
				}
				catch (InterruptedException e)
				{
					String message =
						new EncodedString( new long[]{ 6932004698555086847L, 6550886746479799499L, 6811894562801598771L,
							8299156010911153010L, -8159305207078721445L } ).toString()
						+ e;

					System.out.println( message );
					
					halt();
					
					return;
				}
			}
			else
			{
				if (!renderBlock(repeating, true) && !capturing)
				{
					halt();
					
					return;
				}

				progress = ( int ) ( ( System.currentTimeMillis() - startMillis ) * 100.0 / ( buffers[ 0 ].duration * 1000.0 ) );

				if ( !clearingQueues && !seeking )
				{
					sourceLine.write( buffers[ readIndex ].data, 0, buffers[ readIndex ].capacity );

					writeIndex++;

					if ( writeIndex >= buffers.length ) writeIndex = 0;

					readIndex++;

					if ( readIndex >= buffers.length ) readIndex = 0;
				}
			}
			
			// Stop at the end of the song unless looping.
			
			if (!capturing && ( mainBuffer.timeOffset > endTime || positionState.timeOffset > endTime ) && !looping) break;

			startMillis = System.currentTimeMillis();
		}

		if ( sourceLine.isControlSupported( FloatControl.Type.VOLUME ) )
		{
			FloatControl control = ( FloatControl ) sourceLine.getControl( FloatControl.Type.VOLUME );

			float controlValue = control.getValue();
			control.setValue( control.getMinimum() );
			sourceLine.flush();
			playing = false;
			control.setValue( controlValue );

			sourceLine.stop();
			sourceLine.close();
		}
		else
		{
			sourceLine.drain();
			playing = false;

			sourceLine.stop();
			sourceLine.close();
		}
	}

	public final boolean startPlayback(double endTime, boolean recordTail, boolean looping, boolean repeating, RecordList states, double bounceTail) {
		if (paused) {
			paused = false;
			return true;
		}

		rewinding = false;
		forwarding = false;
		seeking = false;
		clearingQueues = false;
		this.looping = looping;
		this.repeating = repeating;

		lengthLimited = false;
		if (recordTail) this.endTime = endTime;
		else this.endTime = getMaxLength();
		offsetMicros = 0.0;

		if (!checkTier() && (this.endTime > 30.0)) {
			this.endTime = Math.min(this.endTime, 30.0);
			if (!PlaybackEngine.limitWarningShown) {
				JCheckBox showWarning = new JCheckBox(StringDecoder.decode(new EncodedString(new long[]{ 4044677760826010873L,
					-4735831591219758928L, -3243087220615561262L, 8919771839344493764L, -9208676466159256950L }).toString()));
				ViewportState.showMessage(
					null,
					new Object[]{ StringDecoder.decode(new EncodedString(new long[]{ -3077317259420599261L, 8463764975179335990L,
						769544617542690651L, -2941425171622956333L, -1835514081533496674L, 2495519807458217083L,
						5399934696494489541L, 3096730769099128416L, -4363362665589719964L }).toString()), showWarning },
					StringDecoder.decode(new EncodedString(new long[]{ 4517299385610033477L, 5291023171998185499L }).toString()),
					2);
				PlaybackEngine.limitWarningShown = showWarning.isSelected();
			}
		}

		for ( int i = 0; i < EffectChain.cacheLdB.length; i++ )
		{
			if ( format.getSampleSizeInBits() != 8 )
				EffectChain.cacheLdB.data[ i ] = 0;
			else
				EffectChain.cacheLdB.data[ i ] = -128;
		}

		if ( ( mainBuffer == null ) || ( mainBuffer.length <= 0 ) || ( midiEventQueue == null ) )
		{
			String message =
				new EncodedString( new long[]{ 6852089143018243171L, 7458185136488294552L, -1298676170807246585L,
					-2394178394569899615L, 1542531393172637212L, -280946414719432258L, -8335070902554448711L,
					2780188180278324517L } ).toString();

			System.out.println( message );

			ViewportState.showMessage(
				null,
				StringDecoder.decode(new EncodedString(new long[]{ -7568919034597305477L, -3823081079007015446L,
					1404377238278765205L, 8336902008310099112L, 7087174637972531835L, -1036333879961584922L }).toString()),
				StringDecoder.decode(new EncodedString(new long[]{ 2442891427576595185L, -7804631702257764146L }).toString()),
				0);

			return false;
		}
		
		updateBuffers();
		
		for ( int i = 0, length = EffectChain.silenceBuffer.length; i < length; i++ )
			EffectChain.silenceBuffer.data[ i ] = 0;

		// Prepare chains for rendering.

		for ( int i = 0; i < channels.length; i++ )
			channels[ i ].resetAll();
			
		for ( int i = 0; i < channels.length; i++ )
		{
			peakLeft[ i ] = 0.0f;
			peakRight[ i ] = 0.0f;
			peakTime[ i ] = 0.0;
		
			midiPeakLeft[ i ] = 0.0f;
			midiPeakRight[ i ] = 0.0f;
			midiPeakTime[ i ] = 0.0;
		}
		
		for ( int i = 0; i < busState.effects.size(); i++ )
			( ( EffectChannel ) busState.effects.get( i ) ).play();

		// Shrink the buffers so a loop is not shorter than one buffer.
		
		if ( looping || repeating )
		{
			long
				bytesLength = ( long ) ( ( this.endTime - this.startTime ) * format.getSampleRate() * format.getChannels() * format.getSampleSizeInBits() / 8.0 ),
				playbackLength = mainBuffer.length,
				positionLength = positionState.length;
			boolean clipped = false;
			
			while ( ( bytesLength > 0L ) && ( playbackLength > bytesLength ) )
			{
				playbackLength /= 2L;
				positionLength /= 2L;
				
				clipped = true;
			}
			
			if ( clipped )
			{
				mainBuffer.allocate((int)playbackLength);
				
				backBuffer.allocate((int)playbackLength);
				
				EffectChain.cacheLdA.allocate((int)playbackLength);
				
				positionState.allocate((int)positionLength);
				
				sideChainState.allocate((int)positionLength);
				
				EffectChain.mixBuffer.allocate((int)positionLength);
			}
		}

		mainBuffer.timeOffset = this.startTime;
		mainBuffer.duration = ( mainBuffer.length << 3 ) / ( format.getChannels() * format.getSampleSizeInBits() * format.getSampleRate() );

		backBuffer.timeOffset = this.startTime;
		backBuffer.duration = mainBuffer.duration;
		
		EffectChain.cacheLdA.timeOffset = this.startTime;
		EffectChain.cacheLdA.duration = mainBuffer.duration;

		positionState.timeOffset = this.startTime;
		positionState.duration = positionState.length / ( format.getChannels() * format.getSampleRate() );

		sideChainState.timeOffset = this.startTime;
		sideChainState.duration = positionState.duration;

		EffectChain.mixBuffer.timeOffset = this.startTime;
		EffectChain.mixBuffer.duration = positionState.duration;
		
		this.busState.parameters.timeOffset = this.startTime;
		this.busState.parameters.duration = this.busState.parameters.length / ( format.getChannels() * format.getSampleRate() );

		midiEventQueue.time = this.startTime;
		midiEventQueue.removeAllElements();

		EffectChain.cacheFormat.time = this.startTime;
		EffectChain.cacheFormat.removeAllElements();
		
		for ( int i = 0; i < eventQueues.length; i++ )
			eventQueues[ i ].removeAllElements();

		setGroups( states );

		return beginPlayback( bounceTail );
	}

	// Builds the aux channels of the groups and the routes to the master channel, for Play and Mix Down.

	final void setGroups( RecordList states )
	{
 
		// Allocate and populate sendBuses.
 		
		this.sendBuses = null;

		if ( states != null )
		{
			if ( states.size() > 0 )
			{
				int count = 0;
				for ( int i = 0; i < states.size(); i++ )
					if ( ( ( EffectState ) states.get( i ) ).linked ) count++;
				this.sendBuses = new EffectSlot[ count ];
				int position = 0;
				for ( int i = 0; i < states.size(); i++ )
				{
					if ( ( ( EffectState ) states.get( i ) ).linked )
					{
						this.sendBuses[ position ] = ( ( EffectState ) states.get( i ) ).settings;
						this.sendBuses[ position ].initFlags( this.busState.flags.length );
						
						for ( int j = 0; j < this.sendBuses[ position ].flags.length; j++ )
							this.sendBuses[ position ].flags[ j ] = false;
						
						for ( int j = 0; j < ( ( EffectState ) states.get( i ) ).values.size(); j++ )
							this.sendBuses[ position ].flags[ ( ( EffectState ) states.get( i ) ).getValue( j ) ] = true;
						
						if ( this.sendBuses[ position ].parameters.data == null )
							this.sendBuses[ position ].parameters.allocate( this.busState.parameters.length );
						if ( this.sendBuses[ position ].parameters.length != this.busState.parameters.length )
							this.sendBuses[ position ].parameters.allocate( this.busState.parameters.length );
						
						this.sendBuses[ position ].parameters.timeOffset = this.startTime;
						this.sendBuses[ position ].parameters.duration =
							this.busState.parameters.length / ( format.getChannels() * format.getSampleRate() );
							
						for ( int j = 0; j < this.sendBuses[ position ].effects.size(); j++ )
							( ( EffectChannel ) this.sendBuses[ position ].effects.get( j ) ).play();
 								
						position++;
					}
				}
 				
				// Mute routes according to route linkage.

				for ( int i = 0; i < channels.length; i++ )
				{
					int linkState = 0;
 					
					for ( int j = 0; j < states.size(); j++ )
					{
						for ( int k = 0; ( k < ( ( EffectState ) states.get( j ) ).values.size() ) && ( ( EffectState ) states.get( j ) ).linked; k++ )
						{
							if ( ( ( EffectState ) states.get( j ) ).getValue( k ) != i ) continue;

							if ( ( ( EffectState ) states.get( j ) ).getFlag( k ) )
							{
								linkState = 1;
							}
							else if ( linkState == 0 )
							{
								linkState = 2;
							}
						}
					}
					
					this.busState.flags[ i ] = ( linkState != 2 );
				}
			}
			else
			{
				for ( int i = 0; i < this.busState.flags.length; i++ )
					this.busState.flags[ i ] = true;
			}
		}
		else
		{
			for ( int i = 0; i < this.busState.flags.length; i++ )
				this.busState.flags[ i ] = true;
		}
	}

	private boolean beginPlayback( double bounceTail )
	{
		
		// Pre-render all but the last audio buffer and MIDI queue.
		
		writeIndex = 0;
		while ( writeIndex < buffers.length - 1 )
		{
			if ( !renderBlock( this.repeating, true ) ) return false;
			writeIndex++;
		}
			
		midiQueueIndex = 0;
		while ( midiQueueIndex < eventQueues.length - 1 )
		{
			if ( !advanceMidi( true ) ) return false;
			midiQueueIndex++;
		}
		
		writeIndex = buffers.length - 1;
		readIndex = buffers.length - 1;
		midiQueueIndex = eventQueues.length - 1;
		eventQueues[ midiQueueIndex ].done = true;
		sequenceIndex = 0;

		// Open one capture line per distinct input device.
		
		if ( capturing )
		{
			Vector captureList = new Vector( 0 );
			
			for( int channel = 0; channel < this.channels.length; channel ++ )
			{
				if ( this.channels[ channel ].controller != null )
				{
					this.channels[ channel ].controller.initEnvelope( bounceTail );
				}

				if ( this.channels[ channel ].controller == null )
				{
					continue;
				}
					
				boolean adding = true;

				for ( int i = 0; i < captureList.size(); i++ )
				{
					if ( !this.channels[ channel ].parameters.matches(
						( ( EffectChain ) captureList.get( i ) ).parameters.mixerInfo ) )
						continue;
					this.channels[ channel ].chainIndex = i;
							
					adding = false;
						
					break;
				}

				if ( adding )
				{
					this.channels[ channel ].chainIndex = captureList.size();
					captureList.add( this.channels[ channel ] );
				}
			}

			captureLines = new TargetDataLine[ captureList.size() ];

			if ( captureFlags == null )
				captureFlags = new boolean[ captureList.size() ];

			if ( captureFlags.length != captureList.size() )
				captureFlags = new boolean[ captureList.size() ];

			if ( captureBytes == null )
				captureBytes = new byte[ captureList.size() ][ ];

			if ( captureBytes.length != captureList.size() )
				captureBytes = new byte[ captureList.size() ][ ];

			for ( int i = 0; i < captureFlags.length; i++ )
				captureFlags[ i ] = false;

			for ( int i = 0; i < captureLines.length; i++ )
			{
				Mixer inputMixer;
				
				try
				{
					inputMixer = AudioSystem.getMixer( ( ( EffectChain ) captureList.get( i ) ).parameters.mixerInfo );
				}
				catch ( IllegalArgumentException | SecurityException e )
				{
					String message =
						new EncodedString( new long[]{ 5253333529252115357L, 6621189951633111909L, 8885502256597506540L,
							-6964594089589934202L, -8205930662009943573L, 3325444965915728146L } ).toString()
						+ e;

					System.out.println( message );

					ViewportState.showMessage(
						null,
						StringDecoder.decode(new EncodedString(new long[]{ -317210412444613016L, 8119077709795588967L,
							-7588779893346281823L, 1623756925282740498L, -2588657936795490364L, -2409731316540616060L }).toString())
							+ ": "
							+ ( ( EffectChain ) captureList.get( i ) ).parameters.name,
						StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
						0);

					return false;
				}

				if ( inputMixer == null )
				{
					String message =
						new EncodedString( new long[]{ -2013806609478515657L, -2683100473544076452L, -6171977128684348230L,
							-4545953143613295676L, 4519539591101624802L, -1872515851389308615L } ).toString();

					System.out.println( message );

					ViewportState.showMessage(
						null,
						StringDecoder.decode(new EncodedString(new long[]{ -317210412444613016L, 8119077709795588967L,
							-7588779893346281823L, 1623756925282740498L, -2588657936795490364L, -2409731316540616060L }).toString())
							+ ": "
							+ ( ( EffectChain ) captureList.get( i ) ).parameters.name,
						StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
						0);

					return false;
				}

				int bufferLength1;

				AudioFormat captureFormat = null;
				DataLine.Info info1;
				
				double captureLatency = getStoredValue(
					( ( EffectChain ) captureList.get( i ) ).parameters.mixerInfo.getDescription(),
					( ( EffectChain ) captureList.get( i ) ).parameters.mixerInfo.getName(),
					( ( EffectChain ) captureList.get( i ) ).parameters.mixerInfo.getVendor(),
					( ( EffectChain ) captureList.get( i ) ).parameters.mixerInfo.getVersion() );
				
				if ( reduceCapture16Bit && format.getSampleSizeInBits() > 16 )
				{
					captureFormat = new AudioFormat(
						AudioFormat.Encoding.PCM_SIGNED,
						format.getSampleRate(), // Sample rate.
						16, // Bits per sample.
						format.getChannels(), // Channels.
						( format.getFrameSize() << 4 ) / format.getSampleSizeInBits(), // Frame size.
						format.getFrameRate(), // Frame rate.
						false ); // Little-endian.

					info1 = new DataLine.Info( TargetDataLine.class, captureFormat );
					
					captureConverted.allocate( captureBuffer.length * format.getSampleSizeInBits() / 16 );
					
					bufferLength1 = ( int ) ( captureLatency / 1000.0 * captureFormat.getSampleRate() * captureFormat.getChannels()
						* captureFormat.getSampleSizeInBits() / 8.0 );
					while ( ( bufferLength1 % ( captureFormat.getChannels() * captureFormat.getSampleSizeInBits() / 8 ) ) != 0 )
						bufferLength1++;
					
					if ( bufferLength1 == 0 )
					{
						captureBytes[ i ] = null;
					}
					else
					{
						if ( captureBytes[ i ] == null )
							captureBytes[ i ] = new byte[ bufferLength1 ];

						if ( captureBytes[ i ].length != bufferLength1 )
							captureBytes[ i ] = new byte[ bufferLength1 ];
					}
				}
				else
				{
					info1 = new DataLine.Info( TargetDataLine.class, format ); 
				
					bufferLength1 = ( int ) ( captureLatency / 1000.0 * format.getSampleRate() * format.getChannels()
						* format.getSampleSizeInBits() / 8.0 );
				
					while ( ( bufferLength1 % ( format.getChannels() * format.getSampleSizeInBits() / 8 ) ) != 0 )
						bufferLength1++;
					
					if ( bufferLength1 == 0 )
					{
						captureBytes[ i ] = null;
					}
					else
					{
						if ( captureBytes[ i ] == null )
							captureBytes[ i ] = new byte[ bufferLength1 ];

						if ( captureBytes[ i ].length != bufferLength1 )
							captureBytes[ i ] = new byte[ bufferLength1 ];
					}
				}

				if ( !inputMixer.isLineSupported( info1 ) )
				{
					String message =
						new EncodedString( new long[]{ -1925623314579818238L, 5463089108191281890L, 8130651280010431675L,
							1876850628222725075L, -7577944193434505150L, -3613914229368245082L, 1956758450052987473L } ).toString()
						+ info1;

					System.out.println( message );

					ViewportState.showMessage(
						null,
						StringDecoder.decode(new EncodedString(new long[]{ 8428384934919460737L, -7682112690214617822L,
							-5385332662537858801L, 4365642956934724289L, 2530438634386084472L, 9129602274945642533L,
							7549351972640810061L, 7328382198124172781L }).toString())
							+ ": "
							+ ( ( EffectChain ) captureList.get( i ) ).parameters.name,
						StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
						0);

					return false;
				}

				try
				{
					captureLines[ i ] = (TargetDataLine)inputMixer.getLine( info1 );
					if ( captureLines[ i ] == null )
					{
						String message =
							new EncodedString( new long[]{ -8654543613247454452L, 4572838870909588550L, -7715711290091726690L,
								7503311271093391029L, -2916108736241621123L, -7714372297614960829L } ).toString();

						System.out.println( message );

						ViewportState.showMessage(
							null,
							StringDecoder.decode(new EncodedString(new long[]{ 8428384934919460737L, -7682112690214617822L,
								-5385332662537858801L, 4365642956934724289L, 2530438634386084472L, 9129602274945642533L,
								7549351972640810061L, 7328382198124172781L }).toString())
								+ ": "
								+ ( ( EffectChain ) captureList.get( i ) ).parameters.name,
							StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
							0);

						return false;
					}

					if ( captureLines[ i ].isActive() ) captureLines[ i ].stop();

					if ( reduceCapture16Bit && format.getSampleSizeInBits() > 16 )
						captureLines[ i ].open( captureFormat, captureLines[ i ].getBufferSize() );
					else
						captureLines[ i ].open( format, captureLines[ i ].getBufferSize() );
				}
				catch ( IllegalArgumentException | LineUnavailableException e )
				{
					String message =
						new EncodedString( new long[]{ -676629147300678796L, -2256085901642081581L, -5713807465485631077L,
							-1470598000329574325L, -5129005324573207431L, -7940421305748987738L, 6435938739448091214L,
							6898645149487873601L } ).toString()
						+ e;

					System.out.println( message );

					ViewportState.showMessage(
						null,
						StringDecoder.decode(new EncodedString(new long[]{ 8428384934919460737L, -7682112690214617822L,
							-5385332662537858801L, 4365642956934724289L, 2530438634386084472L, 9129602274945642533L,
							7549351972640810061L, 7328382198124172781L }).toString())
							+ ": "
							+ ( ( EffectChain ) captureList.get( i ) ).parameters.name,
						StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
						0);

					return false;
				}
			}
		}

		if ( ( sourceLine != null ) && sourceLine.isActive() )
			sourceLine.stop();

		Mixer outputMixer = null;

		try
		{
			outputMixer = AudioSystem.getMixer( outputDevice.mixerInfo );
		}
		catch ( IllegalArgumentException | SecurityException e )
		{
			String message =
				new EncodedString( new long[]{ 1125372756144549788L, 1634526853706553315L, 8263107611125076500L,
					7439142327709680385L, -2889025281985500505L, 2545716406734018532L } ).toString()
				+ e;

			System.out.println( message );
		}

		if ( outputMixer == null )
		{
			scanMixers( false );

			try
			{
				outputMixer = AudioSystem.getMixer( outputDevice.mixerInfo );
			}
			catch ( IllegalArgumentException | SecurityException e )
			{
				String message =
					new EncodedString( new long[]{ 1125372756144549788L, 1634526853706553315L, 8263107611125076500L,
						7439142327709680385L, -2889025281985500505L, 2545716406734018532L } ).toString()
					+ e;

				System.out.println( message );
			}
		}

		if ( outputMixer == null )
		{
			String message =
				new EncodedString( new long[]{ -5628312275067750168L, -8285109568699830917L, -8107710316013417189L,
					-2573404146171683208L, 6711918750430778185L, 4422961934997179147L } ).toString();

			System.out.println( message );

			ViewportState.showMessage(
				null,
				StringDecoder.decode(new EncodedString(new long[]{ 4563155212387780727L, -7778768948465114497L,
					-4731844638812784769L, -812380884213617076L, -4357458260874744222L }).toString()) + ": "
					+ outputDevice.name,
				StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
				0);

			return false;
		}

		AudioFormat reduceFormat = null;
		DataLine.Info info2;

		if ( ( format.getSampleSizeInBits() > 16 ) && reduceTo16Bit )
		{
			reduceFormat = new AudioFormat(
				AudioFormat.Encoding.PCM_SIGNED,
				format.getSampleRate(), // Sample rate.
				16, // Bits per sample.
				format.getChannels(), // Channels.
				( format.getFrameSize() << 4 ) / format.getSampleSizeInBits(), // Frame size.
				format.getFrameRate(), // Frame rate.
				false ); // Little-endian.

			info2 = new DataLine.Info( SourceDataLine.class, reduceFormat );
		}
		else
		{ 
			info2 = new DataLine.Info( SourceDataLine.class, format );
		}

		if ( outputMixer.isLineSupported( info2 ) )
		{
			try
			{
				sourceLine = ( SourceDataLine ) outputMixer.getLine( info2 );
				
				if ( ( format.getSampleSizeInBits() > 16 ) && reduceTo16Bit )
					sourceLine.open( reduceFormat, sourceLine.getBufferSize() );
				else
					sourceLine.open( format, sourceLine.getBufferSize() );
			}
			catch ( LineUnavailableException e )
			{
				String message =
					new EncodedString( new long[]{ -4619537110516703758L, -3865484054737107211L, 1049236122657087180L,
						581622671357209562L, -4365319887951116534L, 4443997431911851288L } ).toString()
					+ e;

				System.out.println( message );

				ViewportState.showMessage(
					null,
					StringDecoder.decode(new EncodedString(new long[]{ -713148417235087308L, 5650991694368387587L,
						-6682849968523833722L, 1439360972946168794L, 5915742803050061753L, -8798996203329961363L }).toString()) + ": "
						+ outputDevice.name,
					StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
					0);

				return false;
			}
			
			try
			{
				if ( !midiDevice.isOpen() )
					midiDevice.open();
			}
			catch ( MidiUnavailableException e )
			{
				String message =
					new EncodedString( new long[]{ -4619537110516703758L, -3865484054737107211L, 1049236122657087180L,
						581622671357209562L, -4365319887951116534L, 4443997431911851288L } ).toString()
					+ e;

				System.out.println( message );

				ViewportState.showMessage(
					null,
					StringDecoder.decode(new EncodedString(new long[]{ 4563155212387780727L, -7778768948465114497L,
						-4731844638812784769L, -812380884213617076L, -4357458260874744222L }).toString()) + ": "
						+ midiDevice.getDeviceInfo().getName(),
					StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
					0);

				return false;
			}
			
			if (midiFeeder == null) midiFeeder = new PlaybackLoop(this);
				
			if ( midiSync == null ) midiSync = new MidiSender( this );
			
			midiSync.lastTime = 0.0;
			midiSync.paused = false;
			
			try
			{
				midiSync.receiver = midiSync.sequencer.midiDevice.getReceiver();
			}
			catch ( MidiUnavailableException  e )
			{
				String message =
					new EncodedString( new long[]{ 9202356181683223293L, 186458100820554151L, -8032228481534274657L,
						2351826528820683988L, -391680214596686307L, -1737444700369020534L, -680877064720948090L } ).toString()
					+ e;

				System.out.println( message );

				ViewportState.showMessage(
					null,
					StringDecoder.decode(new EncodedString(new long[]{ -1076449879568312010L, -1487640200759502652L,
						-156079285400209183L, 8151227783420898359L, -6952169502007274579L, 2125261287387424125L }).toString()),
					StringDecoder.decode(new EncodedString(new long[]{ -1934466786657179929L, 3134546500029195757L }).toString()),
					0);
			}
			
			syncEffects();
			
			playing = true;
			
			playThread = new Thread( this );
			playThread.start();
			
			feederThread = new Thread( midiFeeder );
			feederThread.start();
			
			midiThread = new Thread( midiSync );
			midiThread.start();
			
			ticker = new Timer();
			ticker.scheduleAtFixedRate( new PositionTimerTask( this ), 0L, 10L );

			return true;
		}

		String message =
			new EncodedString( new long[]{ -6655113137029468251L, -2843089830110765218L, -5721776819006869496L,
				8097029580132079005L, 6912743375657014961L, 2208772233197235258L, -6591237387117643919L } ).toString();

		System.out.println( message );

		ViewportState.showMessage(
			null,
			StringDecoder.decode(new EncodedString(new long[]{ -713148417235087308L, 5650991694368387587L,
				-6682849968523833722L, 1439360972946168794L, 5915742803050061753L, -8798996203329961363L }).toString()) + ": "
				+ outputDevice.name,
			StringDecoder.decode(new EncodedString(new long[]{ -6366697083770934912L, 7360676140188591912L }).toString()),
			0);

		return false;
	}

	public final void stopPlayback()
	{
		playing = false;
		this.paused = false;
		looping = false;
		repeating = false;

		// Wait for reader thread to finish.

		if ( readerThread != null )
			while ( readerThread.isAlive() )
				try
				{
					Thread.sleep(100L);
				}
				catch (InterruptedException e)
				{
					String message =
						new EncodedString( new long[]{ -2685060950900668108L, 5216619610414100621L, 6313579263617660519L,
							2998804687837185069L, 7519661613932038569L } ).toString()
						+ e;

					System.out.println( message );

					halt();
					
					return;
				}
		
		progress = 0;

		for ( int i = 0; i < 16; i++ )
			this.loadHistory[ i ] = 0.0;

		this.historyIndex = 0;
		this.sampleCounter = 0;

		for ( int i = 0; i < channels.length; i++ )
		{
			channels[ i ].releaseEffects();
			
			peakLeft[ i ] = 0.0f;
			peakRight[ i ] = 0.0f;
			peakTime[ i ] = 0.0;
		
			midiPeakLeft[ i ] = 0.0f;
			midiPeakRight[ i ] = 0.0f;
			midiPeakTime[ i ] = 0.0;
		}
		
		frameCount = 0;
		
		if ( mainBuffer.length < buffers[ 0 ].length )
		{
			mainBuffer.allocate( buffers[ 0 ].length );
			
			backBuffer.allocate( buffers[ 0 ].length );
			
			EffectChain.cacheLdA.allocate( buffers[ 0 ].length );
		}
		
		if ( ticker != null )
			ticker.cancel();
	}

	final void halt()
	{
		playing = false;
		sourceLine.drain();
		sourceLine.stop();

		if ( capturing )
		{
			for ( int i = 0; i < captureLines.length; i++ )
			{
				captureLines[ i ].drain();
				captureLines[ i ].stop();
			}
			
			capturing = false;
		}
	}

	final void abort( boolean capture )
	{
		capturing = capture;
	}

	final void gotoStart( int index )
	{
		sampleCounter = index;
	}

	public final void setRewind( boolean value )
	{
		if ( !playing ) return;
		
		rewinding = value;
	}

	public final void setForward( boolean value )
	{
		if ( !playing ) return;
		
		forwarding = value;
	}

	public final void startSeek()
	{
		if ( !playing ) return;
			
		seeking = true;
	}

	public final void clearQueues()
	{
		if ( !playing ) return;

		clearingQueues = true;
	}

	public final double getMaxLength()
	{
		double maximum = 0.0;
		
		for ( int i = 0; i < channels.length; i++ )
			if (this.channels[ i ] != null)
				maximum = Math.max( maximum, this.channels[ i ].getMaxLatency() );
		
		return maximum;
	}

	public final void addEffect(EffectChannel playerEffect, int channelIndex)
	{
		if ((channelIndex < 0) || (channelIndex >= channels.length)) {
			String message =
				new EncodedString( new long[]{ 2892635246045611795L, 4128439943805407229L, 5123060241109159002L,
					-5934157974806236633L, 1480147695899721541L, -2227167557868446191L, -982345977314758804L } ).toString();
			System.out.println( message );

			return;
		}

		channels[ channelIndex ].addEffect( playerEffect );
	}

	public final void setChannelMode( int channelIndex, int channelMode )
	{
		if ( ( channelIndex < 0 ) || ( channelIndex >= channels.length ) )
		{
			String message =
				new EncodedString( new long[]{ -3440434522866627209L, 4974661912094530663L, 5489046781883582397L,
					8305969843196650111L, -4488562291662284871L, 8376030701787179496L, -3864654534379467235L,
					-1160792901991774110L } ).toString();

			System.out.println( message );

			return;
		}

		channels[ channelIndex ].removeTrackAt( channelMode );
	}

	@Override
	public final boolean dispose()
	{
		for ( int i = 0; i < channels.length; i++ )
			if ( !channels[ i ].dispose() ) return false;

		if ( midiSync != null )
		{
			midiSync.receiver.close();
		}
		midiDevice.close();
		
		return true;
	}

	@Override
	public final void update( LineEvent event )
	{
		boolean found = false;
		
		if ( event.getSource() == sourceLine ) found = true;

		for ( int i = 0; ( captureLines != null ) && ( i < captureLines.length ) && !found; i++ )
		{
			if ( event.getSource() == captureLines[ i ] )
			{
				found = true;
			}
		}

		if ( !found ) return;

		if ( ( event.getType() == LineEvent.Type.CLOSE ) ||
			( ( event.getType() == LineEvent.Type.STOP ) &&
			playing ) ) playing = false;
	}
	
	public final boolean moveChannelUp(int from)
	{
		if (from < 0 || from >= channels.length) {
			String message =
				new EncodedString( new long[]{ 824781059584287203L, -2217977174799645712L, 2999791826130493755L,
					-5929362858882560930L, -7740664867071566485L, 4149833891564487610L, 3455749624954289969L } ).toString();
			System.out.println( message );

			return false;
		}

		if (from == 0) return false;
		
		for (int i = 0; i < channels.length; i++) {
			for (int j = 0; j < channels[i].effects.size(); j++) {
				if (!(( EffectChannel ) channels[i].effects.get(j)).getEffect().allowsSideChaining()) continue;
				(( EffectChannel ) channels[i].effects.get(j)).setIndex(from);
			}
		}
		
		EffectChain swap = channels[from - 1];
		channels[from - 1] = channels[from];
		channels[from] = swap;

		return true;
	}
	
	public final boolean moveChannelDown(int from)
	{
		if ((from < 0) || (from >= this.channels.length)) {
			String message =
				new EncodedString( new long[]{ 2763886151579602243L, -4005937252849045955L, -7137229420847070932L,
					4291474319277583061L, -5948372230157044107L, -6693580934388985242L, 3756360540785325329L } ).toString();
			System.out.println(message);
			return false;
		}
		
		if (from == this.channels.length - 1) return false;
		
		for (int i = 0; i < this.channels.length; i++) {
			for (int j = 0; j < this.channels[i].effects.size(); j++) {
				if (!(( EffectChannel ) this.channels[i].effects.get(j)).getEffect().allowsSideChaining()) continue;
				(( EffectChannel ) this.channels[i].effects.get(j)).decrementIndexIfEqual(from);
			}
		}
		
		EffectChain swap = this.channels[from + 1];
		this.channels[from + 1] = this.channels[from];
		this.channels[from] = swap;

		return true;
	}

	private boolean checkTier()
	{
		ResourceSource resourceSource = new ResourceSource( this );
		TitleProvider nameSource = new TitleProvider( this );
		AppConfig2 preferences =
			new AppConfig2( this, resourceSource, nameSource );
		LicenseManager loader = new LicenseManager( preferences );
		File input = new File( AudioTools.baseDir
			+ new EncodedString( new long[]{ -8056042709994000102L, -5847790346887711806L, -2310155210977807303L } ).toString() );

		try
		{
			loader.install(input);
		}
		catch (Exception e)
		{
			String message =
				new EncodedString( new long[]{ -8385669640234646703L, 1755277932144928022L, -4874472021056189496L } ).toString()
				+ e;

			System.out.println( message );

			statusSink.setName( null );
			statusSink.setIndex( 3 );

			return false;
		}

		try
		{
			LicenseContent song = loader.verify();
			String name = song.getHolder().getName();
			String tierName = name.substring(3,name.length());
			statusSink.setName( tierName );
			statusSink.setIndex( (Integer) song.getExtra() );
			
			if ( statusSink.getIndex() >= 5 ) return true;

			return false;
		}
		catch ( Exception e )
		{
			String message =
				new EncodedString( new long[]{ -8385669640234646703L, 1755277932144928022L, -4874472021056189496L } ).toString()
				+ e;

			System.out.println( message );

			statusSink.setName( null );
			statusSink.setIndex( 3 );

			return false;
		}
	}
	
	private void syncEffects()
	{
		this.busState.lock.lock();
		
		try
		{
			if ( this.busState.effects.size() <= 0 )
			{
				this.effects = null;

				return;
			}

			if ( this.effects == null )
				this.effects = new EffectChannel[ this.busState.effects.size() ];

			if ( this.effects.length != this.busState.effects.size() )
				this.effects = new EffectChannel[ this.busState.effects.size() ];

			for ( int i = 0; i < this.effects.length; i++ )
				this.effects[ i ] = ( EffectChannel ) this.busState.effects.get( i );
		}
		catch ( Exception e )
		{
			String message =
				new EncodedString( new long[]{ -6378995410928939852L, -6410046310997857857L, 4272706683512783791L,
					379704929085943660L, 8027458921052645793L, -1135014426541508065L, 1057734080594452412L } ).toString()
				+ e;
			
			System.out.println( message );
		}
		finally
		{
			this.busState.lock.unlock();
		}
	}
	
	public static int getStoredValue( String aName, String aType, String bName, String bType )
	{
		ProjectInfo dialog;
		
		for ( int i = 0; i < inputLatencies.size(); i++ )
		{
			dialog = ( ProjectInfo ) inputLatencies.get( i );

			if ( dialog.text1.equals( aName ) && dialog.text2.equals( aType ) )
				if ( dialog.text3.equals( bName ) && dialog.text4.equals( bType ) )
					return ( ( ProjectInfo ) inputLatencies.get( i ) ).count;
		}
		
		return 0;
	}
	
	public static void storeValue( String aName, String aType, String bName, String bType, int count )
	{
		ProjectInfo dialog;
		
		for ( int i = 0; i < inputLatencies.size(); i++ )
		{
			dialog = ( ProjectInfo ) inputLatencies.get( i );

			if ( dialog.text1.equals( aName ) && dialog.text2.equals( aType ) )
			{
				if ( dialog.text3.equals( bName ) && dialog.text4.equals( bType ) )
				{
					( (ProjectInfo) inputLatencies.get( i ) ).setCount( count );
					
					return;
				}
			}
		}
		
		dialog = new ProjectInfo();
		
		dialog.text1 = aName;
		dialog.text2 = aType;
		dialog.text3 = bName;
		dialog.text4 = bType;
		dialog.setCount( count );
		
		inputLatencies.add( dialog );
		
		if ( inputLatencies.size() > 10 ) inputLatencies.remove( 0 );
	}
}
