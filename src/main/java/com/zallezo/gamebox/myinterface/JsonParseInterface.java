/*
 * Builds request JSON from a Context, names itself, and reads back a response JSONObject.
 */
package com.zallezo.gamebox.myinterface;

import android.content.Context;

import org.json.JSONObject;

public interface JsonParseInterface {
    JSONObject buildJson(Context context);

    String getShotName();

    void parseJson(JSONObject jsonObject);
}
