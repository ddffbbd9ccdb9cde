/*
 * Builds an AND or OR filter. It places each child filter's BER element, in vector order, under
 * one constructed context-specific tag, and getBERElement returns that tag.
 */
package oracle.sumatra.net.ldap;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sumatra.net.ber.BERElement;
import oracle.sumatra.net.ber.BERTag;

/*{
   Class: LDAPFilterSet
}
*/
public class LDAPFilterSet implements ILDAPFilter
{
    /*{
       Function: LDAPFilterSet
    }
    */
    public LDAPFilterSet(byte tag, Vector children)
    {
        // context-specific, constructed tag with the set type
        m_filtertag = new BERTag((byte) (0xA0 | tag));

        // Every element must be an ILDAPFilter, or the cast throws ClassCastException. An empty
        // vector gives a tag with no children, and a null vector throws NullPointerException.
        Enumeration e = children.elements();
        while (e.hasMoreElements())
        {
            ILDAPFilter filter = (ILDAPFilter)e.nextElement();
            m_filtertag.addChildElement(filter.getBERElement());
        }
    }

    public BERElement getBERElement()
    {
        return m_filtertag;
    }

    private BERTag m_filtertag;
}
