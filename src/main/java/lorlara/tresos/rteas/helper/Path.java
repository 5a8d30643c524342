/*
 * Builds a slash-joined path through chained add calls, inserting '/' only after non-empty text
 * not already ending in '/', so new Path("").add("a").add("b") gives "a/b".
 */
package lorlara.tresos.rteas.helper;

@SuppressWarnings("javadoc")
public class Path {
    private StringBuilder m_sb;

    public Path(String initial) {
        m_sb = new StringBuilder(initial);
    }

    public Path add(String segment) {
        if (m_sb.length() != 0 && m_sb.charAt(m_sb.length() - 1) != '/') {
            m_sb.append("/");
        }
        m_sb.append(segment);
        return this;
    }

   public String get() {
        return m_sb.toString();
    }
}
