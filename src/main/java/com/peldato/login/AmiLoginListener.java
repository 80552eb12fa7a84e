/*
 * Callback interface that passes a JSON object and a response code string.
 */
package com.peldato.login;

import org.json.JSONObject;

public interface AmiLoginListener {
    void aferLogin(JSONObject json, String responsecode);
}
