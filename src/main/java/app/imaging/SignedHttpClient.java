/*
 * Signs and sends a GET request to an image segmentation endpoint and returns the response body as
 * a string. signedGet merges fixed protocol parameters with the caller's, sorts and
 * percent-encodes them into a canonical query, signs that through hmacSha1Sign and places the
 * signature first in the URL. Network failures and non-200 statuses yield null instead of an
 * exception.
 */
package app.imaging;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignedHttpClient {

    private static final String TAG = "SignedHttpClient";

    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    // The service's address; the system property "imageseg.address" (or this field) points it elsewhere.
    public static String serviceAddress = System.getProperty("imageseg.address", "https://imageseg.cn-shanghai.aliyuncs.com/");

    public static String signedGet(String actionName, Map<String, String> params) throws Exception {
        // The shared formatter is reset to GMT on every call so the Timestamp value and its
        // trailing Z mean UTC.
        timestampFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("SecureTransport", "true");
        queryParams.put("SignatureMethod", "HMAC-SHA1");
        queryParams.put("SignatureNonce", UUID.randomUUID().toString());
        queryParams.put("AccessKeyId", "YOUR_ACCESS_KEY_ID");
        queryParams.put("SignatureVersion", "1.0");
        queryParams.put("Timestamp", timestampFormat.format(new Date()));
        Log.e(TAG, "execute: " + timestampFormat.format(new Date()));
        queryParams.put("Format", "JSON");
        queryParams.put("RegionId", "cn-shanghai");
        queryParams.put("Version", "2019-12-30");
        queryParams.put("Action", actionName);
        // Caller entries are added last, so they replace any default with the same key, including
        // Action.
        if (params != null && !params.isEmpty())
            queryParams.putAll(params);
        // A Signature entry is dropped so it never becomes part of the string being signed.
        if (queryParams.containsKey("Signature"))
            queryParams.remove("Signature");
        //参数编码
        TreeMap<String, String> sortedParams = new TreeMap<>();
        // The TreeMap orders keys by natural string order, which the canonical query needs; for
        // example AccessKeyId sorts before Action because c precedes t.
        sortedParams.putAll(queryParams);
        Iterator<String> keys = sortedParams.keySet().iterator();
        StringBuilder canonicalizedQueryString = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        while (keys.hasNext()) {
            String key = keys.next();
            canonicalizedQueryString.append("&")
                    .append(percentEncode(key)).append("=")
                    .append(percentEncode(queryParams.get(key)));
            sb.append("&")
                    .append(key).append("=")
                    .append(queryParams.get(key));
        }
        // The leading & is cut only for signing; the full builder keeps it so it can follow the
        // Signature value in the URL.
        String canonicalizedQueryString4Sign = canonicalizedQueryString.substring(1);
        //编码构造的字符串
        StringBuilder stringToSign = new StringBuilder();
        stringToSign.append("GET");
        stringToSign.append("&");
        stringToSign.append(percentEncode("/"));
        stringToSign.append("&");
        // The already-encoded query is encoded again, so = becomes %3D, & becomes %26 and an
        // existing %20 becomes %2520.
        stringToSign.append(percentEncode(canonicalizedQueryString4Sign));
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        // The HMAC key is the secret followed by &.
        String sign = hmacSha1Sign(accessKeySecret + "&", stringToSign.toString());
        String signature4Url = percentEncode(sign);

        System.out.println(queryParams.get("SignatureNonce"));
        System.out.println("\r\n=========\r\n");
        System.out.println(queryParams.get("Timestamp"));
        System.out.println("\r\n=========\r\n");
        System.out.println(canonicalizedQueryString4Sign);
        System.out.println("\r\n=========\r\n");
        System.out.println(stringToSign.toString());
        System.out.println("\r\n=========\r\n");
        System.out.println(sign);
        System.out.println("\r\n=========\r\n");
        System.out.println(signature4Url);
        System.out.println("\r\n=========\r\n");


        URL url;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        String result = null;
        try {
            String urls = serviceAddress + "?Signature=" + signature4Url + canonicalizedQueryString.toString();
            Log.e(TAG, urls);
            url = new URL(urls);
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase is bounded to 5000 ms; no read timeout is set here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");// 提交模式

            Log.e(TAG, "code = " + conn.getResponseCode());
            Log.e(TAG, "codemsg = " + conn.getResponseMessage());
            // 获取响应状态码
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                Log.e(TAG, "HTTP 200");
                Log.i("PostGetUtil", "get请求成功");
                // 处理响应流，必须与服务器响应流输出的编码一致
                inputStream = conn.getInputStream();
                BufferedReader bf = null;
                try {
                    bf = new BufferedReader(new InputStreamReader(inputStream,
                            "utf-8"));
                    String line;
                    result = "";
                    try {
                        while ((line = bf.readLine()) != null) {
                            // Lines are joined without separators, so line breaks in the body are
                            // lost.
                            result += line;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } finally {
                    conn.disconnect();
                }
                inputStream.close();
            } else {
                // a non-200 response returns null without disconnecting
                Log.e(TAG, "HTTP status not 200");
            }
        } catch (Exception e) {
            // The exception is logged and whatever result holds is returned, null if reading never
            // started.
            Log.e(TAG, "request failed");
            e.printStackTrace();

        }

        return result;
    }

    /**
     * Rewrites URLEncoder's form encoding for the signature: a b*~ encodes to a+b*%7E and becomes
     * a%20b%2A~. A null value throws, and since encoding runs outside the try, that leaves
     * signedGet.
     */
    public static String percentEncode(String value) throws Exception {
        String encodedValue = URLEncoder.encode(value, "UTF-8");
        return encodedValue.replace("+", "%20")
                .replace("*", "%2A")
                .replace("%7E", "~");
    }

    /**
     * Signs the UTF-8 bytes of stringToSign with HMAC-SHA1 keyed by the UTF-8 bytes of the given
     * key and returns Base64Util.encode of the 20-byte digest.
     */
    public static String hmacSha1Sign(String accessKeySecret, String stringToSign) throws Exception {
        byte[] keyBytes = accessKeySecret.getBytes("UTF-8");
        SecretKey key = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);

        byte[] rawHmac = mac.doFinal(stringToSign.getBytes("UTF-8"));
        return Base64Util.encode(rawHmac);
    }

}
