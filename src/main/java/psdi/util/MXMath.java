/*
 * Converts each double to BigDecimal through its shortest decimal form, computes exactly, then
 * rounds half up to ten places.
 */
package psdi.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles without binary rounding noise (results kept to 10 places).
 */
public class MXMath
{
	static final int SCALE = 10;

	static double round(BigDecimal b)
	{
		return b.setScale(SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	public static double add(double a, double b)
	{
		// Example: add(0.1, 0.2) gives 0.3, where plain double addition gives 0.30000000000000004.
		return round(BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)));
	}

	public static double subtract(double a, double b)
	{
		return round(BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)));
	}

	public static double multiply(double a, double b)
	{
		return round(BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)));
	}

	/**
	 * Division by zero gives 0.
	 */
	public static double divide(double a, double b)
	{
		if(b == 0.0)
			return 0.0;
		// Example: 2/3 gives 0.6666666667.
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	public static double negate(double a)
	{
		// Zero, including -0.0, gives 0.0, so negation never yields -0.0.
		return a == 0.0 ? 0.0 : -a;
	}
}
