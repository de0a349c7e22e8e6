/*
 * An immutable LayoutResult that holds an offset, a limit, an attribute map and a source function.
 * Applying it passes the owner's placement to the sink function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class ScopedConfig implements LayoutResult {
    public final int offset;
    public final int limit;
    public final Map attributes;
    public final Function1 source;
    public final Function1 sink;
    public final MeasureOwner owner;

    public ScopedConfig(int offset, int limit, Map attributes, Function1 source, Function1 sink, MeasureOwner owner) {
        this.offset = offset;
        this.limit = limit;
        this.attributes = attributes;
        this.source = source;
        this.sink = sink;
        this.owner = owner;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final int getLimit() {
        return this.limit;
    }

    @Override
    public final Map getAttributes() {
        return this.attributes;
    }

    @Override
    public final Function1 getSource() {
        return this.source;
    }

    @Override
    public final void applyConfig() {
        // owner.placement is read at call time rather than at construction, so the sink receives
        // whatever placement the owner holds then.
        this.sink.invoke(this.owner.placement);
    }
}
