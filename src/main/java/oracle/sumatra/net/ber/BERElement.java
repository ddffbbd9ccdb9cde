package oracle.sumatra.net.ber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.net.util.IntRef;

/**
 * This abstract class must be implemented by any class which is to be
 * considered a BER element type to ensure the basic methods are
 * available.
 */
public abstract class BERElement {
  //This member stores the tag of the element.
  private byte m_tag;

  //The different base tag classes defined by BER.
  public static final byte UNIVERSAL = 0x00;
  public static final byte APPLICATION = 0x40;
  public static final byte CONTEXT = (byte) 0x80;
  public static final byte PRIVATE = (byte) 0xC0;

  //The two element encoding types.
  public static final byte PRIMITIVE = 0x00;
  public static final byte CONSTRUCTED = 0x20;

  //The valid universal elements
  public static final byte BOOLEAN = (byte) 0x01;
  public static final byte INTEGER = (byte) 0x02;
  public static final byte OCTETSTRING = (byte) 0x04;
  public static final byte NULL = (byte) 0x05;
  public static final byte ENUMERATED = (byte) 0x0A;
  public static final byte NUMERICSTRING = (byte) 0x12;
  public static final byte PRINTABLESTRING = (byte) 0x13;
  public static final byte TELETEXSTRING = (byte) 0x14;
  public static final byte VIDEOTEXSTRING = (byte) 0x15;
  public static final byte IA5STRING = (byte) 0x16;
  public static final byte UTCTIME = (byte) 0x17;
  public static final byte VISIBLESTRING = (byte) 0x1A;
  public static final byte GENERALSTRING = (byte) 0x1B;
  public static final byte CHARACTERSTRING = (byte) 0x1C;
  public static final byte UNDEFINED = (byte) 0xFF;

  //Special universal elements
  public static final byte SEQUENCE = (byte) 0x10;
  public static final byte SET = (byte) 0x11;

  protected static final String m_exceptionMsg =
          "Found end of input while parsing BER data";

  public BERElement() {
  }

  /**
   * Constructor which takes in the tag value for the element.
   *
   * @param tag
   */
  public BERElement(byte tag) {
    m_tag = tag;
  }

  /**
   * Method which returns the encoded length of the element.
   *
   * @return the length of the element
   */
  abstract public int getEncodedLength();

  /**
   * Method which writes the element to an OutputStream in
   * binary format.
   *
   * @param os the stream to write the element to
   * @throws IOException
   */
  public abstract void write(OutputStream os) throws IOException;

  /**
   * Factory method for BER elements, used by constructed
   * elements to decode nested sub elements.  Don't use
   * directly, used internally.
   *
   * @param is          the stream containing the element
   * @param constructor the constructed type receiving the element
   * @return the number of bytes consumed from the stream
   * @throws BERException if there is a problem decoding the element
   */
  protected static int readElementFactory(InputStream is, BERConstruct constructor)
          throws BERException {
    BERElement element = null;
    int curByte;
    IntRef elementBytes = new IntRef(0);

    try {
      curByte = is.read();
    } catch (IOException ignore) {
      curByte = -1;
    }

    if (curByte == -1)
      throw new BERException(m_exceptionMsg);

    byte tag = (byte) curByte;
    byte tagClass = (byte) (tag & 0xC0);
    byte tagNumber = (byte) (tag & 0x1F);
    boolean constructed = (tag & CONSTRUCTED) > 0;

    if (tagClass == UNIVERSAL) {
      switch (tagNumber) {
        case BOOLEAN:
          element = new BERBoolean(is, tag, elementBytes);
          break;
        case INTEGER:
          element = new BERInteger(is, tag, elementBytes);
          break;
        case ENUMERATED:
          element = new BEREnumerated(is, tag, elementBytes);
          break;
        case NULL:
          element = new BERNull(is, tag, elementBytes);
          break;
        case OCTETSTRING:
        case NUMERICSTRING:
        case PRINTABLESTRING:
        case TELETEXSTRING:
        case VIDEOTEXSTRING:
        case IA5STRING:
        case UTCTIME:
        case VISIBLESTRING:
        case GENERALSTRING:
        case CHARACTERSTRING:
          element = new BEROctetString(is, tag, elementBytes);
          break;
        case SEQUENCE:
          element = new BERSequence(is, tag, elementBytes);
          break;
        case SET:
          element = new BERSet(is, tag, elementBytes);
          break;
        default:
          if (constructed) {
            element = new BERTag(is, tag, elementBytes);
          } else {
            // Skip elements we don't understand
            int len = readDefLength(is, elementBytes);
            try {
              is.skipNBytes(len);
            } catch (IOException ignored) {
              throw new BERException(m_exceptionMsg);
            }
            elementBytes.set(elementBytes.get() + len);
          }
          break;
      }
    } else {
      element = new BERTag(is, tag, elementBytes);
    }

    if (element != null)
      constructor.addChildElement(element);

    // one byte for the tag plus the bytes read for the element
    return 1 + elementBytes.get();
  }

