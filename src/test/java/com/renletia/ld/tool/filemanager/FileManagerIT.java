package com.renletia.ld.tool.filemanager;

import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;

import org.junit.Before;
import org.junit.Test;

/**
 * The file manager's pages that do not reach its service bean (FM2, FM5 shown, FM6). Everything
 * that does (FM1, FM3, FM4, FM5 submitted, FM7, FM8) stays dead: the bean's DES key and IV are
 * blank in the code, so its ejbCreate always fails.
 */
public class FileManagerIT {

    private static final String PATH = "tool/filemanager/filemanager.do?method=";

    private ToolRun run;
    private Browser author;

    @Before
    public void login() throws Exception {
        run = new ToolRun(1);
        author = run.browser(run.teacher);
    }

    @Test
    public void theUploadPagePostsToTheUploadThatFitsTheRequest() throws Exception {
        String file = author.get(PATH + "dispatch");
        assertTrue(file, file.contains("method=uploadFile") && file.contains("Largest file: "));
        String zip = author.get(PATH + "dispatch&webpage=true");
        assertTrue(zip, zip.contains("method=uploadWebPageZip"));
        String resource = author.get(PATH + "dispatch&resource=true&directoryName=/7");
        assertTrue(resource, resource.contains("method=uploadResource") && resource.contains("value=\"/7\""));
        String design = author.get(PATH + "dispatch&import=las");
        assertTrue(design, design.contains("method=importDesign") && design.contains("application/x-") && design.contains(" las</p>"));
    }

    @Test
    public void anImportTypeOtherThanADesignAndANonAuthorAreRefused() throws Exception {
        String exe = author.get(PATH + "dispatch&import=exe");
        assertTrue(exe, exe.contains("Does not import this file (MIME) type"));
        String refused = run.browser(run.learners[0]).get(PATH + "dispatch");
        assertTrue(refused, refused.contains("You need to be set up as an author"));
    }

    @Test
    public void theDownloadPageLinksToTheFileAndAMissingNameIsAnError() throws Exception {
        String page = author.get(PATH + "getDownloadPage&preferDownload=true&filename=urlcont%3A%2F12%2Fa.txt");
        assertTrue(page, page.contains("method=getFile&amp;filename=urlcont%3a%2f12%2fa.txt&amp;preferDownload=true")
            || page.contains("method=getFile&amp;filename=urlcont%3A%2F12%2Fa.txt&amp;preferDownload=true"));
        String missing = author.get(PATH + "getFile");
        assertTrue(missing, missing.contains("No filename given"));
    }
}
