/*
 * Builds an OR filter, Filter choice 1, over a vector of child filters; LDAPFilterSet turns the
 * value into tag 0xA1.
 */
package oracle.sumatra.net.ldap;

import java.util.Vector;

public class LDAPFilterOr extends LDAPFilterSet
{
    public LDAPFilterOr(Vector filters)
    {
        super(FilterSet.TAGVALUE, filters);
    }
    
    private interface FilterSet
    {   
        public static final byte TAGVALUE = 1;
    }
}
