/*
 * Supplies a new TimeRangeStandardScheme each time b() is called.
 */
package unnamed;

public final class TimeRangeStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        return new TimeRangeStandardScheme();
    }
}
