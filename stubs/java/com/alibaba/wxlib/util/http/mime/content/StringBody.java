// Stand-in for the IM SDK's StringBody: hands on to httpmime's StringBody as text/plain.
package com.alibaba.wxlib.util.http.mime.content;

import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;

public class StringBody extends org.apache.http.entity.mime.content.StringBody implements ContentBody {
	public StringBody(String text, Charset charset) {
		super(text, ContentType.create("text/plain", charset));
	}
}
