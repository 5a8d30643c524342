/*
 * Stand-in for the host tool (tresos lib2): argument checks.
 */
package lorlara.tresos.lib2.api.internal;

public class Assert
{
    /**
     * @throws IllegalArgumentException when {@code object} is null
     */
    public static void assertNotNull(String name, Object object)
    {
        if (object == null)
        {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
