/*
 * Stand-in for the host tool (tresos lib2): a map with a key made of two parts.
 */
package lorlara.tresos.lib2.util;

import java.util.HashMap;
import java.util.Map;

import lorlara.tresos.lib2.api.util.Pair;

public class TwinMap<K1, K2, V>
{
    private final Map<Pair<Object, Object>, V> m_map = new HashMap<>();

    public V get(Object key1, Object key2)
    {
        return m_map.get(new Pair<>(key1, key2));
    }

    public V put(K1 key1, K2 key2, V value)
    {
        return m_map.put(new Pair<>(key1, key2), value);
    }
}
