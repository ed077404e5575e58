/*
 * Sends one-shot HTTP GET and POST requests through Apache Commons HttpClient 3 and returns the
 * response body as a string. Each call builds its own client and method, may add a Cookie header,
 * timeouts or UTF-8 form fields, then executes the request. The body is kept only on status 200;
 * any other status or any exception leaves the empty string, and exceptions are logged rather than
 * thrown. The finally block releases the connection and shuts down that call's connection manager,
 * so no state is shared between calls. The class also holds an IPv4 format check and a manual
 * entry point.
 */
package com.rennomex.app.util;

import android.util.Log;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpClientUtil {
	
	
	/**
	 * Plain GET with no cookie and no timeouts, so the library's default timeouts apply; a caller
	 * gets "" both for an empty 200 body and for any failure.
	 */
	public static String get(String url) {	
		String re = "";	
		//创建HttpClient对象 
		HttpClient client = new HttpClient(); 
		Log.d("HttpClientUtil.url is {}",url);
		GetMethod method = new GetMethod(url); 
		try { 
			//执行，返回状态码
			int retcode = client.executeMethod(method); 
			// Only 200 counts as success; any other code, including other 2xx codes, leaves re as
			// "".
			if(retcode!=HttpStatus.SC_OK) {
				//输出调试信息
				Log.d("retcode != HttpStatus.SC_OK","Debug");
			}else{
				re = method.getResponseBodyAsString();
				Log.d("HttpClientUtil.ResponseBodyAsString is {}",re);
			} 
		} catch (Exception e) { 
			Log.e("HttpClientUtil.exception","Error");
			e.printStackTrace(); 
		}finally { 
			Log.d("in HttpClientUtil.finally","Debug");
			// Releases the method's connection, then shuts down the client's connection manager so
			// nothing stays open after the call; the cast assumes a client built with new
			// HttpClient() uses a SimpleHttpConnectionManager.
			method.releaseConnection(); 
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown(); 
		}
		Log.d("out HttpClientUtil.return","Debug");
		return re; 

	}

	/**
	 * Same flow as get(url) plus a Cookie header; timeouts get their own catch blocks, which log
	 * only the exception message.
	 */
	public static String get(String url,String cookies) {
		Log.d("in HttpClientUtil.get method","Debug");
		String re = "";
		//创建HttpClient对象 
		HttpClient client = new HttpClient(); 
		Log.d("HttpClientUtil.url is {}",url);
		GetMethod method = new GetMethod(url); 
		// The cookies string goes out verbatim as the header value, for example "a=1; b=2".
		method.setRequestHeader("Cookie", cookies);
		try { 
			//执行，返回状态码
			int retcode = client.executeMethod(method); 
			if(retcode!=HttpStatus.SC_OK) {
				//输出调试信息
				Log.d("retcode != HttpStatus.SC_OK","Debug");
			}else{
				re = method.getResponseBodyAsString();				
				Log.d("HttpClientUtil.ResponseBodyAsString is {}",re);
			} 
		}catch(SocketTimeoutException sT){
			// Here the exception message is the log tag and "Error" is the logged text.
			Log.e(sT.getMessage(),"Error");
		}catch(ConnectTimeoutException cT){
			Log.e(cT.getMessage(),"Error");
		} catch (Exception e) { 
			//其他网络错误或不明异常
			Log.d("HttpClientUtil.exception","Debug");
			e.printStackTrace(); 
		}finally { 
			Log.d("in HttpClientUtil.finally","Debug");
			method.releaseConnection(); 
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown(); 
		}
		Log.d("out HttpClientUtil.return","Debug");
		return re; 

	}

	/**
	 * The timeouts go in as int values (HttpClient reads them as Integer) under the raw parameter
	 * names for read and connect timeout, in milliseconds. Other behaviour matches get(url, cookies).
	 */
	public static String get(String url,String cookies,long connectTimeout,long socketTimeout) {
		Log.d("in HttpClientUtil.get method","Debug");
		String re = "";
		//创建HttpClient对象 
		HttpClient client = new HttpClient(); 
		/**additionally,set http params*/
		client.getParams().setParameter("http.socket.timeout", (int) socketTimeout);
		// The cast keeps the low 32 bits of the long, so 5000L becomes 5000, and values above
		// Integer.MAX_VALUE wrap.
		client.getParams().setParameter("http.connection.timeout", (int) connectTimeout);
		Log.d("HttpClientUtil.url is {}",url);
		GetMethod method = new GetMethod(url); 
		method.setRequestHeader("Cookie", cookies);
		try { 
			//执行，返回状态码
			int retcode = client.executeMethod(method); 
			if(retcode!=HttpStatus.SC_OK) {
				//输出调试信息
				Log.d("retcode != HttpStatus.SC_OK","Debug");
			}else{
				re = method.getResponseBodyAsString();				
				Log.d("HttpClientUtil.ResponseBodyAsString is {}",re);
			} 
		}catch(SocketTimeoutException sT){
			Log.e(sT.getMessage(),"Error");
		}catch(ConnectTimeoutException cT){
			Log.e(cT.getMessage(),"Error");
		} catch (Exception e) { 
			//其他网络错误或不明异常
			Log.d("HttpClientUtil.exception","Debug");
			e.printStackTrace(); 
		}finally { 
			Log.d("in HttpClientUtil.finally","Debug");
			method.releaseConnection(); 
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown(); 
		}
		Log.d("out HttpClientUtil.return","Debug");
		return re; 

	}

	/**
	 * POST with an empty body and only the Cookie header, otherwise handled exactly like get(url,
	 * cookies).
	 */
	public static String post(String url,String cookies) {
		Log.d("in HttpClientUtil.get method","Debug");
		String re = "";
		//创建HttpClient对象 
		HttpClient client = new HttpClient(); 
		Log.d("HttpClientUtil.url is {}",url);
		PostMethod method = new PostMethod(url); 
		method.setRequestHeader("Cookie", cookies);
		try { 
			//执行，返回状态码
			int retcode = client.executeMethod(method); 
			if(retcode!=HttpStatus.SC_OK) {
				//输出调试信息
				Log.d("retcode != HttpStatus.SC_OK","Debug");
			}else{
				re = method.getResponseBodyAsString();				
				Log.d("HttpClientUtil.ResponseBodyAsString is {}",re);
			} 
		}catch(SocketTimeoutException sT){
			Log.e(sT.getMessage(),"Error");
		}catch(ConnectTimeoutException cT){
			Log.e(cT.getMessage(),"Error");
		} catch (Exception e) { 
			//其他网络错误或不明异常
			Log.d("HttpClientUtil.exception","Debug");
			e.printStackTrace(); 
		}finally { 
			Log.d("in HttpClientUtil.finally","Debug");
			method.releaseConnection(); 
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown(); 
		}
		Log.d("out HttpClientUtil.return","Debug");
		return re; 

	}

	/**
	 * POST counterpart of the timed GET: same timeout parameters, same Cookie header, empty body.
	 */
	public static String post(String url,String cookies,long connectTimeout,long socketTimeout) {
		Log.d("in HttpClientUtil.get method","Debug");
		String re = "";
		//创建HttpClient对象 
		HttpClient client = new HttpClient(); 
		/**additionally,set http params*/
		client.getParams().setParameter("http.socket.timeout", (int) socketTimeout);
		client.getParams().setParameter("http.connection.timeout", (int) connectTimeout);
		Log.d("HttpClientUtil.url is {}",url);
		PostMethod method = new PostMethod(url); 
		method.setRequestHeader("Cookie", cookies);
		try { 
			//执行，返回状态码
			int retcode = client.executeMethod(method); 
			if(retcode!=HttpStatus.SC_OK) {
				//输出调试信息
				Log.d("retcode != HttpStatus.SC_OK","Debug");
			}else{
				re = method.getResponseBodyAsString();				
				Log.d("HttpClientUtil.ResponseBodyAsString is {}",re);
			} 
		}catch(SocketTimeoutException sT){
			Log.e(sT.getMessage(),"Error");
		}catch(ConnectTimeoutException cT){
			Log.e(cT.getMessage(),"Error");
		} catch (Exception e) { 
			//其他网络错误或不明异常
			Log.d("HttpClientUtil.exception","Debug");
			e.printStackTrace(); 
		}finally { 
			Log.d("in HttpClientUtil.finally","Debug");
			method.releaseConnection(); 
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown(); 
		}
		Log.d("out HttpClientUtil.return","Debug");
		return re; 

	}

	/**
	 * Sends the map as form fields in the POST body, with no cookie and no timeouts; a null map
	 * sends an empty form.
	 */
	public static String post(String url, Map<String,String> params) {
		 
        String re = "";
        //创建HttpClient对象 
        HttpClient client = new HttpClient(); 
        Log.d("HttpClientUtil.url is {}",url);
        PostMethod method = new PostMethod(url); 
        // Makes the form fields encode as UTF-8 rather than the library's default charset.
        method.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        if(params!=null){
			Set<String> keySet = params.keySet();
			String value;
			// Each map entry becomes one form field, in the map's iteration order, which a HashMap
			// does not fix.
			for(Iterator<String> it=keySet.iterator();it.hasNext();){
				String key = it.next();
				value = params.get(key);
				method.addParameter(key, value);
			}
        }
        try { 
            //执行，返回状态码
            int retcode = client.executeMethod(method); 
                if(retcode!=HttpStatus.SC_OK) {
                    //输出调试信息
                    Log.d("retcode != HttpStatus.SC_OK","Debug");
                }else{
                    re = method.getResponseBodyAsString();				
                    Log.d("HttpClientUtil.ResponseBodyAsString is {}",re);
                } 
            } catch(SocketTimeoutException sT){
                Log.e(sT.getMessage(),"Error");
            }catch(ConnectTimeoutException cT){
                Log.e(cT.getMessage(),"Error");
            } catch (Exception e) { 
                //其他网络错误或不明异常
                Log.d("HttpClientUtil.exception","Debug");
                e.printStackTrace(); 
            }finally { 
                Log.d("in HttpClientUtil.finally","Debug");
                method.releaseConnection(); 
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown(); 
            }
            Log.d("out HttpClientUtil.return","Debug");
            return re; 

	}

	public static boolean isIP(String src) {
		String regex = "^(([01]?\\d?\\d|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d?\\d|2[0-4]\\d|25[0-5])$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(src);
		// matches() runs twice, once to print to stdout and once for the return; both give the
		// same result.
		System.out.println(matcher.matches());
		return matcher.matches();
	}
	
	/**
	 * Manual entry point that posts three form fields to the user service and prints the reply.
	 * The service's address is the system property mdserver.url, by default the given address.
	 */
	public static void main(String[] args) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("columnKey", "age");
		params.put("userName", "demo_user");
		params.put("columnValue", "25");
		String result = post(System.getProperty("mdserver.url",
				"http://203.0.113.10:8080/mdserver/user/modify"), params);
		System.out.println(result);
	}
}
