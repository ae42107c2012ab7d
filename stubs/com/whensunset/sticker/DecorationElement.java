/* Stand-in for the whensunset StickerView library, which no registry serves: an element shown by a view
   of its own (subclasses return it from initView()); the container frames it while selected. */
package com.whensunset.sticker;

public abstract class DecorationElement extends WsElement {

    public DecorationElement(float originWidth, float originHeight) {
        super(originWidth, originHeight);
    }
}
