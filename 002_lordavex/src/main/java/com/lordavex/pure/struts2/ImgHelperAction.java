/*
 * Sends a stored upload named by the request's fileName through UploadFileHelper. A non-null name
 * must pass isRelativeInside first. The action returns null, so Struts renders no result and the
 * helper writes the response.
 */
package com.lordavex.pure.struts2;

import com.lordavex.pure.UploadFileHelper;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ImgHelperAction
{
    private String fileName;
    private UploadFileHelper uploadFileHelper;

    public String getImage()
    {
        // A null name skips the check and is handed to download unchanged; a name that fails the
        // check ends the request with nothing written.
        if (fileName != null && !isRelativeInside(fileName))
        {
            return null;
        }
        uploadFileHelper.download(fileName);
        return null;
    }

    private static boolean isRelativeInside(String name)
    {
        try
        {
            // Backslashes become slashes so both separators are judged alike. "a/../b" normalizes
            // to "b" and passes. "../x" and "a/../../x" both start with ".." after normalizing and
            // fail.
            Path path = Paths.get(name.replace('\\', '/')).normalize();
            // A leading slash is rejected even where the platform would not treat it as absolute;
            // an unparsable name returns false.
            return !path.isAbsolute() && !path.startsWith("..") && !name.replace('\\', '/').startsWith("/");
        }
        catch (InvalidPathException e)
        {
            return false;
        }
    }

    public void setUploadFileHelper(UploadFileHelper uploadFileHelper)
    {
        this.uploadFileHelper = uploadFileHelper;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

}
