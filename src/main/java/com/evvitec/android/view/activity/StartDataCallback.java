/*
 * Volley success listener for the start screen's request. It parses the JSON response into a
 * name-value list and stores that list as topics through TopicDao. It then navigates at once if
 * the wait thread's sleep has already ended, and otherwise leaves navigation to that thread.
 */
package com.evvitec.android.view.activity;

import com.android.volley.Response;
import com.evvitec.android.data.TopicDao;
import com.evvitec.android.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

class StartDataCallback implements Response.Listener {
    final StartActivity activity;

    StartDataCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so the response arrives as an Object and is cast to JSONObject
        // here.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        // A null list skips saving but still goes on to the flag handling below.
        List result = JsonParser.parseNameValueList(response);
        if (result != null) {
            new TopicDao(activity.getApplicationContext()).saveTopics(result);
        }
        // waitDone means the wait thread's sleep has ended. requestDone tells that thread a
        // callback has run.
        if (activity.waitDone) {
            activity.navigateToMain();
        }
        activity.requestDone = true;
    }
}
