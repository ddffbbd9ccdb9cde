/*
 * Pairs an attribute description with an assertion value as a two-element BER sequence. The tag is
 * either the sequence default or one supplied at construction or later through setTag.
 * LDAPCompareRequest embeds the sequence as is.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;

/** An attribute description paired with an assertion value.
 */
public class LDAPAttributeValueAssertion
{
    private BERSequence m_sequence;

    public LDAPAttributeValueAssertion(String attributeDescription,
                                       String assertionValue)
    {
        m_sequence = new BERSequence();
        m_sequence.addChildElement(new BEROctetString(attributeDescription));
        m_sequence.addChildElement(new BEROctetString(assertionValue));
    }

    /**
     * The tag lets the same pair be encoded under a context-specific or other tag instead of the
     * plain sequence tag.
     */
    public LDAPAttributeValueAssertion(byte tag,
                                       String attributeDescription,
                                       String assertionValue)
    {
        m_sequence = new BERSequence(tag);
        m_sequence.addChildElement(new BEROctetString(attributeDescription));
        m_sequence.addChildElement(new BEROctetString(assertionValue));
    }

    /**
     * Changes the tag of the sequence already handed out by getBERSequence, because the same
     * object is returned.
     */
    public void setTag(byte tag)
    {
        m_sequence.setTag(tag);
    }

    public BERSequence getBERSequence()
    {
       return m_sequence;
    }
}
