/*
 * Turns audio passing through the effect chain into ten-band magnitude spectra for left and right
 * without writing to the output array. Each apply call queues a copy of its block, builds the
 * bin-to-band map once per run, then cuts 256-sample windows separated by a hop, runs a direct DFT
 * on each and appends the band averages and a play-time stamp to shared Vectors. startPlay and
 * stopPlay reset this state and notify PlayStateListeners, and the panel removes frames and stamps
 * from the front of the same Vectors while drawing.
 */
package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectInterface;
import com.evdelor.oreffect.EnvelopeInterface;
import com.evdelor.oreffect.ReadInterface;
import com.evdelor.oreffect.Undo;
import com.evdelor.oreffect.WriteInterface;

import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * 音频频谱监控发音效公开类
 * 实现了EffectInterface接口
 */
public class SpectrumMonitor extends Undo implements EffectInterface {
    
    /** 每帧左声道的频段幅度 */
    transient Vector magnitudeFrames = new Vector(0);
    /** 每帧右声道的频段幅度 */
    transient Vector secondFrames = new Vector(0);

    
    /** 音频时间戳数据 */
    transient Vector timeStamps = new Vector(0);
    
    /** 频谱数据 */
    private transient double[] bands=null;
    private transient double[] bandsRight=null;
    transient double playTime;

    /** 正弦分量累加（左右声道） */
    private transient double[] realLeft=new double[256];
    private transient double[] realRight;

    /** 余弦分量累加（左右声道） */
    private transient double[] imagLeft=new double[256];
    private transient double[] imagRight;
    private transient int hopShift;
    private transient boolean started;
    private transient int samplePos;
    transient boolean playing;
    private transient float sampleRate;

    private transient int []binBand;
    private transient boolean bandsReady;
    private transient int []binCount;

    private transient String language;
    transient FilterKernels strings;

    private transient Vector pendingBuffers;
    
    /** 事件监听列表 */
    EventListenerList listeners;
    
    /**
     * 不会发生改变的无声数据
     */
    transient double[] silence;
    
    
    /**
     * 公开构造器
     */
    public SpectrumMonitor() {
    	
    	super();
    	realRight=new double[256];
    	imagRight=new double[256];
        pendingBuffers = new Vector(0);

    	hopShift=0;
    	started=false;
    	// The default language and the string-table name come from encoded constants; setLanguage
    	// reloads the same table for a new language.
    	language = new StringDecoder(new long[]{-6481627138822383546L,-4387448050672060813L}).toString();
        strings = new FilterKernels();
        strings.load(new StringDecoder(new long[]{-5334676122781843813L,-8037846464616474387L,2719346783429601535L}).toString(),language);
        listeners = new EventListenerList();
        silence=new double[256];
        for (int i=0;i<256;i++) {
        	silence[i]=0.0;
        }
        playing=false;
        sampleRate=44100;
        // binBand maps each of the 128 lower DFT bins to one of ten bands; binCount holds how many
        // bins each band averages over.
        binBand=new int[128];
        bandsReady=false;
        binCount=new int[10];
        
    } // end public SpectrumMonitor
    
    public void startPlay() {
        // Clearing started and bandsReady makes the next apply recompute the hop and the band map,
        // so a new run can use a new sample rate; listeners are told before playing is set.
        pendingBuffers.setSize(0);
        started=false;
        samplePos=0;
        fireEvent(new PlayStateEvent(this,this,true));
        playing=true;
        playTime=0;
        bandsReady=false;
    }
    
    /**
     * 停止播放
     */
    public void stopPlay() {
        // Listeners hear the stop first; the frame and stamp queues are then emptied so nothing
        // from this run is drawn later.
        fireEvent(new PlayStateEvent(this,this,false));
        timeStamps.removeAllElements();
        magnitudeFrames.removeAllElements();
        secondFrames.removeAllElements();
        playing=false;
    }
    
