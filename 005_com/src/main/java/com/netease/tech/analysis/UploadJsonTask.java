/*
 * Turns a JSON array of events into an upload: the array text goes through method1, is
 * Base64-encoded, and is wrapped with the app key as "p" and "d" for the cdp endpoint. The post is
 * made only when the network is available.
 */
package com.netease.tech.analysis;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadJsonTask implements Runnable {

    final MobileAnalysis analysis;

    final JSONArray data;

    final Context context;

    UploadJsonTask(MobileAnalysis mobileAnalysis, JSONArray jsonArr, Context context) {

        analysis = mobileAnalysis;
        data = jsonArr;
        this.context = context;
    }

   
    @Override
    public void run() {

        JSONObject postData = new JSONObject();
        byte[] dataEncrypted;

        try {

            dataEncrypted = MobileAnalysis.getInstance().method1(data.toString(), analysis.appKey);
            // This local String hides the data field from here to the end of the try block.
            String data = Base64Codec.encode(dataEncrypted);
            postData.put("p", analysis.appKey);
            postData.put("d", data);
            // With no network, the payload is neither sent nor saved by this task.
            if (analysis.isNetworkAvailable(context)) {

                // Only a successful post logs the payload, which includes the full encoded data.
                if (analysis.postRequest("http://stats.example/cdp", postData.toString(), false))

                    Logger.log("mobile_analysis", "data:" + postData.toString());

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
