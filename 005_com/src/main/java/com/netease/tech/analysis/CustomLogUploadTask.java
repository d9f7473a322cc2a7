/*
 * Uploads a named payload as one byte body: a UTF-8 form-style header of name, zip flag and
 * "data=", followed by the raw payload bytes. Any failure is printed and dropped.
 */
package com.netease.tech.analysis;

import java.io.ByteArrayOutputStream;

class CustomLogUploadTask implements Runnable{

    final MobileAnalysis analysis;

    final String name;

    final boolean zip;

    final byte[] payload;

    CustomLogUploadTask(MobileAnalysis mobileAnalysis, String fileName, boolean needCompress, byte[] payloadBytes){

        analysis = mobileAnalysis;

        name=fileName;

        zip = needCompress;

        payload = payloadBytes;

    }

   
    @Override
    public void run() {

        try {

            // The name is concatenated without URL encoding, so characters such as '&' or '=' in
            // it change how the header reads.
            String header = "name=" + name + "&zip=" + zip + "&data=";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(header.getBytes("utf-8"));
            out.write(payload);
            analysis.postBytes("http://stats.example/custom_log", out.toByteArray());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
