/*
 * invoke does one of five things depending on kind, each using the captured long differently. It
 * can lay out a half-width element with a scale modifier, resume a frame continuation with a
 * callback result, send a middle-button pointer event at a position, or draw shapes in a color.
 * Positions and sizes are passed as longs with the x float bits in the high 32 bits and y in the
 * low 32 bits.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Lambda selected by kind; value is the long captured for the chosen branch
public final class SceneLambda implements Function1 {

    public final int kind;
    public final long value;

    public SceneLambda(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg) {
        int k = this.kind;
        long v = this.value;
        Unit unit = Unit.INSTANCE;
        switch (k) {
            case 0: {
                Scope sub = (Scope) arg;
                WindowPool constraints = sub.constraints;
                long packed = constraints.size();
                // Shifting right by 32 keeps the high half, read back as the width float; halving
                // it gives the size passed to measureHalf and ScaleAction.
                int hi = (int) (packed >> 32);
                float halfW = Float.intBitsToFloat(hi) / 2.0f;
                BitmapWrapper wrapper = ElementUtils.measureHalf(sub, halfW);
                ScaleModifier scale = new ScaleModifier(5, v);
                ScaleAction pair = new ScaleAction(halfW, wrapper, scale);
                return sub.layout(pair);
            }
            case 1: {
                FrameAwaiter awaiter = (FrameAwaiter) arg;
                Function1 lambda = awaiter.callback;
                if (lambda != null) {
                    FrameContinuation scope = awaiter.scope;
                    // Nothing happens unless both the callback and the scope are present, so the
                    // scope is resumed at most once per invoke.
                    if (scope != null) {
                        Object out;
                        try {
                            out = lambda.invoke(v);
                        } catch (Throwable t) {
                            out = new FailureState(t);
                        }
                        scope.resume(out);
                        return unit;
                    }
                }
                return unit;
            }
            case 2: {
                InputScope s = (InputScope) arg;
                PointerInput h = PointerTypes.KEY;
                ButtonType button = ButtonType.Middle;
                CursorType type = CursorType.Cursor;
                long position = this.value;
                // The captured value is used as the event position here.
                PointerKeyEvent evt = new PointerKeyEvent(type, position, button, true);
                s.send(h, evt);
                return unit;
            }
            case 3: {
                CanvasDrawScope s = (CanvasDrawScope) arg;
                float rr = s.toPx(1.6f);
                // Draws a 2 by 3 grid at x fractions 0.3 and 0.7 and y fractions 0.2, 0.5 and 0.8
                // of the current size. On a 100 by 200 canvas the centres fall at x 30 or 70 and y
                // 40, 100 or 160.
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 3; j++) {
                        float nx = (i * 0.4f) + 0.3f;
                        float ny = (j * 0.3f) + 0.2f;
                        long packed = s.size();
                        float w = Float.intBitsToFloat((int) (packed >> 32));
                        float h = Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
                        // The x bits are widened to long before shifting, and the y bits are
                        // masked to 32 bits so that a negative int does not sign-extend over the x
                        // half.
                        long center = ((long) Float.floatToRawIntBits(nx * w) << 32) | (Float.floatToRawIntBits(h * ny) & 0xFFFFFFFFL);
                        long color = this.value;
                        CanvasDrawScope.drawCircle(rr, 120, color, center, s);
                    }
                }
                return unit;
            }
            default: {
                CanvasDrawScope s = (CanvasDrawScope) arg;
                float px = s.toPx(1.7f);
                // One stroke style is shared by the capsule and the rounded rectangle.
                StrokeStyle strokeA = new StrokeStyle(px, 0.0f, 0, 0, 30);

                float ax = s.toPx(6.0f);
                float ay = s.toPx(2.0f);
                long startPt = ((long) Float.floatToRawIntBits(ax) << 32) | (Float.floatToRawIntBits(ay) & 0xFFFFFFFFL);

                float bx = s.toPx(8.0f);
                float by = s.toPx(12.0f);
                long endPt = ((long) Float.floatToRawIntBits(bx) << 32) | (Float.floatToRawIntBits(by) & 0xFFFFFFFFL);

                // In this branch the captured value is the color for all four shapes.
                long color = this.value;
                s.drawCapsule(color, startPt, endPt, strokeA);

                float cpx = s.toPx(4.0f);
                float cpy = s.toPx(8.0f);
                long midPt = ((long) Float.floatToRawIntBits(cpx) << 32) | (Float.floatToRawIntBits(cpy) & 0xFFFFFFFFL);

                float epx = s.toPx(12.0f);
                float epy = s.toPx(10.0f);
                long curveEnd = ((long) Float.floatToRawIntBits(epx) << 32) | (Float.floatToRawIntBits(epy) & 0xFFFFFFFFL);

                float cx = s.toPx(1.8f);
                // The same value goes in both halves, so the corner radius is equal in x and y.
                long radius = ((long) Float.floatToRawIntBits(cx) << 32) | (Float.floatToRawIntBits(cx) & 0xFFFFFFFFL);

                color = this.value;
                s.drawRoundRect(color, midPt, curveEnd, radius, strokeA);

                float dx = s.toPx(1.1f);
                float dpx = s.toPx(10.0f);
                float dpy = s.toPx(12.0f);
                long dotCenter = ((long) Float.floatToRawIntBits(dpx) << 32) | (Float.floatToRawIntBits(dpy) & 0xFFFFFFFFL);
                color = this.value;
                CanvasDrawScope.drawCircle(dx, 120, color, dotCenter, s);

                float tx = s.toPx(10.0f);
                float ty = s.toPx(12.0f);
                long circCenter = ((long) Float.floatToRawIntBits(tx) << 32) | (Float.floatToRawIntBits(ty) & 0xFFFFFFFFL);

                float tr = s.toPx(10.0f);
                float tb = s.toPx(15.0f);
                long circSize = ((long) Float.floatToRawIntBits(tr) << 32) | (Float.floatToRawIntBits(tb) & 0xFFFFFFFFL);

                float strokeW = s.toPx(1.7f);
                color = this.value;
                CanvasDrawScope.drawLine(s, color, circCenter, circSize, strokeW, 496);
                return unit;
            }
        }
    }
}
