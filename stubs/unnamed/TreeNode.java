// Stand-in for Compose's LayoutNode: a node of the UI tree that owns an Android View. Layout nodes own a
// NodeLayout (a ViewGroup measuring through the node's MeasurePolicy); widget nodes own a plain widget.
// NodeApplier inserts, moves and removes children, which adds, reorders and removes their views.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TreeNode implements IntrinsicMeasurable, MeasurableChild, LayoutScope, LayoutCoordinates {
    /** Context for the views of new nodes: the one of the latest root. */
    public static Context context;

    public final View view;
    public final ArrayList<TreeNode> children = new ArrayList<>();
    public TreeNode parent;
    // read by NodeApplier
    public NodeChain nodeChain;
    public InteropHolder interopHolder;
    public NodeOwner owner;
    public boolean markedForReuse;
    public boolean deactivated;
    public int semanticsId;
    public Density density;
    // set through NodeSetters
    public Object measurePolicy = StackPolicy.BOX;
    public ChainableModifier modifier = EmptyModifier.INSTANCE;
    public Object locals;
    public int compositeKeyHash;
    /** Where the children's views go: the node's own view, or another group (a dialog's layout). */
    public ViewGroup group;
    /** Values the widget kind keeps (callbacks, the lazy list state, the dialog). */
    public Object tag, tag2;
    // results of the modifier
    public int ml, mt, mr, mb, pl, pt, pr, pb;
    public int fixedW = -1, fixedH = -1;
    public float fillW, fillH;
    public Object parentData;
    public boolean decorated;
    public Function0 clickAction;
    public Function0 widgetClick;
    public boolean clickEnabled = true;
    public Function1 onPositioned;
    public Object pointerNode;
    public View.OnTouchListener touch;
    public Function1 drawBehind;
    int placedX, placedY;
    private final int basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom;
    private final Drawable baseBackground;

    public TreeNode(View view) {
        this.view = view == null ? new NodeLayout(context, this) : view;
        group = this.view instanceof ViewGroup ? (ViewGroup) this.view : null;
        density = Density.of(this.view.getContext());
        basePaddingLeft = this.view.getPaddingLeft();
        basePaddingTop = this.view.getPaddingTop();
        basePaddingRight = this.view.getPaddingRight();
        basePaddingBottom = this.view.getPaddingBottom();
        baseBackground = this.view.getBackground();
    }

    /** The root node of a composition: its view goes into the window. */
    public static TreeNode root(Context ctx) {
        context = ctx;
        TreeNode root = new TreeNode(null);
        root.view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return root;
    }

    // ---- tree edits (NodeApplier)
    public void insertChild(int index, TreeNode child) {
        children.add(index, child);
        child.parent = this;
        if (group != null && child.view.getParent() == null) {
            group.addView(child.view, Math.min(index, group.getChildCount()));
        }
    }

    public void removeChildren(int index, int count) {
        for (int i = 0; i < count; i++) {
            TreeNode child = children.remove(index);
            child.parent = null;
            if (group != null && child.view.getParent() == group) {
                group.removeView(child.view);
            }
        }
    }

    /**
     * Unlike Compose's LayoutNode, which only reorders its children, this stub also removes every
     * view from the group and then adds all the children's views back in their new order.
     */
    public void moveChildren(int from, int to, int count) {
        int dest = from > to ? to : to - count;
        List<TreeNode> moved = new ArrayList<>(children.subList(from, from + count));
        children.subList(from, from + count).clear();
        children.addAll(dest, moved);
        if (group != null) {
            group.removeAllViews();
            for (TreeNode child : children) {
                group.addView(child.view);
            }
        }
    }

    public void removeAllChildren() {
        removeChildren(0, children.size());
    }

    @Override
    public boolean isAttached() {
        return parent != null || view.getParent() != null;
    }

    @Override
    public long localPositionOf(LayoutCoordinates other, long offset) {
        int[] ownLocation = new int[2], otherLocation = new int[2];
        view.getLocationInWindow(ownLocation);
        ((TreeNode) other).view.getLocationInWindow(otherLocation);
        float x = otherLocation[0] - ownLocation[0] + Float.intBitsToFloat((int) (offset >> 32));
        float y = otherLocation[1] - ownLocation[1] + Float.intBitsToFloat((int) offset);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    /**
     * Does nothing in this stub, whereas Compose's LayoutNode marks the node's semantics to be
     * gathered again.
     */
    public void invalidateSemantics() {
    }

    /**
     * Always null, because this stub gathers no semantics from the modifiers.
     */
    public SemanticsData semanticsData() {
        return null;
    }

    public static void requestRemeasure(TreeNode node) {
        node.view.requestLayout();
    }

    // ---- properties (NodeSetters)
    public void setModifier(ChainableModifier modifier) {
        this.modifier = modifier;
        ml = mt = mr = mb = pl = pt = pr = pb = 0;
        fixedW = fixedH = -1;
        fillW = fillH = 0;
        parentData = null;
        decorated = false;
        clickAction = null;
        onPositioned = null;
        drawBehind = null;
        view.setOnLongClickListener(null);
        view.setBackground(baseBackground);
        view.setAlpha(1f);
        view.setTranslationX(0);
        view.setTranslationY(0);
        Object oldPointer = pointerNode;
        View.OnTouchListener oldTouch = touch;
        pointerNode = null;
        touch = null;
        // Each modifier change resets every modifier-derived field and view property, then applies
        // all elements again from scratch. Compose instead updates the modifier node chain in
        // place and keeps the nodes whose elements are unchanged.
        modifier.fold((node, element) -> {
            if (element instanceof ViewElement) {
                ((ViewElement) element).applyTo(this, oldPointer);
            }
            return node;
        }, this);
        // A pointer input that stays keeps its touch, which knows where the pointers were.
        if (touch instanceof PointerTouch && oldTouch instanceof PointerTouch
                && ((PointerTouch) touch).getInput() == ((PointerTouch) oldTouch).getInput()) {
            touch = oldTouch;
        }
        view.setPadding(basePaddingLeft + pl, basePaddingTop + pt, basePaddingRight + pr, basePaddingBottom + pb);
        updateClick();
        view.setOnTouchListener(view instanceof NodeLayout ? null : touch);
        view.requestLayout();
        view.invalidate();
    }

    public void updateClick() {
        Function0 action = clickAction != null ? clickAction : widgetClick;
        if (action == null) {
            if (view instanceof NodeLayout) {
                view.setOnClickListener(null);
                view.setClickable(false);
            }
            return;
        }
        view.setOnClickListener(v -> action.invoke());
        view.setEnabled(clickEnabled);
    }

    // ---- measuring (as a child of a NodeLayout)
    @Override
    public Object getParentData() {
        return parentData;
    }

    private static int spec(int fixed, float fill, int min, int max) {
        int inf = Constraints.INF;
        if (fixed >= 0) {
            return View.MeasureSpec.makeMeasureSpec(Math.max(min, max == inf ? fixed : Math.min(fixed, max)), View.MeasureSpec.EXACTLY);
        }
        if (fill > 0 && max != inf) {
            return View.MeasureSpec.makeMeasureSpec(Math.max(min, Math.round(max * fill)), View.MeasureSpec.EXACTLY);
        }
        if (max == inf) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(max, min == max ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    @Override
    public PlacedChild measure(long constraints) {
        int horizontalMargin = ml + mr, verticalMargin = mt + mb;
        long inner = Constraints.offset(-horizontalMargin, -verticalMargin, constraints);
        view.measure(spec(fixedW, fillW, Constraints.minWidth(inner), Constraints.maxWidth(inner)),
                spec(fixedH, fillH, Constraints.minHeight(inner), Constraints.maxHeight(inner)));
        int width = Constraints.constrainWidth(view.getMeasuredWidth(), inner);
        int height = Constraints.constrainHeight(view.getMeasuredHeight(), inner);
        // Android measure specs cannot carry a nonzero minimum below the maximum, so a view whose
        // size falls outside the constraints is measured again at the clamped size, unlike
        // Compose, which measures once with both bounds.
        if (width != view.getMeasuredWidth() || height != view.getMeasuredHeight()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        return new PlacedChild(this, width + horizontalMargin, height + verticalMargin);
    }

    private int intrinsic(boolean width, int other) {
        int otherSpec = other == Constraints.INF ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(other, View.MeasureSpec.AT_MOST);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width ? unspecified : otherSpec, width ? otherSpec : unspecified);
        return width ? view.getMeasuredWidth() + ml + mr : view.getMeasuredHeight() + mt + mb;
    }

    /**
     * Min and max intrinsics here come from the same unconstrained View measurement. Compose asks
     * the measure policy for each one separately, so there a text's min intrinsic width can differ
     * from its max.
     */
    @Override
    public int minIntrinsicWidth(int height) { return intrinsic(true, height); }

    @Override
    public int maxIntrinsicWidth(int height) { return intrinsic(true, height); }

    @Override
    public int minIntrinsicHeight(int width) { return intrinsic(false, width); }

    @Override
    public int maxIntrinsicHeight(int width) { return intrinsic(false, width); }

    public void placeAt(int x, int y) {
        placedX = x + ml;
        placedY = y + mt;
    }

    // ---- measuring its own children (as a layout node): the MeasureScope
    @Override
    public int roundToPx(float dp) {
        return density.roundToPx(dp);
    }

    @Override
    public MeasureOutcome layout(int width, int height, Object alignmentLines, Function1 placement) {
        return new MeasureOutcome(width, height, placement);
    }

    MeasureResult measureChildren(long constraints) {
        return ((MeasurePolicy) measurePolicy).measure(this, children, constraints);
    }

    /**
     * Compose's verticalScroll: a ScrollView around one column. A pointer input inside takes a drag at
     * the touch slop; this view takes the move for scrolling only past twice that.
     */
    public static final class NodeScroll extends android.widget.ScrollView {
        private final int slop;
        private float downY;

        public NodeScroll(Context context) {
            super(context);
            slop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
            if (e.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                downY = e.getY();
            } else if (e.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && Math.abs(e.getY() - downY) <= 2 * slop) {
                return false;
            }
            return super.onInterceptTouchEvent(e);
        }
    }

    /** Compose's LayoutNode view: measures and places its children through the node's policy. */
    public static final class NodeLayout extends ViewGroup {
        public final TreeNode node;

        public NodeLayout(Context context, TreeNode node) {
            super(context);
            this.node = node;
            setClipChildren(false);
            setWillNotDraw(false);
        }

        private static int[] range(int spec) {
            int size = MeasureSpec.getSize(spec);
            switch (MeasureSpec.getMode(spec)) {
                case MeasureSpec.EXACTLY: return new int[] {size, size};
                case MeasureSpec.AT_MOST: return new int[] {0, size};
                default: return new int[] {0, Constraints.INF};
            }
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int[] widthRange = range(widthSpec), heightRange = range(heightSpec);
            int horizontalPadding = getPaddingLeft() + getPaddingRight(), verticalPadding = getPaddingTop() + getPaddingBottom();
            long constraints = Constraints.offset(-horizontalPadding, -verticalPadding, Constraints.create(widthRange[0], widthRange[1], heightRange[0], heightRange[1]));
            MeasureResult result = node.measureChildren(constraints);
            setMeasuredDimension(result.width + horizontalPadding, result.height + verticalPadding);
            // The placement block runs inside onMeasure, so the children's positions are fixed
            // during Android's measure pass. Compose runs placement in its own pass after
            // measuring.
            if (result.placement != null) {
                result.placement.invoke(PlacementScope.INSTANCE);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (TreeNode child : node.children) {
                View childView = child.view;
                int x = getPaddingLeft() + child.placedX, y = getPaddingTop() + child.placedY;
                childView.layout(x, y, x + childView.getMeasuredWidth(), y + childView.getMeasuredHeight());
                if (child.onPositioned != null) {
                    child.onPositioned.invoke(child);
                }
            }
        }

        /** Compose hands each pointer event to a node's pointer input as well as to its children. */
        @Override
        public boolean dispatchTouchEvent(android.view.MotionEvent e) {
            boolean used = node.touch != null && node.touch.onTouch(this, e);
            return super.dispatchTouchEvent(e) || used;
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            if (node.drawBehind != null) {
                node.drawBehind.invoke(new CanvasDrawScope(canvas, getWidth(), getHeight(), node.density));
            }
        }
    }
}
