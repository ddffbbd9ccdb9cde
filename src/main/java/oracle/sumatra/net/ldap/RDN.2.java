package oracle.sumatra.net.ldap;

import java.util.Vector;

/**
 * A relative distinguished name: one or more type=value attributes, written joined by '+'.
 */
public class RDN
{
    public RDN(String attrib) throws IllegalArgumentException
    {
        // Throws IllegalArgumentException for null.
        m_attributes = parseRDN(attrib);
    }

    public RDN(Attribute[] arg)
    {
        // The array is stored as given, without a copy.
        m_attributes = arg;
    }

    public Attribute[] getAttributes()
    {
        return m_attributes;
    }

    public String toString()
    {
        String send = null;

        if ((m_attributes != null) && (m_attributes.length > 0))
        {
            // Only the first value of each attribute is written, joined with " + ". For example,
            // attributes cn=Jo and uid=7 give "cn=Jo + uid=7". Null or empty attributes give "".
            for (int x = 0; x < m_attributes.length; x++)
            {
                if (x == 0)
                {
                    send = m_attributes[x].getType() + "=" +
                           Attribute.encodeValue(m_attributes[x].getValues()[0]);
                }
                else
                {
                    send += " + " +
                            m_attributes[x].getType() + "=" +
                            Attribute.encodeValue(m_attributes[x].getValues()[0]);
                }
            }
        }

        return send != null ? send : "";
    }

    /**
     * Order-independent. The lengths must match, and each attribute here must equal some attribute
     * of the other. Duplicates are not counted, so [a, a] equals [a, b].
     */
    public boolean equals(Object obj)
    {
        boolean retval = false;

        if (obj instanceof RDN)
        {
            RDN arg = (RDN) obj;

            if ((this.m_attributes == null) && (arg.m_attributes == null))
            {
                retval = true;
            }
            else if (((this.m_attributes != null) && (arg.m_attributes != null)) &&
                     (this.m_attributes.length == arg.m_attributes.length))
            {
                boolean found = true;

                for (int x = 0; found && (x < this.m_attributes.length); x++)
                {
                    found = false;

                    for (int y = 0; !found && (y < arg.m_attributes.length); y++)
                    {
                        found = this.m_attributes[x].equals(arg.m_attributes[y]);
                    }
                }

                retval = found;
            }
        }

        return retval;
    }

    /**
     * Splits a DN on ',' or ';' outside quotes and not after '\'. Quotes and escapes are kept in
     * each piece for parseRDN to strip. For example, "cn=a\,b;o=x" gives "cn=a\,b" and "o=x". An
     * empty string gives an empty array.
     */
    public static RDN[] parseRDNs(String adn) throws IllegalArgumentException
    {
        if (adn == null)
        {
            throw new IllegalArgumentException();
        }

        StringBuffer charbuf  = new StringBuffer(80);
        Vector       rdnlist  = new Vector();
        int          state    = NAMECOMPONENT;


        for (int x = 0; x < adn.length(); x++)
        {
            char c = adn.charAt(x);

            switch (state)
            {
            case NAMECOMPONENT:
                //
                // we are processing normal text, which may contain any character
                // except:
                //
                // "  indicates the start of a quoted string
                // \  is an escape character
                //
                // notes:
                //
                // the string is not trimmed
                // unicode  \u1234 format is not supported
                //

                switch (c)
                {
                case ',':
                case ';':
                    // Every separator closes a component, even an empty one. In "a,,b" the middle
                    // component becomes an RDN with no attributes.
                    rdnlist.addElement(new RDN(charbuf.toString()));
                    charbuf.setLength(0);
                    break;
                case '"':
                    charbuf.append(c);
                    state = QUOTEDSTRING;
                    break;
                case '\\':
                    charbuf.append(c);
                    state = SPECIAL;
                    break;
                default:
                    charbuf.append(c);
                    break;
                }

                break;
            case QUOTEDSTRING:
                //
                // we are accumulating a quoted string.  wait for the
                // ending " and return to NAMECOMPONENT.
                //
                charbuf.append(c);

                switch (c)
                {
                case '"':
                    state = NAMECOMPONENT;
                    break;
                case '\\':
                    state = SPECIALQUOTED;
                    break;
                default:
                    break;
                }

                break;
            case SPECIAL:
                charbuf.append(c);
                state = NAMECOMPONENT;
                break;
            case SPECIALQUOTED:
                charbuf.append(c);
                state = QUOTEDSTRING;
                break;
            default:
                break;
            }
        }

        // Only a non-empty tail is added, so a trailing separator adds nothing.
        if (charbuf.length() > 0)
        {
            rdnlist.addElement(new RDN(charbuf.toString()));
        }

        RDN[] rdn = new RDN[rdnlist.size()];

        rdnlist.copyInto(rdn);

        return rdn;
    }

