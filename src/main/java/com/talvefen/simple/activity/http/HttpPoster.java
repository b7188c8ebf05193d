/*
 * Posts form parameters and one file to a URL by delegating entirely to HttpUtil.uploadFile and
 * returning its result.
 */
package com.talvefen.simple.activity.http;

import com.talvefen.simple.util.HttpUtil;

import java.util.Map;

public class HttpPoster {
    public static boolean post(String urlStr, Map params, FormFile formFile) {
        return HttpUtil.uploadFile(urlStr, params, formFile);
    }
}
