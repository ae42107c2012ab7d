/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): text element. */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
