// Stand-in for the sound file reader of the Semantive waveform library, which no registry serves;
// the code names it by its shrunk name com.semantive.waveformandroid.waveform.a.g. a(path, null)
// reads a sound file into frames and one gain per frame: b() the number of frames, d() the gains,
// c() the sample rate, f() the samples per frame. It reads MP4/M4A audio (AAC: 1024 samples a
// frame, the gain of a frame is its encoded size, from the track's sample size table) and
// 16-bit PCM WAV (the gain of a 1024-sample frame is its peak level); other files throw.
package com.semantive.waveformandroid.waveform.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class g {

    /** Told the fraction read so far; may be null. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private static final int FRAME = 1024;

    private int numFrames;
    private int[] frameGains;
    private int sampleRate;
    private int samplesPerFrame = FRAME;

    private g() {
    }

    public static g a(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
        } finally {
            in.close();
        }
        g sound = new g();
        if (data.length >= 12 && tag(data, 0).equals("RIFF") && tag(data, 8).equals("WAVE")) {
            sound.readWav(data);
        } else if (data.length >= 8 && tag(data, 4).equals("ftyp")) {
            sound.readMp4(data);
        } else {
            throw new IOException("not an MP4 or WAV sound file: " + path);
        }
        if (listener != null) listener.reportProgress(1.0);
        return sound;
    }

    public int b() {
        return numFrames;
    }

    public int c() {
        return sampleRate;
    }

    public int[] d() {
        return frameGains;
    }

    public int f() {
        return samplesPerFrame;
    }

    private void readWav(byte[] d) throws IOException {
        int channels = 0;
        int bits = 0;
        int pos = 12;
        while (pos + 8 <= d.length) {
            String id = tag(d, pos);
            int size = le32(d, pos + 4);
            int body = pos + 8;
            if (id.equals("fmt ")) {
                channels = le16(d, body + 2);
                sampleRate = le32(d, body + 4);
                bits = le16(d, body + 14);
            } else if (id.equals("data")) {
                if (bits != 16 || channels < 1) throw new IOException("only 16-bit PCM WAV is read");
                int end = Math.min(d.length, body + size);
                int samples = (end - body) / (2 * channels);
                numFrames = (samples + FRAME - 1) / FRAME;
                frameGains = new int[numFrames];
                for (int s = 0; s < samples; s++) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        sum += (short) le16(d, body + (s * channels + c) * 2);
                    }
                    int level = Math.abs(sum / channels);
                    if (level > frameGains[s / FRAME]) frameGains[s / FRAME] = level;
                }
                return;
            }
            pos = body + size + (size & 1);
        }
        throw new IOException("WAV file without data");
    }

    private void readMp4(byte[] d) throws IOException {
        if (!findAudioTrack(d, 0, d.length)) throw new IOException("MP4 file without an audio track");
    }

    /** Walks the boxes in [start, end); fills the fields from the first sound track found. */
    private boolean findAudioTrack(byte[] d, int start, int end) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = be32(d, pos) & 0xffffffffL;
            String type = tag(d, pos + 4);
            int header = 8;
            if (size == 1 && pos + 16 <= end) {
                size = ((be32(d, pos + 8) & 0xffffffffL) << 32) | (be32(d, pos + 12) & 0xffffffffL);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) return false;
            int boxEnd = (int) (pos + size);
            if (type.equals("moov") || type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
                if (findAudioTrack(d, pos + header, boxEnd)) return true;
            } else if (type.equals("trak")) {
                if (isSoundTrack(d, pos + header, boxEnd) && findAudioTrack(d, pos + header, boxEnd)) return true;
            } else if (type.equals("mdhd")) {
                int version = d[pos + header] & 0xff;
                sampleRate = be32(d, pos + header + (version == 1 ? 20 : 12));
            } else if (type.equals("stsz")) {
                int b = pos + header;
                int fixed = be32(d, b + 4);
                numFrames = be32(d, b + 8);
                frameGains = new int[numFrames];
                for (int i = 0; i < numFrames; i++) {
                    frameGains[i] = fixed != 0 ? fixed : be32(d, b + 12 + i * 4);
                }
                return true;
            }
            pos = boxEnd;
        }
        return false;
    }

    /** True when the trak box's handler (mdia/hdlr) is "soun". */
    private static boolean isSoundTrack(byte[] d, int start, int end) {
        for (int pos = start; pos + 8 <= end; ) {
            int size = be32(d, pos);
            if (size < 8) return false;
            String type = tag(d, pos + 4);
            if (type.equals("mdia")) return isSoundTrack(d, pos + 8, Math.min(end, pos + size));
            if (type.equals("hdlr")) return tag(d, pos + 16).equals("soun");
            pos += size;
        }
        return false;
    }

    private static String tag(byte[] d, int p) {
        return p + 4 <= d.length ? new String(d, p, 4, java.nio.charset.StandardCharsets.ISO_8859_1) : "";
    }

    private static int be32(byte[] d, int p) {
        return ((d[p] & 0xff) << 24) | ((d[p + 1] & 0xff) << 16) | ((d[p + 2] & 0xff) << 8) | (d[p + 3] & 0xff);
    }

    private static int le32(byte[] d, int p) {
        return (d[p] & 0xff) | ((d[p + 1] & 0xff) << 8) | ((d[p + 2] & 0xff) << 16) | ((d[p + 3] & 0xff) << 24);
    }

    private static int le16(byte[] d, int p) {
        return (d[p] & 0xff) | ((d[p + 1] & 0xff) << 8);
    }
}
