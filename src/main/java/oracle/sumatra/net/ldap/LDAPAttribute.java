/*
 * Wraps an attribute as a BER sequence holding a type octet string followed by a set of value
 * octet strings. It has two modes. The parsing constructor reads type, string values and raw byte
 * values out of a received sequence. The building constructors only create the sequence, which
 * LDAPAddRequest embeds through getBERSequence.
 */
package oracle.sumatra.net.ldap;

import java.io.ByteArrayOutputStream;

import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;
import oracle.sumatra.net.ber.BERSet;

/** An LDAP attribute: a type and a set of values, held as
    a BER sequence.
 */
public class LDAPAttribute
{
    /**
     * Always set; it is the element other requests embed.
     */
    BERSequence m_sequence;
    private BEROctetString m_type;
    /**
     * These three fields are filled only by the parsing constructor; after any building
     * constructor, getType, getValues and getNoUTF8Values return null.
     */
    String m_attributeType;
    private String[] m_attributeValues;
    private ByteArrayOutputStream[] m_attributeNoUTF8Values;

    /** Parse an attribute from its BER sequence.
     */
    public LDAPAttribute(BERSequence sequence)
    {
        m_sequence = sequence;
        // Expects child 0 to be an octet string and child 1 a set; any other element types throw
        // ClassCastException.
        m_attributeType = ((BEROctetString)sequence.getChildElement(0)).getValue();

        BERSet vals = (BERSet)sequence.getChildElement(1);
        m_attributeValues = new String[vals.getChildElementCount()];
        m_attributeNoUTF8Values = new ByteArrayOutputStream[vals.getChildElementCount()];
        for (int i = 0; i < vals.getChildElementCount(); i++)
        {
            m_attributeValues[i] = ((BEROctetString)vals.getChildElement(i)).getValue();
            // Keeps each value in two forms side by side, the string and the raw byte stream, at
            // the same index.
            m_attributeNoUTF8Values[i] = ((BEROctetString)vals.getChildElement(i)).getNoUTF8Value();
        }
    }

    // Just attribute type, no values.
    public LDAPAttribute(String type)
    {
        // An empty value set follows the type.
        m_sequence = new BERSequence();
        m_sequence.addChildElement(new BEROctetString(type));
        // Still appends an empty set, so the sequence has the type-plus-values shape even with no
        // values.
        m_sequence.addChildElement(new BERSet());
    }

    public LDAPAttribute(String type, String value)
    {
        m_sequence = new BERSequence();
        m_sequence.addChildElement(new BEROctetString(type));
        BERConstruct vals = new BERSet();
        m_sequence.addChildElement(vals);
        vals.addChildElement(new BEROctetString(value));
    }

    /**
     * Same shape as the string form, but the single value is given as raw bytes.
     */
    public LDAPAttribute(String type, ByteArrayOutputStream value)
    {
        m_sequence = new BERSequence();
        m_sequence.addChildElement(new BEROctetString(type));
        BERConstruct vals = new BERSet();
        m_sequence.addChildElement(vals);
        vals.addChildElement(new BEROctetString(value));
    }

    public LDAPAttribute(String type, String[] values)
    {
        m_sequence = new BERSequence();
        m_sequence.addChildElement(new BEROctetString(type));
        BERConstruct vals = new BERSet();
        m_sequence.addChildElement(vals);
        for (int i = 0; i < values.length; i++)
        {
            vals.addChildElement(new BEROctetString(values[i]));
        }
    }

    public String getType()
    {
        return m_attributeType;
    }

    public String[] getValues()
    {
        return m_attributeValues;
    }

    public ByteArrayOutputStream[] getNoUTF8Values()
    {
        return m_attributeNoUTF8Values;
    }

    public BERSequence getBERSequence()
    {
        return m_sequence;
    }
}
