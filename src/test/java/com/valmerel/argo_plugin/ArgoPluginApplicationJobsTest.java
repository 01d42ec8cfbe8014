/*
 * Drives the application jobs through a fresh plug-in host for each case and checks both the
 * replies and the files they leave behind. The deep-link job is attached with different launch
 * links, and the test reads what the initial-link call answers and where the copied content lands.
 * The zip job writes into a temporary folder, and the test opens the result with java.util.zip, or
 * with zip4j when the archive is encrypted.
 */
package com.valmerel.argo_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.valmerel.argo_plugin.example.ArgoPluginHost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application jobs: the deep link the activity was started with and zipping a file or folder. */
@RunWith(RobolectricTestRunner.class)
public class ArgoPluginApplicationJobsTest extends AbstractArgoPluginJobTest {

    /**
     * Served by the content resolver for both content links below; the cached copy, the imported
     * backup and the zipped file are all compared byte for byte with it.
     */
    private static final byte[] BACKUP = "users backup".getBytes(StandardCharsets.UTF_8);

    /**
     * A new folder for each test, removed by JUnit afterwards; the zip job's sources and archives
     * all live under it.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads one whole entry; getEntry gives null for a name not in the archive, so only names the
     * archive must hold are passed.
     */
    private static byte[] read(final ZipFile zip, final String name) throws Exception {
        final ZipEntry entry = zip.getEntry(name);
        try (InputStream in = zip.getInputStream(entry)) {
            return in.readAllBytes();
        }
    }

    /**
     * The launch link is given once, then "" ; a content:// link becomes a file:// link to a copy in the external
     * cache; a mail attachment is imported as the users backup in the app's files; a later intent's link is an event.
     */
    @Test
    public void deepLinkJob() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // With no launch link the call answers null, unlike the empty string a consumed link gives
        // below.
        host = new ArgoPluginHost().attach(null);
        assertSuccess(null, "ARGO_APPLICATION_DEEPLINK_getInitialLink", null);

        host = new ArgoPluginHost().attach("argo://invite?code=AB12");
        assertSuccess("argo://invite?code=AB12", "ARGO_APPLICATION_DEEPLINK_getInitialLink", null);
        // The same call a second time shows the link is handed out once only.
        assertSuccess("", "ARGO_APPLICATION_DEEPLINK_getInitialLink", null);

        final Uri shared = Uri.parse("content://com.example.files/doc/42");
        shadowOf(app.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(BACKUP));
        host = new ArgoPluginHost().attach(shared.toString());
        final File copy = new File(app.getExternalCacheDir(), "temp_file");
        assertSuccess(Uri.fromFile(copy).toString(), "ARGO_APPLICATION_DEEPLINK_getInitialLink", null);
        assertArrayEquals(BACKUP, Files.readAllBytes(copy.toPath()));

        final Uri attachment = Uri.parse("content://gmail-ls/messages/me/1/attachments/0.1/BEST/message_attachment_external");
        shadowOf(app.getContentResolver()).registerInputStream(attachment, new ByteArrayInputStream(BACKUP));
        final File imported = new File(app.getFilesDir(), "users_backup.argo");
        host = new ArgoPluginHost().attach(attachment.toString());
        assertSuccess("file://" + imported.getPath(), "ARGO_APPLICATION_DEEPLINK_getInitialLink", null);
        assertArrayEquals(BACKUP, Files.readAllBytes(imported.toPath()));
        // Links given at attach time come back only as the initial link; newIntent alone produces
        // an event.
        assertEquals(0, host.getEvents().size());
        host.newIntent("argo://invite?code=CD34");
        assertEquals("[ArgoDeepLinkEvent argo://invite?code=CD34]", host.getEvents().toString());
    }

    /**
     * A file is zipped next to itself, a folder's files into a destination folder (made on the way), with a
     * password encrypted; a source that isn't there gives the generic error.
     */
    @Test
    public void zipJob() throws Exception {
        host = new ArgoPluginHost().attach(null);
        final File src = tmp.newFile("users.argo");
        Files.write(src.toPath(), BACKUP);
        final File zipped = new File(tmp.getRoot(), "users.zip");
        // An empty dest puts the archive beside the source, with the extension swapped: users.argo
        // becomes users.zip; a null password gives an archive java.util.zip can read.
        assertSuccess(zipped.getPath(), "ARGO_APPLICATION_ZIP_zip", args("src", src.getPath(), "dest", "", "password", null));
        try (ZipFile zip = new ZipFile(zipped)) {
            assertEquals(1, zip.size());
            assertEquals(ZipEntry.DEFLATED, zip.getEntry("users.argo").getMethod());
            assertArrayEquals(BACKUP, read(zip, "users.argo"));
        }
        final File plain = tmp.newFile("notes");
        // A name without an extension gets .zip appended: notes becomes notes.zip.
        assertSuccess(new File(tmp.getRoot(), "notes.zip").getPath(), "ARGO_APPLICATION_ZIP_zip", args("src", plain.getPath(), "dest", "", "password", null));

        final File folder = tmp.newFolder("backup");
        Files.write(new File(folder, "a.txt").toPath(), BACKUP);
        Files.write(new File(folder, "b.txt").toPath(), "b".getBytes(StandardCharsets.UTF_8));
        assertTrue(new File(folder, "sub").mkdir());
        Files.write(new File(folder, "sub/c.txt").toPath(), BACKUP);
        // The destination ends in a separator, and out/deep doesn't exist yet, so the job must
        // create it; the archive takes the folder's name, backup.zip.
        final String destDir = new File(tmp.getRoot(), "out/deep").getPath() + File.separator;
        final String folderZip = destDir + "backup.zip";
        assertSuccess(folderZip, "ARGO_APPLICATION_ZIP_zip", args("src", folder.getPath(), "dest", destDir, "password", "pw"));
        // java.util.zip can't read encrypted entries, so zip4j opens and extracts this one;
        // sub/c.txt checks that subfolders keep their path.
        final net.lingala.zip4j.core.ZipFile encrypted = new net.lingala.zip4j.core.ZipFile(folderZip);
        assertTrue(encrypted.isEncrypted());
        encrypted.setPassword("pw");
        final File extracted = tmp.newFolder("extracted");
        encrypted.extractAll(extracted.getPath());
        assertArrayEquals(BACKUP, Files.readAllBytes(new File(extracted, "a.txt").toPath()));
        assertArrayEquals("b".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(extracted, "b.txt").toPath()));
        assertArrayEquals(BACKUP, Files.readAllBytes(new File(extracted, "sub/c.txt").toPath()));

        final File missing = new File(tmp.getRoot(), "missing.argo");
        // A missing source gives the generic code with an empty message.
        assertError("Status_Code_Generic_ERR_RPY", "", "ARGO_APPLICATION_ZIP_zip",
                    args("src", missing.getPath(), "dest", "", "password", ""));
    }
}