    private static final int NAMECOMPONENT   = 1;
    private static final int QUOTEDSTRING    = 2;
    private static final int SPECIAL         = 3;
    private static final int SPECIALQUOTED   = 4;
    /**
     * Used only by handleQuoting.
     */
    private static final int IGNOREINPUT     = 5;
    private Attribute[] m_attributes;

    //
    // splits "type=value" pairs joined by '+' into attributes
    //
    private static Attribute[] parseRDN(String arg) throws IllegalArgumentException
    {
        if (arg == null)
        {
            throw new IllegalArgumentException();
        }

        Vector        attlist   = new Vector();

        StringBuffer tcharbuf   = new StringBuffer(80);
        StringBuffer vcharbuf   = new StringBuffer(80);

        int           state     = TYPECOMPONENT;

        for (int x = 0; x < arg.length(); x++)
        {
            char c = arg.charAt(x);

            switch (state)
            {
            case TYPECOMPONENT:
                switch (c)
                {
                case '=':
                    state = VALUECOMPONENT;
                    break;
                case '"':
                    tcharbuf.append(c);
                    state = QUOTEDTYPE;
                    break;
                case '\\':
                    tcharbuf.append(c);
                    state = SPECIALINTYPE;
                    break;
                default:
                    tcharbuf.append(c);
                    break;
                }

                break;
            case VALUECOMPONENT:
                switch (c)
                {
                case '+':
                    state = TYPECOMPONENT;
                    // Quotes and escapes are stripped only after the split, so a '+' inside quotes
                    // or after '\' does not split.
                    attlist.addElement(new Attribute(handleQuoting(tcharbuf.toString()),
                                                     handleQuoting(vcharbuf.toString())));
                    tcharbuf.setLength(0);
                    vcharbuf.setLength(0);

                    break;
                case '"':
                    vcharbuf.append(c);
                    state = QUOTEDVALUE;
                    break;
                case '\\':
                    vcharbuf.append(c);
                    state = SPECIALINVALUE;
                    break;
                default:
                    vcharbuf.append(c);
                    break;
                }

                break;
            case QUOTEDTYPE:
                tcharbuf.append(c);

                switch (c)
                {
                case '"':
                    state = TYPECOMPONENT;
                    break;
                case '\\':
                    state = SPECIALINTYPE;
                    break;
                default:
                    break;
                }

                break;
            case QUOTEDVALUE:
                vcharbuf.append(c);

                switch (c)
                {
                case '"':
                    state = VALUECOMPONENT;
                    break;
                case '\\':
                    state = SPECIALINVALUE;
                    break;
                default:
                    break;
                }

                break;
            case SPECIALINTYPE:
                tcharbuf.append(c);
                state = TYPECOMPONENT;
                break;
            case SPECIALINVALUE:
                vcharbuf.append(c);
                state = VALUECOMPONENT;
                break;
            default:
                break;
            }
        }

        // A trailing '+' leaves the type empty, so no extra attribute is added. A '+' in the
        // middle always adds one, even with an empty type.
        if (tcharbuf.length() > 0)
        {
            attlist.addElement(new Attribute(handleQuoting(tcharbuf.toString()),
                                             handleQuoting(vcharbuf.toString())));
        }

        Attribute[] retval = new Attribute[attlist.size()];
        attlist.copyInto(retval);

        return retval;
    }

    private static final int TYPECOMPONENT   = 1;
    private static final int VALUECOMPONENT  = 2;
    private static final int QUOTEDTYPE      = 3;
    private static final int QUOTEDVALUE     = 4;
    private static final int SPECIALINTYPE   = 5;
    private static final int SPECIALINVALUE  = 6;

    //
    // trims the string and strips quotes and escape characters;
    // anything after a closing quote is dropped
    //
    private static String handleQuoting(String inStr)
    {
        StringBuffer retBuf = new StringBuffer(80);
        int          state  = NAMECOMPONENT;
        // Trimmed first, so only spaces inside quotes survive.
        inStr = inStr.trim();

        for (int x = 0; x < inStr.length(); x++)
        {
            char c = inStr.charAt(x);

            switch (state)
            {
            case NAMECOMPONENT:
                switch (c)
                {
                case '"':
                    state = QUOTEDSTRING;
                    break;
                case '\\':
                    state = SPECIAL;
                    break;
                default:
                    retBuf.append(c);
                    break;
                }

                break;
            case QUOTEDSTRING:
                switch (c)
                {
                case '"':
                    // Everything after the closing quote is dropped. For example, "\"a b\" x"
                    // gives "a b".
                    state = IGNOREINPUT;
                    break;
                case '\\':
                    state = SPECIALQUOTED;
                    break;
                default:
                    retBuf.append(c);
                    break;
                }

                break;
            case SPECIAL:
                retBuf.append(c);
                state = NAMECOMPONENT;
                break;
            case SPECIALQUOTED:
                retBuf.append(c);
                state = QUOTEDSTRING;
                break;
            default:
                break;
            }
        }

        return retBuf.toString();
    }
}
