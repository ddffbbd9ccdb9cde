package oracle.sumatra.net.ber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.net.util.IntRef;

/** 
 * The Class to create Integer BER Element.
 *
 */
public abstract class BERIntbase extends BERElement {
	private long m_value;
/**
 * This construct is called, when Integer BER Element has to be created
 * along with value
 * 
 * @param value
 */
public BERIntbase(byte tag, long value)
{
	super(tag);
	m_value =  value;
}
/**
 * This construct is to be used parsing data from raw inputstream
 * 
 * @param is
 * @param tag
 * @param bytesRead
 * @throws BERException
 */
public BERIntbase(InputStream is, byte tag, IntRef bytesRead)
    throws BERException
{	
	super(tag);
	m_value = 0;
	
	int curByte;
	int length = readDefLength(is, bytesRead);

	for (int i=0; i < length; i++) {
		try {
			curByte = is.read();
		} catch (IOException ignore) {
			curByte = -1;
		}

		// Did we read in a byte of information
		if (curByte == -1)
			throw new BERException (m_exceptionMsg);

		// the first byte is sign-extended
		if (i==0)
			m_value=(byte)curByte;
		else {
			m_value = (m_value<<8) | (curByte & 0x00FF);
		}
	}

	bytesRead.set(bytesRead.get() + length);
}

/*
 * Identify what type of integer mem gets allocated based on value .
 */
public int getEncodedLength()
{
	// one byte for tag, and N bytes for length plus the required bytes for value
	if(m_value < 128 && m_value > -128)
		return 1 + 1 + 1;
	else if(m_value < 32768 && m_value > -32768)
		return 1 + 1 + 2;
	else if(m_value < 8388608 && m_value > -8388608)
		return 1 + 1 + 3;
	else if (m_value < 2147483648L && m_value >= -2147483648L)
		return 1 + 1 + 4;
	else
		return 1 + 1 + 8; //long value

}

/* write the bytes in correct format to output stream
 * @see oracle.sumatra.net.ber.BERElement#write(java.io.OutputStream)
 */
public void write(OutputStream os) throws IOException {
	os.write(getTag());
	int encodedLength = 0;
	if(m_value < 128 && m_value > -128)
		encodedLength = 1;
	else if(m_value < 32768 && m_value > -32768)
		encodedLength = 2;
	else if(m_value < 8388608 && m_value > -8388608)
		encodedLength = 3;
	else if (m_value < 2147483648L && m_value >= -2147483648L)
		encodedLength = 4;
	else
		encodedLength = 8; 

	writeDefLength(os, encodedLength);
	if(encodedLength >= 8)
		os.write((byte) ((m_value & 0xFF00000000000000L) >> 56));
	if(encodedLength >= 7)
		os.write((byte) ((m_value & 0x00FF000000000000L) >> 48));
	if(encodedLength >= 6)
		os.write((byte) ((m_value & 0x0000FF0000000000L) >> 40));
	if(encodedLength >= 5)
		os.write((byte) ((m_value & 0x000000FF00000000L) >> 32));
	if(encodedLength >= 4)
		os.write((byte) ((m_value & 0x00000000FF000000L) >> 24));
	if(encodedLength >= 3)
		os.write((byte) ((m_value & 0x0000000000FF0000L) >> 16));
	if(encodedLength >= 2)
		os.write((byte) ((m_value & 0x000000000000FF00L) >> 8));
	os.write((byte) (m_value & 0x00000000000000FFL));
}

public long getValue() {
	return m_value;
}
}
