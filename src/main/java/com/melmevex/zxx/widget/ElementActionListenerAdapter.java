/*
 * Gives empty bodies for the element container's sticker callbacks, covering selection, taps,
 * one-finger moves, two-finger scale and rotate, add and delete. A listener can subclass this and
 * override only the events it handles.
 */
package com.melmevex.zxx.widget;

import com.whensunset.sticker.ElementContainerView;
import com.whensunset.sticker.WsElement;

/**
 * <p>
 *
 * @description 描述用户操作贴纸的监听器适配器<p>
 */
public class ElementActionListenerAdapter implements ElementContainerView.ElementActionListener {
    @Override
    public void onSelect(WsElement selectedElement) {

    }

    @Override
    public void onUnSelect(WsElement item) {

    }

    @Override
    public void onSelectedClick(WsElement element) {

    }

    @Override
    public void onSingleFingerMoveStart(WsElement element) {

    }

    @Override
    public void onSingleFingerMoveProcess(WsElement element) {

    }

    @Override
    public void onSingleFingerMoveEnd(WsElement element) {

    }

    @Override
    public void onDelete(WsElement element) {

    }

    @Override
    public void onAdd(WsElement element) {

    }

    @Override
    public void onDoubleFingerScaleAndRotateStart(WsElement element) {

    }

    @Override
    public void onDoubleFingerScaleAndRotateProcess(WsElement element) {

    }

    @Override
    public void onDoubleFingerScaleRotateEnd(WsElement element) {

    }

    @Override
    public void onSingleTapBlankScreen(WsElement element) {

    }
}
