/*
 * Checks the BER codec by writing elements to bytes and parsing them back with BERModule.
 * roundTrip is the shared path: it asserts that getEncodedLength agrees with the bytes actually
 * written and that the input holds exactly one top-level element. The tests cover each element
 * kind nested in a sequence, integers at each byte-width boundary, short and long length forms,
 * the skipping of unknown primitive tags, and rejection of truncated or malformed input with
 * BERException.
 */
package oracle.sumatra.net.ber;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/** BER elements written and decoded back through BERModule. */
class BERModuleTest
{
    /** Writes the element, checks that its encoded length matches, and decodes it again. */
    static BERElement roundTrip(BERElement element) throws Exception
    {
        byte[] bytes = encode(element);
        // The predicted size must match the bytes written for every element kind, nested
        // containers included.
        assertEquals(bytes.length, element.getEncodedLength());
        BERModule module = new BERModule(new ByteArrayInputStream(bytes));
        // Exactly one top-level element must come back, so stray trailing bytes parsed as a second
        // element would fail here.
        assertEquals(1, module.getChildElementCount());
        return module.getChildElement(0);
    }

    static byte[] encode(BERElement element) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        element.write(out);
        return out.toByteArray();
    }

    @Test
    void everyElementKindSurvivesARoundTrip() throws Exception
    {
        // One sequence holds every kind at once, including an empty string, a nested set and an
        // application tag, so each must leave the parser at the right offset for the next.
        BERSequence sequence = new BERSequence();
        sequence.addChildElement(new BERBoolean(true));
        sequence.addChildElement(new BERBoolean(false));
        sequence.addChildElement(new BERNull());
        sequence.addChildElement(new BEREnumerated(2));
        // The non-ASCII character checks that the string's byte length, not its character count,
        // goes into the length prefix and survives decoding.
        sequence.addChildElement(new BEROctetString("h\u00e9llo"));
        sequence.addChildElement(new BEROctetString(""));
        BERSet set = new BERSet();
        set.addChildElement(new BERInteger(7));
        sequence.addChildElement(set);
        // The identifier octet 0x63 sets the application class and constructed bits over tag
        // number 3, and getTagNumber gives back only that 3.
        BERTag tag = new BERTag((byte)0x63);
        tag.addChildElement(new BEROctetString("tagged"));
        sequence.addChildElement(tag);

        // The cast also checks that the outer element decodes as a sequence and not just some
        // construct.
        BERConstruct decoded = (BERSequence)roundTrip(sequence);
        assertEquals(8, decoded.getChildElementCount());
        assertTrue(((BERBoolean)decoded.getChildElement(0)).getValue());
        assertFalse(((BERBoolean)decoded.getChildElement(1)).getValue());
        assertTrue(decoded.getChildElement(2) instanceof BERNull);
        assertEquals(2, ((BEREnumerated)decoded.getChildElement(3)).getValue());
        assertEquals("h\u00e9llo", ((BEROctetString)decoded.getChildElement(4)).getValue());
        assertEquals("", ((BEROctetString)decoded.getChildElement(5)).getValue());
        assertEquals(7, ((BERInteger)((BERSet)decoded.getChildElement(6)).getChildElement(0)).getValue());
        BERTag decodedTag = (BERTag)decoded.getChildElement(7);
        assertEquals(3, decodedTag.getTagNumber());
        assertEquals("tagged", ((BEROctetString)decodedTag.getChildElement(0)).getValue());
    }

    @Test
    void integersKeepTheirValueAndLengthAtEveryWidth() throws Exception
    {
        // Values sit on each side of a byte-width boundary: 127 fits one content byte, while 128
        // needs 00 80, because 0x80 alone would read back as -128.
        long[] values = { 0, 127, -128, 128, 32767, -32768, 8388607, 8388608, -8388608, 10000000,
                          2147483647L, -2147483648L, 2147483648L, Long.MAX_VALUE, Long.MIN_VALUE };
        for (long value : values)
            assertEquals(value, ((BERInteger)roundTrip(new BERInteger(value))).getValue());

        // 10000000 is 0x989680; its top byte 0x98 has the sign bit set, so a 0x00 is put in front
        // and the content takes four bytes.
        assertArrayEquals(new byte[] { 0x02, 0x04, 0x00, (byte)0x98, (byte)0x96, (byte)0x80 }, encode(new BERInteger(10000000)));

        // Following the integer with another element checks that the four-byte integer leaves the
        // parser on the next element's tag.
        BERSequence sequence = new BERSequence();
        sequence.addChildElement(new BERInteger(10000000));
        sequence.addChildElement(new BEROctetString("x"));
        assertEquals(2, ((BERSequence)roundTrip(sequence)).getChildElementCount());
    }

    @Test
    void longLengthsUseTheLongForm() throws Exception
    {
        for (int length : new int[] { 127, 128, 255, 256, 65536 })
        {
            String value = "a".repeat(length);
            byte[] bytes = encode(new BEROctetString(value));
            // Short form up to 127; then 1, 2 or 3 length bytes. For 128: tag, 0x81, one length
            // byte and 128 content bytes make 131.
            int lengthBytes = length < 128 ? 0 : length < 256 ? 1 : length < 65536 ? 2 : 3;
            assertEquals(1 + 1 + lengthBytes + length, bytes.length);
            // In the long form the first length byte is 0x80 plus the count of length bytes that
            // follow, so 128 gives 0x81 and 65536 gives 0x83.
            if (lengthBytes > 0)
                assertEquals(0x80 | lengthBytes, bytes[1] & 0xFF);
            assertEquals(value, ((BEROctetString)roundTrip(new BEROctetString(value))).getValue());
        }
    }

    @Test
    void unknownPrimitivesAreSkippedAndTruncatedOrBadInputIsRejected() throws Exception
    {
        // a REAL (tag 9) is skipped; the boolean after it is kept
        byte[] withUnknown = { 0x30, 0x06, 0x09, 0x01, 0x00, 0x01, 0x01, 0x01 };
        // Bytes: sequence of 6; REAL with one content byte; boolean 01 01 01. Only the boolean
        // should remain as a child, with value true.
        BERSequence sequence = (BERSequence)new BERModule(new ByteArrayInputStream(withUnknown)).getChildElement(0);
        assertEquals(1, sequence.getChildElementCount());
        assertTrue(((BERBoolean)sequence.getChildElement(0)).getValue());

        // a buffered stream may skip fewer bytes than asked at the end of its buffer
        byte[] acrossBuffers = { 0x30, 0x08, 0x09, 0x03, 0x00, 0x01, 0x01, 0x01, 0x01, 0x00 };
        // With a 5-byte buffer the REAL's three content bytes start on the buffer's last byte, so
        // all three must be passed before the boolean 01 01 00 is read; reading false proves the
        // parser landed on the right byte.
        sequence = (BERSequence)new BERModule(new BufferedInputStream(new ByteArrayInputStream(acrossBuffers), 5)).getChildElement(0);
        assertFalse(((BERBoolean)sequence.getChildElement(0)).getValue());

        // Each input must raise BERException instead of yielding a partial module; in the last,
        // 0x85 announces five length bytes.
        byte[][] bad = {
            {},                                   // no tag
            { 0x04 },                             // no length
            { 0x04, 0x05, 'a', 'b' },             // value cut short
            { 0x30, 0x06, 0x02, 0x01, 0x05 },     // sequence cut short
            { 0x02, (byte)0x82, 0x01 },           // long-form length cut short
            { 0x04, (byte)0x85, 1, 1, 1, 1, 1 },  // length of more than four bytes
        };
        for (byte[] input : bad)
            assertThrows(BERException.class, () -> new BERModule(new ByteArrayInputStream(input)));
    }
}
