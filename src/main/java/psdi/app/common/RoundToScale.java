/*
 * Static helper that rounds a double to the scale of a field's attribute.
 */
package psdi.app.common;

import java.math.BigDecimal;

import psdi.mbo.MboValue;

/**
 * Rounds a number to the decimal places of an attribute.
 */
public class RoundToScale
{
    public static double round(MboValue mbv, double value)
    {
        int scale = mbv.getScale();
        if (scale < 0 || Double.isNaN(value) || Double.isInfinite(value))
            return value;
        // Going through Double.toString keeps the decimal digits as printed: 2.675 at scale 2
        // rounds half up to 2.68, where the binary value of 2.675 would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
