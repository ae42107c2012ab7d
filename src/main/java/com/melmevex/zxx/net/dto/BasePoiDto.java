/*
 * Response holding a status, info text, a count and a list of PoiVo records.
 */
package com.melmevex.zxx.net.dto;

import com.melmevex.zxx.model.PoiVo;

import java.util.List;

public class BasePoiDto {
    public int count;
    public String info;
    public int status;
    public List<PoiVo> pois;
}
