package com.valmerel.argo_plugin.argo_application;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.valmerel.argo_plugin.argo_application.stream.ArgoDeepLinkStream;
import com.valmerel.argo_plugin.argo_sdk.IFlutterArgoMethod;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;

import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FlutterArgoDeepLinkService implements IFlutterArgoMethod {

    Context applicationContext;

    /*METHOD*/
    private final String ARGO_APPLICATION_DEEPLINK_getInitialLink = "ARGO_APPLICATION_DEEPLINK_getInitialLink";

    private ArgoDeepLinkStream argoDeepLinkStream = new ArgoDeepLinkStream();
    private String initialLink;
    private String latestLink;

    public FlutterArgoDeepLinkService(Context context) {
        this.applicationContext = context;
    }

    public ArgoDeepLinkStream getArgoDeepLinkStream() {
        return argoDeepLinkStream;
    }

    @Override
    public IMethodResult onMethodCall(MethodCall call) {
        if (call.method.equals(ARGO_APPLICATION_DEEPLINK_getInitialLink)) {
            // The link is handed out once: setInitialLink("") passes through getFileUri unchanged,
            // so later requests get "" and latestLink also becomes "".
            String link = initialLink;
            setInitialLink("");
            return new SuccessResult(link);
        }
        return new NotImplementedResult();
    }

    //content:// links are replaced by the URI of a local copy of the file
    public void setInitialLink(String link) {
        String newLink = getFileUri(link);
        // A null result, from a null link, keeps the previous initial link, but latestLink is
        // overwritten with null either way.
        initialLink = newLink != null ? newLink : initialLink;
        latestLink = newLink;
    }

    //Sends the latest link to the deep link stream when it has a listener
    public void setLatestLink(String link) {
        latestLink = link != null ? link : latestLink;

        // With no listener the link stays in latestLink and is sent by the next call that finds
        // events set, even if that call passes null.
        if (argoDeepLinkStream != null && argoDeepLinkStream.events != null) {
            if (latestLink == null) {
                latestLink = "";
            }
            argoDeepLinkStream.events.success(latestLink);
            // Clearing after sending means a later call with a null link sends "" rather than
            // repeating the last link.
            latestLink = null;
        }
    }

    private String getFileUri(String link) {
        if (link == null)
            return null;
        // Links with any other scheme, such as https, are returned unchanged and no file is
        // written.
        if (!link.startsWith("content://")) {
            return link;
        }
        try {
            // Do the file write
            Uri contentUri = Uri.parse(link);
            String fileName = getFileName(contentUri);
            // A file with the same name already in the cache is reused: createNewFile leaves it in
            // place, and FileOutputStream truncates it before the copy.
            File file = new File(applicationContext.getExternalCacheDir(), fileName);
            file.createNewFile();
            try (OutputStream oos = new FileOutputStream(file)) {
                try (InputStream is = applicationContext.getContentResolver().openInputStream(contentUri)) {
                    copyStream(is, oos);
                    oos.flush();
                }
            }
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            // On an I/O failure the caller gets "", so setInitialLink stores "" instead of keeping
            // the earlier link.
            return "";
        }
    }

    private void copyStream(InputStream source,
                            OutputStream dest) throws IOException {
        // Copies in 8192-byte chunks until read stops returning a positive count at end of stream.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = source.read(buffer)) > 0) {
            dest.write(buffer, 0, len);
        }
    }

    private String getFileName(Uri contentUri) {
        String fileName;
        // Example: display name "report" with MIME type application/pdf gives "report.pdf". No
        // usable display name and an unknown type gives "temp_file".
        fileName = toBaseName(getFileNameFromCursor(contentUri));
        if (fileName == null) {
            String fileExtension = getFileExtension(contentUri);
            fileName = "temp_file" + (fileExtension != null ? "." + fileExtension : "");
        } else if (!fileName.contains(".")) {
            String fileExtension = getFileExtension(contentUri);
            fileName = fileName + (fileExtension != null ? "." + fileExtension : "");
        }
        return fileName;
    }

    //Keeps only the last path segment of a display name, so the copy stays in the cache directory
    private String toBaseName(String displayName) {
        if (displayName == null) {
            return null;
        }
        String name = new File(displayName).getName();
        // Empty, "." and ".." names are rejected so getFileName falls back to temp_file. For
        // example "../../x.txt" becomes "x.txt".
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return null;
        }
        return name;
    }

    private String getFileExtension(Uri contentUri) {
        // When the resolver reports no type or MimeTypeMap knows no extension for it, null comes
        // back and getFileName adds no extension.
        String fileType = applicationContext.getContentResolver().getType(contentUri);
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType);
    }

    private String getFileNameFromCursor(Uri contentUri) {
        // Queries only the DISPLAY_NAME column and reads the first row. The result is null when
        // there is no cursor, no row or no such column, and the cursor is closed in each of these
        // cases.
        Cursor fileCursor = applicationContext
                .getContentResolver()
                .query(contentUri, new String[]{
                        OpenableColumns.DISPLAY_NAME
                }, null, null, null);
        String fileName = null;
        if (fileCursor != null && fileCursor.moveToFirst()) {
            int cIndex = fileCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (cIndex != -1) {
                fileName = fileCursor.getString(cIndex);
            }
        }
        if (fileCursor != null) {
            fileCursor.close();
        }
        return fileName;
    }
}
