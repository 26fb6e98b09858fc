// Stand-in for the ArchiverPlus B4A library's zip class (b4a.flm.archiverplus.ArchiverPlusZip) over java.util.zip.
// Events (when the prefix is not empty): <prefix>_ZipProgression(action, file, percent), <prefix>_ZipResult(code, msg).
package b4a.flm.archiverplus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import anywheresoftware.b4a.BA;

/**
 * Adds one file by reading every existing entry into memory, then rewriting the whole archive with
 * the new entry added. With compression off, each entry is STORED, so its size and CRC are set
 * before putNextEntry. An IOException turns into RESULT_ERROR with the exception's message.
 */
public class ArchiverPlusZip {
    public static final int ACTION_ADD = 0, RESULT_OK = 0, RESULT_ERROR = 2;
    private boolean compression = true;
    private String rootFolder = "";

    public void setZipCompression(boolean on) { compression = on; }
    /** Encryption is not supported: only false (plain entries) is accepted. */
    public void setZipEncryption(boolean on) {
        if (on) throw new UnsupportedOperationException("zip encryption");
    }
    public void setRootFolderInZip(String folder) { rootFolder = folder; }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Adds file to zipFile (creating it, or keeping its entries) under the root folder set. */
    public void AddFileToZip(BA ba, String file, String zipFile, String eventPrefix) {
        File f = new File(file), z = new File(zipFile);
        String entry = (rootFolder.length() > 0 ? rootFolder + "/" : "") + f.getName();
        int code = RESULT_OK;
        String msg = "";
        try {
            LinkedHashMap<String, byte[]> entries = new LinkedHashMap<>();
            if (z.exists()) {
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(z))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) entries.put(e.getName(), read(in));
                }
            }
            // If the zip already holds an entry with this name, its bytes are replaced but it
            // keeps its original place in the order.
            try (InputStream in = new FileInputStream(f)) { entries.put(entry, read(in)); }
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(z))) {
                for (java.util.Map.Entry<String, byte[]> e : entries.entrySet()) {
                    ZipEntry ze = new ZipEntry(e.getKey());
                    if (!compression) {
                        CRC32 crc = new CRC32();
                        crc.update(e.getValue());
                        ze.setMethod(ZipEntry.STORED);
                        ze.setSize(e.getValue().length);
                        ze.setCrc(crc.getValue());
                    }
                    out.putNextEntry(ze);
                    out.write(e.getValue());
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            code = RESULT_ERROR;
            msg = String.valueOf(e.getMessage());
        }
        if (eventPrefix.length() > 0) {
            String p = eventPrefix.toLowerCase(BA.cul);
            if (code == RESULT_OK) ba.raiseEvent(this, p + "_zipprogression", ACTION_ADD, f.getName(), 100f);
            ba.raiseEvent(this, p + "_zipresult", code, msg);
        }
    }
}
