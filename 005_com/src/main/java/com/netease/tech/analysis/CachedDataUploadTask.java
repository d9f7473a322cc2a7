/*
 * Reads a cached file from app-private storage and posts its text, together with the app key, to
 * the collection endpoint. Before sending, it Base64-decodes the text and runs it through
 * analysis.method2 to count the JSON array entries it holds. After a successful post it trims that
 * many events from the file, or deletes the whole file when the count is zero.
 */
package com.netease.tech.analysis;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CachedDataUploadTask implements Runnable {

    final MobileAnalysis analysis;
    final Context context;
    final String fileName;

    CachedDataUploadTask(MobileAnalysis analysis, Context context, String fileName) {

        this.analysis = analysis;
        this.context = context;
        this.fileName = fileName;

    }

   
    @Override
    public void run() {
        try {

            FileInputStream fis = context.openFileInput(fileName);
            StringBuffer sb = new StringBuffer();
            byte[] b = new byte[512];
            int len;
            while ((len = fis.read(b)) != -1) {

                // Each chunk is decoded with the platform default charset on its own, so a
                // multibyte character split across the 512-byte boundary would not survive.
                sb.append(new String(b, 0, len));
            }

            fis.close();

            // An empty file is left in place and nothing is posted.
            if (sb.length() == 0)

                return;

            String info = sb.toString();
            int eventCount = 0;
            // If decoding, method2 or JSON parsing fails, eventCount stays 0, which later sends a
            // successful upload down the delete branch.
            try {

                byte[] in = Base64Codec.decode(info);
                String tempEvent = analysis.method2(in, analysis.appKey);
                eventCount = new JSONArray(tempEvent).length();

            } catch (UnsatisfiedLinkError e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            JSONObject postJSON = new JSONObject();
            try {

                postJSON.put("p", analysis.appKey);
                postJSON.put("d", info);

                if (analysis.isNetworkAvailable(context)) {

                    if (analysis.postRequest("http://stats.example/cdp", postJSON.toString(), false)) {

                        if (eventCount > 0) {

                            analysis.trimCachedEvents(context, fileName, eventCount);

                        } else {

                            analysis.deleteCachedFile(context, fileName);

                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        } catch (FileNotFoundException e) {

            // A missing file ends the task silently, and read failures are swallowed by the
            // IOException catch below.
            return;

        } catch (IOException e) {

        }

    }

}
