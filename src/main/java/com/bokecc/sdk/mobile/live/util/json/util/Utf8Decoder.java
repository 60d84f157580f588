/*
 * Decodes UTF-8 bytes into UTF-16 chars as a CharsetDecoder, working directly on the backing
 * arrays of heap buffers. decodeLoop hands off to decodeArrays, which copies an ASCII run quickly
 * and then decodes one sequence at a time by its lead byte, writing a surrogate pair for each
 * 4-byte sequence. When a buffer runs short it stops through resultAt, which reports OVERFLOW or
 * UNDERFLOW. On a bad sequence it stops through decodeCharAt, which asks checkMalformed how many
 * bytes to reject. In every case the buffer positions are set to the first byte and char not yet
 * handled, so the CharsetDecoder base class can resume, skip or replace from there.
 */
package com.bokecc.sdk.mobile.live.util.json.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

public class Utf8Decoder extends CharsetDecoder {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public Utf8Decoder() {
        // Both averages are 1.0 because one input byte never yields more than one char: ASCII and
        // 2- and 3-byte sequences give one char, and 4-byte sequences give a 2-char pair.
        super(UTF8, 1.0f, 1.0f); // 1:1
    }

    // Reports the length up to the first bad trailing byte of an nb-byte sequence
    private static CoderResult malformedN(ByteBuffer bb, int nb) {
        // Reads trailing bytes from the current position, which the caller has already moved past
        // the lead byte; e.g. for F8 80 41 the byte 41 fails at i = 2, giving a malformed length
        // of 2.
        for (int i = 1; i < nb; i++) {
            if (isMalformed2(bb.get())) {
                return CoderResult.malformedForLength(i);
            }
        }
        return CoderResult.malformedForLength(nb);
    }

    private static boolean isMalformed2(int b) {
        // A trailing byte must have the form 10xxxxxx: masking with 0xc0 keeps the top two bits,
        // so 80..BF pass and every other value is malformed.
        return ((b & 0xc0) != 0x80);
    }

    private static boolean isMalformed3(int b1, int b2, int b3) {
        // Flags E0 followed by 80..9F (an overlong form of a value below U+0800), or either
        // trailing byte not being 10xxxxxx. b1 is compared with (byte) 0xe0, i.e. -32, because
        // callers pass sign-extended byte values.
        return ((b1 == (byte) 0xe0 && (b2 & 0xe0) == 0x80)
                        || (b2 & 0xc0) != 0x80
                        || (b3 & 0xc0) != 0x80);
    }

    private static boolean isMalformed4(int b2, int b3, int b4) {
        // Checks only the three trailing bytes; decodeArrays checks the lead byte and the
        // U+10000..U+10FFFF range through the computed code point.
        return (b2 & 0xc0) != 0x80
                        || (b3 & 0xc0) != 0x80
                        || (b4 & 0xc0) != 0x80;
    }

    /**
     * Works out the malformed length for the sequence at the buffer position, where sp is the byte
     * count the lead announced; it advances the buffer while reading, and decodeCharAt restores
     * the position afterwards.
     */
    public static CoderResult checkMalformed(ByteBuffer src, int sp) {
        int b1, b2;
        switch (sp) {
        case 1:
            b1 = src.get();
            // Shifting the sign-extended byte right keeps its leading ones, so -2 here means the
            // bits 111110 of a 5-byte lead; if not all trailing bytes are buffered yet, UNDERFLOW
            // asks for more input rather than judging a partial sequence.
            if ((b1 >> 2) == -2) {
                // 5 bytes 111110xx
                if (src.remaining() < 4)
                    return CoderResult.UNDERFLOW;
                return malformedN(src, 5);
            }
            if ((b1 >> 1) == -2) {
                // 6 bytes 1111110x
                if (src.remaining() < 5)
                    return CoderResult.UNDERFLOW;
                return malformedN(src, 6);
            }

            // Any other lead reaching here, such as a stray continuation byte 80..BF or FE/FF, is
            // rejected on its own.
            return CoderResult.malformedForLength(1);

        case 2:
            // decodeArrays sends a 2-byte sequence here only when the lead is C0/C1 or the second
            // byte is bad; only the lead is rejected, so the second byte is decoded again by
            // itself.
            return CoderResult.malformedForLength(1);
        case 3:
            // A bad second byte or an overlong E0 lead rejects only the lead; otherwise the fault
            // lies in the third byte, and the first two bytes are rejected together.
            b1 = src.get();
            b2 = src.get();
            // no need to lookup b3 for malformed byte(1)
            return CoderResult.malformedForLength(
                            (b1 == (byte) 0xe0 && (b2 & 0xe0) == 0x80) ||
                                            isMalformed3(b1, b2, 0x80) ? 1 : 2);
        case 4:
            // Masking with 0xff gives unsigned values for range tests: leads above F4 exceed
            // U+10FFFF, F0 needs 90..BF to avoid an overlong form, and F4 needs 80..8F to stay at
            // or below U+10FFFF.
            b1 = src.get() & 0xff;
            b2 = src.get() & 0xff;
            if (b1 > 0xf4 ||
                            b1 == 0xf0 && (b2 < 0x90 || b2 > 0xbf) ||
                            b1 == 0xf4 && (b2 & 0xf0) != 0x80 ||
                            isMalformed2(b2)) {
                return CoderResult.malformedForLength(1);
            }
            // A bad third byte rejects the lead and second byte; if only the fourth byte is bad,
            // three bytes are rejected.
            if (isMalformed2(src.get())) {
                return CoderResult.malformedForLength(2);
            }
            return CoderResult.malformedForLength(3);
        default:
            // decodeArrays only passes lengths 1 to 4.
            throw new IllegalStateException();
        }
    }

