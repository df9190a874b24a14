// Helper of MediaProviderStandIn (stands in for the device's media scanner): reads the tags a
// media scanner would read from an audio file.
package com.zenlavex.player.standin;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Title, artist, album and length of one audio file: ID3v2 (TIT2/TPE1/TALB/TLEN, or the v2.2
 * TT2/TP1/TAL/TLE), else ID3v1, else the file name as the title. Also tells whether the file's
 * content is audio at all (a known container or MPEG frame header at its start).
 */
class AudioTags {

    String title;
    String artist;
    String album;
    long durationMs;

    static AudioTags read(File file) {
        AudioTags tags = new AudioTags();
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                tags.readId3v2(in);
                if (tags.title == null && tags.artist == null && tags.album == null)
                    tags.readId3v1(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // unreadable: only the file name is known
        }
        if (tags.title == null || tags.title.isEmpty()) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            tags.title = dot > 0 ? name.substring(0, dot) : name;
        }
        return tags;
    }

    /** True when the file starts like audio: ID3, MPEG sync, RIFF/WAVE, Ogg, FLAC, MP4, AMR, MIDI. */
    static boolean looksLikeAudio(File file) {
        byte[] h = new byte[12];
        int n;
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                n = in.read(h);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
        if (n < 4)
            return false;
        String head = new String(h, 0, n, Charset.forName("ISO-8859-1"));
        if (head.startsWith("ID3") || head.startsWith("OggS") || head.startsWith("fLaC")
                || head.startsWith("#!AMR") || head.startsWith("MThd"))
            return true;
        if (head.startsWith("RIFF") && n >= 12 && head.substring(8, 12).equals("WAVE"))
            return true;
        if (n >= 8 && head.substring(4, 8).equals("ftyp"))
            return true;
        return (h[0] & 0xFF) == 0xFF && (h[1] & 0xE0) == 0xE0;
    }

    private void readId3v2(RandomAccessFile in) throws IOException {
        byte[] header = new byte[10];
        if (in.length() < 10 || in.read(header) != 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3')
            return;
        int version = header[3];
        int size = synchsafe(header, 6);
        byte[] body = new byte[(int) Math.min(size, in.length() - 10)];
        in.readFully(body);
        int idLength = version == 2 ? 3 : 4;
        int headerLength = version == 2 ? 6 : 10;
        int pos = 0;
        if (version >= 3 && (header[5] & 0x40) != 0 && body.length >= 4) {
            // extended header
            pos = version == 4 ? synchsafe(body, 0) : 4 + int32(body, 0);
        }
        while (pos + headerLength <= body.length) {
            String id = new String(body, pos, idLength, Charset.forName("ISO-8859-1"));
            if (id.charAt(0) == 0)
                break;
            int frameSize;
            if (version == 2)
                frameSize = ((body[pos + 3] & 0xFF) << 16) | ((body[pos + 4] & 0xFF) << 8) | (body[pos + 5] & 0xFF);
            else if (version == 4)
                frameSize = synchsafe(body, pos + 4);
            else
                frameSize = int32(body, pos + 4);
            int start = pos + headerLength;
            if (frameSize <= 0 || start + frameSize > body.length)
                break;
            if (id.equals("TIT2") || id.equals("TT2"))
                title = text(body, start, frameSize);
            else if (id.equals("TPE1") || id.equals("TP1"))
                artist = text(body, start, frameSize);
            else if (id.equals("TALB") || id.equals("TAL"))
                album = text(body, start, frameSize);
            else if (id.equals("TLEN") || id.equals("TLE")) {
                try {
                    durationMs = Long.parseLong(text(body, start, frameSize).trim());
                } catch (NumberFormatException e) {
                    durationMs = 0;
                }
            }
            pos = start + frameSize;
        }
    }

    private void readId3v1(RandomAccessFile in) throws IOException {
        if (in.length() < 128)
            return;
        byte[] tag = new byte[128];
        in.seek(in.length() - 128);
        in.readFully(tag);
        if (tag[0] != 'T' || tag[1] != 'A' || tag[2] != 'G')
            return;
        title = latin1(tag, 3, 30);
        artist = latin1(tag, 33, 30);
        album = latin1(tag, 63, 30);
    }

    private static String text(byte[] b, int start, int length) {
        int encoding = b[start];
        String charset = encoding == 1 ? "UTF-16" : encoding == 2 ? "UTF-16BE" : encoding == 3 ? "UTF-8" : "ISO-8859-1";
        String s = new String(b, start + 1, length - 1, Charset.forName(charset));
        int end = s.indexOf('\u0000');
        return (end >= 0 ? s.substring(0, end) : s).trim();
    }

    private static String latin1(byte[] b, int start, int length) {
        String s = new String(b, start, length, Charset.forName("ISO-8859-1"));
        int end = s.indexOf('\u0000');
        s = (end >= 0 ? s.substring(0, end) : s).trim();
        return s.isEmpty() ? null : s;
    }

    private static int synchsafe(byte[] b, int off) {
        return ((b[off] & 0x7F) << 21) | ((b[off + 1] & 0x7F) << 14) | ((b[off + 2] & 0x7F) << 7) | (b[off + 3] & 0x7F);
    }

    private static int int32(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }
}
