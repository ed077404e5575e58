package com.rennomex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.rennomex.app.BaseAppliction;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	private HttpServer server;
	private String base;
	private String cookie;
	private String form;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			cookie = exchange.getRequestHeaders().getFirst("Cookie");
			form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/slow")) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
				}
			}
			byte[] body = ("reply " + form).getBytes("UTF-8");
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void httpCallsGiveTheBodyOnlyOn200() throws Exception {
		assertEquals("reply ", HttpClientUtil.get(base + "/"));
		assertEquals("", HttpClientUtil.get(base + "/missing"));
		assertEquals("reply ", HttpClientUtil.get(base + "/", "a=1; b=2"));
		assertEquals("a=1; b=2", cookie);
		assertEquals("", HttpClientUtil.get(base + "/slow", "a=1", 1000, 500));
		assertEquals("reply ", HttpClientUtil.post(base + "/", "c=3", 1000, 3000));
		assertEquals("c=3", cookie);
		assertEquals("", HttpClientUtil.post(base + "/missing", "c=3"));
		// Nothing listens on port 1, and as it lies outside the ephemeral range, the socket
		// cannot connect to itself, as it can on a just-closed ephemeral port.
		assertEquals("", HttpClientUtil.get("http://127.0.0.1:1/"));
	}

	@Test
	public void postSendsFormFieldsInUtf8() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userName", "张三");
		params.put("columnKey", "age");
		assertEquals("reply userName=张三&columnKey=age", HttpClientUtil.post(base + "/", params));
	}

	@Test
	public void mainPostsTheUserChangeToTheConfiguredService() {
		System.setProperty("mdserver.url", base + "/mdserver/user/modify");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			HttpClientUtil.main(new String[0]);
		} finally {
			System.setOut(out);
			System.clearProperty("mdserver.url");
		}
		assertTrue(printed.toString().contains("reply "));
		assertTrue(form.contains("userName=demo_user") && form.contains("columnKey=age") && form.contains("columnValue=25"));
	}

	@Test
	public void isIP() {
		assertTrue(HttpClientUtil.isIP("127.0.0.1"));
		assertFalse(HttpClientUtil.isIP("127.0.0"));
		assertFalse(HttpClientUtil.isIP("localhost"));
	}

	@Test
	public void jsonGettersTellNullFromMissing() throws Exception {
		JSONObject data = new JSONObject(JsonUtil.str).getJSONObject("data");
		data.put("list", new org.json.JSONArray("[1,2]"));
		assertEquals("demo_user", JsonUtil.getStringFromJsonObj(data, "name"));
		assertNull(JsonUtil.getStringFromJsonObj(data, "note"));
		assertNull(JsonUtil.getStringFromJsonObj(data, "nothing"));
		assertEquals(Long.valueOf(505405705281002L), JsonUtil.getLongFromJsonObj(data, "id"));
		assertEquals(Long.valueOf(-1), JsonUtil.getLongFromJsonObj(data, "age"));
		assertEquals(Long.valueOf(0), JsonUtil.getLongFromJsonObj(data, "nothing"));
		assertEquals(Integer.valueOf(-1), JsonUtil.getIntegerFromJsonObj(data, "age"));
		assertEquals(Integer.valueOf(0), JsonUtil.getIntegerFromJsonObj(data, "email"));
		assertEquals(2, JsonUtil.getJsonArrayFromJsonObj(data, "list").length());
		assertNull(JsonUtil.getJsonArrayFromJsonObj(data, "tel"));
		assertNull(JsonUtil.getJsonArrayFromJsonObj(data, "name"));
	}

	@Test
	public void stringUtil() {
		assertEquals("abc...", StringUtil.getPrefixStr("abcdef", 3));
		assertEquals("abc", StringUtil.getPrefixStr("abc", 3));
		assertNull(StringUtil.getPrefixStr("  ", 3));
		assertEquals("('a','o''b')", StringUtil.idList2InStr(Arrays.asList("a", "o'b")));
		assertNull(StringUtil.idList2InStr(Collections.<String>emptyList()));
		Date date = StringUtil.str2Date("2026-12-15 08:30:00");
		assertEquals("2026-12-15 08:30:00", StringUtil.date2Str(date, null));
		assertEquals("2026/12/15", StringUtil.date2Str(date, "yyyy/MM/dd"));
		assertEquals("", StringUtil.date2Str(null, null));
		assertNull(StringUtil.str2Date("15.12.2026"));
		assertNull(StringUtil.long2Date("soon"));
		assertEquals(date, StringUtil.long2Date(String.valueOf(date.getTime())));
		assertEquals("123456789012345...【abcdefghij...】", StringUtil.getDrugName("1234567890123456", "abcdefghijk", 1));
		assertEquals("阿莫西林", StringUtil.getDrugName("阿莫西林", "阿莫西林", 1));
		assertEquals("阿莫西林", StringUtil.getDrugName("阿莫西林", "再林", 3));
	}

	@Test
	public void recordIdSdcardAndVersion() {
		assertTrue(UUIDUtil.getRecordId(new Date(), "demo_user").matches("\\d{17}_demo_user"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(Tools.hasSdcard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(Tools.hasSdcard());
		BaseAppliction app = (BaseAppliction) RuntimeEnvironment.getApplication();
		assertEquals(Integer.valueOf(1), app.getVersion().getCode());
		assertEquals("1.0", app.getVersion().getName());
	}
}
