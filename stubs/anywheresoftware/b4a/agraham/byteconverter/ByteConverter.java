// Stand-in for A. Graham's ByteConverter B4A library: numbers to and from bytes (big-endian unless set little).
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    public void setLittleEndian(boolean little) { order = little ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN; }

    private ByteBuffer wrap(byte[] b) { return ByteBuffer.wrap(b).order(order); }
    private ByteBuffer alloc(int n) { return ByteBuffer.allocate(n).order(order); }

    public int[] IntsFromBytes(byte[] b) {
        int[] r = new int[b.length / 4];
        wrap(b).asIntBuffer().get(r);
        return r;
    }

    public float[] FloatsFromBytes(byte[] b) {
        float[] r = new float[b.length / 4];
        wrap(b).asFloatBuffer().get(r);
        return r;
    }

    public double[] DoublesFromBytes(byte[] b) {
        double[] r = new double[b.length / 8];
        wrap(b).asDoubleBuffer().get(r);
        return r;
    }

    public byte[] IntsToBytes(int[] v) {
        ByteBuffer b = alloc(v.length * 4);
        b.asIntBuffer().put(v);
        return b.array();
    }

    public byte[] FloatsToBytes(float[] v) {
        ByteBuffer b = alloc(v.length * 4);
        b.asFloatBuffer().put(v);
        return b.array();
    }

    public byte[] DoublesToBytes(double[] v) {
        ByteBuffer b = alloc(v.length * 8);
        b.asDoubleBuffer().put(v);
        return b.array();
    }

    /** Upper-case hex, two digits a byte. */
    public String HexFromBytes(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    public void ArrayCopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }
}
