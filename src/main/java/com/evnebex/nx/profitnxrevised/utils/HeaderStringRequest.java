/*
 * Volley StringRequest that attaches the headers from UDF.getCommonHeaderParams to each request
 * and logs them. It uses a retry policy with a 6-second timeout and no retries.
 */
package com.evnebex.nx.profitnxrevised.utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

@SuppressWarnings("unused")
public class HeaderStringRequest extends StringRequest {
    /**
     * Field initializers run right after super(), before the rest of each constructor body, so
     * both constructors can pass this to setRetryPolicy. The retry count of 0 means a timed-out
     * request is not retried.
     */
    private DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
            6000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    );

    public HeaderStringRequest
            (
                    int method,
                    String url,
                    Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(defaultRetryPolicy);
    }

    public HeaderStringRequest(
            String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        setRetryPolicy(defaultRetryPolicy);
    }

    private Map<String, String> getCommonHeaderParams() {
        Map<String, String> params = UDF.getCommonHeaderParams();
        UDF.printLog("RequestBody", params.toString());
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Volley calls getHeaders when it sends the request, so the headers are fetched and logged
        // each time.
        return getCommonHeaderParams();
    }
}
