// Stand-in for B4A's anywheresoftware.b4a.objects.streams.File: files in the app's folders (real java.io files) and in
// the assets (DirAssets, read through the Android AssetManager), plus its text and byte stream wrappers.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Resolves each dir and name to a java.io.File, except that the AssetsDir marker sends Exists,
 * ListFiles, OpenInput and the source of Copy to the AssetManager. The other file members and
 * every output go to the disk path. The nested wrappers pass each call to the stream, reader or
 * writer that their Initialize or setObject installs.
 */
public class File {
    /** The name B4A gives the assets folder. */
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirRootExternal() { return Environment.getExternalStorageDirectory().getPath(); }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) {
            try {
                BA.applicationContext.getAssets().open(name).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, name).exists();
    }

    public static boolean Delete(String dir, String name) { return new java.io.File(dir, name).delete(); }
    public static void MakeDir(String parent, String dir) { new java.io.File(parent, dir).mkdirs(); }
    public static long Size(String dir, String name) { return new java.io.File(dir, name).length(); }
    public static long LastModified(String dir, String name) { return new java.io.File(dir, name).lastModified(); }
    public static boolean IsDirectory(String dir, String name) { return new java.io.File(dir, name).isDirectory(); }

    /** The names in the folder (a List); an uninitialized List for a folder that is missing or can't be read. */
    public static List ListFiles(String dir) throws IOException {
        String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
        List l = new List();
        if (names == null) return l;
        l.Initialize();
        for (String n : names) l.Add(n);
        return l;
    }

    private static InputStream open(String dir, String name) throws IOException {
        if (ASSETS.equals(dir)) return BA.applicationContext.getAssets().open(name);
        return new FileInputStream(new java.io.File(dir, name));
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(open(dir, name));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return w;
    }

    public static void Copy(String dirSource, String source, String dirTarget, String target) throws IOException {
        try (InputStream in = open(dirSource, source);
             OutputStream out = new FileOutputStream(new java.io.File(dirTarget, target))) {
            copy(in, out);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }
        public int ReadBytes(byte[] buffer, int start, int length) throws IOException {
            return getObject().read(buffer, start, length);
        }
        public int BytesAvailable() throws IOException { return getObject().available(); }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int size) { setObject(new ByteArrayOutputStream(size)); }
        public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
            getObject().write(buffer, start, length);
        }
        public void Flush() throws IOException { getObject().flush(); }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) { Initialize2(in, "UTF-8"); }
        public void Initialize2(InputStream in, String encoding) {
            setObject(new BufferedReader(new InputStreamReader(in, java.nio.charset.Charset.forName(encoding))));
        }
        /** The next line, or null at the end. */
        public String ReadLine() throws IOException { return getObject().readLine(); }
        public boolean Ready() throws IOException { return getObject().ready(); }
        /**
         * Reads until read returns 0 or -1 and leaves the reader open, unlike B4A's
         * TextReader.ReadAll, which closes the stream once it has read everything.
         */
        public String ReadAll() throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] b = new char[8192];
            for (int n; (n = getObject().read(b)) > 0; ) sb.append(b, 0, n);
            return sb.toString();
        }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }
        public void Write(String text) throws IOException { getObject().write(text); }
        public void WriteLine(String text) throws IOException {
            getObject().write(text);
            getObject().write('\n');
        }
        public void Close() throws IOException { getObject().close(); }
    }
}
