/*
 * Static helpers that treat a string as a list of tokens joined by a separator, ";" unless one is
 * given. parse splits the string, add appends a token and remove drops matching tokens. The
 * Memento overloads read an attribute, apply the matching string operation and write the result
 * back with setString.
 */
package lorlara.tresos.rteas.helper;

import lorlara.tresos.guidedconfig.api.memento.Memento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class StringList {

    private static final String SEPARATOR = ";";

    
    /**
     * StringTokenizer treats each character of separator as a delimiter and yields no empty
     * tokens, so parse("a;;b", ";") gives [a, b]; null or empty input returns an immutable empty
     * list.
     */
    public static List<String> parse(String s, String separator) {
        if ((s == null) || (s.isEmpty())) {
            return Collections.<String>emptyList();
        }
        ArrayList<String> result = new ArrayList<String>();
        StringTokenizer tokenizer = new StringTokenizer(s, separator);
        while (tokenizer.hasMoreTokens()) {
            result.add(tokenizer.nextToken());
        }
        return result;
    }

    public static List<String> parseString(Memento mem, String attrib) {
        return parseString(mem, attrib, SEPARATOR);
    }
    
    public static List<String> parseString(Memento mem, String attrib, String separator) {
        if (mem == null ) {
            return Collections.<String>emptyList();
        }
        String s = mem.getString(attrib);
        return parse(s, separator);
    }

    /**
     * append an element to a separator-delimited string
     * @param s string to extend, may be null or empty
     * @param toAdd element to add
     * @return resulting string
     */
    public static String add(String s, String toAdd) {
        return add(s, toAdd, SEPARATOR);
    }
    
    /**
     * No duplicate check is made: add("a;b", "a") yields "a;b;a".
     */
    public static String add(String s, String toAdd, String separator) {
        if ((s == null) || (s.isEmpty())) {
            s = toAdd;
        } else {
            s = s + separator + toAdd;
        }
        return s;   
    }    
       
    public static String add(Memento mem, String attrib, String toAdd) {
        return  add(mem, attrib, toAdd, SEPARATOR);
    }
    
    /**
     * With a null memento nothing is stored and "" is returned.
     */
    public static String add(Memento mem, String attrib, String toAdd, String separator) {
        if (mem == null) {
            return "";
        }
        String s = mem.getString(attrib);
        s = add(s, toAdd, separator);
        mem.setString(attrib, s);
        return s;
    }

    public static String remove(String s, String toRemove) {
        return remove(s, toRemove, SEPARATOR);
    }

    
    /**
     * Drops every token equal to toRemove and rejoins the rest, also dropping empty tokens:
     * remove("a;b;;a", "a") gives "b".
     */
    public static String remove(String s, String toRemove, String separator) {
        if ((s == null) || (s.isEmpty())) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        StringTokenizer tokenizer = new StringTokenizer(s, separator);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.equals(toRemove)) {
                continue;
            }
            // The separator goes only between kept tokens, so the result never starts or ends with
            // one.
            if (result.length() > 0) {
                result.append(separator);
            }
            result.append(token);
        }
        return result.toString();
    }


    public static String remove(Memento mem, String attrib, String toRemove) {
        return remove(mem, attrib, toRemove, SEPARATOR);
    }
    
    public static String remove(Memento mem, String attrib, String toRemove, String separator) {
        if (mem == null) {
            return "";
        }
        String s = mem.getString(attrib);
        s = remove(s, toRemove, separator);
        // The attribute is rewritten even when nothing was removed.
        mem.setString(attrib, s);
        return s;
    }

}
