// Stand-in for the IM SDK's ContentBody: a part body of httpmime.
package com.alibaba.wxlib.util.http.mime.content;

public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