    @Override
    protected CoderResult decodeLoop(ByteBuffer src, CharBuffer dst) {
        // Requires array-backed buffers, since decodeArrays reads src.array() and dst.array()
        // directly.
        return decodeArrays(src, dst);
    }

    /**
     * pos and dp are indexes into the backing arrays, so arrayOffset is subtracted to get buffer
     * positions. src is positioned before checkMalformed reads from it and set back afterwards, so
     * src ends at the start of the bad sequence and dst after the last char written.
     */
    private static CoderResult decodeCharAt(ByteBuffer src, int pos, CharBuffer dst,
                                            int dp, int needed) {
        // decode need, pos - buf.arrayOffset();
        ((Buffer) src).position(pos - src.arrayOffset());
        CoderResult cr = checkMalformed(src, needed);
        ((Buffer) src).position(pos - src.arrayOffset());
        ((Buffer) dst).position(dp - dst.arrayOffset());
        return cr;
    }

    /**
     * Turns the array indexes back into buffer positions and picks the result. If the needed bytes
     * are present, the stop came from a full dst (OVERFLOW); otherwise there was too little input
     * (UNDERFLOW). E.g. a 3-byte lead with 2 bytes left gives UNDERFLOW, and 3 bytes left with no
     * char room gives OVERFLOW; needed = 0 marks the normal end of input.
     */
    private static CoderResult resultAt(Buffer src, int spos, int slim,
                                        Buffer dst, int dpos, int needed) {
        // scr buf and dst buf need to update its pos
        src.position(spos - src.arrayOffset());
        dst.position(dpos - dst.arrayOffset());
        return (needed != 0 && (slim - spos) >= needed)
                        ? CoderResult.OVERFLOW
                        : CoderResult.UNDERFLOW;
    }

