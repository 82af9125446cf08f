/*
 * Holds the string fields of several server replies and fills them from a JSONObject, with one
 * parse method per reply shape. Each method maps its own short keys onto the shared fields. A key
 * that is absent or JSON null yields an empty string, except the login code, which falls back to
 * "0". Each method writes only its own fields, so when one instance is reused the remaining fields
 * keep values from an earlier parse.
 */
package com.zallezo.gamebox.domain;

import android.content.Context;

import com.zallezo.gamebox.myinterface.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCode implements JsonParseInterface {
    public String code;
    public String msg;
    public String username;
    public String password;

    public String url;
    public String orderid;
    public String uid;
    public String nickname;


    public String data;

    @Override
    public JSONObject buildJson(Context context) {
        return null;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

    }

    @Override
    public String getShotName() {
        return null;
    }

    /**
     * Maps z to code, b to username, c to password and d to msg; url, orderid, uid, nickname and
     * data are left as they were.
     */
    public void regJson(JSONObject obj) {
        try {
            code = obj.isNull("z") ? "" : obj.getString("z");
            username = obj.isNull("b") ? "" : obj.getString("b");
            password = obj.isNull("c") ? "" : obj.getString("c");
            msg = obj.isNull("d") ? "" : obj.getString("d");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads code from a, msg from b and data from c, the same keys that parseGetMallJson uses.
     */
    public void parseTTBJson(JSONObject obj) {
        try {
            code = obj.isNull("a") ? "" : obj.getString("a");
            msg = obj.isNull("b") ? "" : obj.getString("b");
            data = obj.isNull("c") ? "" : obj.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseWXJson(JSONObject obj) {
        try {
            code = obj.isNull("code") ? "" : obj.getString("code");
            data = obj.isNull("data") ? "" : obj.getString("data");
            msg = obj.isNull("msg") ? "" : obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the same fields as parseTTBJson, but the code comes from key z instead of a.
     */
    public void parseAlipayJson(JSONObject obj) {
        try {
            code = obj.isNull("z") ? "" : obj.getString("z");
            msg = obj.isNull("b") ? "" : obj.getString("b");
            data = obj.isNull("c") ? "" : obj.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseGetMallJson(JSONObject obj) {

        try {
            code = obj.isNull("a") ? "" : obj.getString("a");
            msg = obj.isNull("b") ? "" : obj.getString("b");
            data = obj.isNull("c") ? "" : obj.getString("c");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets msg alone, from key b; code and data keep any earlier values.
     */
    public void parseOrderidJson(JSONObject obj) {
        try {
            msg = obj.isNull("b") ? "" : obj.getString("b");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike regJson, msg comes from x here, and a missing z gives code "0" rather than an empty
     * string. This is the only method that fills uid and nickname.
     */
    public void parseLoginJson(JSONObject obj) {
        try {
            code = obj.isNull("z") ? "0" : obj.getString("z");
            username = obj.isNull("b") ? "" : obj.getString("b");
            password = obj.isNull("c") ? "" : obj.getString("c");
            msg = obj.isNull("x") ? "" : obj.getString("x");
            uid = obj.isNull("uid") ? "" : obj.getString("uid");
            nickname = obj.isNull("r") ? "" : obj.getString("r");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
