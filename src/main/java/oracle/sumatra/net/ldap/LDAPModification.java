/*
 * Encodes one change for a modify request as a sequence of the operation enumeration followed by
 * the attribute's sequence, and LDAPModifyRequest gathers these sequences.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BEREnumerated;
import oracle.sumatra.net.ber.BERSequence;

public class LDAPModification
{
    public LDAPModification(int mod, LDAPAttribute attribute)
    {
        // The operation must come first, and mod is not checked against ADD, DELETE or REPLACE.
        m_sequence.addChildElement(new BEREnumerated(mod));
        m_sequence.addChildElement(attribute.getBERSequence());
    }
    
    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int REPLACE = 2;
    
    public BERSequence getBERSequence()
    {
        return m_sequence;
    }
    
    /**
     * A new sequence is created for each instance.
     */
    BERSequence m_sequence = new BERSequence();
}
