package com.melmevex.zxx.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmevex.zxx.db.DB;
import com.melmevex.zxx.ui.search.bean.KeyWordBean;
import com.melmevex.zxx.ui.search.manager.SearchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The search history as SearchManager keeps it in live-db. */
@RunWith(RobolectricTestRunner.class)
public class KeyWordBeanDaoTest {

    @Test
    public void eachKeywordIsKeptOnceUntilHistoryIsCleared() {
        SearchManager search = SearchManager.shareInstance();
        search.deleteKw();
        for (String keyword : new String[]{"猫", "rain", "猫", "it's"}) {
            DB.dao().getKeyWordBeanDao().insertOrReplace(new KeyWordBean(keyword));
        }
        List<String> stored = search.getLocalKeyWord().stream().map(KeyWordBean::getKeyword).sorted().collect(Collectors.toList());
        assertEquals(List.of("it's", "rain", "猫"), stored);
        assertEquals("it's", DB.dao().getKeyWordBeanDao().load("it's").getKeyword());
        search.deleteKw();
        assertTrue(search.getLocalKeyWord().isEmpty());
    }
}
