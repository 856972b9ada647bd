/*
 * Blocking form POST helper used by the catalog and feedback threads; it does not throw on network
 * errors and returns either the body of an HTTP 200 reply or an empty string, which callers notice
 * when it fails to parse as JSON.
 */
package dravelio.brandoc.cn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求工具类
 */
public final class HttpUtils
{
	private HttpUtils()
	{
	}

	// 以 UTF-8 表单 POST 参数，返回应答内容；请求失败返回空串
	public static String postForm(String url, List<BasicNameValuePair> params)
	{
		StringBuilder form = new StringBuilder();
		for (BasicNameValuePair pair : params)
		{
			if (form.length() > 0)
			{
				form.append('&');
			}
			// A null value is sent as an empty field, for example key=, rather than as the text
			// null.
			String value = pair.getValue() == null ? "" : pair.getValue();
			form.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each get ten seconds, so an unresponsive server can block the
			// calling thread for about twenty seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			// Every status other than 200, including redirects and 201, counts as failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return "";
			}
			InputStream in = conn.getInputStream();
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			return reply;
		}
		catch (IOException e)
		{
			return "";
		}
	}
}
