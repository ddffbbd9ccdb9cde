/*
 * Encodes a lessOrEqual filter, Filter choice 6, from an attribute-value assertion; the parent
 * constructor sets the assertion sequence's tag to 0xA0 | 6, which is 0xA6.
 */
package oracle.sumatra.net.ldap;

/*{
   Class: LDAPFilterLessOrEqual
}
*/
public class LDAPFilterLessOrEqual extends LDAPFilterAttributeValueAssertion
{
    /*{
       Function: LDAPFilterLessOrEqual
    }
    */
    public LDAPFilterLessOrEqual(LDAPAttributeValueAssertion avp)
    {
        super((byte) 6, avp);
    }
}
