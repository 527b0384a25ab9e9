/*
 * Declares package-private logging methods for each level plus log-root and cleanup methods; every
 * body is empty, and getLogRoot returns null.
 */
package cn.com.garrolix.utils;

import java.io.File;

class FileLogger
{

    private static final String TAG = "FileLogger";

    void i(String tag, String message)
    {

    }

    void d(String tag, String message)
    {

    }


    void v(String tag, String message)
    {

    }

    void w(String tag, String message)
    {

    }
    void e(String tag, String message)
    {

    }

    File getLogRoot()
    {
        return null;
    }

    void checkAndFreeLogFiles()
    {

    }
}
