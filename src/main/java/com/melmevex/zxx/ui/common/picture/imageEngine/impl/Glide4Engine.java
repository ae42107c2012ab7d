package com.melmevex.zxx.ui.common.picture.imageEngine.impl;

/**
 * The engine the picker callers name; the project has Glide 4 only, so it is GlideEngine.
 */
public class Glide4Engine extends GlideEngine {
}
