/*
 * Answers the ARGO_APPLICATION_ZIP_zip call by zipping a file or folder with zip4j and returning
 * the archive path. zip reads the src, dest and password arguments, and zipSrc resolves the
 * destination through buildDestinationZipFilePath. It uses deflate at normal level and, for a
 * non-empty password, standard zip encryption, then adds the entries. An empty dest puts a .zip
 * beside the source; a dest ending in the separator is a folder, created if needed, that receives
 * the source name plus .zip; any other dest is used as the file path after its parent folders are
 * created.
 */
package com.valmerel.argo_plugin.argo_application;

import com.valmerel.argo_plugin.argo_sdk.IFlutterArgoMethod;
import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;

import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class FlutterArgoZipArchiveService implements IFlutterArgoMethod {

    /*METHOD*/
    private final String ARGO_APPLICATION_ZIP_zip = "ARGO_APPLICATION_ZIP_zip";

    @Override
    public IMethodResult onMethodCall(MethodCall call) {
        if (call.method.equals(ARGO_APPLICATION_ZIP_zip)) {
            return zip(call);
        }
        return new NotImplementedResult();
    }

    private IMethodResult zip(MethodCall call) {
        String src = call.argument("src");
        String dest = call.argument("dest");
        String password = call.argument("password");

        String archiveOutPath = zipSrc(src, dest, password);
        // Null from zipSrc means zip4j threw a ZipException; it maps to the generic error code
        // with an empty message.
        if (archiveOutPath == null) {
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), "", null);
        } else {
            return new SuccessResult(archiveOutPath);
        }
    }

    private String zipSrc(String src, String dest, String password){
        File srcDirOrFile = new File(src);
        String destFilePath = buildDestinationZipFilePath(srcDirOrFile, dest);
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        if(password != null && !password.equals("")){
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password.toCharArray());
        }
        File[] files;
        ArrayList<File> filesToAdd;

        try{
            ZipFile zipFile = new ZipFile(destFilePath);
            // For a folder, its top-level files go in first with one addFiles call, then each
            // subfolder is added with addFolder; an empty folder adds nothing.
            if(srcDirOrFile.isDirectory()){
                files = srcDirOrFile.listFiles();
                filesToAdd = new ArrayList<File>();
                for (File file : files) {
                    if (!file.isDirectory()) {
                        filesToAdd.add(file);
                    }
                }

                // addFiles is skipped when the folder holds only subfolders or nothing at all.
                if (!filesToAdd.isEmpty()) {
                    zipFile.addFiles(filesToAdd, parameters);
                }
                for (File file : files) {
                    if (file.isDirectory()) {
                        zipFile.addFolder(file, parameters);
                    }
                }
            }else{
                zipFile.addFile(srcDirOrFile, parameters);
            }
        }catch(ZipException e){
            e.printStackTrace();
            return null;
        }
        // The computed path is returned even when no entries were added.
        return destFilePath;
    }

    private String buildDestinationZipFilePath(File srcDirOrFile, String destDirOrFile) {
        if (destDirOrFile == null || destDirOrFile.equals("")) {
            return getPathWithoutExtension(srcDirOrFile);
        }
        createDestDirectoryIfNecessary(destDirOrFile);
        // Example: src /data/docs/report.txt with dest /out/ gives /out/report.zip. With dest
        // /out/a.zip the path stays /out/a.zip once /out exists.
        if (destDirOrFile.endsWith(File.separator)) {
            String filename = "";
            if (srcDirOrFile.isDirectory()) {
                filename = srcDirOrFile.getName();
            } else {
                filename = stripExtension(srcDirOrFile.getName());
            }
            destDirOrFile += filename + ".zip";
        }
        return destDirOrFile;
    }

    //Builds the default zip path next to the source, with the source's extension replaced by .zip
    private String getPathWithoutExtension(File file){
        String path;
        if(file.isDirectory()){
            // Example: folder /data/docs gives /data/docs.zip, and a dotted folder name such as
            // my.photos keeps its dot, giving my.photos.zip. File /data/docs/report.txt gives
            // /data/docs/report.zip.
            path = file.getParent() + File.separator + file.getName() + ".zip";
        }else{
            String name = stripExtension(file.getName());
            path = file.getParent() + File.separator + name + ".zip";
        }
        return path;
    }

    private String stripExtension(String name) {
        // Cuts at the last dot: "archive.tar.gz" gives "archive.tar", "notes" stays "notes", and
        // ".hidden" gives "".
        int dot = name.lastIndexOf(".");
        return dot == -1 ? name : name.substring(0, dot);
    }

    private void createDestDirectoryIfNecessary(String destDirPath) {
        File destDir;
        if (destDirPath.endsWith(File.separator)) {
            destDir = new File(destDirPath);
        } else if (destDirPath.lastIndexOf(File.separator) == -1) {
            return;
        } else {
            destDir = new File(destDirPath.substring(0, destDirPath.lastIndexOf(File.separator)));
        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }


}
