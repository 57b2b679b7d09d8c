/*
 * Builds a GET URL by adding URL-encoded query parameters to a base URL, sends it over HTTPS with
 * the headers collected in the headers map, and reads the whole body as text into an HttpResponse.
 * Callers construct it with the URL and parameter map, may add headers, then call execute, which
 * runs appendQuery first.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * Represents HTTP GET request.
 */
public final class HttpGetRequest {

    /**
     * Starts empty; entries added before execute are sent as request properties, so keys and
     * values must be Strings.
     */
    public final HashMap headers;
    public final String url;
    public final Map<String, String> params;

    public HttpGetRequest(String string, HashMap input)  {
        url = string;
        params = input;
        this.headers = new HashMap();
    }

    public static String appendQuery(String string, Map params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();

        // Only values are URL-encoded; keys are appended as they are.
        Iterator i = params.entrySet().iterator();
        Map.Entry entry = (Map.Entry) i.next();
        builder.append((String) entry.getKey()).append("=")
                .append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (i.hasNext()) {
            entry = (Map.Entry) i.next();
            builder.append("&").append((String) entry.getKey()).append("=")
                    .append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        }
        String str1 = builder.toString();
        // A base that already holds "?" gets "&" before the new pairs unless it ends in "&";
        // otherwise "?" starts the query.
        return str1.isEmpty()?string:(string.contains("?")?(!string.endsWith("&")?string + "&" + str1:string + str1):string + "?" + str1);
    }

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        int responseCode;
        String body;
        try {
            String urlString = appendQuery(url, params);
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v( "FirebaseCrashlytics", "GET Request URL: " + urlString, null );
            }
            // The cast needs an https URL; a connection for any other scheme is not an
            // HttpsURLConnection and throws ClassCastException.
            httpsURLConnection = (HttpsURLConnection)(new URL( urlString)).openConnection();
            // Both timeouts are in milliseconds, so connecting and each read may wait up to 10
            // seconds.
            httpsURLConnection.setReadTimeout( 10000);
            httpsURLConnection.setConnectTimeout( 10000);
            httpsURLConnection.setRequestMethod( "GET");

            Set<Map.Entry<String, String>> set = this.headers.entrySet();
            Iterator<Map.Entry<String, String>> e = set.iterator();
            while (e.hasNext()) {
                Map.Entry<String, String> entry = e.next();
                httpsURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // For status codes of 400 and up getInputStream throws, so execute ends with an
            // IOException instead of returning that code.
            inputStream = httpsURLConnection.getInputStream();

            if(inputStream != null) {
                // The body is decoded as UTF-8 whatever charset the server declares.
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();

                int n;
                while((n = reader.read(buffer)) != -1) {
                    sb.append(buffer, 0, n);
                }
                body = sb.toString();
            } else {
                body = null;
            }
        } finally {
            if(inputStream != null) {
                inputStream.close();
            }
            if(httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }

        }
        return new HttpResponse(responseCode, body);
    }
}
