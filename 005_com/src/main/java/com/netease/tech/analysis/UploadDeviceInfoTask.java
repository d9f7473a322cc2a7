/*
 * Builds a one-entry JSON array holding the device header ("i"), a session id of deviceId joined
 * to sessionStartTime ("s") and an empty event list ("e"). It passes the array text through
 * method1, Base64-encodes the result and posts it with the app key to the cst endpoint.
 */
package com.netease.tech.analysis;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadDeviceInfoTask implements Runnable{

    final MobileAnalysis analysis;

    UploadDeviceInfoTask(MobileAnalysis mobileAnalysis){

        analysis = mobileAnalysis;

    }
    @Override
    public void run() {

        try {

            JSONArray dataArr = new JSONArray();//data array
            JSONObject dataJSON = new JSONObject();//data object
            dataJSON.put("i", analysis.buildHeader());
            dataJSON.put("s", analysis.deviceId + "_" + analysis.sessionStartTime);

            dataJSON.put("e", new JSONArray());

            dataArr.put(dataJSON);

            // method1 is reached through getInstance rather than the analysis field; an
            // UnsatisfiedLinkError from it is caught below and skips the post.
            byte[] dataEncrypted = MobileAnalysis.getInstance().method1(dataArr.toString(), analysis.appKey);
            String data = Base64Codec.encode(dataEncrypted);

            JSONObject postData = new JSONObject();
            postData.put("p", analysis.appKey);
            postData.put("d", data);

            String dataStr;
            dataStr = postData.toString();
            // configState becomes 3 before the post, whatever the request's outcome.
            analysis.configState = 3;
            analysis.postRequest("http://stats.example/cst?appcode=" + analysis.appKey, dataStr, true);
        } catch (UnsatisfiedLinkError e1) {
            e1.printStackTrace();
        } catch (JSONException e) {

        }

    }

}
