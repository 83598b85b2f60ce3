// Stand-in for the IM SDK's FileBody: hands on to httpmime's FileBody.
package com.alibaba.wxlib.util.http.mime.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody implements ContentBody {
	public FileBody(File file) {
		super(file);
	}
}
