package com.melmevex.zxx.model;

import java.io.Serializable;

/**
 * 选择位置的实体类
 */
public class PoiVo implements Serializable {
    public String name;//名称
    public String type;//类别
    public String typecode;//类别编码
    public String biz_type;//业务类型
    public String address;//地址
    public String id;//ID
    public String distance;//距离
    public String tel;//电话
    public String location;//经纬度
    public String shopinfo;//是否有商户信息
    public String adcode;//行政区域编码

    public PoiVo() {

    }

    /**
     * Builds an entry with only a name; all other fields stay null.
     */
    public PoiVo(String name) {
        this.name = name;
    }
}
