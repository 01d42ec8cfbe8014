/*
 * Copies the data behind a content URI into one fixed file under the app's data directory and
 * returns that file's path. importData opens the stream through the content resolver, builds the
 * target path and passes both to InputStreamToFile, which does the byte copy. Failures while
 * opening or copying are logged and turned into an empty string.
 */
package com.valmerel.argo_plugin.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ArgoFileManager {
    private Context applicationContext;

    public ArgoFileManager(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public String importData(Uri contentUri) throws FileNotFoundException, PackageManager.NameNotFoundException {
        // Any scheme other than content, such as file, falls through and returns an empty string.
        if ("content".equals(contentUri.getScheme())) {
            try (InputStream inputStream = this.applicationContext.getContentResolver().openInputStream(contentUri)) {
                if (inputStream == null) return "";

                // The name is fixed, so each import overwrites the previous copy.
                String path =  applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).applicationInfo.dataDir
                + "/files/users_backup.argo";
                File file = InputStreamToFile(inputStream, path);
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private File InputStreamToFile(InputStream stream, String path) throws IOException {
        try {
            File targetFile = new File(path);
            try (OutputStream outStream = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // The last chunk may be shorter than 1024 bytes, so only bytesRead bytes are
                // written.
                while ((bytesRead = stream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                }
            }
            return  new File(path);
        } catch (Exception e) {
            e.printStackTrace();
            // The rethrow reaches the catch in importData, which logs it a second time and returns
            // an empty string.
            throw e;
        }
    }
}
