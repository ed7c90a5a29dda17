package fraction;

import java.io.Serializable;

/**
 * A Fraction represents a rational number. It
 * is composed of a numerator and a denominator.
 * The public constructor generates fractions
 * that are always in canonical form, which in
 * particular ensures that the denominator is
 * always a positive or zero value.
 *
 */
public class Fraction implements Cloneable, Comparable, 
								Serializable {
	/** Holds the denominator of the instance */
	protected final long denominator;
	/** Holds the numerator of the instance */
	protected final long numerator;

	/**
	 * Constructs a Fraction. The value
	 * of the fraction is numerator/denominator.
	 * @param numerator the numerator
	 * @param denominator the denominator
	 */
	public Fraction(long numerator, long denominator) {
		// Ensure canonical form of this
		long dividor;
		boolean numPos = (numerator >= 0);
		boolean denomPos = (denominator >= 0);

		// work with absolute values, the sign is applied below
		if (!numPos) {
			numerator = -numerator;
		}

		if (!denomPos) {
			denominator = -denominator; 
		}
		// Both values are non-negative here, so gcd returns a positive divisor unless both are
		// zero. In that case it returns 0 and the divisions below throw ArithmeticException.
		dividor = gcd(numerator, denominator);

		// The sign ends up on the numerator only. Example: (4, -6) takes the second branch and
		// gives -2/3, (-4, -6) takes the last and gives 2/3, and (0, -5) gives 0/1.
		if (numPos) { // apply sign to final result
			if (denomPos) {
				this.numerator = numerator/dividor;
				this.denominator = denominator/dividor;
			} else {
				this.numerator = -numerator/dividor;
				this.denominator = denominator/dividor;
			}
		} else {
			if (denomPos) {
				this.numerator = -numerator/dividor;
				this.denominator = denominator/dividor;
			} else {
				this.numerator = numerator/dividor;
				this.denominator = denominator/dividor;
			}
		}
	}  // constructor

	/**
	 * Clone ( the signature is weaker than that of the superclass
	 * to discard to obligation of catching CloneNotSupportException).
	 * @return Object an instance of a Fraction
	 */
	public Object clone() {
		// The source is already canonical, so the copy constructor does not need to normalise
		// again.
		return new Fraction(this);
	}  // clone

	/**
	 * Compares this object to the specified object.
	 * The result is <code>true</code> if and only if
	 * the signified object is a Fraction with the same
	 * value.
	 * @param o the object to compare to
	 * @return <code>true</code> if <code>o</code> is a Fraction
	 * with the same value; <code>false</code> otherwise
	 */ 
	public boolean equals(Object o) {
		// This compares by value, so 1/2 equals a fraction built from (2, 4).
		return o instanceof Fraction && compareTo((Fraction) o) == 0;
	}  // equals

	/**
	 * Compares this fraction with a supplied fraction. 
	 * @param o the signified Fraction
	 * @return -1 if <code>this</code> is less than o <br>
	 * 0 if <code>this</code> equals o <br>
	 * +1 if <code>this</code> is greater o <br>
	 */ 
	public int compareTo(Object o) {
		Fraction f = (Fraction) o;
		long thisNumerator = getNumerator();
		long thisDenominator = getDenominator();
		long otherNumerator = f.getNumerator();
		long otherDenominator = f.getDenominator();
		// calculate the multiplied fractions
		long lhs = thisNumerator * otherDenominator;
		// Cross-multiplying keeps the order only because canonical denominators are never
		// negative. Example: 1/2 against 2/3 compares 3 with 4 and returns -1.
		long rhs = otherNumerator * thisDenominator;
		return lhs < rhs ? -1: (lhs == rhs ? 0: 1);
	} // compareTo

	/**
	 * Returns the denominator.
	 * @return the denominator
	 */
	public final long getDenominator() {
		return denominator;
	}

	/**
	 * Returns the numerator.
	 * @return the numerator.
	 */
	public final long getNumerator() {
		return numerator;
	}

	/**
	 * Returns the greatest common divisor
	 * of <code>x</code> and <code>y</code>
	 * using Euclid's algorithm.
	 * @param x one of the values
	 * @param y the other value
	 * @return the GCD of <code>x</code> and <code>y</code>
	 */
	public static long gcd(long x, long y) {
		// Euclid's algorithm 
		long x1;
		long y1;
		// Note that GCD(-a, -b) = GCD(a, b)
		//   and GCD(0, a) == GCD(a, 0) == a;
		x1 = (x < 0) ? -x: x;
		y1 = (y < 0) ? -y: y;
		// order the arguments as |smaller|, |bigger|
		long temp;

		// The smaller magnitude goes into x1. If x1 is zero the loop is skipped and the other
		// value is returned.
		if (x1 >= y1) {
			temp = x1;
			x1 = y1;
			y1 = temp;
		}

		// Example: gcd(12, 18) steps (12, 18) -> (6, 12) -> (0, 6) and returns 6.
		while (x1 != 0) {
			temp = y1%x1; // remainder of the division of y/x
			y1 = x1; // divisor
			x1 = temp; // remainder
		}
		return y1;
	}

	/**
	 * Returns the hash code for this fraction. 
	 * @return the hash code
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Equal values share one canonical numerator and denominator, so equal fractions hash
		// alike.
		return (int)(numerator^denominator);
	}

	/**
	 * Converts the fraction into
	 * a double.
	 * @return a double approximation
	 * of the fraction
	 */
	public double toDouble() {
		// A zero denominator gives an infinite double rather than an exception.
		return (double) getNumerator()/(double) getDenominator();
	}
// toDouble

	/**
	 * Returns a String representation of this fraction.
	 * The string <code>(numerator/denominator)</code> is
	 * returned. If the denominator is 1 the result will
	 * be <code>numerator</code> only. 
	 * @return the string <code>(numerator/denominator)</code>
	 * or <code>numerator</code>
	 * @see java.lang.Object#toString()
	 */
  public String toString() {
      // Whole numbers print without a slash, for example "-3" rather than "-3/1".
      if (getDenominator() == 1)
			return ("" + getNumerator());
      else 
			return (getNumerator() + "/" + getDenominator());
  }

	/**
	 * Creates a copy of the given Fraction.
	 * @param f the fraction to clone
	 */
	public Fraction(Fraction f) {
		this.numerator = f.getNumerator();
		this.denominator = f.getDenominator();
	} // Fraction
}
