/*
 * POST request whose body is either a raw string or byte array with a media type, or form data
 * from params. buildRequestBody picks the first of stringBody, textBody, jsonBody and bytesBody
 * that is set, but only when a media type is set. Otherwise it builds a URL-encoded form from the
 * string params, or a multipart form when any file params exist. buildRequest then records the
 * body length as Content-Length, applies the headers and posts to url with the tag.
 */
package com.dramezo.finance.http.request;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.dramezo.finance.http.model.FormParams;

import java.io.IOException;
import java.util.Map;

@SuppressWarnings("unused")
public class StringRequest extends BaseRequest<StringRequest> {

    public static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");

    private MediaType mediaType;

    private String stringBody;
    private String textBody;
    private String jsonBody;

    private byte[] bytesBody;

    public StringRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();

        try {
            // The length comes from the progress wrapper, which delegates to the inner body; an
            // unknown length is stored as "-1".
            this.headers.put("Content-Length", String.valueOf(body.contentLength()));
        } catch(IOException e) {
            e.printStackTrace();
        }

        this.applyHeaders(builder);

        // post() makes the method POST whatever the body type.
        return builder.post(body).url(this.url).tag(this.tag).build();
    }

    @Override
    public RequestBody buildRequestBody() {
        RequestBody body = null;

        // Without a media type, any raw body set here is ignored and one of the form branches is
        // used instead.
        if((this.stringBody != null) && (this.mediaType != null)) {
            body = RequestBody.create(this.mediaType, this.stringBody);
        } else if((this.textBody != null) && (this.mediaType != null)) {
            body = RequestBody.create(this.mediaType, this.textBody);
        } else if((this.jsonBody != null) && (this.mediaType != null)) {
            body = RequestBody.create(this.mediaType, this.jsonBody);
        } else if((this.bytesBody != null) && (this.mediaType != null)) {
            body = RequestBody.create(this.mediaType, this.bytesBody);
        }

        else if(this.params.fileParams.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();

            for(String key : this.params.stringParams.keySet()) {
                builder.add(key, this.params.stringParams.get(key));
            }

            body = builder.build();
        } else {
            // Type is multipart/form-data. String params become plain parts, and each file entry
            // becomes a part with its file name and media type.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            if(!this.params.stringParams.isEmpty()) {
                for(Map.Entry<String, String> entry : this.params.stringParams.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            for(Map.Entry<String, FormParams.FileEntry> fileEntry : this.params.fileParams.entrySet()) {
                RequestBody fileBody = RequestBody.create(fileEntry.getValue().mediaType, fileEntry.getValue().file);
                builder.addFormDataPart(fileEntry.getKey(), fileEntry.getValue().fileName, fileBody);
            }

            body = builder.build();
        }
        return body;
    }

    public StringRequest setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Also sets the media type to JSON, so an earlier setMediaType call is overwritten while a
     * later one wins.
     */
    public StringRequest setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
        this.mediaType = StringRequest.JSON_MEDIA_TYPE;
        return this;
    }
}
