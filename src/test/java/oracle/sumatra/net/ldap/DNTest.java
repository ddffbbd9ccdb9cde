/*
 * Checks DN and RDN parsing, printing and comparison. Names are parsed from strings in which comma
 * or semicolon separates RDNs and plus separates the attributes inside one RDN; printing
 * normalises separators and escapes special characters again, so a printed DN parses back to an
 * equal one. Comparison ignores attribute type case and the order within an RDN, but keeps value
 * case and the RDN order in a DN, and the child and descendent checks build on that equality.
 */
package oracle.sumatra.net.ldap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Parsing, printing and comparing DNs and RDNs. */
class DNTest
{
    @Test
    void parsesAndPrintsNames()
    {
        // Both separators are accepted, and printing always uses comma and space.
        assertEquals("cn=John Smith, o=Acme, c=US", new DN("cn=John Smith, o=Acme ; c=US").toString());
        // The LDIF form is the plain form with a "DN: " prefix.
        assertEquals("DN: cn=John Smith, o=Acme", new DN("cn=John Smith,o=Acme").toLDIFString());
        // The second = stays in the value and is escaped on output; the trailing comma adds no
        // empty RDN.
        assertEquals("cn=a\\=b", new DN("cn=a=b,").toString());
        assertEquals("", new DN("").toString());

        // quoted and escaped separators stay in the value and are escaped again on printing
        DN quoted = new DN("cn=\"Smith, John\", o=Acme");
        assertEquals("cn=Smith\\, John, o=Acme", quoted.toString());
        assertEquals(quoted, new DN(quoted.toString()));
        // An escaped comma and plus, or the same inside quotes, stay in the value instead of
        // splitting it.
        assertEquals("a,b+c", new RDN("cn=a\\,b\\+c").getAttributes()[0].getValues()[0]);
        assertEquals("a,b+c", new RDN("cn=\"a\\,b+c\"").getAttributes()[0].getValues()[0]);

        // A multi-valued RDN prints its parts joined by " + ".
        assertEquals("cn=Jo + uid=7, o=x", new DN("cn=Jo+uid=7, o=x").toString());
        RDN multi = new RDN("cn=Jo + uid=7");
        assertEquals(2, multi.getAttributes().length);
        assertEquals("uid", multi.getAttributes()[1].getType());
        assertArrayEquals(new String[] { "7" }, multi.getAttributes()[1].getValues());
    }

    @Test
    void comparesRdnsInAnyOrderAndDnsInOrder()
    {
        // Attribute order inside an RDN does not matter, and type case does not either, but value
        // case does.
        assertEquals(new RDN("uid=7+cn=Jo"), new RDN("cn=Jo + uid=7"));
        assertEquals(new RDN("CN=Jo"), new RDN("cn=Jo"));
        assertNotEquals(new RDN("cn=jo"), new RDN("cn=Jo"));
        assertNotEquals(new RDN("cn=Jo"), new RDN("cn=Jo+uid=7"));

        assertEquals(new DN("CN=a,o=x"), new DN("cn=a, o=x"));
        // In a DN, RDN order matters, and a DN with fewer RDNs is not equal.
        assertNotEquals(new DN("o=x,cn=a"), new DN("cn=a,o=x"));
        assertNotEquals(new DN("cn=a"), new DN("cn=a,o=x"));
        assertFalse(new DN("cn=a").equals("cn=a"));
    }

    @Test
    void tellsChildrenAndDescendents()
    {
        DN entry = new DN("cn=a, o=x, c=us");
        // A child has exactly one more leading RDN than the parent and the rest equal: cn=a, o=x,
        // c=us is a child of o=x, c=us but not of c=us, and not of itself.
        assertTrue(entry.isChild(new DN("o=x, c=us")));
        assertFalse(entry.isChild(new DN("c=us")));
        assertFalse(entry.isChild(new DN("o=y, c=us")));
        assertFalse(entry.isChild(entry));
        assertTrue(DN.isChild("cn=a,o=x", "o=x"));

        // A descendent needs at least one more RDN, so the empty DN is an ancestor of every
        // non-empty DN while the entry itself is excluded.
        assertTrue(entry.isDescendent(new DN("c=us")));
        assertTrue(entry.isDescendent(new DN("o=x,c=us")));
        assertTrue(entry.isDescendent(new DN("")));
        assertFalse(entry.isDescendent(new DN("o=y,c=us")));
        assertFalse(entry.isDescendent(entry));
        // The static forms parse both strings; here the first argument is the shorter name, so it
        // is not a descendent.
        assertFalse(DN.isDescendent("o=x", "cn=a,o=x"));
    }

    @Test
    void rejectsNull()
    {
        // Null names are refused with IllegalArgumentException instead of being parsed.
        assertThrows(IllegalArgumentException.class, () -> new DN(null));
        assertThrows(IllegalArgumentException.class, () -> new RDN((String)null));
        assertThrows(IllegalArgumentException.class, () -> DN.isChild(null, "o=x"));
        assertThrows(IllegalArgumentException.class, () -> DN.isDescendent("o=x", null));
    }
}
