/*
 * One-argument lambda whose behavior is chosen by the constructor used. State 0 acts on a
 * DrawScope: it draws the content, then, if the condition returns true, draws the handler with the
 * token, mirrored around the canvas center when the flag is set. State 1 acts on a Collector: it
 * marks the collector active, has every following observer and then every leading observer apply
 * to it with the flag, and marks it inactive again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class DrawOrPlaceLambda implements Function1 {
    public final int state;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public DrawOrPlaceLambda(Function0 condition, boolean flipHorizontal, Handler drawHandler, Token canvasContext) {
        this.state = 0;
        this.first = condition;
        this.flag = flipHorizontal;
        this.second = drawHandler;
        this.third = canvasContext;
    }

    public DrawOrPlaceLambda(StateHolder followingState, ArrayList followingList, List leadingList, boolean instant) {
        this.state = 1;
        this.first = followingState;
        this.second = followingList;
        this.third = leadingList;
        this.flag = instant;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.state) {
            case 0:
                Handler handler = (Handler) this.second;
                Token token = (Token) this.third;
                DrawScope drawScope = (DrawScope) receiver;
                // Content is drawn first, so the handler's drawing is issued after it.
                drawScope.drawContent();
                Canvas canvas = drawScope.canvas;
                // The condition is invoked again on every draw, not captured once.
                if (((Boolean) ((Function0) this.first).invoke()).booleanValue()) {
                    if (this.flag) {
                        // mirror horizontally around the center while drawing
                        long center = canvas.getCenter();
                        Layer layer = canvas.layer;
                        // The layer size and canvas state are saved so the finally block can put
                        // both back.
                        long savedSize = layer.getSize();
                        layer.getCanvas().save();
                        try {
                            ((Renderer) layer.transform).scale(-1.0f, 1.0f, center);
                            canvas.draw(handler, token);
                        } finally {
                            // Restoring in finally undoes the mirror scale even when drawing
                            // throws, so later drawing on this layer is not flipped.
                            layer.getCanvas().restore();
                            layer.setSize(savedSize);
                        }
                    } else {
                        canvas.draw(handler, token);
                    }
                }
                return Unit.INSTANCE;
            default:
                ValueProvider followingState = (ValueProvider) this.first;
                ArrayList followingNodes = (ArrayList) this.second;
                List leadingNodes = (List) this.third;
                Collector collector = (Collector) receiver;
                // The active flag is true only while the observers run.
                collector.active = true;
                int followingCount = followingNodes.size();
                for (int i = 0; i < followingCount; i++) {
                    ((Observer) followingNodes.get(i)).apply(collector, this.flag);
                }
                int leadingCount = leadingNodes.size();
                for (int i = 0; i < leadingCount; i++) {
                    ((Observer) leadingNodes.get(i)).apply(collector, this.flag);
                }
                collector.active = false;
                followingState.getValue();
                return Unit.INSTANCE;
        }
    }
}