    private CoderResult decodeArrays(ByteBuffer src, CharBuffer dst) {
        byte[] sa = src.array();
        // sp/sl and dp/dl are absolute array indexes: the buffer position and limit shifted by
        // arrayOffset.
        int sp = src.arrayOffset() + src.position();
        int sl = src.arrayOffset() + src.limit();

        char[] da = dst.array();
        int dp = dst.arrayOffset() + dst.position();
        int dl = dst.arrayOffset() + dst.limit();

        // Code point of a 4-byte sequence
        int n;
        // ASCII only loop
        int dlASCII = dp + Math.min(sl - sp, dl - dp);
        // dlASCII limits the run by both remaining input and remaining output, so this loop needs
        // no per-byte bounds checks; it stops at the first byte with the high bit set, which is
        // negative as a Java byte.
        while (dp < dlASCII && sa[sp] >= 0)
            da[dp++] = (char) sa[sp++];

        while (sp < sl) {
            int b1 = sa[sp];
            if (b1 >= 0) {
                // 1 byte, 7 bits: 0xxxxxxx
                if (dp >= dl)
                    return resultAt(src, sp, sl, dst, dp, 1);
                da[dp++] = (char) b1;
                sp++;
            } else if ((b1 >> 5) == -2) {
                // (b1 >> 5) == -2 selects leads 110xxxxx (C0..DF); two bytes and one char of room
                // are needed, else resultAt stops without consuming the lead.
                if ((sl - sp) < 2 || dp >= dl)
                    return resultAt(src, sp, sl, dst, dp, 2);
                // sp now points at the second byte, so the malformed path passes sp - 1 to go back
                // to the lead.
                int b2 = sa[++sp];
                // 2 bytes = 11pppppp 10qqqqqq: 00000ppp ppqqqqqq
                if (isBadLead2(b1, b2))
                    return decodeCharAt(src, sp - 1, dst, dp, 2);
                // The constant XOR removes the sign extension and the 110/10 marker bits in one
                // step; e.g. C3 A9: (0xFFFFF0C0 ^ 0xFFFFFFA9) ^ 0x0F80 = 0x00E9, i.e. U+00E9.
                da[dp++] = (char) ((b1 << 6) ^ b2 ^ ((((byte) 0xc0) << 6) ^ ((byte) 0x80)));
                sp++;
            } else if ((b1 >> 4) == -2) { // 0xe0
                // (b1 >> 4) == -2 selects leads 1110xxxx (E0..EF), which need three bytes and one
                // char of room.
                if ((sl - sp) < 3 || dp >= dl)
                    return resultAt(src, sp, sl, dst, dp, 3);
                int b2 = sa[sp + 1];
                int b3 = sa[sp + 2];
                if (isMalformed3(b1, b2, b3))
                    return decodeCharAt(src, sp, dst, dp, 3);
                // Same XOR technique as the 2-byte case; e.g. E4 B8 AD gives 0x4000 | 0xE00 | 0x2D
                // = U+4E2D.
                da[dp++] = (char) ((b1 << 12) ^ (b2 << 6) ^ b3 ^ ((((byte) 0xe0) << 12) ^ (((byte) 0x80) << 6) ^ ((byte) 0x80)));
                sp += 3;
            } else if ((b1 >> 3) == -2) {
                // (b1 >> 3) == -2 selects leads 11110xxx (F0..F7); the result is a surrogate pair,
                // so two chars of room are required.
                if ((sl - sp) < 4 || (dl - dp) < 2)
                    return resultAt(src, sp, sl, dst, dp, 4);
                int b2 = sa[sp + 1];
                int b3 = sa[sp + 2];
                int b4 = sa[sp + 3];
                n = (b1 & 0x7) << 18 | (b2 & 0x3f) << 12 | (b3 & 0x3f) << 6 | (b4 & 0x3f);
                if (isMalformed4(b2, b3, b4))
                    return decodeCharAt(src, sp, dst, dp, 4);
                // Rejects overlong forms below U+10000 and values above U+10FFFF; the upper limit
                // also catches leads F5..F7, since 5 << 18 is already 0x140000.
                if (n < 0x10000 || n > 0x10ffff) {
                    return decodeCharAt(src, sp, dst, dp, 4);
                }
                // Splits the code point into a surrogate pair; e.g. F0 9F 98 80 gives n = 0x1F600,
                // minus 0x10000 = 0xF600, so the high char is 0xD800 | 0x3D = D83D and the low
                // char is 0xDC00 | 0x200 = DE00.
                n -= 0x10000;
                da[dp++] = (char) (0xd800 | ((n >> 10) & 0x3ff));
                da[dp++] = (char) (0xdc00 | (n & 0x3ff));
                sp += 4;
                // 4 bytes =11110www  10zzzzzz 10yyyyyy 10xxxxxx;the
                // nominal UCS-4 value is 110110wwwwzzzzzz 110111yyyyxxxxxx
                // (W = wwww-1)
            } else {
                // Any other negative byte (a stray 80..BF or F8..FF) goes to checkMalformed with
                // 1, which rejects it alone or, for a 5- or 6-byte lead, together with its
                // trailing bytes.
                return decodeCharAt(src, sp, dst, dp, 1);
            }
        }
        // end of decoder
        return resultAt(src, sp, sl, dst, dp, 0);
    }

    private static boolean isBadLead2(int b1, int b2) {
        // (b1 & 0x1e) == 0 matches C0 and C1, whose payload fits in 7 bits and would be an
        // overlong form of ASCII; the second test rejects a second byte that is not 10xxxxxx.
        return ((b1 & 0x1e) == 0x0
                        || (b2 & 0xc0) != 0x80);
    }
}
