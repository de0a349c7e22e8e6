// Stand-in for Compose's Composer: one
// wrapper over the real androidx.compose.runtime.Composer that forwards every call form the files use.
package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Wraps each real runtime Composer in one cached wrapper, held in a weak map, and forwards every
 * call form to it. After group, node and provider calls it copies inserting and the compound key
 * hash into public fields, so those fields reflect the last refreshing call.
 */
public final class Composer {
    /** The remembered-slot marker ("not yet remembered"). */
    public static final Object Empty = androidx.compose.runtime.Composer.Companion.getEmpty();
    private static final Map<androidx.compose.runtime.Composer, Composer> wrappers = new WeakHashMap<>();

    public final androidx.compose.runtime.Composer real;
    /** Copies of the real composer's state, refreshed after every group call. */
    public boolean inserting;
    public int compoundKeyHash;
    public long keyHash;
    /** The files read the slot reader only to join a key; this one reports no group there. */
    public final Reader reader = new Reader();

    private Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
        refresh();
    }

    public static Composer of(androidx.compose.runtime.Composer real) {
        synchronized (wrappers) {
            Composer c = wrappers.get(real);
            if (c == null) {
                c = new Composer(real);
                wrappers.put(real, c);
            }
            c.refresh();
            return c;
        }
    }

    private void refresh() {
        inserting = real.getInserting();
        compoundKeyHash = real.getCompoundKeyHash();
        keyHash = compoundKeyHash;
    }

    // changed
    public boolean changed(Object v) { return real.changed(v); }
    public boolean changed(boolean v) { return real.changed(v); }
    public boolean changed(int v) { return real.changed(v); }
    public boolean changed(long v) { return real.changed(v); }
    public boolean changed(float v) { return real.changed(v); }
    public boolean changed(double v) { return real.changed(v); }
    public boolean changedLong(long v) { return real.changed(v); }
    public boolean changedInstance(Object v) { return real.changedInstance(v); }

    // remembered slots, also nextSlot and updateSlot
    public Object rememberedValue() { return real.rememberedValue(); }
    public Object nextSlot() { return real.rememberedValue(); }
    public void updateRememberedValue(Object v) { real.updateRememberedValue(v); }
    public void updateSlot(Object v) { real.updateRememberedValue(v); }

    // groups: startGroup/startReplaceableGroup = startReplaceGroup; end/endGroup(isNode)
    public void startReplaceGroup(int key) { real.startReplaceGroup(key); refresh(); }
    public void startReplaceableGroup(int key) { startReplaceGroup(key); }
    public void startGroup(int key) { startReplaceGroup(key); }
    /** start(key, kind, objectKey, data): kind 0 with an object key is a movable group. */
    public void start(int key, int kind, Object objectKey, Object data) {
        if (kind == 0 && objectKey == null) real.startReplaceGroup(key);
        else if (kind == 0) real.startMovableGroup(key, objectKey);
        else real.startReusableGroup(key, objectKey);
        refresh();
    }
    public void endGroup(boolean isNode) {
        if (isNode) real.endNode(); else real.endReplaceGroup();
        refresh();
    }
    public void end(boolean isNode) { endGroup(isNode); }
    public void endReplaceGroup() { endGroup(false); }
    public void startReusableGroup(int key, Object dataKey) { real.startReusableGroup(key, dataKey); refresh(); }
    public void endReusableGroup() { real.endReusableGroup(); refresh(); }
    public void startMovableGroup(int key, Object dataKey) { real.startMovableGroup(key, dataKey); refresh(); }
    public void endMovableGroup() { real.endMovableGroup(); refresh(); }
    public Object joinKey(Object left, Object right) { return real.joinKey(left, right); }

    public Composer startRestartGroup(int key) { real.startRestartGroup(key); refresh(); return this; }
    public RestartScope endRestartGroup() {
        androidx.compose.runtime.ScopeUpdateScope s = real.endRestartGroup();
        refresh();
        return s == null ? null : new RestartScope(s);
    }

    public void skipToGroupEnd() { real.skipToGroupEnd(); refresh(); }
    public void skipGroup() { skipToGroupEnd(); }
    public void skipCurrentGroup() { real.skipCurrentGroup(); refresh(); }

    /** shouldExecute(flags, parametersChanged), also shouldRun/shouldCompose. */
    public boolean shouldExecute(int flags, boolean parametersChanged) { return real.shouldExecute(parametersChanged, flags); }
    public boolean shouldRun(int flags, boolean parametersChanged) { return shouldExecute(flags, parametersChanged); }
    public boolean shouldCompose(int flags, boolean parametersChanged) { return shouldExecute(flags, parametersChanged); }
    public boolean getSkipping() { return real.getSkipping(); }

    /** consume: the local is a real CompositionLocal or a LocalKey holding one. */
    public Object consume(Object local) { return real.consume(LocalKey.real(local)); }
    public androidx.compose.runtime.CompositionLocalMap currentCompositionLocalMap() { return real.getCurrentCompositionLocalMap(); }
    public androidx.compose.runtime.CompositionLocalMap currentLocals() { return real.getCurrentCompositionLocalMap(); }
    public void startProviders(androidx.compose.runtime.ProvidedValue<?>[] values) { real.startProviders(values); refresh(); }
    public void endProviders() { real.endProviders(); refresh(); }

    // nodes
    public void startNode() { real.startNode(); refresh(); }
    public void startReusableNode() { real.startReusableNode(); refresh(); }
    public void createNode(Function0 factory) { real.createNode(factory); }
    public void useNode() { real.useNode(); }
    public void endNode() { endGroup(true); }
    public void apply(Object value, Function2 block) { real.apply(value, block); }
    public void applySetter(Function2 block, Object value) { real.apply(value, block); }
    public void recordSideEffect(Function0 effect) { real.recordSideEffect(effect); }

    public androidx.compose.runtime.RecomposeScope getRecomposeScope() { return real.getRecomposeScope(); }
    public androidx.compose.runtime.CompositionContext buildContext() { return real.buildContext(); }
    public kotlin.coroutines.CoroutineContext getApplyCoroutineContext() { return real.getApplyCoroutineContext(); }

    /** The scope endRestartGroup returns: its updateBlock is handed to the real ScopeUpdateScope. */
    public static final class RestartScope {
        public final androidx.compose.runtime.ScopeUpdateScope real;
        private Function2 updateBlock;

        RestartScope(androidx.compose.runtime.ScopeUpdateScope real) { this.real = real; }

        public Function2 getUpdateBlock() { return updateBlock; }

        public void setUpdateBlock(Function2 block) {
            updateBlock = block;
            real.updateScope(new Restart(block));
        }

        public void updateScope(Function2 block) { setUpdateBlock(block); }
    }

    /** Runs a block of the app's code (taking this wrapper) as the real runtime's (Composer, Int) block. */
    public static final class Restart implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
        final Function2 block;

        public Restart(Function2 block) { this.block = block; }

        @Override
        public Unit invoke(androidx.compose.runtime.Composer c, Integer changed) {
            block.invoke(Composer.of(c), changed);
            return Unit.INSTANCE;
        }
    }

    /** Slot reader as the files read it when joining a key: no group object key to join. */
    public static final class Reader {
        public int currentGroup;
        public int currentEnd;
        public int[] groups = new int[0];

        /**
         * Always reports no object key, unlike Compose's SlotReader, which gives the key a movable
         * or reusable group was started with, so any key joined from this reader lacks that part.
         */
        public Object groupObjectKey(int[] groups, int group) { return null; }
    }
}
