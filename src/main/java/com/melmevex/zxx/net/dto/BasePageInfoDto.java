/*
 * Generic page of results: pageList holds one page's items, with totals, page number and a hasNext
 * flag.
 */
package com.melmevex.zxx.net.dto;

import java.util.List;

public class BasePageInfoDto<T> {
    public int totalCount;
    public int pageSize;
    public int totalPages;
    public long vedioNumber;
    public boolean hasNext;
    public int pageNo;
    public List<T> pageList;
}
