package com.melmevex.zxx.net.http.retrofit.converfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.friend.adapter.ContactJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

/** The converters as RequestManager registers them: plain text first, fastjson for the rest. */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterFactoryTest {
    private static final Annotation[] NONE = new Annotation[0];

    @Test
    @SuppressWarnings("unchecked")
    public void envelopesParseBodiesWriteAndTextStaysText() throws Exception {
        // Observable<BaseHttpResult<FriendDto>>, as ApiService.userInfo declares it
        Type envelope = ((ParameterizedType) ApiService.class.getMethod("userInfo", String.class).getGenericReturnType())
                .getActualTypeArguments()[0];
        assertNull(StringConverterFactory.create().responseBodyConverter(envelope, NONE, null));
        assertEquals("plain", StringConverterFactory.create().responseBodyConverter(String.class, NONE, null)
                .convert(ResponseBody.create(null, "plain")));

        JsonConverterFactory json = JsonConverterFactory.create();
        BaseHttpResult<FriendDto> ok = (BaseHttpResult<FriendDto>) json.responseBodyConverter(envelope, NONE, null)
                .convert(ResponseBody.create(null, "{\"code\":\"0000\",\"message\":\"ok\",\"returnObj\":{\"userId\":12,\"nickName\":\"A\",\"hasPwd\":true}}"));
        assertTrue(ok.success());
        assertEquals(12, ok.getReturnObj().userId);
        assertTrue(ok.getReturnObj().hasPwd);
        BaseHttpResult<?> expired = (BaseHttpResult<?>) json.responseBodyConverter(envelope, NONE, null)
                .convert(ResponseBody.create(null, "{\"code\":9993,\"message\":\"expired\"}"));
        assertEquals("9993", expired.code);
        assertEquals(false, expired.success());
        try {
            json.responseBodyConverter(envelope, NONE, null).convert(ResponseBody.create(null, "<html>busy</html>"));
            fail();
        } catch (IOException expected) {
            // reaches the observer's onError
        }

        ContactJson contacts = new ContactJson();
        contacts.contacts.add(new ContactJson.ContactsBean("13900080041", "Li"));
        RequestBody body = ((Converter<Object, RequestBody>) json.requestBodyConverter(ContactJson.class, NONE, NONE, null))
                .convert(contacts);
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertEquals("{\"contacts\":[{\"contactName\":\"Li\",\"mobile\":\"13900080041\"}],\"isContact\":1}", sink.readUtf8());
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
    }
}