    /**
     * 检查效果设备是否有完整或部分处理后的数据可读取
     * 重写了EffectInterface中的实现
     * @return 有待处理的缓冲区时返回true
     */
    public boolean hasData() {
        if (pendingBuffers.size() > 0) {
            return true;
        }
        return false;
    }
    
    
    /**
     * 从文件读取效果设备内容
     * 重写了EffectInterface中的实现
     * @param ri 数据正从中读取的文件
     * @return 始终为true
     */
    public boolean readObject(ReadInterface ri) {
        
    	// 没有保存本地数据
    	
        return true;
    } // end public boolean readObject
    
    /**
     * 将效果设备内容写入文件
     * 重写了EffectInterface中的实现
     * @param wi 文件用于写入数据
     * @return 始终为true
     */
    public boolean writeObject(WriteInterface wi) {
        
        // 没有数据需要写入
    	
        return true;
    } // end public boolean writeObject
    
    /**
     * 使一个效果设备的内容与另一个效果设备的内容完全相同
     * 重写了EffectInterface中的实现
     * @param ei 用于复制的效果设备对象
     */
    public void setEqual(EffectInterface ei) {
        
    }
    
    /**
     * 此效果不支持侧链
     * 重写了EffectInterface中的实现
     * @return 始终为false
     */
    public boolean allowsSideChaining() {
        return false;
    }
    
    /**
     * 此效果不支持干湿混合
     * 重写了EffectInterface中的实现
     * @return 始终为false
     */
    public boolean allowsDryWetMix() {
        return false;
    }
    
    /**
     * 设置用户界面的首选语言
     * 重写了EffectInterface中的实现
     * @param lang 首选语言
     */
    public void setLanguage(String lang) {
        language = lang;
        strings.load(new StringDecoder(new long[]{-5334676122781843813L,-8037846464616474387L,2719346783429601535L}).toString(),language);
    }

    /**
     * 触发PlayStateEvent
     *
     * @param pse 播放状态更改事件
     */
    private void fireEvent(PlayStateEvent pse) {
        Object listen[] = listeners.getListenerList();
        // EventListenerList stores (class, listener) pairs, so the listener sits at each odd
        // index.
        for (int i=0; i<listen.length; i+=2) {
            if (listen[i+1] instanceof PlayStateListener) {
                PlayStateListener psl = (PlayStateListener)listen[i+1];
                psl.playStateChanged(pse);
            }
        }
    }

