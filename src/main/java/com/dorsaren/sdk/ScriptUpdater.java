package com.dorsaren.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsaren.sdk.network.OkHttpProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

class ScriptUpdater {
    private static final String TAG = "ScriptUpdater";
    private final File scriptFile;
    private final Context appContext;
    private static volatile Boolean downloading = false;
    private final CountDownLatch loadedLatch = new CountDownLatch(1);

    ScriptUpdater(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.scriptFile = new File(appContext.getFilesDir() + "/teleport.js");
    }

    static String getTag() {
        return TAG;
    }

    String readScript() throws InterruptedException {

        if (!scriptFile.exists()) {
            if (downloading) {
                loadedLatch.await();
            }
        }

        try {
            FileInputStream fis = new FileInputStream(scriptFile);
            char[] buffer = new char[1024];
            StringBuilder sb = new StringBuilder();
            int count;
            InputStreamReader inputStreamReader = new InputStreamReader(fis, "UTF-8");
            while ((count = inputStreamReader.read(buffer, 0, 1024)) > 0) {
                sb.append(buffer,0, count);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Cant read script ", e);
        }
    }

    void update(boolean needUpdate) throws IOException {
        if (!needUpdate) return;
        try {
            Executors.newSingleThreadExecutor().submit(new UpdateDownloader(appContext));
        } catch (Exception e) {
            throw new IOException("Can`t update script");
        }
    }

    private class UpdateDownloader implements Runnable {

        private Context appContext;

        UpdateDownloader(Context appContext) {
            this.appContext = appContext.getApplicationContext();
        }

        @Override
        public void run() {
            String currentETag;
            SharedPreferences prefs = appContext.getSharedPreferences("app_prefferences", Context.MODE_PRIVATE);
            currentETag = prefs.getString("ETag", "");
            downloading = true;
            try {
                Request request = new Request.Builder()
                        .url("https://cdn.script-host.example/stable/core.js")
                        .head()
                        .build();
                Response response = OkHttpProvider.getConnection().newCall(request).execute();
                String serverETag = response.headers().get("ETag");
                if (serverETag != null && serverETag.compareToIgnoreCase(currentETag) != 0) {

                    Request fileRequest = new Request.Builder()
                            .url("https://cdn.script-host.example/stable/core.js")
                            .get()
                            .build();
                    Response fileResponse = OkHttpProvider.getConnection().newCall(fileRequest).execute();
                    if (fileResponse.isSuccessful() && fileResponse.body() != null) {
                        byte[] script = fileResponse.body().bytes();
                        appContext.deleteFile("teleport.js");
                        OutputStream fos = appContext.openFileOutput("teleport.js", Context.MODE_PRIVATE);
                        fos.write(script);
                        fos.close();
                        String newETag = fileResponse.header("ETag");
                        if (newETag != null && !newETag.isEmpty()) {
                            prefs.edit().putString("ETag", newETag).apply();
                        }
                    } else {
                        fileResponse.close();
                    }
                }
            } catch (IOException e) {
                // A failed update keeps the previously stored script
            } finally {
                downloading=false;
                loadedLatch.countDown();
            }
        }
    }
}
