/*
 * Holds the hidden ids, the entry order and the custom names, and serializes them once, in the
 * constructor, into a JSON object with the keys hidden, order and names. encode only returns that
 * stored text. validate enforces the size and length limits separately, and the constructor does
 * not call it, so a caller must call validate itself.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rules: hidden entry ids (first), the entry order (second) and custom names by id (third).
 * value is their stored text, as RulesParser.parse reads it back.
 */
public abstract class ScopeBase {
    /**
     * Applies to each collection on its own: 500 hidden ids pass, and 501 fail even when the other
     * two collections are empty.
     */
    static final int MAX_ENTRIES = 500;
    /**
     * Measured on toString(): a 256-character id passes and a 257-character one fails.
     */
    static final int MAX_TEXT = 256;

    public final Set first;
    public final List second;
    public final Map third;
    public final String value;

    protected ScopeBase(Set first, List second, Map third) {
        this.first = first;
        this.second = second;
        this.third = third;
        try {
            JSONObject json = new JSONObject();
            json.put("hidden", new JSONArray((Collection) first));
            json.put("order", new JSONArray((Collection) second));
            json.put("names", new JSONObject(third));
            // The text is fixed here, so encode keeps returning what the collections held at
            // construction.
            this.value = json.toString();
        } catch (JSONException e) {
            // Construction fails with an unchecked IllegalArgumentException that carries the JSON
            // error as its cause.
            throw new IllegalArgumentException(e);
        }
    }

    public final String encode() {
        return value;
    }

    public final void validate() {
        // Sizes are checked before any text is walked, so an oversized collection fails without
        // scanning its entries.
        if (first.size() > MAX_ENTRIES || second.size() > MAX_ENTRIES || third.size() > MAX_ENTRIES) {
            throw new IllegalArgumentException("Too many entries");
        }
        checkLength(first);
        checkLength(second);
        // Both the ids used as name keys and the custom names themselves must meet the length
        // limit.
        checkLength(third.keySet());
        checkLength(third.values());
    }

    private static void checkLength(Collection texts) {
        for (Object text : texts) {
            // A null entry also fails, with the message ending in "null".
            if (text == null || text.toString().length() > MAX_TEXT) {
                throw new IllegalArgumentException("Text too long: " + text);
            }
        }
    }
}
