/*
 * Two blocking file helpers: readBytes loads a whole file into memory and copyFile copies one file
 * to another through NIO channels. Both close what they opened even when an IOException escapes.
 */
package com.sysabex.sdk.storage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {
    public static byte[] readBytes(File file) throws IOException {
        // The buffer is sized from file.length() cast to int, so an empty file gives a zero-length
        // array.
        int length = (int)file.length();
        byte[] bytes = new byte[length];
        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(
            file));
        try {
            stream.read(bytes, 0, bytes.length);
        } finally {
            stream.close();
        }
        return bytes;
    }
    
    public static void copyFile(File src, File dst)
        throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            // Opening the destination creates or truncates it; if that fails, the source channel
            // already opened is still closed in finally.
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies from position 0 for the source's full size as measured at this point.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }
}
