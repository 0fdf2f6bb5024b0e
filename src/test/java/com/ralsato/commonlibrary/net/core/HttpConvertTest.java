/*
 * Checks HttpConvert's request encoding. Request beans become field maps, with File fields moved
 * to a separate map. convertMap2Params fills okgo HttpParams with text fields and file parts, and
 * convert2URL appends an encoded query. Null maps yield empty results rather than failures.
 */
package com.ralsato.commonlibrary.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;
import com.ralsato.commonlibrary.utils.Map2Object;
import com.ralsato.smartbook.bean.net.ReqBookListSupplement;
import com.ralsato.smartbook.bean.net.ReqFavouriteDelete;
import com.ralsato.smartbook.bean.net.ReqSyncPutBookPage;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Request encoding: bean to map, map to form fields and file parts, map to URL. */
public class HttpConvertTest {

    @Test
    public void beansBecomeFieldsAndFileParts() throws Exception {
        ReqSyncPutBookPage page = new ReqSyncPutBookPage();
        page.setBookid("7");
        page.setToken("t");
        page.setNote_pic(new File("note.png"));
        Map<String, Object> fields = ReqSyncPutBookPage.toMapParam(page);
        // The File field is absent from this map; toMapFile carries it separately as the note_pic
        // file part.
        assertEquals(Map.of("bookid", "7", "token", "t"), fields);
        HttpParams params = HttpConvert.convertMap2Params(fields, ReqSyncPutBookPage.toMapFile(page));
        assertEquals(Map.of("bookid", "7", "token", "t"), params.urlParamsMap);
        assertEquals(Set.of("note_pic"), params.fileParamsMap.keySet());
        assertEquals("note.png", params.fileParamsMap.get("note_pic").fileName);

        ReqBookListSupplement list = new ReqBookListSupplement();
        list.setUid("5");
        // Only uid was set, yet channelId appears as 1, so the bean supplies that field itself.
        assertEquals(Map.of("uid", "5", "channelId", "1"), Map2Object.objectToMap(list));
    }

    @Test
    public void valuesAreTextNestedObjectsJsonAndNullsLeftOut() throws Exception {
        ReqFavouriteDelete delete = new ReqFavouriteDelete();
        delete.setUid("5");
        ReqFavouriteDelete.FavouriteInfoBeans data = new ReqFavouriteDelete.FavouriteInfoBeans();
        data.setFavouriteIds(Arrays.asList(new ReqFavouriteDelete.PlatformId("9")));
        delete.setData(data);
        Map<String, Object> map = ReqFavouriteDelete.toMapParam(delete);
        // These non-string values are expected as their text: 2 becomes "2", 12L becomes "12" and
        // true becomes "true".
        map.put("pageNo", 2);
        map.put("time", 12L);
        map.put("top", true);
        // A null field value and a null file are both expected to be dropped rather than sent
        // empty.
        map.put("none", null);
        Map<String, File> files = new HashMap<>();
        files.put("gone", null);

        HttpParams params = HttpConvert.convertMap2Params(map, files);
        assertEquals("5", params.urlParamsMap.get("uid"));
        assertEquals("2", params.urlParamsMap.get("pageNo"));
        assertEquals("12", params.urlParamsMap.get("time"));
        assertEquals("true", params.urlParamsMap.get("top"));
        assertFalse(params.urlParamsMap.containsKey("none"));
        assertTrue(params.fileParamsMap.isEmpty());
        // The nested data object travels as a single JSON string field, and its inner list keeps
        // the serialized name Id_platfrom.
        JsonObject json = JsonParser.parseString(params.urlParamsMap.get("data")).getAsJsonObject();
        assertEquals("9", json.getAsJsonArray("favouriteIds").get(0).getAsJsonObject().get("Id_platfrom").getAsString());

        assertTrue(HttpConvert.convertMap2Params(null, null).urlParamsMap.isEmpty());
        assertTrue(HttpConvert.convertMap2Header(null).headersMap.isEmpty());
    }

    @Test
    public void urlGetsEncodedQuery() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("q", "a b&c");
        map.put("skip", null);
        map.put("n", 3);
        // The space encodes as + and & as %26, the null entry is skipped, and LinkedHashMap keeps
        // q ahead of n.
        assertEquals("https://h/p?q=a+b%26c&n=3", HttpConvert.convert2URL("https://h/p", map));
        // An address that already has a query is extended with & rather than a second ?.
        assertEquals("https://h/p?x=1&n=3", HttpConvert.convert2URL("https://h/p?x=1", Map.of("n", 3)));
        assertEquals("https://h/p", HttpConvert.convert2URL("https://h/p", null));
    }
}
