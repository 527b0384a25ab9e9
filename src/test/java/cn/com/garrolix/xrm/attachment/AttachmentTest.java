/*
 * Exercises three upload paths against the fake backend after a sign-in. They are a single
 * attachment through the upload thread, an image through Utils_MediaUpload, and a batch of signed
 * temp files whose results are joined for the page. Files are written into the app's attachment or
 * temp folder first, since the uploaders find them by local id. backend.attachment answers the
 * stored name, object id and content, and the failure test checks the Status codes the uploaders
 * set.
 */
package cn.com.garrolix.xrm.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import cn.com.garrolix.corelib.model.CallBack2H5Entity;
import cn.com.garrolix.corelib.model.FileInfoEntity;
import cn.com.garrolix.corelib.model.SignRequestEntity;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Environment;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.util.Utils_MediaUpload;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;

/** Attachments to the backend replacement, and the statuses of failed uploads. */
public class AttachmentTest extends AppTest {

  private File file(File dir, String name, String text) throws Exception {
    dir.mkdirs();
    // Creates the folder first and returns the written file; its text is what the backend is later
    // checked to hold.
    return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
  }

  private FileInfoEntity uploadThread(Activity a, String localId, String suffix, String realName) throws Exception {
    AttachmentModel m = new AttachmentModel();
    m.objectId = "obj-1";
    m.attachmentInfo = new FileInfoEntity();
    m.attachmentInfo.LocalId = localId;
    m.attachmentInfo.Suffix = suffix;
    m.attachmentInfo.FileRealName = realName;
    AttachmentModel[] done = new AttachmentModel[1];
    AttachmentUpload2Cloud upload = new AttachmentUpload2Cloud(a, new CountDownLatch(1), m);
    upload.setOnUploadToCloudListener(model -> done[0] = model);
    upload.start();
    // join waits for the thread to end and settle then runs posted main-thread work, so the
    // listener has fired before the check.
    upload.join();
    host.settle();
    // The listener must get back the same model that was passed in, now carrying the server's
    // answer.
    assertEquals(m, done[0]);
    return m.attachmentInfo;
  }

  @Test
  public void uploadsFilesAndTheCallersGetTheServersIds() throws Exception {
    signIn("admin", "Admin@123");
    Activity a = host.current();
    File attachments = new File(GetFilePathFromUri.getFileDirPath(a));

    file(attachments, "a1.pdf", "quarterly report");
    FileInfoEntity info = uploadThread(a, "a1", "pdf", "report.pdf");
    // 1 marks a finished upload; the failure test covers 2 and 3.
    assertEquals(1, info.Status);
    // The server stores the real name report.pdf, not the local a1.pdf.
    assertArrayEquals(new String[] {"report.pdf", "obj-1", "quarterly report"}, backend.attachment(info.ServerId));

    file(attachments, "p1.jpg", "photo");
    List<String> ids = new ArrayList<>();
    // ids.get(0) is read right after this call, so the upload must have finished by the time
    // uploadFile returns.
    Utils_MediaUpload.INSTANCE.uploadFile(a, null, "AppImage", "annotation", "obj-1", "p1", null, false,
        new Utils_MediaUpload.OnMediaUploadListener() {
          public void onUploaded(String imageId, String videoId) {}
          public void onUploaded(String imageId) { ids.add(imageId); }
          public void onError(String error) { ids.add(error); }
        });
    assertEquals("photo", backend.attachment(ids.get(0))[2]);

    File temp = Environment.getTempDirectory(a);
    file(temp, "q1.jpg", "first");
    file(temp, "q2.jpg", "second");
    SignRequestEntity sign = new SignRequestEntity();
    sign.ObjectId = "obj-2";
    sign.ObjectTypeName = "annotation";
    // The local ids refer to the two files just written to the temp folder, which reach the server
    // as q1.jpg and q2.jpg.
    sign.LocalIDList = new ArrayList<>(Arrays.asList("wxfile:q1", "wxfile:q2"));
    // Stored globally before the upload addresses are asked for; the answer is then put back on
    // the same object.
    XrmApplication.gSignRequestEntity = sign;
    sign.FileNameList = AttachmentManager.getInstance(a).queryAttachmentUploadUrl(false).body().getData();
    List<CallBack2H5Entity> joined = new ArrayList<>();
    Utils_MediaUpload.INSTANCE.mutiUploadFileToCloud(a, false, joined::addAll);
    // One entry per file, in LocalIDList order, which is why entry 0 holds q1.
    assertEquals(2, joined.size());
    assertArrayEquals(new String[] {"q1.jpg", "obj-2", "first"}, backend.attachment(joined.get(0).imageServerID));
    assertEquals("second", backend.attachment(joined.get(1).imageServerID)[2]);
  }

  @Test
  public void failedUploadsGetTheirStatus() throws Exception {
    signIn("admin", "Admin@123");
    Activity a = host.current();
    File attachments = new File(GetFilePathFromUri.getFileDirPath(a));

    // refused before the upload: status 2
    file(attachments, "x1.exe", "program");
    FileInfoEntity refused = uploadThread(a, "x1", "exe", "setup.exe");
    assertEquals(2, refused.Status);
    // The message is the app's upload error text followed by the reason the file was refused.
    assertEquals(text(R.string.attachment_upload_error) + "Files of type \"exe\" are not accepted.", refused.ErrorMsg);

    // refused by the server on upload: status 3
    file(attachments, "e1.jpg", "");
    AttachmentModel m = new AttachmentModel();
    m.imgInfo = new FileInfoEntity();
    m.imgInfo.LocalId = "e1";
    // The empty file is sent and refused, and uploadFile returns an error: string instead of
    // throwing.
    assertEquals("error:The file is empty.", AttachmentManager.getInstance(a).uploadFile(m, false));
    assertEquals(3, m.imgInfo.Status);

    // no such file: status 3 with the reason
    m.imgInfo.LocalId = "missing";
    assertTrue(AttachmentManager.getInstance(a).uploadFile(m, false).startsWith("error:java.io.FileNotFoundException"));
    assertEquals(3, m.imgInfo.Status);
  }
}
