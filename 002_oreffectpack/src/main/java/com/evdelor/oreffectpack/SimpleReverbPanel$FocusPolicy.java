/*
 * Fixes the keyboard focus order of a reverb panel's ten sliders as one closed ring: dry gain,
 * room size, pre-delay, decay time, mix, low pass, high pass, diffusion, damping, return, then dry
 * gain again. Forward and backward steps compare the given component by identity against the
 * panel's slider fields and ignore the container argument, so any component outside the ring
 * resolves to dry gain. The fields are read on every call, so the policy follows whichever slider
 * objects the panel holds at that moment.
 */
package com.evdelor.oreffectpack;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

// 焦点遍历策略：定义组件的Tab键遍历顺序
class SimpleReverbPanel$FocusPolicy extends ContainerOrderFocusTraversalPolicy {
    private SimpleReverbPanel panel;  // 面板引用
    
    // 构造函数
    private SimpleReverbPanel$FocusPolicy(SimpleReverbPanel p) {
        panel = p;
    }
    
    // 获取默认组件（第一个获得焦点的组件）
    @Override
    public Component getDefaultComponent(Container aContainer) {
        return panel.dryGainSlider;
    }
    
    // 获取最后一个组件（Shift+Tab反向遍历起点）
    @Override
    public Component getLastComponent(Container aContainer) {
        return panel.returnSlider;
    }
    
    // 获取第一个组件（Tab正向遍历起点）
    @Override
    public Component getFirstComponent(Container aContainer) {
        return panel.dryGainSlider;
    }
    
    // 获取前一个组件（Shift+Tab反向遍历顺序）
    @Override
    public Component getComponentBefore(Container aContainer, Component aComponent) {
        // Walks the ring backwards; dry gain wraps around to return, mirroring the forward wrap in
        // getComponentAfter.
        if (aComponent == panel.returnSlider) return panel.dampingSlider;
        if (aComponent == panel.dampingSlider) return panel.diffusionSlider;
        if (aComponent == panel.diffusionSlider) return panel.highPassSlider;
        if (aComponent == panel.highPassSlider) return panel.lowPassSlider;
        if (aComponent == panel.lowPassSlider) return panel.mixSlider;
        if (aComponent == panel.mixSlider) return panel.decayTimeSlider;
        if (aComponent == panel.decayTimeSlider) return panel.preDelaySlider;
        if (aComponent == panel.preDelaySlider) return panel.roomSizeSlider;
        if (aComponent == panel.roomSizeSlider) return panel.dryGainSlider;
        if (aComponent == panel.dryGainSlider) return panel.returnSlider;
        return panel.dryGainSlider;  // 其他组件默认返回第一个组件
    }
    
    // 获取后一个组件（Tab正向遍历顺序）
    @Override
    public Component getComponentAfter(Container aContainer, Component aComponent) {
        // Example: Tab from mix goes to low pass, and Tab from return wraps to dry gain.
        if (aComponent == panel.dryGainSlider) return panel.roomSizeSlider;
        if (aComponent == panel.roomSizeSlider) return panel.preDelaySlider;
        if (aComponent == panel.preDelaySlider) return panel.decayTimeSlider;
        if (aComponent == panel.decayTimeSlider) return panel.mixSlider;
        if (aComponent == panel.mixSlider) return panel.lowPassSlider;
        if (aComponent == panel.lowPassSlider) return panel.highPassSlider;
        if (aComponent == panel.highPassSlider) return panel.diffusionSlider;
        if (aComponent == panel.diffusionSlider) return panel.dampingSlider;
        if (aComponent == panel.dampingSlider) return panel.returnSlider;
        if (aComponent == panel.returnSlider) return panel.dryGainSlider;
        return panel.dryGainSlider;  // 其他组件默认返回第一个组件
    }
    
    // 供面板创建策略时使用的构造函数
    SimpleReverbPanel$FocusPolicy(SimpleReverbPanel p, byte unused) {
        this(p);
    }
}
