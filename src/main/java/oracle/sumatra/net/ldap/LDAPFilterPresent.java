/*
 * Encodes a present filter as a primitive context-specific tag 7 whose content is the attribute
 * name, so it tests only that the attribute exists.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BEROctetString;

/*{
   Class: LDAPFilterPresent
}
*/
public class LDAPFilterPresent implements ILDAPFilter
{
    /*{
       Function: LDAPFilterPresent
    }
    */
    public LDAPFilterPresent(String attrtype)
    {
        // context-specific, primitive tag
        m_filter = new BEROctetString((byte)(BERElement.CONTEXT | TAGVALUE), attrtype);
    }
    
    /**
     * Each call returns the same element object, which the constructor built once.
     */
    public BERElement getBERElement()
    {
        return m_filter;
    }

    private BERElement m_filter;
    private final byte TAGVALUE = 7;
}
