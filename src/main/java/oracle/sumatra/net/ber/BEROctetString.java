package oracle.sumatra.net.ber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.net.util.IntRef;

/**
 * This Octet string class is used to create String which are non-unicode
 * and hence in decode special care with regards to UTF string is taken.
 * 
 *
 */
public class BEROctetString extends BERElement {
	String m_value;
	String m_noUTF8Value;
    ByteArrayOutputStream m_byteArray;
	
/**
 * This constructor takes the string and creates a BER element
 * @param value
 */
public BEROctetString(String value)
{
	super(OCTETSTRING);
	m_value = value;
}

public BEROctetString(ByteArrayOutputStream value)
{
	super(OCTETSTRING);
	m_byteArray = value;
}

public BEROctetString(byte tag, String value)
{
	super(tag);
	m_value = value;
}
public BEROctetString(InputStream is, byte tag, IntRef bytesRead)
    throws BERException
{
	super(tag);
	StringBuffer temp = null; 
	int length = readDefLength(is, bytesRead);

	if (length == 0) {	
		m_value = "";
		m_noUTF8Value = "";
		return;
	}
	temp = new StringBuffer();
	ByteArrayOutputStream data = new ByteArrayOutputStream();
	for (int i=0; i<length; i++) {
		int curByte;
		try { 
			curByte = is.read(); 
		} catch (IOException ignore) {
			curByte = -1;
		}
		if (curByte == -1) 
			throw new BERException (m_exceptionMsg);
		
		temp.append((char) curByte);
		data.write(curByte);
	}
	byte buffer[] = data.toByteArray();
	//check if the Last byte is a NULL '\0', then if it is then truncate it!
	if (length > 0 && temp.charAt(length-1) == '\0') {
		temp.setLength(length-1);
		byte tempBuf[] = new byte[length-1];
		for(int i=0;i<(length-1);i++)
			tempBuf[i] = buffer[i];
		buffer = tempBuf;
	} 
		
	try {

		m_noUTF8Value =temp.toString();
		m_byteArray = new ByteArrayOutputStream(); 
		m_byteArray.write(buffer, 0,buffer.length);
		m_value = new String(buffer,"UTF8");
		
	} catch(Exception ignore) {}
		bytesRead.set(bytesRead.get() + length);
	}
	
	public int getEncodedLength()
	{
		int result = 0;
		try {
			if(m_value != null)
				result = 1 + getDefLength(m_value.getBytes("UTF8").length) + m_value.getBytes("UTF8").length;
			else if(m_byteArray != null) {	
				byte[] b = m_byteArray.toByteArray();
				result = 1 + getDefLength(b.length) + b.length;
			}
		}catch(Exception ignore) {
		}
		return result; 
	}
	/* write the bytes in correct format to output stream
	 * @see oracle.sumatra.net.ber.BERElement#write(java.io.OutputStream)
	 */
	public void write(OutputStream os) throws IOException {
		byte[] b = null;
		if(m_value != null)
			b= m_value.getBytes("UTF8");
		else if(m_byteArray != null)
			b = m_byteArray.toByteArray();
		if(b != null)
		{
			os.write(getTag());
			writeDefLength(os, b.length);
			os.write(b);
		}
	}
	public String getValue() {
		return m_value;
	}
	
	public ByteArrayOutputStream getNoUTF8Value()
	{
		return m_byteArray;
	}
	public String toString() {
		return m_value;
	}

}
