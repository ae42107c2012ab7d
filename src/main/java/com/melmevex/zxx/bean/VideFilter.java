/*
 * Plain holder for a filter entry's category, name, directory and asset file path. Only
 * assetFilePath is private, and category has no accessor, so category is read and set directly as
 * a field.
 */
package com.melmevex.zxx.bean;

public class VideFilter {

    public String category;
    public String name;
    public String dir;
    private String assetFilePath;

    public void setName(String name) {
        this.name = name;
    }

    public void setAssetFilePath(String assetFilePath) {
        this.assetFilePath = assetFilePath;
    }

    public String getAssetFilePath() {
        return assetFilePath;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }
}
