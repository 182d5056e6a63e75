/*
 * Draws the monitor's ten-band spectra as ten columns of ten coloured cells, taking queued frames
 * from the monitor in time order while painting. It listens to the monitor's play-state events and
 * to its own ancestor events, and keeps a java.util.Timer running RefreshTask every 100 ms only
 * while playback is on and the panel is shown. elapsed is compared against the monitor's frame
 * stamps to decide when the next frame is due, and is reset whenever the timer starts.
 */
package com.evdelor.oreffectpack;

import com.evdelor.oreffect.EffectFont;
import com.evdelor.oreffect.EffectGraph;
import com.evdelor.oreffect.EffectPanelInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Timer;

import javax.sound.sampled.AudioFormat;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * 用于显示音频频谱数据的发音效面板
 */
public class SpectrumMonitorPanel extends JPanel implements EffectPanelInterface, PlayStateListener, AncestorListener {

	/**
	 * 效果模块
	 */
	private SpectrumMonitor monitor;
	
	/**
	 * 当前频谱
	 */
	private double[] currentBands;
	private double[] currentBandsRight;
	
	/**
	 * 预览期间每隔一段时间就会绘制频谱图
	 */
	private Timer timer;
	
	/**
	 * 自上次播放状态更改以来经过的时间
	 */
	double elapsed;
	
	/**
	 * 预览是否正在运行
	 */
	private boolean playing;
	
	/**
	 * 面板是否可见
	 */
	private boolean attached;

	public SpectrumMonitorPanel(SpectrumMonitor sm, AudioFormat format) {
		
		// 设置面板外观
		setBackground(EffectGraph.BACKGROUND);
		setPreferredSize(new Dimension(400,250));
		
		// 没有频谱数据
		
		currentBands=null;
		currentBandsRight=null;
		
		// 注册为播放状态侦听器
		monitor = sm;
		// Registering here lets the monitor's startPlay and stopPlay reach playStateChanged;
		// playing is copied below so a panel made mid-run starts in step.
		monitor.listeners.add(PlayStateListener.class,this);
		
		updateData();
		
		// 预览尚未运行
		timer=null;
		
		// 请求有关面板的通知
		addAncestorListener(this);
		
		playing=monitor.playing;
		
		attached=false;
	}
	
	/**
	 * 绘制面板
	 */
	@Override
	public void paintComponent(Graphics g) {
		
		// 获得面板的尺寸，并用背景色填充
		Rectangle bound=getBounds();
		g.setColor(EffectGraph.BACKGROUND);
		g.fillRect(0,0,bound.width,bound.height);
		
		// 绘制框架
		g.setColor(EffectGraph.GRID);
		g.setFont(EffectFont.SMALLFONT);
		g.drawLine(16,bound.height-16,bound.width-16,bound.height-16);
		g.drawLine(16,16,16,bound.height-16);
		
		// 绘制轴标签
		String freqLabel=monitor.strings.translate(new StringDecoder(new long[]{-792148250425582208L, -1014773112678289388L, 3773729410388306881L}).toString());
		g.drawString(freqLabel,(int)(bound.width-g.getFontMetrics().getStringBounds(freqLabel,g).getWidth()-5),bound.height-5);
		g.drawString(monitor.strings.translate(new StringDecoder(new long[]{-1358190322881672737L, 9184212794617042660L, 5055203319946082263L}).toString()),21,16);
		
		//  如果时间戳可用，则检索频谱数据
		if (monitor.timeStamps.size() > 0 && ((Double)monitor.timeStamps.get(0)).doubleValue() < elapsed) {
			
			// 获取频谱数据，如果没有剩余，则设置为无频谱
			currentBands = monitor.magnitudeFrames.size() > 0? (double[])monitor.magnitudeFrames.remove(0)
                    : monitor.silence;

			currentBandsRight = monitor.secondFrames.size() > 0? (double[])monitor.secondFrames.remove(0)
                    : monitor.silence;			
			
			// 丢弃已使用的时间戳
			if (monitor.timeStamps.size() > 0) {
				monitor.timeStamps.remove(0);
			}
		}

		//  没有频谱数据
		if (currentBands == null) {
			return;
		}
		
		// 如果预览已停止播放，则不绘制频谱图
		if (!playing) {
			return;
		}
		
		// 绘制频谱
		for (int i=0;i<10;i++) {
			double level = 0.0f;
            level += currentBands[ i ] / 2.0;
            double ampdB = 20.0 * Math.log10( level + currentBandsRight[i]/2);
			int limit=-60;
			for (int j=0;j<10;j++) {
				
				// 绿色到红色的细条
				if (limit < (ampdB - 3.0)) {
					// Colour runs from pure green at the bottom cell to (229, 26, 0) at the top.
					g.setColor(new Color(j * 255 / 10,(255 - j * 255 / 10),0));
				} else {
					g.setColor(EffectGraph.BACKGROUND);
				}
				g.fillRect((int) (2 + 16 + i * (bound.width - 16 - 16) / 10.0f),(int) (2 - 16 + bound.height - (j + 1) * (bound.height - 16 - 16) / 10.0f),(int) ((bound.width - 16 - 16) / 10.0f) - 2,(int) ((bound.height - 16 - 16) / 10.0f) - 2);
				limit += 6;
			}
		}
	} // end public void paintComponent
	
	/**
	 * 允许面板更新其初始化数据
	 */
	public void updateData() {
		
	}
	
	/**
	 * 面板再次可见时启动刷新定时器
	 * @param event 祖先组件事件
	 */
	@Override
	public void ancestorAdded(AncestorEvent event) {
		
		//标志面板可见
		attached=true;
		
		// 如果正在预览，则启动时间戳刷新 
		if (playing) {
			// Showing the panel during playback restarts both clocks together: the monitor's
			// playTime and queues are cleared and elapsed goes to zero.
			timer=new Timer();
			timer.scheduleAtFixedRate(new RefreshTask(this),0,100);
			
			// 重置所有变量，包括自上次播放状态更改以来经过的时间
			monitor.playTime=0;
			monitor.timeStamps.removeAllElements();
			monitor.magnitudeFrames.removeAllElements();
			monitor.secondFrames.removeAllElements();
			elapsed=0;
		}
		
	}
	
	/**
	 * 当面板不可见时停止计时器
	 * @param event 祖先组件事件
	 */
	@Override
	public void ancestorRemoved(AncestorEvent event) {
		
		attached = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public void ancestorMoved(AncestorEvent event) {
		
	}
	
	
	/**
	 *  此方法被发音效设备调用，以便在效果器开始或停止时通知更改
	 * @param pse 播放状态更改事件
	 */
	@Override
	public final void playStateChanged(PlayStateEvent pse) {
		
		// 根据播放状态更新 playing 值
		playing=pse.playing;
		
		// 如果正在播放且面板可见，则启动计时器，否则取消计时器
		if(!playing || !attached) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} else {
			timer = new Timer();
			timer.scheduleAtFixedRate(new RefreshTask(this),0,100);
			elapsed=0;
			return;
		}
		
		// 已停止播放，并确保面板不显示最后一帧
		repaint(); 
	}


}