    public void apply(
		int[] data, int[] out, int channels, float sampleRate,
		double duration, float strength, float dry,
		EnvelopeInterface leftEnv, EnvelopeInterface rightEnv,double inL,double outR) {

    	this.sampleRate=sampleRate;
    	// Ten log-spaced edges run from 20 Hz to Nyquist; at 44100 Hz each edge is about 2.015
    	// times the last, so edge[1] is about 40 Hz and edge[5] about 664 Hz.
    	if (!bandsReady) {
    		double []edge=new double[11];
    		edge[0]=20;
    		edge[10]=this.sampleRate/2;
    		for (int i=1;i<10;i++) {
        		edge[i]=edge[0]*Math.pow(edge[10]/edge[0], i/10.0);
    		}
    		int band=0;
    		for (int i=0;i<10;i++) {
        		binCount[i]=0;
    		}    		
    		int i=0;
    		while (i<128) {
    			// Bin i reaches up to (i+1)*sampleRate/256 Hz. Below the next edge it joins the
    			// current band; otherwise it starts the next band if the current one has bins, or
    			// fills the empty current band and then advances. At 44100 Hz bins are 172.27 Hz
    			// wide, so bins 0 to 4 take bands 0 to 4 and band 5 takes bins 5 and 6.
    			if (((i+1)*(this.sampleRate/256))<edge[band+1])  {
    				binBand[i]=band;
    				binCount[band]++;
    			} else {
    				if (binCount[band]>0) {
    	    			if (band < 9)
    	    				band++;
    					binBand[i]=band;
        				binCount[band]++;
    				} else {
    					binBand[i]=band;
        				binCount[band]++;
    	    			if (band < 9)
    	    				band++;
    				}
    			}
    			if (band<10) {
    				i++;
    			} else {
    				for (;i<256;i++) {
    					binBand[i]=band-1;
        				binCount[band-1]++;    					
    				}
    			}
    		}
    		bandsReady=true;
    	}
        // A copy is queued so analysis does not depend on the caller's array after apply returns.
        int[] data2 = new int[data.length];
        System.arraycopy(data,0,data2,0,data.length);
        pendingBuffers.add(data2);
    	if (!started) {
    		// The hop is the smallest count of skipped 256-sample blocks that puts frame starts at
    		// least 0.2 s apart: at 44100 Hz, 256*(1+hopShift) must reach 8820, giving hopShift 34
    		// and an 8960-sample spacing.
    		hopShift=0;
    		while (((256+(hopShift<<8))/sampleRate)<0.2f)
    			hopShift++;
    		samplePos=0;
    		started=true;
    	}
    	for (int i=0;i<256;i++) {
    		realLeft[i]=0;
    		imagLeft[i]=0;
    		realRight[i]=0;
    		imagRight[i]=0;
    	}
    	int []input = (int[])pendingBuffers.get(0);
    	// Runs while another block is queued or a full 256-frame window still fits before
    	// data.length from samplePos; samplePos carries across calls, and a window that crosses
    	// the end of the current block continues at the start of the next queued one.
    	while (pendingBuffers.size() > 1 || (samplePos + 256 * channels <= data.length)) {
 			for (int i=0;i<256;i++,samplePos+=channels) {
 				if (samplePos >= input.length) {
                    pendingBuffers.remove(0);
                    input = (int[])pendingBuffers.get(0);
                    samplePos=0;
                }
    			// Dividing by Integer.MAX_VALUE brings a 32-bit sample into about -1..1; mono
    			// input reuses the left value for the right channel.
    			float dataLeft=input[samplePos]/2147483647.0f;
                float dataRight;
                if (channels > 1) {
                    dataRight=input[samplePos + 1] / 2147483647.0f / 127.0f;
                } else {
                    dataRight=dataLeft;
                }
	    		for (int j=0;j<128;j++) {
	    			realLeft[j]+=(double)dataLeft*Math.sin(2*Math.PI*i*j/256.0);
	    			imagLeft[j]+=(double)dataLeft*Math.cos(2*Math.PI*i*j/256.0);
	    			realRight[j]+=(double)dataRight*Math.sin(2*Math.PI*i*j/256.0);
	    			imagRight[j]+=(double)dataRight*Math.cos(2*Math.PI*i*j/256.0);
	    		}   			
    		}
    		// New arrays per frame, because the Vectors keep references to stored frames and the
    		// next frame must not overwrite them.
    		bands=new double[10];
 			bandsRight=new double[10];
    		for (int i=0;i<10;i++) {
    			bands[i]=0.0;
    			bandsRight[i]=0.0;
    		}
    		for (int i=0;i<128;i++) {
    			// Bin magnitude scaled by 1/256, then divided by its band's bin count so each band
    			// holds the mean magnitude of its bins.
    			double spectrumRamp=Math.sqrt(realLeft[i]*realLeft[i]+imagLeft[i]*imagLeft[i])/256.0;
    			bands[binBand[i]]+=spectrumRamp/binCount[binBand[i]];
    			spectrumRamp=Math.sqrt(realRight[i]*realRight[i]+imagRight[i]*imagRight[i])/256.0;
    			bandsRight[binBand[i]]+=spectrumRamp/binCount[binBand[i]];
    		}

    		magnitudeFrames.add(bands);
    		secondFrames.add(bandsRight);

            timeStamps.add(Double.valueOf(playTime));
    		samplePos+=(hopShift<<8)*channels;
    		playTime+=((double)(hopShift*257))/sampleRate;

            // Blocks the hop has passed are dropped, rebasing samplePos by data.length for each
            // one.
            while (pendingBuffers.size() > 0 && samplePos >= data.length) {
                samplePos -= data.length;
                pendingBuffers.remove(0);
            }
    	}
		
    }
}
