// Stand-in for the IM SDK's MultipartEntity: hands on to httpmime's multipart body.
package com.alibaba.wxlib.util.http.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
