// Stand-in for Facebook's Graph API response (its work is Facebook's servers'): the response's JSON, or null.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
