/*
 * Checks Fraction's canonical form, gcd, ordering, equality and hashing, and FractionConverter's
 * parsing of whole, plain and mixed numbers in both directions.
 */
package fraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class FractionTest {

    @Test
    public void canonicalFormPutsSignOnReducedNumerator() {
        // The sign ends up on the reduced numerator: 4/-6 and -4/6 both give -2/3, -4/-6 gives
        // 2/3, zero keeps denominator 1 and -6/2 prints as -3.
        assertEquals("-2/3", new Fraction(4, -6).toString());
        assertEquals("-2/3", new Fraction(-4, 6).toString());
        assertEquals("2/3", new Fraction(-4, -6).toString());
        assertEquals("0", new Fraction(0, -5).toString());
        assertEquals(1, new Fraction(0, -5).getDenominator());
        assertEquals("-3", new Fraction(-6, 2).toString());
    }

    @Test
    public void gcdOrderAndEquality() {
        assertEquals(6, Fraction.gcd(12, 18));
        // A negative argument still yields a positive gcd, and gcd(0, 7) is 7.
        assertEquals(6, Fraction.gcd(-18, 12));
        assertEquals(7, Fraction.gcd(0, 7));
        assertEquals(-1, new Fraction(1, 2).compareTo(new Fraction(2, 3)));
        assertEquals(1, new Fraction(-1, 3).compareTo(new Fraction(-1, 2)));
        assertEquals(new Fraction(1, 2), new Fraction(2, 4));
        assertEquals(new Fraction(1, 2).hashCode(), new Fraction(-3, -6).hashCode());
        assertNotEquals(new Fraction(1, 2), new Fraction(-1, 2));
        assertEquals(-0.75, new Fraction(3, -4).toDouble(), 0);
    }

    @Test
    public void converterReadsMixedPlainAndWholeNumbers() {
        assertEquals("2.75", FractionConverter.toDecimalString("2 3/4"));
        // The minus covers the whole mixed number: -(2 + 0.75) gives -2.75, not -2 + 0.75.
        assertEquals("-2.75", FractionConverter.toDecimalString("-2 3/4"));
        assertEquals("0.3333333", FractionConverter.toDecimalString("1/3"));
        // A whole number is expected as "5.0", and a third to seven decimal places.
        assertEquals("5.0", FractionConverter.toDecimalString("5"));
        assertEquals("3/4", FractionConverter.toFractionString("6/8"));
        assertEquals("-2", FractionConverter.toFractionString("-2"));
    }

    @Test(expected = NumberFormatException.class)
    public void converterRejectsNonNumber() {
        FractionConverter.toDecimalString("a/b");
    }
}
