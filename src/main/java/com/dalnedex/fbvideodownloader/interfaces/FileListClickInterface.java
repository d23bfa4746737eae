/*
 * Declares a callback that reports a list item's position and file.
 */
package com.dalnedex.fbvideodownloader.interfaces;

import java.io.File;

public interface FileListClickInterface {
    void getPosition(int position,File file);
}
