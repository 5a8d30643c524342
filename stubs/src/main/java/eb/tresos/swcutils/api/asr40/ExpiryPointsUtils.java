/*
 * Stand-in for the host tool (tresos swcutils): arithmetic of the expiry points of a schedule table.
 */
package eb.tresos.swcutils.api.asr40;

import java.util.List;

import lorlara.tresos.lib2.api.util.Pair;

public final class ExpiryPointsUtils
{
    private ExpiryPointsUtils()
    {
    }

    /**
     * The activation pattern of a task: every period, starting at offset.
     */
    public static class PeriodOffsetCycleData
    {
        public final long period;
        public final long offset;

        PeriodOffsetCycleData(long period, long offset)
        {
            this.period = period;
            this.offset = offset;
        }
    }

    /**
     * @param periodOffsetPairs (period, offset) of the events mapped to a task (periods greater than 0)
     * @return the pattern that activates the task at every offset + k * period of each event: its period is the
     *         greatest common divisor of the periods and of the offset differences, its offset the first one
     *         within that period
     */
    public static PeriodOffsetCycleData computePeriodAndOffset(List<Pair<Long, Long>> periodOffsetPairs)
    {
        long firstOffset = periodOffsetPairs.get(0).getLast();
        long period = 0;
        for (Pair<Long, Long> periodOffset : periodOffsetPairs)
        {
            period = gcd(gcd(period, periodOffset.getFirst()), Math.abs(periodOffset.getLast() - firstOffset));
        }
        return new PeriodOffsetCycleData(period, Math.floorMod(firstOffset, period));
    }

    /**
     * @return the least common multiple of two positive numbers
     */
    public static long lcm(long a, long b)
    {
        return a / gcd(a, b) * b;
    }

    private static long gcd(long a, long b)
    {
        return b == 0 ? a : gcd(b, a % b);
    }
}
