package oracle.sumatra.net.ldap;

public class DN
{
    private RDN[] m_RDNs;

    /**
     * Throws IllegalArgumentException when the string cannot be parsed into RDNs.
     */
    public DN(String dn)
           throws IllegalArgumentException
    {
        m_RDNs = RDN.parseRDNs(dn);
    }

    /**
     * RDNs are joined with ", " in stored order.
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer(100);
        for (int i = 0; i < m_RDNs.length; i++)
        {
            if (i == 0)
            {
                result.append(m_RDNs[i].toString());
            }
            else
            {
                result.append(", ").append(m_RDNs[i].toString());
            }
        }
        return result.toString();
    }

    public String toLDIFString()
    {
        return new StringBuffer("DN: ").append(this.toString()).toString();
    }

    /**
     * True only when this DN has exactly one RDN fewer than parent and each RDN here equals the
     * parent's RDN at the same index.
     */
    public boolean isChild(DN parent)
    {
        boolean result = false;

        if (m_RDNs.length == parent.m_RDNs.length - 1)
        {
            result = true;
            for (int i = m_RDNs.length - 1; result && i >= 0 ; i--)
            {
                result = m_RDNs[i].equals(parent.m_RDNs[i]);
            }
        }
        return result;
    }

    public static boolean isChild(String child_dn, String parent_dn)
           throws IllegalArgumentException
    {
        return (new DN(child_dn)).isChild(new DN(parent_dn));
    }

    /**
     * ancestor must have strictly fewer RDNs; its RDNs are compared with this DN's at the same
     * indexes, starting at index 0 of both.
     */
    public boolean isDescendent(DN ancestor)
    {
        boolean result = false;

        if (ancestor.m_RDNs.length < m_RDNs.length)
        {
            result = true;
            for (int i = ancestor.m_RDNs.length - 1; result && i >= 0 ; i--)
            {
                result = m_RDNs[i].equals(ancestor.m_RDNs[i]);
            }
        }
        return result;
    }

    public static boolean isDescendent(String descendent_dn, String ancestor_dn)
           throws IllegalArgumentException
    {
        return (new DN(descendent_dn)).isDescendent(new DN(ancestor_dn));
    }

    /**
     * Equal only with the same number of RDNs, pairwise equal in order.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o instanceof DN)
        {
            DN another = (DN)o;

            if (this.m_RDNs.length == another.m_RDNs.length)
            {
                result = true;
                for (int i = 0; result && i < m_RDNs.length; i++)
                {
                    if (!m_RDNs[i].equals(another.m_RDNs[i]))
                    {
                        result = false;
                    }
                }
            }
        }
        return result;
    }
}
