/*
 * Stand-in for PLMediaFile of Qiniu's short-video SDK (not served). What it reports is read from the
 * file itself: an MP4/M4A header (mvhd, and tkhd/mdhd/stts/stss of the video track) or, for MP3, the
 * first frame header (constant bit rate). Nothing is decoded: frames are plain bitmaps of the right size.
 * It also writes the small MP4 headers the recorder stand-ins save and retimes trimmed copies.
 */
package com.qiniu.pili.droid.shortvideo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PLMediaFile {
    private static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};

    private final String mPath;
    private long mDurationMs;
    private int mWidth;
    private int mHeight;
    private int mRotation;
    private int mFrameCount;
    private int mKeyFrameCount;
    private boolean mReleased;
    private long mMovieScale;
    private long mScale;
    /** File offset, byte size and time scale of every duration field, for retiming a copy. */
    private final List<long[]> mDurationFields = new ArrayList<>();
    private boolean mTrackIsVideo;
    private int mTrackWidth;
    private int mTrackHeight;
    private int mTrackRotation;
    private int mTrackFrames;
    private long mTrackDuration;
    private int[] mTrackSyncSamples;

    public PLMediaFile(String path) {
        mPath = path;
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            read(in);
        } catch (IOException | RuntimeException e) {
            // unreadable or not a media file: everything stays 0
        }
    }

    private void read(RandomAccessFile in) throws IOException {
        long length = in.length();
        int head = in.readInt();
        if (head >>> 8 == 0x494433 || head >>> 21 == 0x7FF) {
            readMp3(in, length);
            return;
        }
        long pos = 0;
        while (pos + 8 <= length) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = length - pos;
            }
            if (size < header) return;
            if ("moov".equals(new String(type, StandardCharsets.ISO_8859_1))) {
                byte[] moov = new byte[(int) (size - header)];
                in.readFully(moov);
                readBoxes(ByteBuffer.wrap(moov), pos + header);
                return;
            }
            pos += size;
        }
    }

    private void readMp3(RandomAccessFile in, long length) throws IOException {
        byte[] id3 = new byte[10];
        in.seek(0);
        in.readFully(id3);
        long offset = id3[0] == 'I' && id3[1] == 'D' && id3[2] == '3'
                ? 10 + ((id3[6] & 0x7F) << 21 | (id3[7] & 0x7F) << 14 | (id3[8] & 0x7F) << 7 | (id3[9] & 0x7F)) : 0;
        in.seek(offset);
        int frame = in.readInt();
        if (frame >>> 21 != 0x7FF || (frame >>> 17 & 3) != 1) return; // Layer III frames only
        int kbps = ((frame >>> 19 & 3) == 3 ? MPEG1_KBPS : MPEG2_KBPS)[frame >>> 12 & 15];
        if (kbps > 0) mDurationMs = (length - offset) * 8 / kbps;
    }

    /** b holds the children of a box; base is the file offset of b's position 0. */
    private void readBoxes(ByteBuffer b, long base) {
        while (b.remaining() >= 8) {
            int start = b.position();
            long size = b.getInt() & 0xFFFFFFFFL;
            byte[] name = new byte[4];
            b.get(name);
            if (size == 1) size = b.getLong();
            else if (size == 0) size = b.limit() - start;
            if (size < 8 || start + size > b.limit()) return;
            ByteBuffer box = b.duplicate();
            box.limit((int) (start + size));
            b.position((int) (start + size));
            String type = new String(name, StandardCharsets.ISO_8859_1);
            switch (type) {
                case "trak":
                    mTrackIsVideo = false;
                    mTrackSyncSamples = null;
                    readBoxes(box, base);
                    if (mTrackIsVideo && mWidth == 0) endVideoTrack();
                    break;
                case "mdia":
                case "minf":
                case "stbl":
                    readBoxes(box, base);
                    break;
                case "mvhd":
                    long duration = readDuration(box, base, true);
                    mMovieScale = mScale;
                    mDurationMs = mScale > 0 ? duration * 1000 / mScale : 0;
                    break;
                case "tkhd":
                    mScale = mMovieScale;
                    readDuration(box, base, false);
                    box.position(box.position() + 16);
                    int cos = box.getInt();
                    int sin = box.getInt();
                    mTrackRotation = ((int) Math.round(Math.toDegrees(Math.atan2(sin, cos))) + 360) % 360;
                    box.position(box.position() + 28);
                    mTrackWidth = box.getInt() >>> 16;
                    mTrackHeight = box.getInt() >>> 16;
                    break;
                case "mdhd":
                    mTrackDuration = readDuration(box, base, true);
                    break;
                case "hdlr":
                    box.position(box.position() + 8);
                    mTrackIsVideo = box.getInt() == 0x76696465; // "vide"
                    break;
                case "stts":
                    readFrameCount(box);
                    break;
                case "stss":
                    box.position(box.position() + 4);
                    mTrackSyncSamples = new int[box.getInt()];
                    for (int i = 0; i < mTrackSyncSamples.length; i++) mTrackSyncSamples[i] = box.getInt();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the version, skips the creation/modification times (and tkhd's track id) and returns the
     * duration, noting where it lies. With scaleFirst the box's time scale is read into mScale first.
     */
    private long readDuration(ByteBuffer box, long base, boolean scaleFirst) {
        boolean wide = box.get() == 1;
        box.position(box.position() + 3 + (wide ? 16 : 8));
        if (scaleFirst) mScale = box.getInt() & 0xFFFFFFFFL;
        else box.position(box.position() + 8);
        mDurationFields.add(new long[]{base + box.position(), wide ? 8 : 4, mScale});
        return wide ? box.getLong() : box.getInt() & 0xFFFFFFFFL;
    }

    /** Counts the samples that start within the track duration. */
    private void readFrameCount(ByteBuffer box) {
        box.position(box.position() + 4);
        int entries = box.getInt();
        long time = 0;
        mTrackFrames = 0;
        for (int i = 0; i < entries; i++) {
            long count = box.getInt() & 0xFFFFFFFFL;
            long delta = box.getInt() & 0xFFFFFFFFL;
            long inside = delta == 0 ? count : Math.max(0, (mTrackDuration - time + delta - 1) / delta);
            mTrackFrames += (int) Math.min(count, inside);
            time += count * delta;
        }
    }

    private void endVideoTrack() {
        mWidth = mTrackWidth;
        mHeight = mTrackHeight;
        mRotation = mTrackRotation;
        mFrameCount = mTrackFrames;
        if (mTrackSyncSamples == null) {
            mKeyFrameCount = mTrackFrames;
        } else {
            for (int sample : mTrackSyncSamples) if (sample <= mTrackFrames) mKeyFrameCount++;
        }
    }

    public String getFilepath() {
        return mPath;
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public int getVideoWidth() {
        return mWidth;
    }

    public int getVideoHeight() {
        return mHeight;
    }

    public int getVideoRotation() {
        return mRotation;
    }

    public int getVideoFrameCount(boolean keyFrame) {
        return keyFrame ? mKeyFrameCount : mFrameCount;
    }

    public PLVideoFrame getVideoFrameByIndex(int index, boolean isKeyFrame) {
        boolean turned = mRotation % 180 != 0;
        return getVideoFrameByIndex(index, isKeyFrame, turned ? mHeight : mWidth, turned ? mWidth : mHeight);
    }

    public PLVideoFrame getVideoFrameByIndex(int index, boolean isKeyFrame, int width, int height) {
        if (mReleased || index < 0 || index >= getVideoFrameCount(isKeyFrame)) return null;
        if (width <= 0 || height <= 0) return getVideoFrameByIndex(index, isKeyFrame);
        return new PLVideoFrame(width, height);
    }

    public void release() {
        mReleased = true;
    }

    /** Sets every duration field of copy (a byte copy of this file) to durationMs. */
    void retime(File copy, long durationMs) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(copy, "rw")) {
            for (long[] field : mDurationFields) {
                out.seek(field[0]);
                long value = durationMs * field[2] / 1000;
                if (field[1] == 8) out.writeLong(value);
                else out.writeInt((int) value);
            }
        }
    }

    /** Writes a sample-less MP4 header for a video of this length, size and frame rate, one key frame a second. */
    static void writeHeader(File file, long durationMs, int width, int height, int fps) throws IOException {
        int frames = (int) (durationMs * fps / 1000);
        Object[] stss = new Object[2 + (frames + fps - 1) / fps];
        stss[0] = 0;
        stss[1] = stss.length - 2;
        for (int i = 2; i < stss.length; i++) stss[i] = 1 + (i - 2) * fps;
        byte[] trak = box("trak",
                box("tkhd", 3, 0, 0, 1, 0, (int) durationMs, 0, 0, 0, 0, MATRIX, width << 16, height << 16),
                box("mdia",
                        box("mdhd", 0, 0, 0, fps * 1000, frames * 1000, 0x55C40000),
                        box("hdlr", 0, 0, "vide", 0, 0, 0, new byte[1]),
                        box("minf", box("stbl", box("stts", 0, 1, frames, 1000), box("stss", stss)))));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box("ftyp", "isom", 0x200, "isommp41"));
            out.write(box("moov", box("mvhd", 0, 0, 0, 1000, (int) durationMs, 0x10000, 0x01000000, 0, 0, MATRIX,
                    0, 0, 0, 0, 0, 0, 2), trak));
        }
    }

    private static byte[] box(String type, Object... parts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);
        out.writeBytes(type);
        for (Object part : parts) {
            if (part instanceof Integer) out.writeInt((Integer) part);
            else if (part instanceof String) out.writeBytes((String) part);
            else if (part instanceof int[]) for (int value : (int[]) part) out.writeInt(value);
            else out.write((byte[]) part);
        }
        byte[] box = bytes.toByteArray();
        ByteBuffer.wrap(box).putInt(box.length);
        return box;
    }
}
