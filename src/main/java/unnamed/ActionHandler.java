/*
 * Implements one Function1 whose behaviour is picked by kind, and each branch acts on the TextNode
 * it was built with. Kind 0 builds a layout snapshot from the node's layout cache, appends it to
 * the given list and returns whether one was made. Kind 1 takes an AnnotatedText and stores its
 * string as the node's substitution text, creating the substitution and its own layout cache on
 * first use, then invalidates semantics, measurement and draw. Any other kind takes a Boolean that
 * sets whether the substitution is shown, and returns false when no substitution exists.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ActionHandler implements Function1 {
    /**
     * Chooses the branch in invoke: 0, 1, or anything else for the default branch.
     */
    public final int kind;
    public final TextNode owner;

    public ActionHandler(TextNode receiver, int kind) {
        this.kind = kind;
        this.owner = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        boolean z = true;
        TextNode node = this.owner;
        switch (i) {
            case 0: {
                List list = (List) obj;
                TextLayoutCache cache = node.getLayoutCache();
                // The node's style is copied with its color replaced by ColorValues.unspecified;
                // the other arguments are passed to copy as given.
                TextStyle style = TextStyle.copy(node.style, ColorValues.unspecified, 0L, null, 0L, 0, 0L, 16777214);
                LayoutDirectionValue direction = cache.layoutDirection;
                TextLayoutSnapshot result = null;
                TextLayoutSnapshot created;
                // Missing layout direction, density, paragraph or intrinsics each leave created
                // null, so nothing is added and false is returned.
                if (direction != null) {
                    DensityValue density = cache.density;
                    if (density != null) {
                        AnnotatedText text = new AnnotatedText(cache.text);
                        // a result can only be built once the cache holds a measured paragraph
                        if (cache.paragraph != null && cache.intrinsics != null) {
                            // The mask clears bits 2 through 32 and keeps bits 0, 1 and 33 and up;
                            // for example 0x300000005 becomes 0x200000001.
                            long constraints = cache.constraints & ~0x1fffffffcL;
                            // The same empty placeholder list goes to both the layout input and
                            // the paragraph metrics.
                            EmptyListValue placeholders = EmptyListValue.instance;
                            LayoutInput input = new LayoutInput(text, style, placeholders, cache.maxLines, cache.softWrap, cache.overflow, density, direction, cache.fontLoader, constraints);
                            ParagraphMetrics metrics = new ParagraphMetrics(text, style, placeholders, density, cache.fontLoader);
                            ParagraphSet paragraphs = new ParagraphSet(metrics, constraints, cache.maxLines, cache.overflow);
                            created = new TextLayoutSnapshot(input, paragraphs, cache.layoutSize);
                        } else {
                            created = null;
                        }
                    } else {
                        created = null;
                    }
                } else {
                    created = null;
                }
                if (created != null) {
                    list.add(created);
                    result = created;
                }
                // result is set only when a snapshot was added to the list, so true is returned
                // exactly in that case.
                return Boolean.valueOf(result == null ? false : z);
            }
            case 1: {
                String str = ((AnnotatedText) obj).text;
                TextSubstitution substitution = node.substitution;
                if (substitution != null) {
                    // An equal string leaves the cache as it is, but the invalidations below still
                    // run.
                    if (!CommonOps.areEqual(str, substitution.substitution)) {
                        substitution.substitution = str;
                        TextLayoutCache cache = substitution.layoutCache;
                        if (cache != null) {
                            cache.update(str, node.style, node.fontLoader, node.overflow, node.softWrap, node.maxLines, node.minLines);
                        }
                    }
                } else {
                    TextSubstitution created = new TextSubstitution(node.text, str);
                    TextLayoutCache cache = new TextLayoutCache(str, node.style, node.fontLoader, node.overflow, node.softWrap, node.maxLines, node.minLines);
                    // The new cache takes its density from the node's main layout cache.
                    cache.setDensity(node.getLayoutCache().density);
                    created.layoutCache = cache;
                    node.substitution = created;
                }
                // Kind 1 invalidates semantics, measurement and draw on every call and always
                // returns true.
                SemanticsOps.invalidateSemantics(node);
                LayoutOps.invalidateMeasurement(node);
                NodeOps.invalidateDraw(node);
                return Boolean.TRUE;
            }
            default: {
                boolean booleanValue = (Boolean) obj;
                TextSubstitution substitution = node.substitution;
                // With no substitution, nothing is changed or invalidated and false is returned.
                if (substitution == null) {
                    z = false;
                } else {
                    substitution.showingSubstitution = booleanValue;
                    SemanticsOps.invalidateSemantics(node);
                    LayoutOps.invalidateMeasurement(node);
                    NodeOps.invalidateDraw(node);
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
