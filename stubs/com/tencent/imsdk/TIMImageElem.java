/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): image element; the image stays a local path. */
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
