/*
 * Fetches a URL with an HttpClient from HttpUtil and writes the response body to a file named
 * filename inside directory path, creating the directory first. It returns true only when every
 * step finishes. Any exception, from a malformed URL, the request or the file writing, is
 * swallowed and gives false, and a partly written file may remain.
 */
package com.talvefen.simple.activity.http;

import com.talvefen.simple.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class FileDownloader {
    public static boolean download(String urlStr, String path, String filename) {
        boolean flag = false;
        try {
            URL url = new URL(urlStr);
            // URL.getPort() returns -1 when the URL names no port, and that value is passed on as
            // it is.
            HttpClient httpClient = HttpUtil.createHttpClient(url.getProtocol(), url.getPort());
            HttpGet httpGet = new HttpGet(urlStr);
            HttpResponse response = httpClient.execute(httpGet);
            InputStream inputStream = response.getEntity().getContent();

            FileOutputStream outputStream = null;

            if (inputStream != null) {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File resultFile = new File(file, filename);
                outputStream = new FileOutputStream(resultFile);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                inputStream.close();
            }
            outputStream.flush();
            if (outputStream != null) {
                outputStream.close();
            }
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }
}
