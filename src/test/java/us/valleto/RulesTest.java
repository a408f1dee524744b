/*
 * Checks the string helpers with sample inputs: ^xx: prefix codes that need text after them, the
 * email rule, and the non-empty and numeric checks.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.support.PrefixCodes;
import app.support.StringChecks;
import org.junit.Test;

/** The string rules the channel, the forms and the model rest on. */
public class RulesTest {
    @Test
    public void prefixCodes() {
        assertFalse("too short", PrefixCodes.isPrefixed("^li:"));
        assertTrue(PrefixCodes.isPrefixed("^li:a"));
        assertFalse(PrefixCodes.isPrefixed("li:ab"));
        assertFalse(PrefixCodes.isPrefixed("^li-a"));
        // Each listed two-letter code comes back as is. An unknown code, or a known one with
        // nothing after the colon, gives UNKNOWN.
        for (String code : "li lo fr ct tm ll cc ta aw bo tt st bv mr us".split(" ")) {
            assertEquals(code, PrefixCodes.getPrefixCode("^" + code + ":x"));
        }
        assertEquals("UNKNOWN", PrefixCodes.getPrefixCode("^zz:x"));
        assertEquals("UNKNOWN", PrefixCodes.getPrefixCode("^li:"));
        assertEquals("a@b.c:hi", PrefixCodes.getPrefixText("^tm: a@b.c:hi \n"));
        assertEquals("", PrefixCodes.getPrefixText("plain text"));
    }

    @Test
    public void emails() {
        assertTrue(EmailValidator.isValidEmail("a@b.c"));
        assertTrue(EmailValidator.isValidEmail("a.b@c.d.e"));
        assertFalse("too short", EmailValidator.isValidEmail("@."));
        assertFalse("no @", EmailValidator.isValidEmail("ab.cd"));
        assertFalse("no dot after @", EmailValidator.isValidEmail("a.b@cd"));
        assertFalse("two @", EmailValidator.isValidEmail("a@b@c.d"));
        assertFalse("three dots in the domain", EmailValidator.isValidEmail("a@b.c.d.e"));
    }

    @Test
    public void stringChecks() {
        assertTrue(StringChecks.isNonEmpty("x"));
        // "NULL" is treated like null and the empty string by both checks.
        for (String empty : new String[] {null, "", "NULL"}) {
            assertFalse(StringChecks.isNonEmpty(empty));
            assertFalse(StringChecks.isNumeric(empty));
        }
        assertTrue(StringChecks.isNumeric("12.5"));
        assertFalse(StringChecks.isNumeric("12a"));
    }
}
