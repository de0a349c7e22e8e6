// Stand-in for Compose's ComposeUiNode.Constructor and its Set* setters, under the names the app's code uses.
package unnamed;

public final class NodeSetters {
    public static final NodeConstructor constructor = new NodeConstructor();
    public static final NodeConstructor create = constructor;
    public static final NodeConstructor factory = constructor;
    public static final NodeSetter setMeasurePolicy = new NodeSetter(NodeSetter.POLICY);
    public static final NodeSetter measurePolicy = setMeasurePolicy;
    public static final NodeSetter setPolicy = setMeasurePolicy;
    public static final NodeSetter setLocalMap = new NodeSetter(NodeSetter.LOCALS);
    public static final NodeSetter localMap = setLocalMap;
    public static final NodeSetter setLocals = setLocalMap;
    public static final NodeSetter setCompositeKeyHash = new NodeSetter(NodeSetter.KEY_HASH);
    public static final NodeSetter keyHash = setCompositeKeyHash;
    public static final NodeSetter setKeyHash = setCompositeKeyHash;
    public static final NodeSetter setKeyHashAndRestart = new NodeSetter(NodeSetter.NONE);
    public static final NodeSetter keyHashUpdate = setKeyHashAndRestart;
    public static final NodeSetter reuseHook = setKeyHashAndRestart;
    public static final NodeSetter setModifier = new NodeSetter(NodeSetter.MODIFIER);
    public static final NodeSetter modifier = setModifier;
    public static final NodeSetter props = new NodeSetter(NodeSetter.PROPS);
}
