package com.melmevex.zxx.model;

import java.util.List;

/**
 * 七牛转码反馈通知
 */
public class PrefopStatusVo {
    public int code;//0 表示成功
    public String id;//prefop
    public String desc;//	执行状态描述
    public String inputBucket;//资源空间
    public String inputKey; //源文件路径
    public String pipeline;//dora
    public String reqid;//8Z8AANRzioSt3ooV

    /**
     * One result per command, each with its own code and output key.
     */
    public List<CmdVo> items;

    public static class CmdVo {
        public String cmd;//avthumb/mp4/s/640x360/vb/400k/fpa/1|imageView202/1/w/320/h/480/format/png/interlace/1
        public int code;//	0
        public String desc;//The fop was completed successfully
        public String hash;//FsG1JPbMJFh9urlcusbi4zJ07UbR
        public String key;//test1.png-320x480.jpg
        public int returnOld;//0
    }
}
