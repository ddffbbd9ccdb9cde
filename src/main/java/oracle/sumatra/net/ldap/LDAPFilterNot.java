/*
 * Negates a single filter by putting the child's BER element inside a constructed context tag for
 * Filter choice 2.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BERTag;

public class LDAPFilterNot implements ILDAPFilter
{
    public LDAPFilterNot(ILDAPFilter filter)
    {
        m_filtertag.addChildElement(filter.getBERElement());
    }
    
    public BERElement getBERElement()
    {
        return m_filtertag;
    }
    
    private BERTag  m_filtertag = new BERTag(FilterNot.TAGVALUE);
    
    private interface FilterNot
    {
        /**
         * 0xA2 is 0xA0 | 2, the constructed context-specific form, written out here instead of
         * being combined at run time.
         */
        public static final byte TAGVALUE = (byte)(0xA2);
    }
}
