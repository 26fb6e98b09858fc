// Stand-in for B4A's RandomAccessFile library (anywheresoftware.b4a.randomaccessfile.RandomAccessFile): reads at a
// position that each read moves on (CurrentPosition), over java.io.RandomAccessFile.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;

public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;
    private boolean littleEndian;

    /** Opens the file; numbers in big-endian order. */
    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        Initialize2(dir, fileName, readOnly, false);
    }

    public void Initialize2(String dir, String fileName, boolean readOnly, boolean littleEndian) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        this.littleEndian = littleEndian;
        CurrentPosition = 0;
    }

    public long getSize() throws IOException { return file.length(); }
    public long Size() throws IOException { return file.length(); }

    /** Reads up to length bytes at position into buffer; returns the count read. */
    public int ReadBytes(byte[] buffer, int start, int length, long position) throws IOException {
        file.seek(position);
        int n = 0;
        while (n < length) {
            int r = file.read(buffer, start + n, length - n);
            if (r < 0) break;
            n += r;
        }
        CurrentPosition = position + n;
        return n;
    }

    public int ReadInt(long position) throws IOException {
        file.seek(position);
        int v = file.readInt();
        CurrentPosition = position + 4;
        return littleEndian ? Integer.reverseBytes(v) : v;
    }

    public void Close() throws IOException { file.close(); }
}
