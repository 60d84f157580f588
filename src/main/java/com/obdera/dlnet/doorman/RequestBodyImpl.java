/*
 * Defines an OkHttp request body that writes a slice of a byte array and also carries a password
 * string. writeTo never sends the password; it can be read back only through getPassword. Every
 * factory method ends in the five-argument create, which checks the slice bounds before calling
 * the private constructor.
 */
package com.obdera.dlnet.doorman;

import okio.BufferedSink;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

public class RequestBodyImpl extends RequestBody {

    MediaType contentType;
    byte[] content;
    /**
     * They mark the slice of content that is written; byteCount is also what contentLength
     * reports.
     */
    int offset, byteCount;
    String password;

    /**
     * Keeps a reference to the caller's array, and getContent returns that same array.
     */
    private RequestBodyImpl(MediaType contentType, byte[] content,
                             int offset, int byteCount,String password) {
        this.contentType = contentType;
        this.content = content;
        this.offset = offset;
        this.byteCount = byteCount;
        this.password=password;
    }

    /**
     * Without a content type the text is encoded as UTF-8. A type with no charset also gets UTF-8,
     * and the type gains the parameter, so "application/json" becomes "application/json;
     * charset=utf-8". A null postContent throws at getBytes.
     */
    public static RequestBody create(MediaType contentType,String postContent, String password){
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        byte[] bytes = postContent.getBytes(charset);
        return  create(contentType,bytes,password);
    }

    @Override public long contentLength() {
        return byteCount;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }

    public String getPassword() {
        return password;
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
        // Only byteCount bytes starting at offset are written, matching contentLength.
        sink.write(content, offset, byteCount);
    }


    public static RequestBody create(MediaType contentType, byte[] content,String password) {
        return create(contentType,content,0,content.length,password);
    }
    public static RequestBody create(final MediaType contentType, final byte[] content,
                                     final int offset, final int byteCount,String password) {
        // A null array throws at once. An offset and count that do not fit inside the array are
        // rejected by Util.checkOffsetAndCount before any body is created.
        if (content == null) throw new NullPointerException("content == null");
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new RequestBodyImpl(contentType,content, offset, byteCount,password);
    }
}