  /**
   * Static method which returns the length of the number of bytes
   * to hold the length of a data element.
   *
   * @param length the length whose required byte count is needed
   * @return the byte count for the length information
   */
  static int getDefLength(int length) {
    if (length < 0x00000080)
      return 1;
    else if (length < 0x00000100)
      return 2;
    else if (length < 0x00010000)
      return 3;
    else if (length < 0x01000000)
      return 4;
    else
      return 5;
  }

  /**
   * This method reads in the length of BER element from the stream.  It
   * follows the definite length encoding technique.
   *
   * @param is        the stream from which to read the element length
   * @param bytesRead the number of bytes read from the stream
   * @return the length of the data element in bytes
   * @throws BERException if there is a problem reading the element
   */
  static int readDefLength(InputStream is, IntRef bytesRead)
          throws BERException {
    int length = 0;
    int curByte;
    int curLen = 1;

    try {
      curByte = is.read();
    } catch (IOException ignore) {
      curByte = -1;
    }

    // Did we read in a byte of information
    if (curByte == -1)
      throw new BERException(m_exceptionMsg);

    length = curByte;

    // Is the first bit set on length
    if ((length & 0x00000080) == 0x00000080) {
      // Get the length of the length now
      int tmpLength = length & 0x0000007F;

      if (tmpLength > 4)
        throw new BERException("Invalid BER length encoding");

      curLen += tmpLength;

      // Reset length
      length = 0;

      // Read in the bytes which represent the length                 
      for (int i = 0; i < tmpLength; i++) {
        try {
          curByte = is.read();
        } catch (IOException ignore) {
          curByte = -1;
        }

        // Did we read in a byte of information
        if (curByte == -1)
          throw new BERException(m_exceptionMsg);

        length = (length << 8) | (curByte & 0x00FF);
      }

      if (length < 0)
        throw new BERException("Invalid BER length encoding");
    }

    bytesRead.set(curLen);

    return length;
  }

  /**
   * This method writes the length of the data portion of the element
   * to the OutputStream.  The length is written out following the
   * definite length encoding technique.
   *
   * @param os     the stream to write the length to
   * @param length the length of the data section of the element
   * @throws IOException
   */
  static void writeDefLength(OutputStream os, int length)
          throws IOException {
    if (length < 0x00000080)
      os.write(length);
    else if (length < 0X00000100) {
      os.write(0x81);
      os.write(length & 0x000000FF);
    } else if (length < 0X00010000) {
      os.write(0x82);
      os.write((length & 0x0000FF00) >> 8);
      os.write(length & 0x000000FF);
    } else if (length < 0X01000000) {
      os.write(0x83);
      os.write((length & 0x00FF0000) >> 16);
      os.write((length & 0x0000FF00) >> 8);
      os.write(length & 0x000000FF);
    } else {
      os.write(0x84);
      os.write((length & 0xFF000000) >> 24);
      os.write((length & 0x00FF0000) >> 16);
      os.write((length & 0x0000FF00) >> 8);
      os.write(length & 0x000000FF);
    }
  }

  /**
   * Method which sets the tag for the element.  Useful when
   * primitive elements are being used as other elements, such
   * as OctetString, adjusting class, or implicit tagging.
   * If you use this make sure you know what your doing!
   *
   * @param tag the new tag value for the element
   */
  public void setTag(byte tag) {
    m_tag = tag;
  }

  /**
   * Method which returns the tag that identifies the type of element.
   *
   * @return the tag for the element
   */
  public byte getTag() {
    return m_tag;
  }
}
