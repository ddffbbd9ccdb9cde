/*
 * Checks Attribute's value matching, DN value escaping, plain and LDIF printing, and the set-like
 * union and difference. A shared two-valued cn attribute is matched against one-valued attributes
 * through the matches helper, which always gives the other attribute the type CN, so each match
 * also shows that types compare regardless of case while values are compared under the mode and
 * case flag given.
 */
package oracle.sumatra.net.ldap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Matching, escaping, printing and combining attributes. */
class AttributeTest
{
    /**
     * Two values, so a match succeeds when the other attribute's single value fits either one.
     */
    final Attribute names = new Attribute("cn", new String[] { "John Smith", "Jane Doe" });

    boolean matches(String value, int mode, boolean caseSensitive)
    {
        return names.equals(new Attribute("CN", value), mode, caseSensitive);
    }

    @Test
    void matchesEachValueByMode()
    {
        assertTrue(matches("ohn", Attribute.CONTAINS, true));
        assertFalse(matches("OHN", Attribute.CONTAINS, true));
        assertTrue(matches("OHN", Attribute.CONTAINS, false));
        // 99 is none of the named modes; the expected result is the same as CONTAINS gives.
        assertTrue(matches("ohn", 99, true));
        assertTrue(matches("Jane", Attribute.BEGINSWITH, true));
        assertFalse(matches("Doe", Attribute.BEGINSWITH, true));
        assertTrue(matches("doe", Attribute.ENDSWITH, false));
        assertFalse(matches("Jane", Attribute.ENDSWITH, true));
        // "ab" occurs at both the start and the end of "abcab", so ENDSWITH must judge by the tail
        // and not by the first occurrence.
        assertTrue(new Attribute("x", "abcab").equals(new Attribute("x", "ab"), Attribute.ENDSWITH, true));
        assertTrue(matches("Jane Doe", Attribute.EQUALS, true));
        assertFalse(matches("jane doe", Attribute.EQUALS, true));
        // Matches the second value with a different letter case.
        assertTrue(names.equalsIgnoreCase(new Attribute("cn", "jane doe")));

        // every value of the other attribute must match, and this one needs as many values
        assertFalse(names.equals(new Attribute("cn", new String[] { "John", "Nobody" }), Attribute.BEGINSWITH, true));
        assertFalse(new Attribute("cn", "a").equals(new Attribute("cn", new String[] { "a", "a" })));
        assertFalse(names.equals(new Attribute("sn", "Jane Doe")));
        // Two attributes with null value arrays are equal, but null against real values is not.
        assertTrue(new Attribute("cn", (String[])null).equals(new Attribute("CN", (String[])null)));
        assertFalse(names.equals(new Attribute("cn", (String[])null)));
        // Comparing with a non-Attribute, here a String, gives false.
        assertFalse(names.equals("cn"));
    }

    @Test
    void encodesValuesForNames()
    {
        // Leading and trailing spaces and the comma each get a backslash; inner characters are
        // kept.
        assertEquals("\\ a\\,b\\ ", Attribute.encodeValue(" a,b "));
        // Of two inner spaces only the second is escaped.
        assertEquals("a \\ b", Attribute.encodeValue("a  b"));
        // A newline becomes a backslash followed by the letter n.
        assertEquals("x\\ny", Attribute.encodeValue("x\ny"));
        assertEquals("\\\"\\#\\+\\,\\;\\<\\>\\=\\\\", Attribute.encodeValue("\"#+,;<>=\\"));
    }

    @Test
    void printsPlainAndLdif()
    {
        // Plain form is type=values joined by comma and space; LDIF gives one "type: value" line
        // per value, each ended by CRLF, and no values give an empty string.
        assertEquals("cn=John Smith, Jane Doe", names.toString());
        assertEquals("cn: John Smith\r\ncn: Jane Doe\r\n", names.toLDIFString());
        assertEquals("", new Attribute("cn", new String[0]).toLDIFString());
    }

    @Test
    void combinesValuesIgnoringCase()
    {
        // Values are compared ignoring case: "a" is dropped as a duplicate of "A", the receiver's
        // values come first, and the type is taken from the argument.
        Attribute union = new Attribute("cn", new String[] { "A", "b" }).union(new Attribute("CN", new String[] { "a", "c" }));
        assertEquals("CN", union.getType());
        assertArrayEquals(new String[] { "A", "b", "c" }, union.getValues());

        Attribute one = new Attribute("cn", new String[] { "a", "b" });
        // {a, b} against {B, c}: b and B cancel out, leaving the argument's c followed by the
        // receiver's a.
        assertArrayEquals(new String[] { "c", "a" }, one.difference(new Attribute("cn", new String[] { "B", "c" })).getValues());
        assertArrayEquals(new String[] { "c" }, new Attribute("cn", new String[] { "a", "a" }).difference(new Attribute("cn", "c")).getValues());

        // Attributes of different types cannot be combined, and both operations give null.
        assertNull(one.union(new Attribute("sn", "a")));
        assertNull(one.difference(new Attribute("sn", "a")));
    }
}
