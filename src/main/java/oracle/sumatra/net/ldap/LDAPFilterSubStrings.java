/*
 * Encodes a substrings filter that holds exactly one substring. The result is a sequence tagged
 * 0xA4 that contains the attribute type and then a nested sequence with one value tagged initial,
 * any or final.
 */
package oracle.sumatra.net.ldap;

import oracle.sumatra.net.ber.BERConstruct;
import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BEROctetString;
import oracle.sumatra.net.ber.BERSequence;

/*{
   Class: LDAPFilterSubStrings
}
*/
public class LDAPFilterSubStrings implements ILDAPFilter
{
    /*{
       Function: LDAPFilterSubStrings
    }
    */
    public LDAPFilterSubStrings(String type, int sub, String value)
    {
        // The type has to come before the list, because the substrings SEQUENCE puts them in that
        // order.
        m_filter.addChildElement(new BEROctetString(type));
        BERConstruct list = new BERSequence();
        m_filter.addChildElement(list);
        // context-specific, primitive tag with the substring kind
        list.addChildElement(new BEROctetString((byte) (BERElement.CONTEXT | sub), value));
    }

    /*{
       Function: getBERElement
    }
    */
    public BERElement getBERElement()
    {
        return m_filter;
    }

    /**
     * These are the values to pass as sub. For example, ANY tags the value CONTEXT | 1.
     */
    public static final byte INITIAL = 0;
    public static final byte ANY = 1;
    public static final byte FINAL = 2;

    private BEROctetString m_type;
    // context-specific, constructed tag 4 (substrings)
    private BERSequence m_filter = new BERSequence((byte)(0xA0 | 4));
}
