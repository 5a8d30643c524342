/*
 * Stand-in for the host tool (tresos lib2): an immutable pair, equal to another pair with equal members.
 */
package lorlara.tresos.lib2.api.util;

import java.util.Objects;

public class Pair<A, B>
{
    private final A m_first;
    private final B m_last;

    public Pair(A first, B last)
    {
        m_first = first;
        m_last = last;
    }

    public Pair(Pair<? extends A, ? extends B> other)
    {
        this(other.getFirst(), other.getLast());
    }

    public A getFirst()
    {
        return m_first;
    }

    public B getLast()
    {
        return m_last;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Pair && Objects.equals(m_first, ((Pair<?, ?>) obj).m_first)
            && Objects.equals(m_last, ((Pair<?, ?>) obj).m_last);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(m_first, m_last);
    }

    @Override
    public String toString()
    {
        return "(" + m_first + ", " + m_last + ")";
    }
}
