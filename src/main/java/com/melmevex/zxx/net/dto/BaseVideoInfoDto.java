/*
 * Generic wrapper whose single field, vedios, holds a list of T items.
 */
package com.melmevex.zxx.net.dto;

import java.util.List;

public class BaseVideoInfoDto<T> {
    public List<T> vedios;
}
