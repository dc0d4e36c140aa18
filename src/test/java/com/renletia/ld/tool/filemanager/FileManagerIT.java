/*
 * Exercises the file manager over HTTP, as the teacher of a class built once in setUp and shared
 * by every test, with the class's learner as the non-author. Uploads are multipart posts; their
 * results are read from done.jsp's "<p>name=value</p>" lines through done, and the stored files
 * are then fetched again through preview or getFile links. Export and import of a design are
 * checked by loading both designs through ToolRun.request. Encrypted import reads the bean's
 * private key and IV by reflection, and the remaining service calls go through the remote
 * interface found by a JNDI lookup.
 */
package com.renletia.ld.tool.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.activities.authoring.AuthoringIT;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.util.WDDXProcessor;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The file manager as the authoring client uses it (FM1-FM7), as an author of a class of the
 * test's own, and its service operations as URL content calls them or over the remote interface (FM8).
 */
public class FileManagerIT {

    /**
     * Method name is appended directly, so any further parameters follow with "&".
     */
    private static final String PATH = "tool/filemanager/filemanager.do?method=";

    private static ToolRun run;
    private static Browser author;

    @BeforeClass
    public static void setUp() throws Exception {
        // Built once for the whole class; every test signs in as this run's teacher or its first
        // learner.
        run = new ToolRun(1);
        author = run.browser(run.teacher);
    }

    /** A value that done.jsp shows as name=value. */
    private static String done(String page, String name) {
        // Matches the "<p>name=value</p>" line that done.jsp writes and returns the value.
        return ToolRun.find(page, "<p>" + name + "=([^<]*)</p>");
    }

    private static String enc(String s) throws Exception {
        // URIs such as urlcont:12_a.txt contain ':' and '/', which must be escaped inside a query
        // value.
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String upload(Browser b, String method, String filename, byte[] data, String... fields) throws Exception {
        // The file goes in the part named "file", and the extra fields are name, value pairs added
        // as form fields.
        return b.post(PATH + method, ToolRun.MULTIPART, ToolRun.multipart("file", filename, data, fields));
    }

    @Test
    public void theUploadPagePostsToTheUploadThatFitsTheRequest() throws Exception {
        String file = author.get(PATH + "dispatch");
        assertTrue(file, file.contains("method=uploadFile") && file.contains("Largest file: "));
        String zip = author.get(PATH + "dispatch&webpage=true");
        assertTrue(zip, zip.contains("method=uploadWebPageZip"));
        // The directoryName asked for must come back as a hidden value in the resource form.
        String resource = author.get(PATH + "dispatch&resource=true&directoryName=/7");
        assertTrue(resource, resource.contains("method=uploadResource") && resource.contains("value=\"/7\""));
        String design = author.get(PATH + "dispatch&import=las");
        assertTrue(design, design.contains("method=importDesign") && design.contains("application/x-") && design.contains(" las</p>"));
    }

    @Test
    public void anImportTypeOtherThanADesignAndANonAuthorAreRefused() throws Exception {
        String exe = author.get(PATH + "dispatch&import=exe");
        assertTrue(exe, exe.contains("Does not import this file (MIME) type"));
        exe = author.get(PATH + "dispatch&export=exe&filename=1");
        assertTrue(exe, exe.contains("Does not export this file (MIME) type"));
        Browser learner = run.browser(run.learners[0]);
        String refused = learner.get(PATH + "dispatch");
        assertTrue(refused, refused.contains("You need to be set up as an author"));
        refused = upload(learner, "uploadFile", "a.txt", "a".getBytes("UTF-8"));
        assertTrue(refused, refused.contains("You need to be set up as an author to upload a file"));
    }

    @Test
    public void theDownloadPageLinksToTheFileAndAMissingNameIsAnError() throws Exception {
        String page = author.get(PATH + "getDownloadPage&preferDownload=true&filename=urlcont%3A%2F12%2Fa.txt");
        // Accepts either hex case for the escaped name, since the page may write %3a or %3A.
        assertTrue(page, page.contains("method=getFile&amp;filename=urlcont%3a%2f12%2fa.txt&amp;preferDownload=true")
            || page.contains("method=getFile&amp;filename=urlcont%3A%2F12%2Fa.txt&amp;preferDownload=true"));
        String missing = author.get(PATH + "getFile");
        assertTrue(missing, missing.contains("No filename given"));
    }

    @Test
    public void aFileUploadedIsDownloadedByteForByte() throws Exception {
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) {
            // i * 7 wraps when cast to byte (37 * 7 = 259 becomes 3); 7 is odd and i runs past
            // 256, so every byte value occurs.
            data[i] = (byte) (i * 7);
        }
        String page = upload(author, "uploadFile", "data set.bin", data, "newTitle", "Data", "newUrlInstruction", "Open it");
        String uri = done(page, "filename");
        // The stored name gets a numeric prefix and loses the space: "data set.bin" becomes
        // urlcont:<digits>_dataset.bin.
        assertTrue(uri, uri.matches("urlcont:\\d+_dataset\\.bin"));
        assertEquals("Data", done(page, "filetitle"));
        assertEquals("Open it", done(page, "fileinstruction"));
        assertEquals("uploadFile", done(page, "callingMethod"));
        // the preview of a single file is its download page, which links to the file
        page = author.get(PATH + "dispatch&preview=" + enc(uri));
        // Previewing a single file redirects to its download page.
        assertTrue(author.url, author.url.contains("method=getDownloadPage"));
        // The first link on that page is relative to tool/filemanager, and its "&amp;" must be
        // unescaped before it is requested.
        author.get("tool/filemanager/" + ToolRun.find(page, "href=\"([^\"]+)\"").replace("&amp;", "&"));
        // Compared as raw bytes, so any change made by decoding the file as text would fail here.
        assertArrayEquals(data, author.bytes);
    }

