/*
 * Opens files packaged in the app's assets and reads them through a handle object, using one
 * shared instance that needs setContext before open works. open marks each stream at its start so
 * that seek can reset to offset zero and skip forward to an absolute position. read fills the
 * handle's reusable buffer and advances its position, and close releases the stream. Callers get
 * lengths, positions and data from the handle's public fields.
 */
package com.garlatec;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/*
// APK file helper to allow access for native code files stored in apk assets
*/
public class VuApkFileHelper
{
    public class VuApkFile
    {
        private VuApkFileHelper helper = VuApkFileHelper.this;
        public InputStream inputStream;
        public int length;
        public int position;
        public byte[] buffer;
        public int bufferSize;
    }

    private Context      context        = null;
    private String       filesPath       = "";
    private static VuApkFileHelper instance = new VuApkFileHelper();


    public VuApkFile open(String filePath)
    {
        VuApkFile file = new VuApkFile();
        file.inputStream = null;
        file.length = 0;
        file.position = 0;

        file.bufferSize = 0;

        try
        {
            file.inputStream = context.getAssets().open(filePath);
            // length is whatever available() reports right after opening, before any bytes are
            // read.
            file.length = file.inputStream.available();
            // The mark at offset zero is what seek rewinds to with reset(), and reading more than
            // this limit past it may invalidate the mark.
            file.inputStream.mark(256 * 1024 * 1024);
            file.bufferSize = 1024;    // 1KB default.
            file.buffer = new byte[file.bufferSize];
        }
        catch(Exception e)
        {
            System.out.println("VuApkFileHelper::open() \""+filePath+"\" not found in assets");
            // Any failure, including a missing asset or a context never set, returns null instead
            // of a handle.
            file = null;
        }
        return file;
    }

    public boolean seek(VuApkFile file, int position)
    {
        long result = 0;

        try{
            file.inputStream.reset();    // Always reset first to set offset from start of file.
        }
        catch(IOException e)
        {
            return false;
        }

        // Attempt a max of 128 times to skip to position in file without reaching end.
        int retries = 128;
        // skip may move fewer bytes than asked, so it repeats; for example, a seek to 5000 whose
        // skips return 4096 then 904 takes two passes. If the retries run out first, position
        // holds only the bytes actually skipped, and true is still returned.
        while(position > 0 && retries > 0)
        {
            try{
                long skipLength = file.inputStream.skip(position);
                result += skipLength;
                position -= skipLength;
                retries -= 1;
            }
            catch(IOException e)
            {
                e.printStackTrace();
                return false;
            }
        }

        file.position = (int)result;
        return true;
    }

    // Reads into the file buffer, growing it if needed (reuse to read contents of file).
    public void read(VuApkFile file, int numBytes)
    {
        // The buffer only grows, so a smaller request reuses the larger array.
        if(numBytes > file.bufferSize)
        {
            file.buffer = new byte[numBytes];
            file.bufferSize = numBytes;
        }

        try
        {
            int read = 0, n;
            // This keeps reading until numBytes have arrived or the stream ends, and position
            // advances by the count actually read.
            while((n = file.inputStream.read(file.buffer, read, numBytes - read)) > 0)
            {
                read += n;
            }
            file.position += read;
        }
        catch(IOException e)
        {
        }
    }

    public void close(VuApkFile file)
    {
        try
        {
            file.inputStream.close();
        }
        catch(IOException e)
        {
        }

        // The stream is set to null here, so the handle can't be read or seeked again after close.
        file.buffer = new byte[0];
        file.inputStream = null;
    }

    public static VuApkFileHelper getInstance()
    {
        return instance;
    }
    public void setContext(Context context)
    {
        this.context = context;
    }
    public Context getContext()
    {
        return context;
    }
    public void setFilesPath(String filesPath)
    {
        this.filesPath = filesPath;
    }
    public String getFilesPath()
    {
        return filesPath;
    }
}
