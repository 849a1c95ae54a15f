package stethoscope;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Stand-in for the Bluetooth LE stethoscope (the first commit has no link to it). It is connected
 * while the system property lp.stethoscope.wav names a 16-bit mono 8 kHz PCM WAV file; its serial
 * is the CRC32 of that file's samples, and a recording streams those samples, at most 75,600 bytes.
 */
public class Stethoscope {

    public static final String WAV_PROPERTY = "lp.stethoscope.wav";
    public static final int MAX_BYTES = 75600;

    private String serial;

    public boolean connect() {
        byte[] pcm = record();
        serial = null;
        if (pcm == null) return false;
        CRC32 crc = new CRC32();
        crc.update(pcm);
        serial = String.format("LP-%08X", crc.getValue());
        return true;
    }

    public String getSerial() {
        return serial;
    }

    /** The samples of the WAV file, or null when there is none to read. */
    public byte[] record() {
        String path = System.getProperty(WAV_PROPERTY);
        if (path == null) return null;
        try {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
            if (b.limit() < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) return null;
            boolean pcm16 = false;
            for (int p = 12; p + 8 <= b.limit(); ) {
                int id = b.getInt(p), size = b.getInt(p + 4);
                if (id == 0x20746d66) {
                    pcm16 = size >= 16 && b.getShort(p + 8) == 1 && b.getShort(p + 10) == 1
                            && b.getInt(p + 12) == 8000 && b.getShort(p + 22) == 16;
                } else if (id == 0x61746164) {
                    if (!pcm16) return null;
                    int n = Math.min(Math.min(size, b.limit() - p - 8), MAX_BYTES) & ~1;
                    return Arrays.copyOfRange(b.array(), p + 8, p + 8 + n);
                }
                if (size < 0) return null;
                p += 8 + size + (size & 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
