package oracle.sumatra.net.ber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import oracle.net.util.IntRef;

/**
 * The class is base class for all constructed BER Elements
 */
public abstract class BERConstruct extends BERElement {
  private Vector m_childElements = new Vector();

  /**
   * This constructor is made protected to ensure that
   * an object of BERConstruct to be not created
   */
  protected BERConstruct() {
    // nop
  }

  /**
   * This constructor of BERConstruct is called by it's derived classes
   *
   * @param tag
   */
  public BERConstruct(byte tag) {
    super(tag);
  }

  /**
   * Construction of new elements depending on the tag
   */
  public BERConstruct(InputStream is, byte tag, IntRef bytesRead) throws BERException {
    super(tag);

    /*
     * Number of bytes we have read on this tag.
     */
    int tagBytes = 0;

    int structLen = readDefLength(is, bytesRead);

    while (tagBytes < structLen) {
      tagBytes += readElementFactory(is, this);
    }

    bytesRead.set(bytesRead.get() + tagBytes);
  }

  public void addChildElement(BERElement element) {
    m_childElements.addElement(element);
  }

  public int getChildElementCount() {
    return m_childElements.size();
  }

  public BERElement getChildElement(int slot) throws ArrayIndexOutOfBoundsException {
    return (BERElement) m_childElements.elementAt(slot);
  }

  protected void encodeChildren(OutputStream os) throws IOException {
    for (Enumeration e = m_childElements.elements(); e.hasMoreElements(); ) {
      ((BERElement) e.nextElement()).write(os);
    }
  }

  /**
   * Returns the encoded length of the element.
   * @return the length of the element
   */
  public int getEncodedLength() {
    int elementLen = getEncodedLengthOfChildren();
    return 1 + getDefLength(elementLen) + elementLen;
  }

  public void write(OutputStream os) throws IOException {
    os.write(getTag());

    writeDefLength(os, getEncodedLengthOfChildren());

    encodeChildren(os);
  }

  protected int getEncodedLengthOfChildren() {
    int bytesUsed = 0;
    for (Enumeration e = m_childElements.elements(); e.hasMoreElements(); )
      bytesUsed += ((BERElement) e.nextElement()).getEncodedLength();
    return bytesUsed;
  }
}
