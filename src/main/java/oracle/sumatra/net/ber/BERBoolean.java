package oracle.sumatra.net.ber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.net.util.IntRef;

/**
 * The Class to Create Boolean BER Element.
 *
 */
public class BERBoolean extends BERElement {
  private boolean m_value;

  /**
   * This construct is called, when boolean BER Element has to be created
   * along with value
   *
   * @param value
   */
  public BERBoolean(boolean value) {
    super(BOOLEAN);
    m_value = value;
  }

  /**
   * This construct is called when a tag value is to be specified.
   *
   * @param tag
   * @param value
   */
  public BERBoolean(byte tag, boolean value) {
    super(tag);
    m_value = value;
  }

  /**
   * This construct is to be used parsing data from raw inputstream
   *
   * @param is
   * @param tag
   * @param bytesRead
   * @throws BERException
   */
  public BERBoolean(InputStream is, byte tag, IntRef bytesRead) throws BERException {
    super(tag);

    readDefLength(is, bytesRead);

    int data = -1;

    try {
      data = is.read();
    } catch (IOException ignored) {
    }

    if (data == -1)
      throw new BERException(m_exceptionMsg);

    /*
     * If data is not equal to zero then its true.
     */
    m_value = data != 0;

    bytesRead.set(bytesRead.get() + 1);
  }

  public int getEncodedLength() {
    return 3;
  }

  public void write(OutputStream os) throws IOException {
    os.write(getTag());
    writeDefLength(os, 1);
    os.write(m_value ? 1 : 0);
  }

  public boolean getValue() {
    return m_value;
  }

}
