package cn.com.garrolix.corelib.webservice.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public final class FileUtil
{

    private FileUtil()
    {
    }

    /**
     * @param filePath 文件保存路径
     * @param inputStream 文件输入流
     * @return 返回创建的文件
     */
    public static File writeFile(String filePath, InputStream inputStream)
    {
        // A null stream yields null rather than an empty file.
        if (inputStream == null)
            return null;
        File file = new File(filePath);
        // Try-with-resources closes both streams, including the caller's input stream, whether or
        // not the copy succeeds.
        try (FileOutputStream out = new FileOutputStream(file);
                InputStream in = inputStream)
        {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
            out.flush();
        }
        catch (FileNotFoundException e)
        {
            // Write errors are printed and null is returned, so a missing or partly written file
            // is never returned.
            e.printStackTrace();
            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }
}