    @Test
    public void aZipOfAWebPageIsUnpackedAndItsPageServed() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<html><body><h1>Unpacked page</h1></body></html>".getBytes("UTF-8"));
        out.putNextEntry(new ZipEntry("css/site.css"));
        out.write("h1 { color: green }".getBytes("UTF-8"));
        out.close();
        String page = upload(author, "uploadWebPageZip", "site.zip", zip.toByteArray(), "newTitle", "Site");
        String uri = done(page, "filename");
        // A zip upload gives a directory URI ending in '/', and its entries are addressed beneath
        // it.
        assertTrue(uri, uri.matches("urlcont:\\d+/"));
        assertEquals("uploadWebPageZip", done(page, "callingMethod"));
        page = author.get(PATH + "dispatch&preview=" + enc(uri + "index.html"));
        // An HTML entry is previewed from a path under /upload/ and served as it was packed.
        assertTrue(author.url + " " + page, author.url.contains("/upload/") && page.contains("<h1>Unpacked page</h1>"));
        page = author.get(PATH + "dispatch&preview=" + enc(uri + "css/site.css"));
        // Entries in subdirectories keep their relative path.
        assertEquals("h1 { color: green }", page);
    }

    @Test
    public void aResourceGoesIntoAFreshDirectoryOfItsOwn() throws Exception {
        String first = author.get(PATH + "getDirectoryName");
        String second = author.get(PATH + "getDirectoryName");
        // Each call hands out a new directory of the form "//" plus digits.
        assertTrue(first, first.matches("directoryName=//\\d+"));
        assertNotEquals(first, second);
        String dir = first.substring("directoryName=".length());
        String page = upload(author, "uploadResource", "notes.txt", "my notes".getBytes("UTF-8"), "directoryName", dir);
        String uri = done(page, "filename");
        assertEquals("urlcont:" + dir + "/notes.txt", uri);
        assertEquals("uploadResource", done(page, "callingMethod"));
        page = author.get(PATH + "dispatch&preview=" + enc(uri));
        assertEquals("my notes", page);
        // A name containing spaces and '#' still round-trips through upload and preview, here in
        // the second directory.
        page = upload(author, "uploadResource", "my notes #2.txt", "spaced".getBytes("UTF-8"), "directoryName", second.substring("directoryName=".length()));
        assertEquals("spaced", author.get(PATH + "dispatch&preview=" + enc(done(page, "filename"))));
    }

    @Test
    public void aFileWithAnExecutableExtensionIsRefused() throws Exception {
        String page = upload(author, "uploadFile", "setup.exe", "MZ".getBytes("UTF-8"));
        // The refusal page offers the upload form again.
        assertTrue(page, page.contains("May not upload executable file setup.exe") && page.contains("method=uploadFile"));
        page = upload(author, "uploadResource", "run.bat", "echo".getBytes("UTF-8"), "directoryName", "/1");
        assertTrue(page, page.contains("May not upload executable file run.bat"));
        // The extension check ignores case.
        page = upload(author, "uploadFile", "SETUP.Exe", "MZ".getBytes("UTF-8"));
        assertTrue(page, page.contains("May not upload executable file SETUP.Exe"));
    }

    @Test
    public void aFileMissingOutsideTheFolderOrOfAnotherSchemeIsNotSent() throws Exception {
        // Refused alike: a name that was never stored, a path that climbs out of the upload
        // folder, and a URI with another scheme.
        for (String uri : new String[] {"urlcont:0_none.txt", "urlcont:../license.ticket", "http://localhost/x.txt"}) {
            String page = author.get(PATH + "getFile&filename=" + enc(uri));
            assertTrue(uri + ": " + page, page.contains("Requested file was not found"));
        }
    }

    /** Exports a design of the author's own (FM6, FM7); the file it gives is imported as a new design (FM5). */
    @Test
    public void aDesignExportedIsImportedAgainAsANewDesign() throws Exception {
        // Concatenating with "" turns the saved design's id into the string used in URLs.
        String sid = "" + run.save(AuthoringIT.design("Round trip"));
        String page = author.get(PATH + "dispatch&export=las&filename=" + sid);
        String link = ToolRun.find(page, "href=\"([^\"]+)\"");
        assertTrue(page, link.contains("export=las"));
        // The export link returns the design file as text, with its version field and title.
        String file = author.get("tool/filemanager/" + link.replace("&amp;", "&"));
        assertTrue(file, file.contains("lamsVersion") && file.contains("Round trip"));

        // An empty newTitle keeps the design's own title, as the later check on "title" shows.
        page = upload(author, "importDesign", "Round trip.las", file.getBytes("UTF-8"), "newTitle", "", "import", "las");
        assertEquals("importDesign", done(page, "callingMethod"));
        String copy = done(page, "filename");
        // Import creates a new design under a new id; the check on sid below shows the original is
        // left unchanged.
        assertNotEquals(sid, copy);
        Hashtable design = request("ID=" + copy);
        assertEquals("Round trip", design.get("title"));
        // The copy keeps both activities of the design AuthoringIT.design builds.
        assertEquals(2, ((Vector) design.get("activities")).size());
        assertEquals("Round trip", request("ID=" + sid).get("title"));
    }

    /** An encrypted design file imports with the program's key only; a file without version or with a null is refused. */
    @Test
    public void anImportNeedsTheKeyAVersionAndNoNull() throws Exception {
        Hashtable design = AuthoringIT.design("Sealed");
        // A version field is added, since without one the import is refused (see the "Old" case
        // below).
        design.put("lamsVersion", "1.0");
        String packet = WDDXProcessor.serialize(design);
        // Sealed with the bean's own key, the packet decrypts and imports as a design titled
        // "Sealed".
        String page = upload(author, "importDesign", "s.las", sealed(packet, key("ENCODED_KEY_BASE64")), "import", "las");
        assertEquals("Sealed", request("ID=" + done(page, "filename")).get("title"));
        // Under any other key decryption fails, and the page shows an error paragraph above the
        // importDesign form for a retry.
        page = upload(author, "importDesign", "s.las", sealed(packet, "AQIDBAUGBwg="), "import", "las");
        assertTrue(page, page.matches("(?s).*class=\"error\">[^<]+</p>.*method=importDesign.*"));

        page = upload(author, "importDesign", "n.las", WDDXProcessor.serialize(AuthoringIT.design("Old")).getBytes("UTF-8"), "import", "las");
        assertTrue(page, page.contains("version string missing"));
        // A null value injected into an otherwise valid packet is refused with the "Version string
        // missing" message.
        page = upload(author, "importDesign", "n.las", packet.replace("</struct>", "<var name='x'><null/></var></struct>")
            .getBytes("UTF-8"), "import", "las");
        assertTrue(page, page.contains("Version string missing"));
    }

    /** The service's file operations with no page of their own, through its remote interface (FM8). */
    @Test
    public void theServiceWritesReadsCopiesAndDeletesFiles() throws Exception {
        // Looks up the remote home by its JNDI name and creates a service instance through it.
        FileManagerService service = ((FileManagerServiceHome) ToolRun.lookup(FileManagerServiceHome.JNDI_NAME)).create();
        String from = service.getDirectoryName(), to = service.getDirectoryName();
        assertTrue(service.createTextFile("a.txt", from, "line one"));
        // readTextFile gives the text back with a line separator after the line.
        assertEquals("line one" + System.getProperty("line.separator"), service.readTextFile("a.txt", from));
        assertTrue(service.copyDirectory(from, to));
        assertTrue(service.deleteResource("a.txt", from));
        // Reading a deleted file gives an empty string rather than an error.
        assertEquals("", service.readTextFile("a.txt", from));
        assertEquals("line one" + System.getProperty("line.separator"), service.readTextFile("a.txt", to));
        // A second delete of the same file reports false.
        assertFalse(service.deleteResource("a.txt", from));
        assertEquals(1, service.isSupportedType("urlcont:3_a.txt"));
        assertEquals(2, service.isSupportedType("urlcont:3/index.html"));
        // 1 for a single urlcont file, 2 for a file inside a urlcont directory, 0 for any other
        // scheme.
        assertEquals(0, service.isSupportedType("http://localhost/a.txt"));
        assertTrue(service.getUploadDir(), service.getUploadDir().endsWith("/upload"));
    }

    /** URL content's learner file goes through the file manager and opens from its frame set (FM8). */
    @Test
    public void aFileAddedInUrlContentOpensThroughTheFileManager() throws Exception {
        Hashtable<String, Object> task = ToolRun.task(10, "urlcontent", "Files", "Share a file");
        Hashtable<String, Object> content = (Hashtable<String, Object>) task.get("inputContent");
        content.put("runtimeSubmissionLearnerFile", true);
        content.put("minNumberComplete", 0);
        // Learners may upload their own file; with no URLs and a completion minimum of 0, the file
        // is the only content.
        content.put("urls", new Vector<Object>());
        ToolRun session = new ToolRun(1, task);
        Browser learner = session.join(session.learners[0]);
        String sessionId = ToolRun.param(learner.url, "sessionId");
        String page = learner.post("tool/urlcontent/urlcontent.do?method=doListSubmission&mode=run&actor=learner&sessionId="
            + sessionId, ToolRun.MULTIPART, ToolRun.multipart("file", "notes.txt", "shared notes".getBytes("UTF-8"),
            "newTitleFile", "Notes", "newInstructionFile", "", "Upload", "Upload"));
        // The frame-set link is the one whose text is the uploaded file's title, "Notes".
        String open = ToolRun.find(page, "href=\"(urlcontent.do\\?method=getFrameset[^\"]+)\">Notes<");
        page = learner.get("tool/urlcontent/" + open.replace("&amp;", "&"));
        String b = ToolRun.find(page, "name=\"urlB\" src=\"([^\"]+)\"");
        // The urlB frame source is a server-absolute path, so the host and port are put in front
        // of it.
        page = learner.get("http://localhost:" + Server.PORT + b.replace("&amp;", "&"));
        String link = ToolRun.find(page, "href=\"([^\"]+)\"");
        // The frame's page links to the file manager, which returns the uploaded text.
        assertEquals("shared notes", learner.get("tool/filemanager/" + link.replace("&amp;", "&")));
    }

    private static Hashtable request(String query) throws Exception {
        return (Hashtable) ToolRun.request(author, query);
    }

    /** The program's own key (or IV), as the bean holds it. */
    private static String key(String name) throws Exception {
        Field f = FileManagerServiceBean.class.getDeclaredField(name);
        f.setAccessible(true);
        // The field is static, so get takes null for its object.
        return (String) f.get(null);
    }

    /** A design file whose packet is encrypted, DES/CBC with the bean's IV, under the given key. */
    private static byte[] sealed(String packet, String keyBase64) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The key is Base64-decoded into a DESKeySpec; the IV is the bean's KEY_IV_BASE64, also
        // Base64-decoded.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(
            Base64.decodeBase64(keyBase64.getBytes()))), new IvParameterSpec(Base64.decodeBase64(key("KEY_IV_BASE64").getBytes())));
        // The Base64 ciphertext is wrapped in EncryptedData/CipherValue elements as a UTF-8 file
        // body.
        return ("<EncryptedData><CipherValue>" + new String(Base64.encodeBase64(cipher.doFinal(packet.getBytes("UTF-8"))))
            + "</CipherValue></EncryptedData>").getBytes("UTF-8");
    }
}
