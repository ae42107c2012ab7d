/*
 * System message with a title, content, a link URL and a time kept as text.
 */
package com.melmevex.zxx.net.dto;

public class SystemMessageDto {

    public String title;

    public String content;

    public String url;

    public String time;


}
